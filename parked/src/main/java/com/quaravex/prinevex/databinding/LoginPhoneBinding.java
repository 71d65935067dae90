/*
 * Binds the login_phone layout to typed references for its root ConstraintLayout, one button, two
 * edit texts and one text view. Callers either call inflate, which inflates the layout and then
 * binds it, or call bind on a view that is already inflated. bind looks up every child by ID and
 * returns a binding only when all four are found. Otherwise it throws a NullPointerException
 * naming the resource of the first missing ID.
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

import com.quaravex.prinevex.R;

import unnamed.LayoutBinding;
import unnamed.ViewLookup;

/**
 * Holds view references only; each field is final and set once in the constructor.
 */
public final class LoginPhoneBinding implements LayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatEditText codeEditText;

  @NonNull
  public final AppCompatEditText phoneEditText;

  @NonNull
  public final AppCompatTextView sendCodeTextView;

  public LoginPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull AppCompatEditText codeEditText, @NonNull AppCompatEditText phoneEditText,
      @NonNull AppCompatTextView sendCodeTextView) {
    this.rootView = rootView;
    this.button = button;
    this.codeEditText = codeEditText;
    this.phoneEditText = phoneEditText;
    this.sendCodeTextView = sendCodeTextView;
  }

  @NonNull
  public static LoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself; it is added below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Each failed lookup breaks out with id still holding that child's ID; for example, a missing
    // code_edit_text leaves id as R.id.code_edit_text for the message below.
    missingId: {
      id = R.id.button;
      AppCompatButton button = (AppCompatButton) ViewLookup.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.code_edit_text;
      AppCompatEditText codeEditText = (AppCompatEditText) ViewLookup.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      AppCompatEditText phoneEditText = (AppCompatEditText) ViewLookup.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.send_code_text_view;
      AppCompatTextView sendCodeTextView = (AppCompatTextView) ViewLookup.findChildViewById(rootView, id);
      if (sendCodeTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LoginPhoneBinding((ConstraintLayout) rootView, button, codeEditText, phoneEditText,
          sendCodeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
