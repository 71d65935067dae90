/*
 * Defines a chainable contract for a selectable settings row: every setter returns the view
 * itself, so listener and sub-text calls can be strung together in one expression.
 */
package app.ui.settings.view.radio;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

public interface CandidateView  {
    public CandidateView setOnIconClickListener(View.OnClickListener listener);

    public CandidateView setOnItemCheckedListener(OnItemCheckedListener listener);

    public CandidateView setOnTitleClickListener(View.OnClickListener listener);

    public CandidateView setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener);

    /**
     * The sub-text argument may be null.
     */
    public CandidateView setSubText(@Nullable CharSequence charSequence);
}
