/*
 * Holds typed references to the views of the R.layout.view_upyun_configure layout: a LinearLayout
 * root with seventeen required children, including edit fields, their TextInputLayout wrappers,
 * labels, a ChipGroup and a NestedScrollView. Callers get an instance from either inflate
 * overload, which inflates the layout and passes its root to bind. They can also call bind
 * directly on a root that is already inflated. bind looks up each child by id in a fixed order,
 * and if one is absent it throws a NullPointerException naming that id instead of returning a
 * partial binding.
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
import com.quaravex.prinevex.R;

import unnamed.ViewBinding;
import unnamed.ViewBindings;

public final class ViewUpyunConfigureBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the root it is given to LinearLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatEditText hostEdit;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView optionsLabel;

  @NonNull
  public final AppCompatEditText bucketEdit;

  @NonNull
  public final TextInputLayout bucketLayout;

  @NonNull
  public final TextView tokenLabel;

  @NonNull
  public final TextView operatorLabel;

  @NonNull
  public final TextInputLayout operatorLayout;

  @NonNull
  public final AppCompatEditText operatorEdit;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final AppCompatEditText passwordEdit;

  @NonNull
  public final TextInputLayout domainLayout;

  @NonNull
  public final AppCompatEditText domainEdit;

  @NonNull
  public final TextInputLayout remarkLayout;

  /**
   * Stores each reference as given, with no checks. bind is the path that ensures none of them is
   * null, so a direct caller takes on that duty.
   */
  public ViewUpyunConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatEditText hostEdit,
      @NonNull NestedScrollView scrollView, @NonNull ChipGroup chipGroup,
      @NonNull LinearLayout optionsLayout, @NonNull TextView optionsLabel,
      @NonNull AppCompatEditText bucketEdit, @NonNull TextInputLayout bucketLayout,
      @NonNull TextView tokenLabel, @NonNull TextView operatorLabel,
      @NonNull TextInputLayout operatorLayout, @NonNull AppCompatEditText operatorEdit,
      @NonNull TextInputLayout passwordLayout, @NonNull AppCompatEditText passwordEdit,
      @NonNull TextInputLayout domainLayout, @NonNull AppCompatEditText domainEdit,
      @NonNull TextInputLayout remarkLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.hostEdit = hostEdit;
    this.scrollView = scrollView;
    this.chipGroup = chipGroup;
    this.optionsLayout = optionsLayout;
    this.optionsLabel = optionsLabel;
    this.bucketEdit = bucketEdit;
    this.bucketLayout = bucketLayout;
    this.tokenLabel = tokenLabel;
    this.operatorLabel = operatorLabel;
    this.operatorLayout = operatorLayout;
    this.operatorEdit = operatorEdit;
    this.passwordLayout = passwordLayout;
    this.passwordEdit = passwordEdit;
    this.domainLayout = domainLayout;
    this.domainEdit = domainEdit;
    this.remarkLayout = remarkLayout;
  }

  /**
   * Returns the same LinearLayout that was passed to the constructor, narrowing the ViewBinding
   * return type so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout params declared on the XML root are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ViewUpyunConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpyunConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent. Passing parent still lets the root's layout params be generated from it, and any
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_upyun_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpyunConfigureBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. Success returns from inside the block, so the code after it runs only on a failure.
    missingId: {
      id = R.id.title_view;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.host_edit;
      AppCompatEditText hostEdit = ViewBindings.findChildViewById(rootView, id);
      if (hostEdit == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.options_label;
      TextView optionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionsLabel == null) {
        break missingId;
      }

      id = R.id.bucket_edit;
      AppCompatEditText bucketEdit = ViewBindings.findChildViewById(rootView, id);
      if (bucketEdit == null) {
        break missingId;
      }

      // For example, if the layout had no child with this id, the null check breaks out with id
      // left at R.id.bucketLayout, and the exception message carries that resource's name.
      id = R.id.bucketLayout;
      TextInputLayout bucketLayout = ViewBindings.findChildViewById(rootView, id);
      if (bucketLayout == null) {
        break missingId;
      }

      id = R.id.token_label;
      TextView tokenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tokenLabel == null) {
        break missingId;
      }

      id = R.id.operator_label;
      TextView operatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (operatorLabel == null) {
        break missingId;
      }

      // These ids mix camelCase and snake_case names. Each must match the id in the layout
      // exactly, or the lookup returns null and bind throws.
      id = R.id.operatorLayout;
      TextInputLayout operatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (operatorLayout == null) {
        break missingId;
      }

      id = R.id.operator_edit;
      AppCompatEditText operatorEdit = ViewBindings.findChildViewById(rootView, id);
      if (operatorEdit == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_edit;
      AppCompatEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.domainLayout;
      TextInputLayout domainLayout = ViewBindings.findChildViewById(rootView, id);
      if (domainLayout == null) {
        break missingId;
      }

      id = R.id.domain_edit;
      AppCompatEditText domainEdit = ViewBindings.findChildViewById(rootView, id);
      if (domainEdit == null) {
        break missingId;
      }

      id = R.id.remarkLayout;
      TextInputLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarkLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root cast relies on the layout's
      // top-level element being a LinearLayout.
      return new ViewUpyunConfigureBinding((LinearLayout) rootView, titleView, hostEdit, scrollView,
          chipGroup, optionsLayout, optionsLabel, bucketEdit, bucketLayout, tokenLabel,
          operatorLabel, operatorLayout, operatorEdit, passwordLayout, passwordEdit, domainLayout,
          domainEdit, remarkLayout);
    }
    // getResourceName turns the numeric id into its full "package:id/entry" name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends that name to the fixed prefix, so a missing remarkLayout yields a message
    // ending in ":id/remarkLayout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
