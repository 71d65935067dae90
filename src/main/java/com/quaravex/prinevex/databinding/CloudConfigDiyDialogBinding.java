/*
 * Wraps the views of a cloud configuration dialog. bind locates the dialog_content view, the
 * private constructor looks up each named child inside it by id and keeps it in a public final
 * field, and getRoot returns that content view. Callers must go through bind, because the
 * constructor is private, and then read the fields directly.
 */
package com.quaravex.prinevex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.quaravex.prinevex.R;

/** View binding of res/layout/cloud_config_diy_dialog.xml (the generated class is not in the tree). */
public final class CloudConfigDiyDialogBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final EditText aliasEdit;
  @NonNull public final TextInputLayout urlTextInputLayout;
  @NonNull public final EditText hostEdit;
  @NonNull public final Spinner methodSpinner;
  @NonNull public final Spinner mediaTypeSpinner;
  @NonNull public final EditText imageFieldEdit;
  @NonNull public final EditText responseImgEdit;
  @NonNull public final LinearLayout headersLayout;
  @NonNull public final LinearLayout extrasLayout;
  @NonNull public final Button closeButton;
  @NonNull public final Button saveButton;

  /**
   * root is the dialog_content view found by bind, and the cast requires it to be a LinearLayout.
   * Each findViewById searches only root and its descendants, so a view placed outside that
   * subtree cannot be bound.
   */
  private CloudConfigDiyDialogBinding(View root) {
    rootView = (LinearLayout) root;
    toolbar = root.findViewById(R.id.toolbar);
    scrollView = root.findViewById(R.id.scrollView);
    aliasEdit = root.findViewById(R.id.aliasEdit);
    urlTextInputLayout = root.findViewById(R.id.urlTextInputLayout);
    hostEdit = root.findViewById(R.id.hostEdit);
    methodSpinner = root.findViewById(R.id.methodSpinner);
    mediaTypeSpinner = root.findViewById(R.id.mediaTypeSpinner);
    imageFieldEdit = root.findViewById(R.id.imageFieldEdit);
    responseImgEdit = root.findViewById(R.id.responseImgEdit);
    headersLayout = root.findViewById(R.id.headersLayout);
    extrasLayout = root.findViewById(R.id.extrasLayout);
    closeButton = root.findViewById(R.id.closeButton);
    saveButton = root.findViewById(R.id.saveButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The fragment's view is the root layout it wraps; finds the layout's root inside it. */
  @NonNull
  public static CloudConfigDiyDialogBinding bind(@NonNull View view) {
    // If the passed view is itself dialog_content it is used as is; otherwise its descendants are
    // searched. This means bind works on the content view or on any ancestor of it. If neither
    // holds, the NullPointerException names the missing id.
    View root = view.getId() == R.id.dialog_content ? view : view.findViewById(R.id.dialog_content);
    if (root == null) {
      throw new NullPointerException("Missing required view with ID: dialog_content");
    }
    return new CloudConfigDiyDialogBinding(root);
  }
}
