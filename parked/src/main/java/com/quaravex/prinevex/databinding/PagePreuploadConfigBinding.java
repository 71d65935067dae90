/*
 * Holds the root ConstraintLayout of an inflated layout; no child views are looked up, so binding
 * only checks and casts the root.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.bk1;

public final class PagePreuploadConfigBinding implements bk1 {
  public final ConstraintLayout rootView;

  public PagePreuploadConfigBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public static PagePreuploadConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PagePreuploadConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492994, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagePreuploadConfigBinding bind(View rootView) {
    // Null is rejected here with a message naming the parameter; a non-null view that is not a
    // ConstraintLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PagePreuploadConfigBinding((ConstraintLayout) rootView);
  }
}
