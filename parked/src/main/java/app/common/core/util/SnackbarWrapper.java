/*
 * Wraps a Material Snackbar behind a weak reference and offers chainable setters that restyle its
 * view, message text, action button and layout. Each setter reads the snackbar through
 * getSnackbar, does nothing when that returns null, and returns the wrapper so calls can be
 * chained; showSnackbar ends the chain. make builds the snackbar with a fixed background before
 * any other styling is applied. Text and action styling look up the snackbar_text and
 * snackbar_action views inside the snackbar's layout.
 */
package app.common.core.util;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.navigation.ui.R;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

public class SnackbarWrapper {

    public WeakReference<Snackbar> sw;

    public SnackbarWrapper(final @Nullable WeakReference<Snackbar> sw) {
        this.sw = sw;
    }

    public static SnackbarWrapper make(final View view, final String text, final int length) {
        // setDuration replaces the LENGTH_SHORT passed to Snackbar.make, so length may be a
        // Snackbar LENGTH constant or a time in milliseconds.
        final SnackbarWrapper ew = new SnackbarWrapper(new WeakReference(Snackbar.make(view, text, Snackbar.LENGTH_SHORT).setDuration(length)));
        // Gives every new wrapper an opaque background color; later setBackgroundColor or
        // setBackground calls replace it.
        ew.setBackgroundColor(0xff323232);
        return ew;
    }

    public SnackbarWrapper setTextColor(@ColorInt final int color) {
        if (this.getSnackbar() != null) {
            ((TextView) this.getSnackbar().getView().findViewById(R.id.snackbar_text)).setTextColor(color);
        }
        return this;
    }

    public SnackbarWrapper setBackgroundColor(@ColorInt final int color) {
        if (this.getSnackbar() != null) {
            this.getSnackbar().getView().setBackgroundColor(color);
        }
        return this;
    }

    public SnackbarWrapper setSize(final int w, final int h) {
        if (this.getSnackbar() != null) {
            // The layout params are changed in place, so requestLayout is needed for the new size
            // to be measured; w and h take pixels or the LayoutParams MATCH_PARENT and
            // WRAP_CONTENT constants.
            this.getSnackbar().getView().getLayoutParams().height = h;
            this.getSnackbar().getView().getLayoutParams().width = w;
            this.getSnackbar().getView().requestLayout();
        }
        return this;
    }

    public SnackbarWrapper setLayout(final int w, final int w2, final int h, final int h2) {
        if (this.getSnackbar() != null) {
            // View.layout takes left, top, right, bottom, so w is the left edge, h the top, w2 the
            // right and h2 the bottom; the next layout pass can move the view again.
            this.getSnackbar().getView().layout(w, h, w2, h2);
        }
        return this;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public SnackbarWrapper alignStart() {
        // setTextAlignment exists only from API 17, so older devices skip the change;
        // TEXT_ALIGNMENT_GRAVITY makes the text follow the START gravity set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.getSnackbar() != null) {
            final TextView t = (TextView) this.getSnackbar().getView().findViewById(R.id.snackbar_text);
            t.setTextAlignment(TextView.TEXT_ALIGNMENT_GRAVITY);
            t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return this;
    }

    public void showSnackbar() {
        if (this.getSnackbar() != null) {
            this.getSnackbar().show();
        }
    }

    public SnackbarWrapper setBackground(final Drawable d) {
        if (this.getSnackbar() != null) {
            this.getSnackbar().getView().setBackground(d);
        }
        return this;
    }

    public SnackbarWrapper setMargins(final int table, final int offset, final int length, final int cellRowspan) {
        if (this.getSnackbar() != null) {
            // The cast expects margin-capable layout params; table, offset, length and cellRowspan
            // become the left, top, right and bottom margins, and setting the params back makes
            // the view lay out again.
            final ViewGroup.LayoutParams layoutParams = this.getSnackbar().getView().getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(table, offset, length, cellRowspan);
            this.getSnackbar().getView().setLayoutParams(layoutParams);
        }
        return this;
    }

    public Snackbar getSnackbar() {
        // Returns null both when the wrapper was built without a reference and when the snackbar
        // has been garbage collected.
        if (this.sw != null && this.sw.get() != null) {
            return this.sw.get();
        }
        return null;
    }

    public SnackbarWrapper setActionPadding(final int left, final int right, final int top, final int cellRowspan) {
        if (this.getSnackbar() != null) {
            // View.setPadding takes left, top, right, bottom, so this method's second argument,
            // right, is passed third and its third argument, top, is passed second.
            this.getSnackbar().getView().findViewById(R.id.snackbar_action).setPadding(left, top, right, cellRowspan);
        }
        return this;
    }

    public SnackbarWrapper setActionTextColor(@ColorInt final int color) {
        if (this.getSnackbar() != null) {
            ((Button) this.getSnackbar().getView().findViewById(R.id.snackbar_action)).setTextColor(color);
        }
        return this;
    }

    public SnackbarWrapper setAction(@StringRes final int resId, final View.OnClickListener listener) {
        if (this.getSnackbar() != null) {
            // Resolves the string resource through the snackbar view's resources, then hands the
            // text to the CharSequence overload.
            this.setAction(this.getSnackbar().getView().getResources().getText(resId), listener);
        }
        return this;
    }

    /**
     * Sets the action shown on the snackbar.
     *
     * @param text     The action text.  Can be formatted text.
     * @param listener callback function
     * @return this {@link SnackbarWrapper} object
     */
    public SnackbarWrapper setAction(final CharSequence text, final View.OnClickListener listener) {
        if (this.getSnackbar() != null) {
            this.getSnackbar().setAction(text, listener);
        }
        return this;
    }
}
