/*
 * Turns the signup_mail layout into one object that holds a typed reference to its
 * NestedScrollView root and to each of nine child views. Callers either use an inflate overload or
 * pass an already inflated root to bind. Both paths end in bind, which looks up the children in a
 * fixed order through ck1 and hands them to the constructor. If any lookup returns null, bind
 * stops at that view and throws, so a binding exists only when every view was found.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.quaravex.prinevex.R;

import unnamed.bk1;
import unnamed.ck1;

/**
 * Instances are immutable. Each field is set once in the constructor and never reassigned, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class SignupMailBinding implements bk1 {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatEditText editText1;

  @NonNull
  public final AppCompatEditText editText2;

  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  /**
   * Stores the given references without checking them. bind is the only shown caller, and it
   * passes a value only after it has passed its null check.
   */
  public SignupMailBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton button,
      @NonNull AppCompatEditText editText, @NonNull TextInputLayout inputLayout,
      @NonNull AppCompatEditText editText1, @NonNull AppCompatEditText editText2,
      @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @NonNull
  public static SignupMailBinding inflate(@NonNull LayoutInflater inflater) {
    // Never attaches the view, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * A parent is required whenever attachToParent is true. Otherwise parent.addView throws on null.
   */
  @NonNull
  public static SignupMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach. With attach set to true, inflate would return
    // the parent instead of the layout's own root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.signup_mail, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's own root, while the
      // parent's layout params still apply.
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so the lookup and validation logic lives in one place.
    return bind(root);
  }

  /**
   * The root passed here must be a NestedScrollView, or the cast at the end fails with
   * ClassCastException after all nine lookups have succeeded.
   */
  @NonNull
  public static SignupMailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path. id still holds the ID that failed.
    missingId: {
      // The lookups run in declaration order, and the first null one decides which ID is reported.
      // For example, if button and editText are found but inputLayout is not, id equals
      // R.id.inputLayout when the break happens.
      id = R.id.button;
      // The result is cast straight to the expected widget type. A view of another type under this
      // ID fails with ClassCastException, not with the missing-view error.
      AppCompatButton button = (AppCompatButton) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.editText1;
      AppCompatEditText editText1 = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      AppCompatEditText editText2 = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.inputLayout1;
      TextInputLayout inputLayout1 = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.inputLayout2;
      TextInputLayout inputLayout2 = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = (AppCompatTextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = (AppCompatTextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every field of the binding is
      // set.
      return new SignupMailBinding((NestedScrollView) rootView, button, editText, inputLayout,
          editText1, editText2, inputLayout1, inputLayout2, textView1, textView2);
    }
    // Reuses the name missingId as a local String, which is legal because labels and variables
    // live in separate namespaces. The resource name turns the raw int ID into readable text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException rather than as a null binding, so callers
    // never receive a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
