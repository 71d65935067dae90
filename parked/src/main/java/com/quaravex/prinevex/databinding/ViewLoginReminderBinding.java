/*
 * Holds typed references to the login reminder layout's root ConstraintLayout, its text view and
 * its button. Both inflate overloads end in bind, and bind can also be given an already inflated
 * root directly. bind checks the text view and then the button, and fails with a
 * NullPointerException naming the first one absent, so a binding returned by bind never holds a
 * null view.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravex.prinevex.R;

import unnamed.bk1;
import unnamed.ck1;

public final class ViewLoginReminderBinding implements bk1 {
    public final ConstraintLayout rootView;

    public final AppCompatButton button;

    public final AppCompatTextView textView;

    public ViewLoginReminderBinding(ConstraintLayout rootView, AppCompatTextView textView,
            AppCompatButton button) {
        this.rootView = rootView;
        this.textView = textView;
        this.button = button;
    }

    public static ViewLoginReminderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewLoginReminderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is the view bind needs; attaching is done by hand below. The parent still supplies
        // layout params, and it must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_login_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewLoginReminderBinding bind(View rootView) {
        int id;
        // id always holds the id of the view being checked, so leaving this block early leaves it
        // at the first missing one. For example, if the text view is found but the button is not,
        // id ends as R.id.button and the message names the button.
        missingId: {
            id = R.id.textView;
            AppCompatTextView textView = (AppCompatTextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (textView != null) {
                id = R.id.button;
                AppCompatButton button = (AppCompatButton) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
                if (button != null) {
                    // The cast throws ClassCastException if the given root is not a
                    // ConstraintLayout, even when both children were found.
                    return new ViewLoginReminderBinding((ConstraintLayout) rootView, textView, button);
                }
            }
            break missingId;
        }
        // getResourceName turns the integer id into its package:type/entry name, so the error
        // names the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
