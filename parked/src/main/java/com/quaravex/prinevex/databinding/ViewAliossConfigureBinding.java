/*
 * Binds the view_alioss_configure layout to typed fields. Either inflate method builds the layout
 * through a LayoutInflater and hands its root to bind. bind looks up nineteen child views by id
 * through ck1, checks each for null, and passes them with the root to the constructor. Lookups run
 * in a fixed order and stop at the first absent child, which is reported as a NullPointerException
 * naming that id's resource. Every field is final and assigned once, so an instance keeps
 * references to the views found when it was bound.
 */
package com.quaravex.prinevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.quaravex.prinevex.R;

import unnamed.bk1;
import unnamed.ck1;

/**
 * Instances come from inflate or bind in normal use; the public constructor does no null checks of
 * its own, so a caller building one directly must supply every view itself.
 */
public final class ViewAliossConfigureBinding implements bk1 {
    /**
     * The layout root itself, not a looked-up child: bind casts the view it was given to
     * LinearLayout, so this field is never checked for null the way the children are.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView headerText;

    @NonNull
    public final AppCompatEditText endpointEditText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final AppCompatSpinner regionSpinner;

    /**
     * label1 to label4 are bound from the ids label_1 to label_4 and typed only as TextView, so
     * any TextView subclass with those ids satisfies the cast in bind.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    /**
     * The edit text and its TextInputLayout are looked up under separate ids, access_key_edit_text
     * and access_key_layout, and nothing here checks that one sits inside the other. The secret
     * key, bucket and path pairs are bound the same way.
     */
    @NonNull
    public final AppCompatEditText accessKeyEditText;

    @NonNull
    public final TextInputLayout accessKeyLayout;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final AppCompatEditText secretKeyEditText;

    @NonNull
    public final TextInputLayout secretKeyLayout;

    @NonNull
    public final AppCompatEditText bucketEditText;

    @NonNull
    public final TextInputLayout bucketLayout;

    /**
     * Unlike the access key, secret key, bucket and path groups, only the TextInputLayout is bound
     * for the domain; no AppCompatEditText field exists for it in this class.
     */
    @NonNull
    public final TextInputLayout domainLayout;

    @NonNull
    public final AppCompatEditText pathEditText;

    @NonNull
    public final TextInputLayout pathLayout;

