/*
 * Builds typed references to the widgets of one inflated configuration screen: text inputs with
 * their input layouts, a chip group, a title, hint and value text views, two content containers
 * and a scroll view. The inflate overloads produce the root view and hand it to bind. bind fetches
 * each widget by its resource id through ck1 and stops at the first one that comes back null. When
 * every lookup succeeds, it passes all of them to the constructor, which stores them in public
 * final fields. If any lookup fails, bind throws instead of returning a partly filled binding.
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

import unnamed.bk1;
import unnamed.ck1;

/**
 * Implements bk1 and holds twenty final view references: the root plus the nineteen views that
 * bind fetches. They are set once in the constructor and never reassigned, so a binding stays tied
 * to the view tree it was built from.
 */
public final class ViewGiteeConfigureBinding implements bk1 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final AppCompatEditText inputText1;

  @NonNull
  public final AppCompatEditText inputText2;

  @NonNull
  public final AppCompatEditText inputText3;

  @NonNull
  public final AppCompatEditText inputText4;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentLayout1;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView hintView1;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView valueView1;

  /**
   * The parameter order differs from the field declaration order and follows the order in which
   * bind fetches views. Many parameters share a type (five AppCompatEditText, five
   * TextInputLayout, four TextView, two LinearLayout). Swapping two of the same type in the call
   * inside bind would still compile but would bind the wrong widgets.
   */
  public ViewGiteeConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputLayout, @NonNull AppCompatEditText inputText,
      @NonNull AppCompatTextView titleView, @NonNull NestedScrollView scrollView,
      @NonNull TextView hintView, @NonNull AppCompatEditText inputText1,
      @NonNull AppCompatEditText inputText2, @NonNull ChipGroup chipGroup,
      @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextView hintView1, @NonNull AppCompatEditText inputText3,
      @NonNull TextInputLayout inputLayout3, @NonNull TextView valueView,
      @NonNull TextView valueView1, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout contentLayout1, @NonNull AppCompatEditText inputText4,
      @NonNull TextInputLayout inputLayout4) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.inputText1 = inputText1;
    this.inputText2 = inputText2;
    this.inputText3 = inputText3;
    this.inputText4 = inputText4;
    this.inputLayout = inputLayout;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.chipGroup = chipGroup;
    this.contentLayout = contentLayout;
    this.contentLayout1 = contentLayout1;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.hintView = hintView;
    this.hintView1 = hintView1;
    this.valueView = valueView;
    this.valueView1 = valueView1;
  }

  @NonNull
  public static ViewGiteeConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiteeConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attaching is wanted. With false, LayoutInflater returns
    // the inflated root itself rather than the parent, and bind needs that root. A non-null parent
    // is still used to create fitting layout params for the root.
    View root = inflater.inflate(2131493028, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation gives the same result as inflating with attach true,
      // while keeping root as the returned view.
      parent.addView(root);
    }
    // Both inflate paths end here, so a missing widget in the layout surfaces as bind's exception
    // during inflation.
    return bind(root);
  }

  @NonNull
  public static ViewGiteeConfigureBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported when that view is missing.
    int id;
    // Any break from this labeled block skips the return and falls through to the exception below.
    // The block therefore finishes normally only by returning a complete binding.
    missingId: {
      // id is set before each lookup so that, when a lookup yields null, id still names the view
      // that failed.
      id = 2131296382;
      TextInputLayout inputLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      // Checks run one at a time in this order, so only the first missing view is reported. If
      // several are absent, the one earliest in this sequence wins.
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131296384;
      AppCompatEditText inputText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131296433;
      // For example, if this lookup returns null, the break leaves id at 2131296433. That is the
      // id whose resource name appears in the exception message, even though inputLayout and
      // inputText were found earlier.
      AppCompatTextView titleView = (AppCompatTextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131296929;
      NestedScrollView scrollView = (NestedScrollView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131296930;
      TextView hintView = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = 2131296931;
      AppCompatEditText inputText1 = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputText1 == null) {
        break missingId;
      }

      id = 2131296932;
      AppCompatEditText inputText2 = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputText2 == null) {
        break missingId;
      }

      id = 2131296934;
      // The group is only fetched here; its chips are not read or changed by this code.
      ChipGroup chipGroup = (ChipGroup) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = 2131296936;
      TextInputLayout inputLayout1 = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = 2131296939;
      TextInputLayout inputLayout2 = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = 2131296966;
      TextView hintView1 = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (hintView1 == null) {
        break missingId;
      }

      id = 2131296975;
      AppCompatEditText inputText3 = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputText3 == null) {
        break missingId;
      }

      id = 2131296978;
      TextInputLayout inputLayout3 = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = 2131296979;
      TextView valueView = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = 2131296980;
      TextView valueView1 = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (valueView1 == null) {
        break missingId;
      }

      id = 2131296991;
      LinearLayout contentLayout = (LinearLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296992;
      LinearLayout contentLayout1 = (LinearLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (contentLayout1 == null) {
        break missingId;
      }

      id = 2131296994;
      AppCompatEditText inputText4 = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputText4 == null) {
        break missingId;
      }

      id = 2131296995;
      // This is the last lookup. Reaching the return means all nineteen calls gave non-null
      // results.
      TextInputLayout inputLayout4 = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point. A root of another class passes every
      // lookup and then fails here with ClassCastException. The arguments follow the constructor's
      // parameter order, not the order of the field declarations.
      return new ViewGiteeConfigureBinding((LinearLayout) rootView, inputLayout, inputText,
          titleView, scrollView, hintView, inputText1, inputText2, chipGroup, inputLayout1,
          inputLayout2, hintView1, inputText3, inputLayout3, valueView, valueView1, contentLayout,
          contentLayout1, inputText4, inputLayout4);
    }
    // Reached only through a break. Resources.getResourceName turns the failed id into its full
    // resource name for the message and throws Resources.NotFoundException if the id is unknown to
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind by throwing, so callers never receive a binding with a null field. The message
    // gives the resource name rather than the raw number, which helps to find the missing view in
    // the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
