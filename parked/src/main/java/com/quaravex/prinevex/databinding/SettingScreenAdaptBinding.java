/*
 * Gives typed access to a settings screen layout whose LinearLayout root holds a switch, a text
 * view and a toolbar. Both inflate overloads end in bind, and bind can also be called on an
 * already inflated view. bind looks up each child by id and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.davemorrissey.labs.subscaleview.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import unnamed.BindingViews;
import unnamed.LayoutBinding;

public final class SettingScreenAdaptBinding implements LayoutBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial switchMaterial;

  @NonNull
  public final TextView info;

  @NonNull
  public final Toolbar toolbar;

  public SettingScreenAdaptBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial switchMaterial, @NonNull TextView info, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.switchMaterial = switchMaterial;
    this.info = info;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SettingScreenAdaptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingScreenAdaptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so that the parent only supplies layout
    // params. It is added on the next line only when requested, so parent must be non-null in that
    // case.
    View root = inflater.inflate(2131493003, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingScreenAdaptBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of the labelled block therefore
    // leaves id holding the missing view's id, which the error message uses.
    missingId: {
      id = R.id.switch_material;
      SwitchMaterial switchMaterial = (SwitchMaterial) BindingViews.findChildViewById(rootView, id);
      if (switchMaterial == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = (TextView) BindingViews.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) BindingViews.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new SettingScreenAdaptBinding((LinearLayout) rootView, switchMaterial, info, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
