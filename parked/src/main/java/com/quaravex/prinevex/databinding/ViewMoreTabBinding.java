/*
 * Holds typed references to the more tab layout's root FrameLayout, its image view and its text
 * view. Inflation through either inflate overload is followed by bind, which checks the image view
 * first and then the text view. If either is absent, bind throws a NullPointerException naming it
 * instead of returning a binding.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravex.prinevex.R;

import unnamed.bk1;
import unnamed.ck1;

public final class ViewMoreTabBinding implements bk1 {
    public final FrameLayout rootView;

    public final ImageView imageView;

    public final TextView textView;

    public ViewMoreTabBinding(FrameLayout rootView, ImageView imageView, TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static ViewMoreTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewMoreTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the result is the inflated root itself; passing parent here
        // only shapes its layout params, and the manual addView runs only when asked.
        View root = inflater.inflate(R.layout.view_more_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewMoreTabBinding bind(View rootView) {
        int id;
        // When the image view check fails, id is still R.id.imageView and the text view is never
        // looked up, so the exception reports only the first missing view.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (imageView != null) {
                id = R.id.textView;
                TextView textView = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
                if (textView != null) {
                    // The root must be a FrameLayout, otherwise this cast throws
                    // ClassCastException after both children were found.
                    return new ViewMoreTabBinding((FrameLayout) rootView, imageView, textView);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
