/*
 * Binds the view_recyclerview layout, whose root is itself an LCRecyclerView, so the binding holds
 * that single view and returns it as the root; inflate creates it and bind casts it.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaravex.prinevex.R;
import com.quaravex.prinevex.feature.base.LCRecyclerView;

public final class ViewRecyclerviewBinding implements ViewBinding {
  @NonNull
  public final LCRecyclerView rootView;

  public ViewRecyclerviewBinding(@NonNull LCRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LCRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent-derived layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclerviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    return new ViewRecyclerviewBinding((LCRecyclerView) rootView);
  }
}
