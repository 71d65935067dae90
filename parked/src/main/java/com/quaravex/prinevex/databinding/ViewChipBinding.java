/*
 * Wraps a layout whose root view is itself a Chip, so the binding holds only that root. Both
 * inflate overloads inflate it unattached and pass it to bind.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;

import unnamed.LayoutBinding;

public final class ViewChipBinding implements LayoutBinding {
  @NonNull
  public final Chip rootView;

  public ViewChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ViewChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493023, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChipBinding bind(@NonNull View rootView) {
    // A null view is rejected explicitly before the cast, even though the parameter is annotated
    // non-null. A view that is not a Chip fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewChipBinding((Chip) rootView);
  }
}
