/*
 * Turns the login_content layout into a holder of typed view references. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * id in a fixed order and then calls the constructor. The first child that comes back null ends
 * the search, and bind throws a NullPointerException naming that id, so a holder is only built
 * with every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.quaravex.prinevex.R;

import unnamed.bk1;
import unnamed.ck1;

public final class LoginContentBinding implements bk1 {
  /**
   * Root of the inflated tree. bind casts the view it is given to ConstraintLayout, so a root of
   * another type fails with ClassCastException rather than with the missing-id error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameLayout;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  public LoginContentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull AppCompatEditText usernameInput, @NonNull TextInputLayout usernameLayout,
      @NonNull AppCompatEditText passwordInput, @NonNull TextInputLayout passwordLayout,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2) {
    this.rootView = rootView;
    this.button = button;
    this.usernameInput = usernameInput;
    this.usernameLayout = usernameLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @NonNull
  public static LoginContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the explicit addView below adds the root
    // instead. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.login_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginContentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, skipping
    // construction.
    missingId: {
      id = R.id.button;
      // The value returned for the root and this id is cast to the expected widget type. A view of
      // another type fails the cast with ClassCastException, while null breaks out of the block.
      AppCompatButton button = (AppCompatButton) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.username_input;
      AppCompatEditText usernameInput = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.username_layout;
      TextInputLayout usernameLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      id = R.id.password_input;
      AppCompatEditText passwordInput = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
      if (passwordLayout == null) {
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

      // Reached only when all seven children were found. The root itself is cast rather than
      // looked up.
      return new LoginContentBinding((ConstraintLayout) rootView, button, usernameInput,
          usernameLayout, passwordInput, passwordLayout, textView1, textView2);
    }
    // For example, if password_input is absent, id still holds R.id.password_input, and the
    // message ends with its full resource name in package:id/password_input form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
