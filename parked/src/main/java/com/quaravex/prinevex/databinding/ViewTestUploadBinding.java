/*
 * Holds typed references to the views of the view_test_upload layout: a scrolling root, three text
 * views and a progress bar. inflate builds the view tree from that layout, may add it to a parent,
 * then passes it to bind. bind looks up each child by id and builds the holder, or throws if any
 * child is absent.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravex.prinevex.R;

public final class ViewTestUploadBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView thirdText;

  public ViewTestUploadBinding(@NonNull NestedScrollView rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ProgressBar progressBar,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.progressBar = progressBar;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestUploadBinding bind(@NonNull View rootView) {

    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // first child not found, which the error message names.
    int id;
    missingId: {
      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast requires the given root to be a NestedScrollView; any other view type throws
      // ClassCastException here.
      return new ViewTestUploadBinding((NestedScrollView) rootView, firstText, secondText,
          progressBar, thirdText);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewTestUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; adding to the parent is done below.
    View root = inflater.inflate(R.layout.view_test_upload, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
