/*
 * Binds the fragment_main layout, whose root is a DrawerLayout holding one required FrameLayout
 * with the id content. inflate always inflates without attaching and adds the root to the parent
 * itself only when asked; bind then looks up the child and fails with a NullPointerException
 * naming the missing id.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravex.prinevex.R;

// The view binding of res/layout/fragment_main.xml, in the shape the ViewBinding generator gives.
public final class FragmentMainBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final FrameLayout content;

  /**
   * Always the same object as the root view, cast once in bind.
   */
  public final DrawerLayout drawerLayout;

  private FragmentMainBinding(DrawerLayout rootView, FrameLayout content, DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.content = content;
    this.drawerLayout = drawerLayout;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater) {
    // attachToParent is false here, so the null parent is never used.
    return inflate(inflater, null, false);
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent; any
    // attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMainBinding bind(View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the error path with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      return new FragmentMainBinding((DrawerLayout) rootView, content, drawerLayout);
    }
    // Turns the int id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