    public ViewAliossConfigureBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView headerText, @NonNull AppCompatEditText endpointEditText,
            @NonNull NestedScrollView scrollView, @NonNull ChipGroup chipGroup,
            @NonNull LinearLayout optionsLayout, @NonNull AppCompatSpinner regionSpinner,
            @NonNull TextView label1, @NonNull TextView label2,
            @NonNull AppCompatEditText accessKeyEditText, @NonNull TextInputLayout accessKeyLayout,
            @NonNull TextView label3, @NonNull TextView label4,
            @NonNull AppCompatEditText secretKeyEditText, @NonNull TextInputLayout secretKeyLayout,
            @NonNull AppCompatEditText bucketEditText, @NonNull TextInputLayout bucketLayout,
            @NonNull TextInputLayout domainLayout, @NonNull AppCompatEditText pathEditText,
            @NonNull TextInputLayout pathLayout) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.endpointEditText = endpointEditText;
        this.scrollView = scrollView;
        this.chipGroup = chipGroup;
        this.optionsLayout = optionsLayout;
        this.regionSpinner = regionSpinner;
        this.label1 = label1;
        this.label2 = label2;
        this.accessKeyEditText = accessKeyEditText;
        this.accessKeyLayout = accessKeyLayout;
        this.label3 = label3;
        this.label4 = label4;
        this.secretKeyEditText = secretKeyEditText;
        this.secretKeyLayout = secretKeyLayout;
        this.bucketEditText = bucketEditText;
        this.bucketLayout = bucketLayout;
        this.domainLayout = domainLayout;
        this.pathEditText = pathEditText;
        this.pathLayout = pathLayout;
    }

    /**
     * Passes a null parent and false, so the root is inflated with no parent to derive layout
     * params from and is left detached; the caller must add binding.rootView to a hierarchy
     * itself.
     */
    @NonNull
    public static ViewAliossConfigureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because it is dereferenced directly for
     * addView. With attachToParent false, parent may be null or non-null; a non-null parent is
     * used only by the inflater to build layout params for the root.
     */
    @NonNull
    public static ViewAliossConfigureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when a parent is given. Attachment is
        // done by the explicit addView below instead, so the root returned here is the layout's
        // own root rather than the parent, which is what bind needs to find the children.
        View root = inflater.inflate(R.layout.view_alioss_configure, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs. So if bind then throws for a missing child, the
            // root has already been added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated view, not only one produced by inflate above. All nineteen
     * children must be present with the expected types, and rootView itself must be a LinearLayout
     * or the final cast throws ClassCastException.
     */
    @NonNull
    public static ViewAliossConfigureBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labeled block lets each failed check jump straight to the error code after it. At
        // that point id still holds the id of the lookup that failed, because every step assigns
        // id before its lookup.
        missingId: {
            // id is set before the lookup rather than after, so a break out of the block always
            // reports the view that was just looked up and not an earlier one.
            id = R.id.header_text;
            // The cast is unchecked against the id. A view found under header_text that is not an
            // AppCompatTextView throws ClassCastException here instead of reaching the
            // missing-view message. The same holds for every cast below.
            AppCompatTextView headerText = (AppCompatTextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.endpoint_edit_text;
            AppCompatEditText endpointEditText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (endpointEditText == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.chip_group;
            ChipGroup chipGroup = (ChipGroup) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.options_layout;
            // optionsLayout is a separate LinearLayout child looked up by its own id; it is
            // distinct from rootView even though both share the same type.
            LinearLayout optionsLayout = (LinearLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.region_spinner;
            AppCompatSpinner regionSpinner = (AppCompatSpinner) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (regionSpinner == null) {
                break missingId;
            }

            id = R.id.label_1;
            TextView label1 = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.label_2;
            TextView label2 = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.access_key_edit_text;
            AppCompatEditText accessKeyEditText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (accessKeyEditText == null) {
                break missingId;
            }

            id = R.id.access_key_layout;
            TextInputLayout accessKeyLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (accessKeyLayout == null) {
                break missingId;
            }

            id = R.id.label_3;
            TextView label3 = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.label_4;
            TextView label4 = (TextView) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = R.id.secret_key_edit_text;
            AppCompatEditText secretKeyEditText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (secretKeyEditText == null) {
                break missingId;
            }

            id = R.id.secret_key_layout;
            TextInputLayout secretKeyLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (secretKeyLayout == null) {
                break missingId;
            }

            id = R.id.bucket_edit_text;
            AppCompatEditText bucketEditText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (bucketEditText == null) {
                break missingId;
            }

            id = R.id.bucket_layout;
            TextInputLayout bucketLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (bucketLayout == null) {
                break missingId;
            }

            // Besides the label_1 to label_4 TextViews, this is the one step that binds a
            // TextInputLayout without first binding an edit text; the ordering otherwise pairs
            // each edit text with its layout.
            id = R.id.domain_layout;
            TextInputLayout domainLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (domainLayout == null) {
                break missingId;
            }

            id = R.id.path_edit_text;
            AppCompatEditText pathEditText = (AppCompatEditText) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (pathEditText == null) {
                break missingId;
            }

            id = R.id.path_layout;
            TextInputLayout pathLayout = (TextInputLayout) ck1.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(rootView, id);
            if (pathLayout == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups returned non-null, so every constructor
            // argument is present. The arguments follow the constructor's parameter order, which
            // matches the lookup order above; reordering either without the other would put views
            // into the wrong fields wherever adjacent types match, such as label1 and label2.
            return new ViewAliossConfigureBinding((LinearLayout) rootView, headerText,
                    endpointEditText, scrollView, chipGroup, optionsLayout, regionSpinner, label1,
                    label2, accessKeyEditText, accessKeyLayout, label3, label4, secretKeyEditText,
                    secretKeyLayout, bucketEditText, bucketLayout, domainLayout, pathEditText,
                    pathLayout);
        }
        // Example: if header_text and endpoint_edit_text are found but scroll_view is not, id is
        // R.id.scroll_view when the break fires. getResourceName then returns a name of the form
        // package:id/scroll_view for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than a null binding being returned, so callers
        // never receive an instance with a missing field. The message carries the resource name
        // instead of the numeric id, so the failing view can be identified by name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
