/*
 * Binds a layout whose root view is itself a CommonTabLayout, so there are no children to look up.
 * inflate builds the view unattached, adds it to the parent only when asked, and passes it to
 * bind, which only checks it for null and casts it.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;

import java.util.Objects;

import unnamed.ViewBinding;

public final class ViewTablayoutBinding implements ViewBinding {
    public final CommonTabLayout rootView;

    public ViewTablayoutBinding(CommonTabLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public CommonTabLayout getRoot() {
        return rootView;
    }

    public static ViewTablayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewTablayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(2131493050, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTablayoutBinding bind(View rootView) {
        // A null root fails here with the message rootView instead of at the cast.
        Objects.requireNonNull(rootView, "rootView");

        return new ViewTablayoutBinding((CommonTabLayout) rootView);
    }
}
