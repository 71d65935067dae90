/*
 * Wraps a layout whose LinearLayout root holds a Button and a SwitchCompat, kept in final fields.
 * inflate inflates the layout, optionally adds it to parent, and then passes it to bind. bind
 * looks up both children by id and stops at the first one that is absent.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import unnamed.BindingViews;
import unnamed.LayoutBinding;

public final class DebugGenerateQrcodeBinding implements LayoutBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final SwitchCompat switchCompat;

  public DebugGenerateQrcodeBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull SwitchCompat switchCompat) {
    this.rootView = rootView;
    this.button = button;
    this.switchCompat = switchCompat;
  }

  @NonNull
  public static DebugGenerateQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGenerateQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the inflated view, not parent, as
    // the root given to bind. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(2131492905, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGenerateQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set, so the code below can name that child.
    missingId: {
      id = 2131296408;
      Button button = (Button) BindingViews.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131296840;
      SwitchCompat switchCompat = (SwitchCompat) BindingViews.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      return new DebugGenerateQrcodeBinding((LinearLayout) rootView, button, switchCompat);
    }
    // getResourceName turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
