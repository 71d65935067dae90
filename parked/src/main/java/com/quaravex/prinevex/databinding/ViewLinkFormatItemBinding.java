/*
 * Binds the link-format item layout, whose root is itself a single AppCompatTextView. With no
 * children to look up, bind only checks and casts the root.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quaravex.prinevex.R;

import unnamed.LayoutBinding;

public final class ViewLinkFormatItemBinding implements LayoutBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public ViewLinkFormatItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ViewLinkFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLinkFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.view_link_format_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLinkFormatItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a null being stored in the
    // non-null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an AppCompatTextView.
    return new ViewLinkFormatItemBinding((AppCompatTextView) rootView);
  }
}
