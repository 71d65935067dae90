/*
 * Builds a typed holder for the child views of the view_hello_configure layout so callers can
 * reach them through final fields instead of repeated lookups. Both inflate overloads inflate the
 * layout and hand the root to bind, which finds seven children by fixed ID, in a fixed order, and
 * passes them with the root to the constructor. If any lookup comes back null, bind throws instead
 * of returning a partly filled binding, so every field of a constructed instance set through bind
 * is non-null.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.quaravex.prinevex.R;

import unnamed.bk1;
import unnamed.ck1;

public final class ViewHelloConfigureBinding implements bk1 {
  /**
   * Holds the view passed to bind, cast there to ConstraintLayout, so the layout's root must be a
   * ConstraintLayout or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatEditText secondEditText;

  @NonNull
  public final TextInputLayout secondTextInputLayout;

  /**
   * Stores the references as given with no checks; only bind confirms that each child was actually
   * found.
   */
  public ViewHelloConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView, @NonNull AppCompatEditText editText,
      @NonNull TextInputLayout textInputLayout, @NonNull AppCompatButton button,
      @NonNull AppCompatButton secondButton, @NonNull AppCompatEditText secondEditText,
      @NonNull TextInputLayout secondTextInputLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.editText = editText;
    this.textInputLayout = textInputLayout;
    this.button = button;
    this.secondButton = secondButton;
    this.secondEditText = secondEditText;
    this.secondTextInputLayout = secondTextInputLayout;
  }

  @NonNull
  public static ViewHelloConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is never attached and gets no layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHelloConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent is used only to
    // build layout params; the addView below does the attaching, and only when asked to.
    View root = inflater.inflate(R.layout.view_hello_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and the detached paths end in the same lookup, so the checks in bind apply
    // to every inflated instance.
    return bind(root);
  }

  @NonNull
  public static ViewHelloConfigureBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, reports its resource name.
    int id;
    // Any break out of this labeled block skips the return and falls through to the error code
    // below, with id still holding the ID whose lookup failed.
    missingId: {
      // id is set before each lookup rather than after, so a failed lookup leaves its own ID in
      // place; for example, if the lookup for 2131296976 returns null, the break happens while id
      // is 2131296976, and that value reaches getResourceName.
      id = 2131296966;
      TextView textView = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, 2131296966);
      if (textView == null) {
        break missingId;
      }

      id = 2131296976;
      AppCompatEditText editText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, 2131296976);
      if (editText == null) {
        break missingId;
      }

      id = 2131296977;
      // The lookups run in this order and stop at the first null, so when several views are
      // missing only the earliest one in this sequence is reported.
      TextInputLayout textInputLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, 2131296977);
      if (textInputLayout == null) {
        break missingId;
      }

      id = 2131296979;
      AppCompatButton button = (AppCompatButton) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, 2131296979);
      if (button == null) {
        break missingId;
      }

      id = 2131296980;
      AppCompatButton secondButton = (AppCompatButton) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, 2131296980);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131296994;
      AppCompatEditText secondEditText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, 2131296994);
      if (secondEditText == null) {
        break missingId;
      }

      id = 2131296995;
      TextInputLayout secondTextInputLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, 2131296995);
      if (secondTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so the constructor never receives a
      // null child from this path.
      return new ViewHelloConfigureBinding((ConstraintLayout) rootView, textView, editText,
          textInputLayout, button, secondButton, secondEditText, secondTextInputLayout);
    }
    // Converts the numeric ID into its resource name, typically in package:type/entry form, so the
    // exception says which view is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller either gets a fully bound instance or an
    // exception naming the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
