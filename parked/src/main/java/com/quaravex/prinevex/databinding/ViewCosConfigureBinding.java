/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout, so
 * callers reach each child through a field instead of searching by id. The usual path is inflate,
 * which builds the view tree from a layout resource and hands its root to bind. bind finds every
 * child by id and passes them all to the constructor, or throws a NullPointerException naming the
 * first one that is absent. Callers that already hold a root view can call bind directly, and the
 * object keeps no state beyond final fields set once in the constructor.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ViewBinding;
import unnamed.ViewBindings;

/**
 * Every field is final and marked non-null, so a binding built through bind never needs null
 * checks on its views.
 */
public final class ViewCosConfigureBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout; that cast throws ClassCastException if
   * the root has another type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatEditText accessKey;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ChipGroup accessKeyAuth;

  @NonNull
  public final LinearLayout chipLayout;

  @NonNull
  public final TextView chipTitle;

  @NonNull
  public final AppCompatEditText bucket;

  @NonNull
  public final TextInputLayout bucketLayout;

  @NonNull
  public final TextView versionTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatEditText folder;

  @NonNull
  public final TextInputLayout folderLayout;

  @NonNull
  public final AppCompatEditText region;

  @NonNull
  public final TextInputLayout regionLayout;

  @NonNull
  public final TextInputLayout secretKeyLayout;

  @NonNull
  public final AppCompatEditText secretId;

  @NonNull
  public final TextInputLayout secretIdLayout;

  /**
   * Stores each argument as given, with no checks; bind is the path that ensures none is null, so
   * a direct caller must keep that rule itself.
   */
  public ViewCosConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView title, @NonNull AppCompatEditText accessKey,
      @NonNull NestedScrollView scrollView, @NonNull ChipGroup accessKeyAuth,
      @NonNull LinearLayout chipLayout, @NonNull TextView chipTitle,
      @NonNull AppCompatEditText bucket, @NonNull TextInputLayout bucketLayout,
      @NonNull TextView versionTitle, @NonNull TextView label,
      @NonNull AppCompatEditText folder, @NonNull TextInputLayout folderLayout,
      @NonNull AppCompatEditText region, @NonNull TextInputLayout regionLayout,
      @NonNull TextInputLayout secretKeyLayout, @NonNull AppCompatEditText secretId,
      @NonNull TextInputLayout secretIdLayout) {
    this.rootView = rootView;
    this.title = title;
    this.accessKey = accessKey;
    this.scrollView = scrollView;
    this.accessKeyAuth = accessKeyAuth;
    this.chipLayout = chipLayout;
    this.chipTitle = chipTitle;
    this.bucket = bucket;
    this.bucketLayout = bucketLayout;
    this.versionTitle = versionTitle;
    this.label = label;
    this.folder = folder;
    this.folderLayout = folderLayout;
    this.region = region;
    this.regionLayout = regionLayout;
    this.secretKeyLayout = secretKeyLayout;
    this.secretId = secretId;
    this.secretIdLayout = secretIdLayout;
  }

  @NonNull
  public static ViewCosConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCosConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that attaching is done by hand below; with true the inflater would
    // return the parent rather than the layout's own root, which bind needs in order to find the
    // children and cast to LinearLayout.
    View root = inflater.inflate(2131493026, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; the one-argument inflate avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCosConfigureBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id holding the id of
    // the absent child. For example, if title is found but accessKey is not, the block exits at
    // the second check and the message names the accessKey id's resource.
    missingId: {
      id = 2131296433;
      // Each cast assumes the view with that id has the declared type; a mismatch throws
      // ClassCastException instead of reaching the missing-view path.
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131296750;
      AppCompatEditText accessKey = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (accessKey == null) {
        break missingId;
      }

      id = 2131296933;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131296934;
      ChipGroup accessKeyAuth = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (accessKeyAuth == null) {
        break missingId;
      }

      id = 2131296956;
      LinearLayout chipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = 2131296966;
      TextView chipTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chipTitle == null) {
        break missingId;
      }

      id = 2131296976;
      AppCompatEditText bucket = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (bucket == null) {
        break missingId;
      }

      id = 2131296977;
      TextInputLayout bucketLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (bucketLayout == null) {
        break missingId;
      }

      id = 2131296979;
      TextView versionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      id = 2131296980;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131296982;
      AppCompatEditText folder = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (folder == null) {
        break missingId;
      }

      id = 2131296983;
      TextInputLayout folderLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (folderLayout == null) {
        break missingId;
      }

      id = 2131296989;
      AppCompatEditText region = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = 2131296990;
      TextInputLayout regionLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = 2131296993;
      TextInputLayout secretKeyLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secretKeyLayout == null) {
        break missingId;
      }

      id = 2131296994;
      AppCompatEditText secretId = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (secretId == null) {
        break missingId;
      }

      id = 2131296995;
      TextInputLayout secretIdLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secretIdLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new ViewCosConfigureBinding((LinearLayout) rootView, title, accessKey, scrollView,
          accessKeyAuth, chipLayout, chipTitle, bucket, bucketLayout, versionTitle, label, folder,
          folderLayout, region, regionLayout, secretKeyLayout, secretId, secretIdLayout);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry, and that
    // exception then replaces the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
