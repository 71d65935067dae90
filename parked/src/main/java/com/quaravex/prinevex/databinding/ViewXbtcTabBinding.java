/*
 * Wraps the tab layout's icon and label under a FrameLayout root. inflate builds the layout
 * unattached, optionally adds it to parent itself, then bind looks both children up under the new
 * root.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravex.prinevex.R;

import unnamed.ViewBinding;
import unnamed.ViewBindings;

public final class ViewXbtcTabBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView icon;

  public final TextView label;

  public ViewXbtcTabBinding(FrameLayout rootView, ImageView icon,
      TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  public static ViewXbtcTabBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other view type fails here with
      // ClassCastException.
      return new ViewXbtcTabBinding((FrameLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewXbtcTabBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout parameters from.
    return inflate(inflater, null, false);
  }

  public static ViewXbtcTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root detached while still letting parent supply layout parameters;
    // addView then attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_xbtc_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
