/*
 * Holds typed references to the views of the page_edit_tab layout so callers can reach them
 * without looking each one up again. The inflate methods build the view tree from that layout,
 * optionally add it to a parent, and then pass the root to bind. bind looks up seven required
 * children by id in a fixed order, stops at the first one that comes back null, and throws with
 * that id's resource name. When all seven are found, it casts the root to LinearLayout and wraps
 * the views in a new binding.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaravex.prinevex.R;
import com.quaravex.prinevex.feature.base.LCRecyclerView;

import unnamed.LayoutBinding;
import unnamed.ViewLookup;

public final class PageEditTabBinding implements LayoutBinding {
  public final LinearLayout rootView;

  public final LCRecyclerView recyclerView;

  public final ImageView imageView;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final LCRecyclerView recyclerView2;

  public PageEditTabBinding(LinearLayout rootView, LCRecyclerView recyclerView,
      ImageView imageView, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4,
      LCRecyclerView recyclerView2) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.recyclerView2 = recyclerView2;
  }

  public static PageEditTabBinding inflate(LayoutInflater inflater) {
    // A null parent with no attaching gives a detached root, so the layout's own root layout
    // params are not applied from any parent.
    return inflate(inflater, null, false);
  }

  public static PageEditTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root, which bind
    // needs; attaching during inflation would return the parent instead.
    View root = inflater.inflate(R.layout.page_edit_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageEditTabBinding bind(View rootView) {
    int id;
    // Every failed lookup breaks to one shared error path while id still holds the failing id; if
    // textView2 is missing, the message names R.id.textView2.
    missingId: {
      id = R.id.recyclerView;
      LCRecyclerView recyclerView = (LCRecyclerView) ViewLookup.findChildView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewLookup.findChildView(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = (TextView) ViewLookup.findChildView(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewLookup.findChildView(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewLookup.findChildView(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) ViewLookup.findChildView(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      LCRecyclerView recyclerView2 = (LCRecyclerView) ViewLookup.findChildView(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PageEditTabBinding((LinearLayout) rootView, recyclerView, imageView, textView1,
          textView2, textView3, textView4, recyclerView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
