/*
 * Same holder pattern for the view_pwd_login layout: the inflate overloads produce the root view,
 * and bind wraps it so callers reach it through getRoot or rootView.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaravex.prinevex.R;

public final class ViewPwdLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewPwdLoginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pwd_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPwdLoginBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, so the failure names the missing argument instead of surfacing
    // later when rootView is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ConstraintLayout, and any other view type passed to bind throws
    // ClassCastException here.
    return new ViewPwdLoginBinding((ConstraintLayout) rootView);
  }
}
