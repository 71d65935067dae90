/*
 * Inflates the collect_dir_item layout and wraps its root and three child views in one object.
 * Both inflate overloads end in bind, which looks up each child by ID and throws for the first one
 * it cannot find.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravex.prinevex.R;

import unnamed.ChildViews;
import unnamed.LayoutBinding;

public final class CollectDirItemBinding implements LayoutBinding {
  public final ConstraintLayout rootView;

  public final ImageView imageView;

  public final AppCompatImageView iconView;

  public final AppCompatTextView titleView;

  public CollectDirItemBinding(ConstraintLayout rootView, ImageView imageView,
      AppCompatImageView iconView, AppCompatTextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  public static CollectDirItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollectDirItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; it is added to parent below only when
    // attachToParent is true, so the one-argument overload needs no parent.
    View root = inflater.inflate(R.layout.collect_dir_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollectDirItemBinding bind(View rootView) {
    // id keeps the last ID tried, so after a break it names the missing view.
    int id;
    // A null lookup breaks out of this block, and finding all three views returns before the block
    // ends.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ChildViews.findChildView(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = (AppCompatImageView) ChildViews.findChildView(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = (AppCompatTextView) ChildViews.findChildView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout.
      return new CollectDirItemBinding((ConstraintLayout) rootView, imageView, iconView, titleView);
    }
    // The numeric ID becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
