/*
 * Wraps the vertical loading layout's progress bar and text view in one object. inflate adds the
 * layout to a required parent, then bind looks both children up under that parent, so the parent
 * itself becomes the root.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.quaravex.prinevex.R;

import java.util.Objects;

import unnamed.ViewBinding;
import unnamed.ViewBindings;

public final class ViewVerticalLoadingBinding implements ViewBinding {
  public final View rootView;

  public final ProgressBar progressBar;

  public final AppCompatTextView text;

  public ViewVerticalLoadingBinding(View rootView, ProgressBar progressBar,
      AppCompatTextView text) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewVerticalLoadingBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out leaves id naming the
    // first view not found, e.g. R.id.text when only the progress bar exists.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewVerticalLoadingBinding(rootView, progressBar, text);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewVerticalLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This two-argument form attaches the new views to parent, which is why bind is given parent
    // rather than a returned view.
    inflater.inflate(R.layout.view_vertical_loading, parent);
    return bind(parent);
  }
}
