/*
 * Holds typed references to a LinearLayout root and its two AppCompatButtons so callers can attach
 * listeners without repeated lookups. The inflate overloads build the view tree and delegate to
 * bind, which finds each button by ID in order and throws on the first one missing; the binding is
 * constructed only once both are found.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import unnamed.ViewBinding;
import unnamed.ViewBindings;

public final class DebugCollectBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final AppCompatButton firstButton;

   @NonNull
   public final AppCompatButton secondButton;

   public DebugCollectBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton firstButton,
         @NonNull AppCompatButton secondButton) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
   }

   @NonNull
   public static DebugCollectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DebugCollectBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Attachment is done by addView rather than by the inflater, so bind always receives the
      // inflated layout root itself and not the parent; parent must be non-null when
      // attachToParent is true.
      View root = inflater.inflate(2131492903, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static DebugCollectBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = 2131296373;
        AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) {
          break missingId;
        }

        id = 2131296374;
        AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) {
          break missingId;
        }

        // The cast requires the given view to be a LinearLayout; any other root type raises
        // ClassCastException here even after both buttons were found.
        return new DebugCollectBinding((LinearLayout) rootView, firstButton, secondButton);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
