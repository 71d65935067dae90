/*
 * Binds the view_coding_configure layout to typed, final fields so callers can reach its edit
 * texts, input layouts, chip group, toolbar, scroll view and text views without repeated ID
 * lookups. Both inflate overloads build the view tree from the layout resource and pass its root
 * to bind. bind looks up twenty-two child views by ID in a fixed order and constructs the binding
 * only after every lookup returns a non-null view. If any lookup fails, bind turns the ID it was
 * trying into its resource name and throws, so no binding is created with a missing child. getRoot
 * returns the LinearLayout that bind received.
 */
package com.quaravex.prinevex.databinding;

import com.quaravex.prinevex.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per bound view, twenty-three in all counting the root. The constructor
 * copies its arguments without checking them, so the guarantee that each child is non-null comes
 * only from bind.
 */
public final class ViewCodingConfigureBinding implements ViewBinding {
    public final AppCompatEditText editText1;
    public final AppCompatEditText editText2;
    public final AppCompatEditText editText3;
    public final AppCompatEditText editText4;
    public final AppCompatEditText editText5;
    public final AppCompatEditText editText6;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextInputLayout inputLayout4;
    public final TextInputLayout inputLayout5;
    public final TextInputLayout inputLayout6;
    /**
     * The layout's top-level view, which is the View handed to bind cast to LinearLayout; getRoot
     * returns it.
     */
    public final LinearLayout rootView;
    public final NestedScrollView scrollView;
    public final ChipGroup view0;
    public final LinearLayout view1;
    public final LinearLayout view2;
    public final TextView view3;
    public final TextView view4;
    public final TextView view5;
    public final AppCompatTextView view6;
    public final AppCompatTextView view7;
    public final Toolbar view8;

