/*
 * Gives typed access to a spinner item layout whose only view is an AppCompatTextView root.
 * inflate builds the view unattached, adds it to the parent only when asked, then delegates to
 * bind.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.LayoutBinding;

public final class ViewCloudConfigSpinnerItemBinding implements LayoutBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public ViewCloudConfigSpinnerItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ViewCloudConfigSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudConfigSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493024, parent, false);
    // If attachToParent is true and parent is null, this call fails, because addView is called on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudConfigSpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed because the root is the whole layout; any other view type fails
    // this cast.
    return new ViewCloudConfigSpinnerItemBinding((AppCompatTextView) rootView);
  }
}
