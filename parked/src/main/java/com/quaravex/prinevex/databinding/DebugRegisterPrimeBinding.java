/*
 * Wraps the debug_register_prime layout, holding its root LinearLayout and its button, text field
 * and spinner. Both inflate overloads build the view tree and then hand it to bind, which looks up
 * each child by id and throws if any one is absent.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;

import com.quaravex.prinevex.R;

import unnamed.LayoutBinding;
import unnamed.ViewLookup;

public final class DebugRegisterPrimeBinding implements LayoutBinding {
  public final LinearLayout rootView;

  public final AppCompatButton button;

  public final EditText text;

  public final Spinner spinner;

  public DebugRegisterPrimeBinding(LinearLayout rootView, AppCompatButton button,
      EditText text, Spinner spinner) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
    this.spinner = spinner;
  }

  public static DebugRegisterPrimeBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static DebugRegisterPrimeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so bind always receives the layout root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.debug_register_prime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebugRegisterPrimeBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still set to that lookup's id.
    missingId: {
      id = R.id.button;
      AppCompatButton button = (AppCompatButton) ViewLookup.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = (EditText) ViewLookup.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = (Spinner) ViewLookup.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DebugRegisterPrimeBinding((LinearLayout) rootView, button, text, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
