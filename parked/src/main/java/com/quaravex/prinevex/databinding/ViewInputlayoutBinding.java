/*
 * Inflates the input-row layout and keeps typed references to its LinearLayout root and its three
 * children: an edit text, an image view and a text input layout. Both inflate overloads hand the
 * inflated root to bind, which looks up each child by id and builds the holder only when all three
 * are found.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.quaravex.prinevex.R;

import unnamed.LayoutBinding;
import unnamed.ViewFinder;

public final class ViewInputlayoutBinding implements LayoutBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputLayout textInputLayout;

  public ViewInputlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull ImageView imageView,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.imageView = imageView;
    this.textInputLayout = textInputLayout;
  }

  @NonNull
  public static ViewInputlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated layout root, not the parent, is returned and
    // bound; when attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_inputlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputlayoutBinding bind(@NonNull View rootView) {
    // Remembers the id of the first missing child so the error can name it.
    int id;
    // The lookups run in the order edit_text, image_view, text_input_layout and stop at the first
    // null. For example, if image_view is absent, id is left at R.id.image_view and
    // text_input_layout is never searched.
    missingId: {
      id = R.id.edit_text;
      AppCompatEditText editText =
          (AppCompatEditText) ViewFinder.findChildById(rootView, R.id.edit_text);
      if (editText == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewFinder.findChildById(rootView, R.id.image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout =
          (TextInputLayout) ViewFinder.findChildById(rootView, R.id.text_input_layout);
      if (textInputLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // children were found.
      return new ViewInputlayoutBinding((LinearLayout) rootView, editText, imageView,
          textInputLayout);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
