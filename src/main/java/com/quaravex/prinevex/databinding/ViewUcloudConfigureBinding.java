/*
 * Holds typed references to the views of the view_ucloud_configure layout: the root LinearLayout
 * and twenty children for bucket, region, hostname, folder, key, size-limit and name inputs, a
 * toolbar, a scroll view, a chip group and a delete-confirmation area. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated view to bind. Both
 * paths end in bind, which looks up each child by resource ID and only then calls the constructor.
 * Because every field is final and non-null, a binding always refers to one complete, fixed set of
 * views.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.quaravex.prinevex.R;

/**
 * Implementing ViewBinding lets code that knows only the interface reach the inflated view through
 * getRoot.
 */
public final class ViewUcloudConfigureBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the passed root to that class, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText SecretKey;

  @NonNull
  public final AppCompatTextView approve;

  @NonNull
  public final AppCompatEditText bucket;

  @NonNull
  public final TextView bucketFolder;

  @NonNull
  public final AppCompatEditText bucketHostname;

  @NonNull
  public final AppCompatEditText bucketRegion;

  @NonNull
  public final AppCompatEditText bucketSuffix;

  /**
   * Like picFolder, picHostname, publicKay and sizeLimit, this holds the TextInputLayout wrapper
   * rather than the text field itself, unlike the AppCompatEditText fields such as bucket.
   */
  @NonNull
  public final TextInputLayout configName;

  @NonNull
  public final Toolbar configUcloudToolbar;

  @NonNull
  public final NestedScrollView configureScrollView;

  @NonNull
  public final ChipGroup customChipGroup;

  /**
   * A LinearLayout container, distinct from deleteApproveLayout, which is the input wrapper.
   */
  @NonNull
  public final LinearLayout deleteApprove;

  @NonNull
  public final TextInputLayout deleteApproveLayout;

  @NonNull
  public final TextView deleteBody;

  @NonNull
  public final TextView deleteTitle;

  @NonNull
  public final TextInputLayout picFolder;

  @NonNull
  public final AppCompatEditText picFolderHostname;

  @NonNull
  public final TextInputLayout picHostname;

  @NonNull
  public final TextInputLayout publicKay;

  @NonNull
  public final TextInputLayout sizeLimit;

  public ViewUcloudConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText SecretKey, @NonNull AppCompatTextView approve,
      @NonNull AppCompatEditText bucket, @NonNull TextView bucketFolder,
      @NonNull AppCompatEditText bucketHostname, @NonNull AppCompatEditText bucketRegion,
      @NonNull AppCompatEditText bucketSuffix, @NonNull TextInputLayout configName,
      @NonNull Toolbar configUcloudToolbar, @NonNull NestedScrollView configureScrollView,
      @NonNull ChipGroup customChipGroup, @NonNull LinearLayout deleteApprove,
      @NonNull TextInputLayout deleteApproveLayout, @NonNull TextView deleteBody,
      @NonNull TextView deleteTitle, @NonNull TextInputLayout picFolder,
      @NonNull AppCompatEditText picFolderHostname, @NonNull TextInputLayout picHostname,
      @NonNull TextInputLayout publicKay, @NonNull TextInputLayout sizeLimit) {
    this.rootView = rootView;
    this.SecretKey = SecretKey;
    this.approve = approve;
    this.bucket = bucket;
    this.bucketFolder = bucketFolder;
    this.bucketHostname = bucketHostname;
    this.bucketRegion = bucketRegion;
    this.bucketSuffix = bucketSuffix;
    this.configName = configName;
    this.configUcloudToolbar = configUcloudToolbar;
    this.configureScrollView = configureScrollView;
    this.customChipGroup = customChipGroup;
    this.deleteApprove = deleteApprove;
    this.deleteApproveLayout = deleteApproveLayout;
    this.deleteBody = deleteBody;
    this.deleteTitle = deleteTitle;
    this.picFolder = picFolder;
    this.picFolderHostname = picFolderHostname;
    this.picHostname = picHostname;
    this.publicKay = publicKay;
    this.sizeLimit = sizeLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy or a new view.
    return rootView;
  }

  @NonNull
  public static ViewUcloudConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build LayoutParams against, so
    // the caller sizes the view when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUcloudConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false, even when attaching is requested. The parent still
    // supplies LayoutParams, and the returned view stays the layout's root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.view_ucloud_configure, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUcloudConfigureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still set to the lookup that failed. For example, if only bucket_region is missing, the
    // first five lookups succeed, id holds R.id.bucket_region, and the message names that ID.
    missingId: {
      // Assigning id before each lookup is what lets the error name the missing view, so keep that
      // order when adding views.
      id = R.id.SecretKey;
      // The search runs below rootView; the root itself is not checked against the ID.
      AppCompatEditText SecretKey = ViewBindings.findChildViewById(rootView, id);
      if (SecretKey == null) {
        break missingId;
      }

      id = R.id.approve;
      AppCompatTextView approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = R.id.bucket;
      AppCompatEditText bucket = ViewBindings.findChildViewById(rootView, id);
      if (bucket == null) {
        break missingId;
      }

      id = R.id.bucket_folder;
      TextView bucketFolder = ViewBindings.findChildViewById(rootView, id);
      if (bucketFolder == null) {
        break missingId;
      }

      id = R.id.bucket_hostname;
      AppCompatEditText bucketHostname = ViewBindings.findChildViewById(rootView, id);
      if (bucketHostname == null) {
        break missingId;
      }

      id = R.id.bucket_region;
      AppCompatEditText bucketRegion = ViewBindings.findChildViewById(rootView, id);
      if (bucketRegion == null) {
        break missingId;
      }

      id = R.id.bucket_suffix;
      AppCompatEditText bucketSuffix = ViewBindings.findChildViewById(rootView, id);
      if (bucketSuffix == null) {
        break missingId;
      }

      id = R.id.config_name;
      TextInputLayout configName = ViewBindings.findChildViewById(rootView, id);
      if (configName == null) {
        break missingId;
      }

      id = R.id.config_ucloud_toolbar;
      Toolbar configUcloudToolbar = ViewBindings.findChildViewById(rootView, id);
      if (configUcloudToolbar == null) {
        break missingId;
      }

      id = R.id.configure_scroll_view;
      NestedScrollView configureScrollView = ViewBindings.findChildViewById(rootView, id);
      if (configureScrollView == null) {
        break missingId;
      }

      id = R.id.custom_chip_group;
      ChipGroup customChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (customChipGroup == null) {
        break missingId;
      }

      id = R.id.deleteApprove;
      LinearLayout deleteApprove = ViewBindings.findChildViewById(rootView, id);
      if (deleteApprove == null) {
        break missingId;
      }

      id = R.id.deleteApproveLayout;
      TextInputLayout deleteApproveLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteApproveLayout == null) {
        break missingId;
      }

      id = R.id.deleteBody;
      TextView deleteBody = ViewBindings.findChildViewById(rootView, id);
      if (deleteBody == null) {
        break missingId;
      }

      id = R.id.deleteTitle;
      TextView deleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteTitle == null) {
        break missingId;
      }

      id = R.id.pic_folder;
      TextInputLayout picFolder = ViewBindings.findChildViewById(rootView, id);
      if (picFolder == null) {
        break missingId;
      }

      id = R.id.pic_folder_hostname;
      AppCompatEditText picFolderHostname = ViewBindings.findChildViewById(rootView, id);
      if (picFolderHostname == null) {
        break missingId;
      }

      id = R.id.pic_hostname;
      TextInputLayout picHostname = ViewBindings.findChildViewById(rootView, id);
      if (picHostname == null) {
        break missingId;
      }

      id = R.id.publicKay;
      TextInputLayout publicKay = ViewBindings.findChildViewById(rootView, id);
      if (publicKay == null) {
        break missingId;
      }

      id = R.id.size_limit;
      TextInputLayout sizeLimit = ViewBindings.findChildViewById(rootView, id);
      if (sizeLimit == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have succeeded.
      return new ViewUcloudConfigureBinding((LinearLayout) rootView, SecretKey, approve, bucket,
          bucketFolder, bucketHostname, bucketRegion, bucketSuffix, configName, configUcloudToolbar,
          configureScrollView, customChipGroup, deleteApprove, deleteApproveLayout, deleteBody,
          deleteTitle, picFolder, picFolderHostname, picHostname, publicKay, sizeLimit);
    }
    // getResourceName yields the full name in package:type/entry form, such as
    // com.quaravex.prinevex:id/size_limit, which makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means any mismatch between the layout and these fields
    // shows up as soon as the view is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
