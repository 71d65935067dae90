/*
 * Wraps an inflated license item layout, a LinearLayout root holding a title TextView and a
 * content TextView, and gives typed access to both. Both inflate overloads end in bind, which
 * looks up each child by id and builds the binding only when both are found; otherwise it throws,
 * naming the missing id.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaravex.prinevex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OpenLicenseItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final TextView contentView;
    
    
    public OpenLicenseItemBinding  (LinearLayout  rootView ,TextView  titleView ,TextView  contentView ){
        this.rootView = rootView;
        
        this.titleView = titleView;
        
        this.contentView = contentView;
    
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OpenLicenseItemBinding  inflate (LayoutInflater  inflater ){
        return inflate(inflater, null, false);
    }
    
    /**
     * The layout is inflated unattached and then added by hand, so parent must be non-null when
     * attachToParent is true.
     */
    public static OpenLicenseItemBinding  inflate (LayoutInflater  inflater ,ViewGroup  parent ,boolean  attachToParent ){
        
        View view = inflater.inflate(R.layout.open_license_item ,parent ,false);
        if(attachToParent)
            parent.addView(view);
        
        return bind(view );
    }
    
    public static OpenLicenseItemBinding  bind (View  rootView ){
        
        int id;
        // After a break, id still holds the id that was not found, so the exception below names
        // that view's resource.
        missingId : {
        id = R.id.titleView;
            TextView  titleView  = ViewBindings.findChildViewById(rootView ,id );
            if (titleView  == null) break missingId;
            
            id = R.id.contentView;
            TextView  contentView  = ViewBindings.findChildViewById(rootView ,id );
            if (contentView  == null) break missingId;
            
            // The cast assumes the root view is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new OpenLicenseItemBinding(( LinearLayout)rootView ,titleView ,contentView);
            
        }
        
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
