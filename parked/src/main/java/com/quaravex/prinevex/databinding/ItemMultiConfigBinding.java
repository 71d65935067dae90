/*
 * Wraps a card layout with two image views and a text view, holding typed references to each.
 * inflate builds the layout from its resource, optionally adds it to a parent, then passes the
 * root to bind. bind looks up each child by ID in a fixed order and throws with the resource name
 * of the first one not found.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.davemorrissey.labs.subscaleview.R;

import unnamed.Binding;
import unnamed.ViewLookup;

public final class ItemMultiConfigBinding implements Binding {
  public final CardView rootView;

  /**
   * Always the same object as rootView, because bind passes the root view for both.
   */
  public final CardView cardView;

  public final AppCompatImageView firstImage;

  public final AppCompatImageView secondImage;

  public final AppCompatTextView titleView;

  public ItemMultiConfigBinding(CardView rootView, CardView cardView,
      AppCompatImageView firstImage, AppCompatImageView secondImage,
      AppCompatTextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.titleView = titleView;
  }

  public static ItemMultiConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMultiConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so bind always gets the inflated root
    // rather than the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_multi_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMultiConfigBinding bind(View rootView) {
    // Leaving the block means a required child view was not found; id holds its resource ID.
    int id;
    missingId: {
      // Assumes the layout's root is a CardView; any other root type throws ClassCastException
      // here.
      CardView cardView = (CardView) rootView;

      id = R.id.firstImage;
      AppCompatImageView firstImage = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      AppCompatImageView secondImage = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleView = (AppCompatTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemMultiConfigBinding(cardView, cardView, firstImage, secondImage,
          titleView);
    }
    // For example, if only the title view is absent, id still holds R.id.title, so the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
