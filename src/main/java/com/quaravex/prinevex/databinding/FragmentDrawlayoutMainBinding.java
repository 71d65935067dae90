/*
 * Holds direct references to the drawer layout's views so callers need no repeated id lookups.
 * Both inflate methods build the view tree and hand it to bind, which can also be used on a tree
 * that is already inflated. bind resolves every required child in a fixed order, then passes all
 * of them to the private constructor. Either every field is filled or bind throws, so a returned
 * instance never holds a null view.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravex.prinevex.R;

// The view binding of res/layout/fragment_drawlayout_main.xml, in the shape the ViewBinding generator gives.
public final class FragmentDrawlayoutMainBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot. Unlike the children, it
   * is not looked up; it is the view passed to bind.
   */
  private final FrameLayout rootView;

  public final LinearLayout container;

  public final LinearLayout header;

  public final ImageView avatar;

  public final TextView nickname;

  public final LinearLayout accountEntry;

  public final TextView accountLabel;

  public final TextView accountHint;

  public final ImageView accountExtra;

  public final LinearLayout pagesEntry;

  public final TextView settingsItem;

  public final LinearLayout libraryEntry;

  public final TextView uploadsItem;

  public final LinearLayout memberEntry;

  public final TextView memberTag;

  public final TextView memberExtra;

  public final LinearLayout feedbackEntry;

  public final TextView feedbackItem;

  public final LinearLayout optionalEntry;

  public final LinearLayout moreEntry;

  public final TextView moreExtra;

  public final LinearLayout aboutEntry;

  public final LinearLayout footer;

  public final LinearLayout modeToggle;

  public final ImageView themeIcon;

  public final TextView modeExtra;

  /**
   * Only bind calls this, after checking each argument for null, so the constructor just stores
   * them. The argument order must match the call in bind one for one: many arguments share a type,
   * so a swap would still compile.
   */
  private FragmentDrawlayoutMainBinding(FrameLayout rootView, LinearLayout container, LinearLayout header, ImageView avatar, TextView nickname, LinearLayout accountEntry, TextView accountLabel, TextView accountHint, ImageView accountExtra, LinearLayout pagesEntry, TextView settingsItem, LinearLayout libraryEntry, TextView uploadsItem, LinearLayout memberEntry, TextView memberTag, TextView memberExtra, LinearLayout feedbackEntry, TextView feedbackItem, LinearLayout optionalEntry, LinearLayout moreEntry, TextView moreExtra, LinearLayout aboutEntry, LinearLayout footer, LinearLayout modeToggle, ImageView themeIcon, TextView modeExtra) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.avatar = avatar;
    this.nickname = nickname;
    this.accountEntry = accountEntry;
    this.accountLabel = accountLabel;
    this.accountHint = accountHint;
    this.accountExtra = accountExtra;
    this.pagesEntry = pagesEntry;
    this.settingsItem = settingsItem;
    this.libraryEntry = libraryEntry;
    this.uploadsItem = uploadsItem;
    this.memberEntry = memberEntry;
    this.memberTag = memberTag;
    this.memberExtra = memberExtra;
    this.feedbackEntry = feedbackEntry;
    this.feedbackItem = feedbackItem;
    this.optionalEntry = optionalEntry;
    this.moreEntry = moreEntry;
    this.moreExtra = moreExtra;
    this.aboutEntry = aboutEntry;
    this.footer = footer;
    this.modeToggle = modeToggle;
    this.themeIcon = themeIcon;
    this.modeExtra = modeExtra;
  }

  /**
   * Returns the view given to bind, narrowed to FrameLayout by the cast there.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  public static FragmentDrawlayoutMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDrawlayoutMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. The parent still supplies
    // layout params, but the inflater then returns the inflated root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.fragment_drawlayout_main, parent, false);
    // parent must be non-null here: with attachToParent true and a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required views one by one. The first missing view ends the search, so later ids
   * are never looked up.
   */
  public static FragmentDrawlayoutMainBinding bind(View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each null result breaks out of this labeled block and skips the return, falling through to
    // the error path below. The return inside is reached only when all 25 lookups succeed.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }
      id = R.id.account_entry;
      LinearLayout accountEntry = ViewBindings.findChildViewById(rootView, id);
      if (accountEntry == null) {
        break missingId;
      }
      id = R.id.account_label;
      TextView accountLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountLabel == null) {
        break missingId;
      }
      id = R.id.account_hint;
      TextView accountHint = ViewBindings.findChildViewById(rootView, id);
      if (accountHint == null) {
        break missingId;
      }
      id = R.id.account_extra;
      ImageView accountExtra = ViewBindings.findChildViewById(rootView, id);
      if (accountExtra == null) {
        break missingId;
      }
      id = R.id.pages_entry;
      LinearLayout pagesEntry = ViewBindings.findChildViewById(rootView, id);
      if (pagesEntry == null) {
        break missingId;
      }
      id = R.id.settings_item;
      TextView settingsItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }
      id = R.id.library_entry;
      LinearLayout libraryEntry = ViewBindings.findChildViewById(rootView, id);
      if (libraryEntry == null) {
        break missingId;
      }
      id = R.id.uploads_item;
      TextView uploadsItem = ViewBindings.findChildViewById(rootView, id);
      if (uploadsItem == null) {
        break missingId;
      }
      id = R.id.member_entry;
      LinearLayout memberEntry = ViewBindings.findChildViewById(rootView, id);
      if (memberEntry == null) {
        break missingId;
      }
      id = R.id.member_tag;
      TextView memberTag = ViewBindings.findChildViewById(rootView, id);
      if (memberTag == null) {
        break missingId;
      }
      id = R.id.member_extra;
      TextView memberExtra = ViewBindings.findChildViewById(rootView, id);
      if (memberExtra == null) {
        break missingId;
      }
      id = R.id.feedback_entry;
      LinearLayout feedbackEntry = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEntry == null) {
        break missingId;
      }
      id = R.id.feedback_item;
      TextView feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }
      // Visibility does not matter to the lookup: a GONE view stays in the tree, so this entry
      // must exist in the layout even when it is hidden.
      id = R.id.optional_entry;
      LinearLayout optionalEntry = ViewBindings.findChildViewById(rootView, id);
      if (optionalEntry == null) {
        break missingId;
      }
      id = R.id.more_entry;
      LinearLayout moreEntry = ViewBindings.findChildViewById(rootView, id);
      if (moreEntry == null) {
        break missingId;
      }
      id = R.id.more_extra;
      TextView moreExtra = ViewBindings.findChildViewById(rootView, id);
      if (moreExtra == null) {
        break missingId;
      }
      id = R.id.about_entry;
      LinearLayout aboutEntry = ViewBindings.findChildViewById(rootView, id);
      if (aboutEntry == null) {
        break missingId;
      }
      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      id = R.id.mode_toggle;
      LinearLayout modeToggle = ViewBindings.findChildViewById(rootView, id);
      if (modeToggle == null) {
        break missingId;
      }
      id = R.id.theme_icon;
      ImageView themeIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }
      id = R.id.mode_extra;
      TextView modeExtra = ViewBindings.findChildViewById(rootView, id);
      if (modeExtra == null) {
        break missingId;
      }
      // The cast requires the root passed in to be a FrameLayout; any other type throws
      // ClassCastException even when all children were found.
      return new FragmentDrawlayoutMainBinding((FrameLayout) rootView, container, header, avatar, nickname, accountEntry, accountLabel, accountHint, accountExtra, pagesEntry, settingsItem, libraryEntry, uploadsItem, memberEntry, memberTag, memberExtra, feedbackEntry, feedbackItem, optionalEntry, moreEntry, moreExtra, aboutEntry, footer, modeToggle, themeIcon, modeExtra);
    }
    // For example, if the avatar lookup fails, id still holds R.id.avatar, and getResourceName
    // turns it into the full name, with package, type id and entry avatar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