    /**
     * Parameters follow bind's lookup order, not the order the fields are declared in. Several
     * parameters share a type, for example the six AppCompatEditText and six TextInputLayout
     * arguments, so swapping two of them still compiles but silently attaches each field to the
     * wrong view.
     */
    public ViewCodingConfigureBinding(LinearLayout rootView, AppCompatEditText editText1, AppCompatTextView view6, AppCompatTextView view7, TextInputLayout inputLayout1, Toolbar view8, AppCompatEditText editText2, AppCompatEditText editText3, NestedScrollView scrollView, ChipGroup view0, TextInputLayout inputLayout2, TextInputLayout inputLayout3, AppCompatEditText editText4, TextInputLayout inputLayout4, TextView view3, AppCompatEditText editText5, TextInputLayout inputLayout5, TextView view4, TextView view5, LinearLayout view1, LinearLayout view2, AppCompatEditText editText6, TextInputLayout inputLayout6) {
        this.rootView = rootView;
        this.editText1 = editText1;
        this.view6 = view6;
        this.view7 = view7;
        this.inputLayout1 = inputLayout1;
        this.view8 = view8;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.scrollView = scrollView;
        this.view0 = view0;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.editText4 = editText4;
        this.inputLayout4 = inputLayout4;
        this.view3 = view3;
        this.editText5 = editText5;
        this.inputLayout5 = inputLayout5;
        this.view4 = view4;
        this.view5 = view5;
        this.view1 = view1;
        this.view2 = view2;
        this.editText6 = editText6;
        this.inputLayout6 = inputLayout6;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
     * methods on the root without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. The root's layout_* attributes therefore have no
     * parent to be resolved against, and the caller must add the returned root to a container
     * itself.
     */
    public static ViewCodingConfigureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCodingConfigureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag is always false, so it returns the layout's own root rather
        // than the parent. Passing attachToParent here would make the inflater return the parent
        // instead, and bind would then search from the parent and try to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.view_coding_configure, parent, false);
        // Attaching is done by hand after inflation. When attachToParent is true, parent must be
        // non-null, or addView throws a NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout and must be a LinearLayout, because the final
     * construction casts it; any other root type throws ClassCastException there. Each lookup
     * searches rootView's descendants for the given ID.
     */
    public static ViewCodingConfigureBinding bind(View rootView) {
        // id always holds the ID about to be looked up, and each step reassigns it before its
        // lookup. When a lookup returns null, control skips the remaining nested ifs and reaches
        // the throw with id still naming that view. For example, if alia_edit and chip_title are
        // found but refreshLogin is not, id is R.id.refreshLogin when the exception is built.
        int id = R.id.alia_edit;
        // Each cast assumes the view with that ID has the expected class. A view that exists but
        // has a different type fails here with ClassCastException rather than with the
        // missing-view message.
        AppCompatEditText editText1 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.alia_edit);
        if (editText1 != null) {
            id = R.id.chip_title;
            AppCompatTextView view6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.chip_title);
            if (view6 != null) {
                id = R.id.refreshLogin;
                AppCompatTextView view7 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.refreshLogin);
                if (view7 != null) {
                    id = R.id.textInputLayout_alia;
                    TextInputLayout inputLayout1 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout_alia);
                    if (inputLayout1 != null) {
                        id = R.id.toolbar;
                        Toolbar view8 = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (view8 != null) {
                            id = R.id.view_coding_project;
                            AppCompatEditText editText2 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.view_coding_project);
                            if (editText2 != null) {
                                id = R.id.view_github_config_token;
                                AppCompatEditText editText3 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.view_github_config_token);
                                if (editText3 != null) {
                                    // The scroll view, chip group and two LinearLayout sections
                                    // are required just like the input fields. A layout variant
                                    // that lacks any of them makes bind throw, even if no caller
                                    // uses that field.
                                    id = R.id.view_github_configure_NestedScrollView;
                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.view_github_configure_NestedScrollView);
                                    if (scrollView != null) {
                                        id = R.id.view_github_configure_PathChipGroup;
                                        ChipGroup view0 = (ChipGroup) ViewBindings.findChildViewById(rootView, R.id.view_github_configure_PathChipGroup);
                                        if (view0 != null) {
                                            id = R.id.view_github_configure_tokenLayout;
                                            TextInputLayout inputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.view_github_configure_tokenLayout);
                                            if (inputLayout2 != null) {
                                                id = R.id.view_github_project_Layout;
                                                TextInputLayout inputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.view_github_project_Layout);
                                                if (inputLayout3 != null) {
                                                    id = R.id.view_github_repo;
                                                    AppCompatEditText editText4 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.view_github_repo);
                                                    if (editText4 != null) {
                                                        id = R.id.view_github_repo_Layout;
                                                        TextInputLayout inputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.view_github_repo_Layout);
                                                        if (inputLayout4 != null) {
                                                            id = R.id.view_rruu_configure_rruuTextView;
                                                            TextView view3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.view_rruu_configure_rruuTextView);
                                                            if (view3 != null) {
                                                                id = R.id.view_smms_branch;
                                                                AppCompatEditText editText5 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.view_smms_branch);
                                                                if (editText5 != null) {
                                                                    id = R.id.view_smms_configure_branchLayout;
                                                                    TextInputLayout inputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.view_smms_configure_branchLayout);
                                                                    if (inputLayout5 != null) {
                                                                        // The cancel and confirm views are bound as plain
                                                                        // TextView, so any TextView subclass with these IDs
                                                                        // passes the cast.
                                                                        id = R.id.view_smms_configure_cancel;
                                                                        TextView view4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.view_smms_configure_cancel);
                                                                        if (view4 != null) {
                                                                            id = R.id.view_smms_configure_confirm;
                                                                            TextView view5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.view_smms_configure_confirm);
                                                                            if (view5 != null) {
                                                                                id = R.id.view_smms_configure_repositoryLayout;
                                                                                LinearLayout view1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_smms_configure_repositoryLayout);
                                                                                if (view1 != null) {
                                                                                    id = R.id.view_smms_configure_savepathLayout;
                                                                                    LinearLayout view2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_smms_configure_savepathLayout);
                                                                                    if (view2 != null) {
                                                                                        id = R.id.view_smms_configure_space;
                                                                                        AppCompatEditText editText6 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.view_smms_configure_space);
                                                                                        if (editText6 != null) {
                                                                                            id = R.id.view_smms_configure_spaceLayout;
                                                                                            TextInputLayout inputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.view_smms_configure_spaceLayout);
                                                                                            if (inputLayout6 != null) {
                                                                                                // Reached only when all twenty-two lookups returned
                                                                                                // non-null. The arguments are listed in the
                                                                                                // constructor's parameter order, which differs from
                                                                                                // the field declaration order.
                                                                                                return new ViewCodingConfigureBinding((LinearLayout) rootView, editText1, view6, view7, inputLayout1, view8, editText2, editText3, scrollView, view0, inputLayout2, inputLayout3, editText4, inputLayout4, view3, editText5, inputLayout5, view4, view5, view1, view2, editText6, inputLayout6);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID into its package:type/entry name so the message
        // says which view is missing. It throws Resources.NotFoundException instead if the ID
        // cannot be resolved in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as a NullPointerException whose message is the fixed
        // prefix followed by the resource name, such as the refreshLogin entry in the example
        // above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
