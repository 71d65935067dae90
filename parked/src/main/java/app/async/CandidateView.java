/*
 * Epoxy model that binds a PreferenceItem, text and click handlers to a BindPagerAdapter view
 * built by createNewHolder, using the layout from getDefaultLayout. Fluent setters call onMutation
 * before changing state, and addTo registers the model with debug validation, so the pre-bind and
 * post-bind hooks can detect state changed after the model was added. Optional bound, unbound and
 * visibility listeners run from the lifecycle hooks. equals and hashCode compare the model by
 * value but listeners only by whether they are set.
 */
package app.async;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.quaravex.prinevex.R;

import app.model.PreferenceItem;

public class CandidateView extends AppHolder implements
        GeneratedModel<BindPagerAdapter>, CandidateViewBuilder {

    /**
     * Called from onVisibilityChanged with the visible fractions and pixel sizes; when null, only
     * the superclass handles the event.
     */
    public OnModelVisibilityChangedListener<CandidateView, BindPagerAdapter> dayListener;

    /**
     * Called from onVisibilityStateChanged before the superclass sees the new state; null means no
     * callback.
     */
    public OnModelVisibilityStateChangedListener<CandidateView, BindPagerAdapter> hourListener;

    @Override
    public CandidateViewBuilder clickListener(View.OnClickListener listener){
        // Routes through setClickListener so the change goes through onMutation like the other
        // setters.
        this.setClickListener(listener);
        return this;
    }


    @Override
    public void unbind(BindPagerAdapter view) {
        // The superclass unbinds first, then tagListener, if set, is told the view is released.
        super.unbind(view);

        if(this.tagListener != null) {
            this.tagListener.onModelUnbound(this, view);
        }

    }
    @Override
    public boolean equals(Object o){
        if (o == this) {
            return true;
        } else if (!(o instanceof CandidateView)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            CandidateView other = (CandidateView)o;
            // Listeners count only as present or absent, so two models holding different non-null
            // listeners are still equal and swapping one listener for another does not count as a
            // change.
            if ((this.resultListener == null) != (other.resultListener == null)) {
                return false;
            } else {
                if ((this.tagListener == null) != (other.tagListener == null)) {
                    return false;
                } else if ((this.hourListener == null) != (other.hourListener == null)) {
                    return false;
                } else if ((this.dayListener == null) != (other.dayListener == null)) {
                    return false;
                }
                // Compares PreferenceItem by equals; two null models match, and a null model never
                // matches a non-null one.
                if (this.model != null) {
                    if (!this.model.equals(other.model)) {
                        return false;
                    }
                } else if (other.model != null) {
                    return false;
                }

                if ((this.onClickListener == null) != (other.onClickListener == null)) {
                    return false;
                } else {
                    // The long-click listener is read through the accessor and, like the others,
                    // is compared only by presence.
                    return (this.onLongClickListener() == null) == (other.onLongClickListener() == null);
                }
            }
        }
    }
    @Override
    public int hashCode() {
        // Follows the same rules as equals: each listener adds 1 or 0 and the model adds its own
        // hash, so equal models hash alike.
        int result = super.hashCode();
        result = 31 * result + (this.resultListener != null ? 1 : 0);
        result = 31 * result + (this.tagListener != null ? 1 : 0);
        result = 31 * result + (this.hourListener != null ? 1 : 0);
        result = 31 * result + (this.dayListener != null ? 1 : 0);
        result = 31 * result + (this.model != null ? this.model.hashCode() : 0);
        result = 31 * result + (this.onClickListener != null ? 1 : 0);
        result = 31 * result + (this.onLongClickListener() != null ? 1 : 0);
        return result;
    }
    @Override
    public String toString() {
        return "TextPreferenceView_{" + "model=" + this.model + ", onClickListener=" + this.onClickListener + ", onLongClickListener=" + this.onLongClickListener() + "}" + super.toString();
    }
    @Override
    public BindPagerAdapter createNewHolder() {
        return new BindPagerAdapter();
    }
    public CandidateView setClickListener(View.OnClickListener listener){
        // Records the mutation before the field changes, so Epoxy's validation can catch a change
        // made after the model was added.
        onMutation();
        this.onClickListener = listener;
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        this.setId(id);
        return this;
    }

    @Override
    public CandidateViewBuilder text(@Nullable CharSequence text) {
        this.withText(text);
        return this;
    }
    @Override
    public CandidateViewBuilder longClickListener(View.OnLongClickListener listener) {
        this.withLongClickListener(listener);
        return this;
    }
    @Override
    public CandidateViewBuilder model(PreferenceItem model) {
        this.setModel(model);
        return this;
    }
    @Override
    public void addTo(EpoxyController controller) {
        // The controller adds the model first; addWithDebugValidation then records its state for
        // the later checks in the bind hooks.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }
    // Fails if the model was mutated after it was added to the controller.
    @Override
    public void handlePreBind(EpoxyViewHolder holder, BindPagerAdapter view, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    @Override
    public void handlePostBind(BindPagerAdapter view, int position) {
        // The listener runs before the second check, so any change it makes to the model also
        // fails the post-bind validation.
        if (this.resultListener != null) {
            this.resultListener.onModelBound(this, view, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    @Override
    public void onVisibilityStateChanged(int visibilityState, BindPagerAdapter view) {
        // The listener sees the state before the superclass handles it.
        if (this.hourListener != null) {
            this.hourListener.onVisibilityStateChanged(this, view, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, view);
    }
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BindPagerAdapter view) {
        if (this.dayListener != null) {
            this.dayListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }
    /**
     * Optional callback invoked from handlePostBind with the bound view and its adapter position.
     */
    public OnModelBoundListener<CandidateView, BindPagerAdapter> resultListener;
    public CandidateView setModel(PreferenceItem model) {
        this.onMutation();
        this.model = model;
        return this;
    }
    public CandidateView withLongClickListener(View.OnLongClickListener listener) {
        this.onMutation();
        // Stored by the superclass setter after onMutation has been called.
        super.setLongClickListener(listener);
        return this;
    }
    public CandidateView setId(long id) {
        // Defers to the superclass id setter; the overridden id(long) routes here.
        super.id(id);
        return this;
    }
    public CandidateView withText(@Nullable CharSequence text) {
        super.setText(text);
        return this;
    }

    @Override
    @LayoutRes
    public int getDefaultLayout() {
        // Layout that Epoxy inflates for this model when no other layout is set.
        return R.layout.view_setting_preference_text;
    }

    /**
     * Optional callback invoked from unbind after the superclass has released the view.
     */
    public OnModelUnboundListener<CandidateView, BindPagerAdapter> tagListener;
}
