/*
 * Holds typed references to one settings row's switch, icon, title and subtitle, taken from an
 * inflated layout. Both inflate overloads build the view tree and hand it to bind, which finds
 * each child by id and builds the holder, or throws if any is absent.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import unnamed.ViewBinding;
import unnamed.ViewBindings;

public final class ViewSettingPreferenceCheckTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final SwitchMaterial settingSwitch;

  public final AppCompatImageView settingIcon;

  public final AppCompatTextView settingTitle;

  public final AppCompatTextView settingSubtitle;

  public ViewSettingPreferenceCheckTextBinding(ConstraintLayout rootView,
      SwitchMaterial settingSwitch, AppCompatImageView settingIcon,
      AppCompatTextView settingTitle, AppCompatTextView settingSubtitle) {
    this.rootView = rootView;
    this.settingSwitch = settingSwitch;
    this.settingIcon = settingIcon;
    this.settingTitle = settingTitle;
    this.settingSubtitle = settingSubtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewSettingPreferenceCheckTextBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the row is created detached and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  public static ViewSettingPreferenceCheckTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards, so the parent only supplies
    // layout parameters; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(2131493046, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewSettingPreferenceCheckTextBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A null lookup breaks out of this labeled block; success returns from inside it, so the code
    // after the block runs only on failure.
    missingId: {
      id = 2131296971;
      SwitchMaterial settingSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = 2131296972;
      AppCompatImageView settingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = 2131296973;
      AppCompatTextView settingTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = 2131296974;
      AppCompatTextView settingSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingSubtitle == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout throws ClassCastException here.
      return new ViewSettingPreferenceCheckTextBinding((ConstraintLayout) rootView, settingSwitch,
          settingIcon, settingTitle, settingSubtitle);
    }
    // Names the last id tried: if the icon lookup fails, id still holds the icon's id, since the
    // title id is never assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
