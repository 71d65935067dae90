/*
 * Wraps an inflated list-item layout and holds direct references to its FrameLayout root and two
 * TextViews, so callers skip repeated view lookups. Either inflate overload loads the layout and
 * hands the root to bind, which resolves both children and fails fast if one is absent.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.R;

import unnamed.ViewBinding;
import unnamed.ViewBindings;

public final class DebugCdkeyItemBinding implements ViewBinding {
   @NonNull
   public final FrameLayout rootView;

   @NonNull
   public final TextView cdkey;

   @NonNull
   public final TextView text;

   public DebugCdkeyItemBinding(@NonNull FrameLayout rootView, @NonNull TextView cdkey,
         @NonNull TextView text) {
      this.rootView = rootView;
      this.cdkey = cdkey;
      this.text = text;
   }

   @NonNull
   public static DebugCdkeyItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DebugCdkeyItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false lets the parent supply layout params while attachment
      // is done separately below; when attachToParent is true, parent must be non-null.
      View root = inflater.inflate(2131492902, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DebugCdkeyItemBinding bind(@NonNull View rootView) {
      int id;
      // id always holds the most recent lookup, so breaking out reports the resource name of the
      // first missing view, checked in the order cdkey then text.
      missingId: {
        id = 2131296469;
        TextView cdkey = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (cdkey == null) {
          break missingId;
        }

        id = R.id.text;
        TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
          break missingId;
        }

        return new DebugCdkeyItemBinding((FrameLayout) rootView, cdkey, text);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
