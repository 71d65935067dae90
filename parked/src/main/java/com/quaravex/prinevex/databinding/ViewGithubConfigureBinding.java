/*
 * Binds the view_github_configure layout to typed fields. Both inflate methods build the view tree
 * from that layout and pass its root to bind. bind looks up twenty-one child views by their R.id
 * values in a fixed order and casts each to its expected class. When every lookup gives a non-null
 * view, bind hands them with the root to the constructor. If any lookup yields null, bind stops at
 * that id and throws a NullPointerException naming it, so it never returns a half-filled holder.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.quaravex.prinevex.R;

import unnamed.bk1;
import unnamed.ck1;

/**
 * Each field is public and final and is set once in the constructor, so an instance always refers
 * to the views of a single inflated tree. Callers read the fields directly; there are no getters.
 */
public final class ViewGithubConfigureBinding implements bk1 {
  /**
   * Top of the inflated tree. bind casts the root it receives to LinearLayout, so a root of any
   * other class fails there with a ClassCastException.
   */
  public final LinearLayout rootView;

  public final TextInputLayout avatarSha;

  public final AppCompatEditText avatarSpec;

  public final AppCompatTextView avatarSpecHint;

  public final AppCompatEditText branchEditText;

  public final SwitchCompat branchSwitch;

  public final NestedScrollView branchView;

  public final ChipGroup chipGroup;

  public final TextInputLayout commitMessage;

  public final AppCompatEditText editText;

  public final TextInputLayout imageSha;

  public final TextView imageUrl;

  public final AppCompatEditText imageUrlFormat;

  public final TextInputLayout imageUrlFormatLayout;

  public final TextView titleBranchName;

  public final TextView titleCustomDomainName;

  public final AppCompatEditText userName;

  public final TextInputLayout userNameLayout;

  public final LinearLayout viewAvatarLayout;

  public final LinearLayout viewImageLayout;

  public final AppCompatEditText webSiteUrl;

  public final TextInputLayout websiteUrlLayout;

  /**
   * Stores every argument as given, with no checks. bind calls it only after all twenty-one
   * lookups return non-null, which is what keeps every field non-null; constructing an instance
   * directly with nulls would store the nulls.
   */
  public ViewGithubConfigureBinding(LinearLayout rootView,
      TextInputLayout avatarSha, AppCompatEditText avatarSpec,
      AppCompatTextView avatarSpecHint, AppCompatEditText branchEditText,
      SwitchCompat branchSwitch, NestedScrollView branchView,
      ChipGroup chipGroup, TextInputLayout commitMessage,
      AppCompatEditText editText, TextInputLayout imageSha,
      TextView imageUrl, AppCompatEditText imageUrlFormat,
      TextInputLayout imageUrlFormatLayout, TextView titleBranchName,
      TextView titleCustomDomainName, AppCompatEditText userName,
      TextInputLayout userNameLayout, LinearLayout viewAvatarLayout,
      LinearLayout viewImageLayout, AppCompatEditText webSiteUrl,
      TextInputLayout websiteUrlLayout) {
    this.rootView = rootView;
    this.avatarSha = avatarSha;
    this.avatarSpec = avatarSpec;
    this.avatarSpecHint = avatarSpecHint;
    this.branchEditText = branchEditText;
    this.branchSwitch = branchSwitch;
    this.branchView = branchView;
    this.chipGroup = chipGroup;
    this.commitMessage = commitMessage;
    this.editText = editText;
    this.imageSha = imageSha;
    this.imageUrl = imageUrl;
    this.imageUrlFormat = imageUrlFormat;
    this.imageUrlFormatLayout = imageUrlFormatLayout;
    this.titleBranchName = titleBranchName;
    this.titleCustomDomainName = titleCustomDomainName;
    this.userName = userName;
    this.userNameLayout = userNameLayout;
    this.viewAvatarLayout = viewAvatarLayout;
    this.viewImageLayout = viewImageLayout;
    this.webSiteUrl = webSiteUrl;
    this.websiteUrlLayout = websiteUrlLayout;
  }

