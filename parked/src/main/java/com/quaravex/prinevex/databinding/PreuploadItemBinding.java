/*
 * Holds a ConstraintLayout-rooted view tree with references to its two text views, its
 * LCPrettyImageView preview and its two image icons. inflate builds the tree and defers to bind,
 * which looks up each child by ID in a fixed order. The binding is built only when all five are
 * found; otherwise bind names the first missing ID in a NullPointerException.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravex.prinevex.feature.base.LCPrettyImageView;

import unnamed.ViewBinding;
import unnamed.ViewBindings;

public final class PreuploadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final LCPrettyImageView imagePreview;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatImageView iconEnd;

  public PreuploadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textTitle, @NonNull LCPrettyImageView imagePreview,
      @NonNull AppCompatTextView textSubtitle, @NonNull AppCompatImageView iconStart,
      @NonNull AppCompatImageView iconEnd) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.imagePreview = imagePreview;
    this.textSubtitle = textSubtitle;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
  }

  @NonNull
  public static PreuploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreuploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand rather than through inflate's attach flag, so bind
    // receives the inflated root itself.
    View root = inflater.inflate(2131492997, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreuploadItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the ID of the failed lookup is still known
    // after the break.
    int id;
    missingId: {
      // Each lookup sets id first, so a null result breaks out with id naming the view that was
      // not found.
      id = 2131296729;
      AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = 2131296943;
      LCPrettyImageView imagePreview = (LCPrettyImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = 2131296944;
      AppCompatTextView textSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = 2131296945;
      AppCompatImageView iconStart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = 2131296949;
      AppCompatImageView iconEnd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new PreuploadItemBinding((ConstraintLayout) rootView, textTitle, imagePreview,
          textSubtitle, iconStart, iconEnd);
    }
    // getResourceName turns the failed ID into its resource name for the message, and throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
