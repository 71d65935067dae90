/*
 * Holds typed references to the dialog container layout: its root frame, a fragment container and
 * a secondary view. Both inflate overloads build the layout and pass its root to bind. bind looks
 * up each required child in turn and throws if one is absent, so every binding it returns has all
 * three fields set.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.quaravex.prinevex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogContainerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final View secondaryView;

  public DialogContainerBinding(FrameLayout rootView,
      FragmentContainerView fragmentContainer, View secondaryView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.secondaryView = secondaryView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogContainerBinding bind(View rootView) {
    int id;
    // The labeled block gives both lookups one failure path. id always holds the ID being checked,
    // so the exception names the first missing view, for example secondary_view when only the
    // container was found.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.secondary_view;
      View secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogContainerBinding((FrameLayout) rootView, fragmentContainer, secondaryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