  /**
   * Inflates with no parent and without attaching. Because no parent is given, the inflater
   * applies none of the root element's layout parameters; the caller must set them when adding the
   * view somewhere.
   */
  public static ViewGithubConfigureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the view is then added with
   * parent.addView. A null parent with false is allowed and behaves like the one-argument form.
   */
  public static ViewGithubConfigureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater returns the layout's own root rather than the
    // parent. Attaching is done separately below. If true were passed, the inflater would return
    // the parent, and bind would search and cast the parent instead of the layout root.
    View root = inflater.inflate(R.layout.view_github_configure, parent, false);
    // With attachToParent true, the root is added to parent before bind runs. So if bind then
    // throws for a missing view, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root is searched for every required id.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a LinearLayout and it holds
   * views under all the listed ids with the expected classes. The search starts from rootView, and
   * the ids are resolved against rootView's resources when an error is reported.
   */
  public static ViewGithubConfigureBinding bind(View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // The only normal exit from this labeled block is the return at its end. Every break skips
    // that return, so any code after the block runs only when a lookup has come back null.
    missingId: {
      // Lookups run in this fixed order, and the first null wins. For example, if both chipGroup
      // and userName were absent, the loop breaks at chipGroup and the error names chipGroup;
      // userName is never looked up.
      id = R.id.avatarSha;
      // The cast runs before the null check, and casting null to any class is legal. A missing
      // view therefore reaches the break, but a view of another class under this id throws
      // ClassCastException and bypasses the missing-view message.
      TextInputLayout avatarSha = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (avatarSha == null) {
        break missingId;
      }

      id = R.id.avatarSpec;
      // Each later step repeats the same pattern: assign id, look up and cast, break on null.
      // Adding a new view means adding the same three parts plus a field and a constructor
      // parameter in matching order.
      AppCompatEditText avatarSpec = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (avatarSpec == null) {
        break missingId;
      }

      id = R.id.avatarSpecHint;
      AppCompatTextView avatarSpecHint = (AppCompatTextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (avatarSpecHint == null) {
        break missingId;
      }

      id = R.id.branchEditText;
      AppCompatEditText branchEditText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (branchEditText == null) {
        break missingId;
      }

      id = R.id.branchSwitch;
      // Type checks like this one are strict: a widget of a different class under this id fails
      // the cast even if it looks similar on screen.
      SwitchCompat branchSwitch = (SwitchCompat) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (branchSwitch == null) {
        break missingId;
      }

      id = R.id.branchView;
      NestedScrollView branchView = (NestedScrollView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (branchView == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.commitMessage;
      TextInputLayout commitMessage = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (commitMessage == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageSha;
      TextInputLayout imageSha = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (imageSha == null) {
        break missingId;
      }

      id = R.id.imageUrl;
      TextView imageUrl = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (imageUrl == null) {
        break missingId;
      }

      id = R.id.imageUrlFormat;
      AppCompatEditText imageUrlFormat = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (imageUrlFormat == null) {
        break missingId;
      }

      id = R.id.imageUrlFormatLayout;
      // The layout fields (avatarSha, commitMessage, imageSha, imageUrlFormatLayout,
      // userNameLayout, websiteUrlLayout) are looked up as separate required views from the edit
      // texts. This holds even where one may sit inside the other.
      TextInputLayout imageUrlFormatLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (imageUrlFormatLayout == null) {
        break missingId;
      }

      id = R.id.titleBranchName;
      TextView titleBranchName = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (titleBranchName == null) {
        break missingId;
      }

      id = R.id.titleCustomDomainName;
      TextView titleCustomDomainName = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (titleCustomDomainName == null) {
        break missingId;
      }

      id = R.id.userName;
      AppCompatEditText userName = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      TextInputLayout userNameLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.viewAvatarLayout;
      LinearLayout viewAvatarLayout = (LinearLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (viewAvatarLayout == null) {
        break missingId;
      }

      id = R.id.viewImageLayout;
      LinearLayout viewImageLayout = (LinearLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (viewImageLayout == null) {
        break missingId;
      }

      id = R.id.webSiteUrl;
      AppCompatEditText webSiteUrl = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (webSiteUrl == null) {
        break missingId;
      }

      id = R.id.websiteUrlLayout;
      // Last required lookup. Reaching the next statement means all twenty-one references are
      // non-null.
      TextInputLayout websiteUrlLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (websiteUrlLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several
      // neighbouring parameters share a type, such as AppCompatEditText or TextInputLayout, so a
      // swap would compile and silently bind the wrong views to fields.
      return new ViewGithubConfigureBinding((LinearLayout) rootView, avatarSha, avatarSpec,
          avatarSpecHint, branchEditText, branchSwitch, branchView, chipGroup, commitMessage,
          editText, imageSha, imageUrl, imageUrlFormat, imageUrlFormatLayout, titleBranchName,
          titleCustomDomainName, userName, userNameLayout, viewAvatarLayout, viewImageLayout,
          webSiteUrl, websiteUrlLayout);
    }
    // getResourceName gives the full "package:type/entry" form. For a missing avatarSha the
    // message ends with "com.quaravex.prinevex:id/avatarSha".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers of bind and inflate
    // never get a null result; they either get a full holder or an exception naming the first
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
