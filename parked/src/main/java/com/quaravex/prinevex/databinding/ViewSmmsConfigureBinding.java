/*
 * Gives typed access to an inflated layout's ConstraintLayout root and its five required child
 * views, held in final fields. Both inflate overloads end in bind, which finds each child by ID
 * under the root and throws a NullPointerException naming the first one not found. The layout is
 * inflated unattached and added to the parent only when attachToParent is true.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ViewBinding;
import unnamed.ViewBindings;

public final class ViewSmmsConfigureBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView textView1;

    public final TextView textView2;

    public final TextView textView3;

    public final AppCompatEditText editText;

    public final TextInputLayout inputLayout;

    /**
     * Stores the views as given with no null checks; bind checks each one for null before calling
     * this.
     */
    public ViewSmmsConfigureBinding(ConstraintLayout rootView, TextView textView1,
                                    TextView textView2, TextView textView3, AppCompatEditText editText,
                                    TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.editText = editText;
        this.inputLayout = inputLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewSmmsConfigureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewSmmsConfigureBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false makes inflate return the new root rather than the parent, and bind needs
        // that root; attaching is done by hand below.
        View root = inflater.inflate(2131493049, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSmmsConfigureBinding bind(View rootView) {
        // Looks up each required child in turn; the first one missing is reported by its resource name.
        int id;
        // A break from this labeled block skips the constructor and goes to the error path, with
        // id still set.
        missingId: {
            // id is set before each lookup, so after a break it holds the ID that failed; if the
            // third lookup returns null, the message names the ID set just before it.
            id = 2131296966;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131296979;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131296980;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131296984;
            AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = 2131296985;
            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ViewSmmsConfigureBinding((ConstraintLayout) rootView, textView1, textView2,
                    textView3, editText, inputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
