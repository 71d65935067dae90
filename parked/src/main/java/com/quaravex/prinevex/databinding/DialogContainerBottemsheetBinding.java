/*
 * Binds the bottom-sheet dialog layout by holding its root frame and the frame found under the
 * fragment_container ID. Both inflate overloads build the view tree and pass its root to bind,
 * which returns a binding only when that child exists.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaravex.prinevex.R;

import unnamed.BindingViews;
import unnamed.LayoutBinding;

public final class DialogContainerBottemsheetBinding implements LayoutBinding {
  public final FrameLayout rootView;

  public final FrameLayout bottomSheet;

  public DialogContainerBottemsheetBinding(FrameLayout rootView,
      FrameLayout bottomSheet) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
  }

  public static DialogContainerBottemsheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogContainerBottemsheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view by hand keeps root as the layout itself, so bind
    // receives it. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_container_bottemsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogContainerBottemsheetBinding bind(View rootView) {
    FrameLayout bottomSheet =
        (FrameLayout) BindingViews.findChild(rootView, R.id.fragment_container);
    // A missing child throws a NullPointerException naming the resource, so a layout that lacks
    // the ID fails here.
    if (bottomSheet == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fragment_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogContainerBottemsheetBinding((FrameLayout) rootView, bottomSheet);
  }
}
