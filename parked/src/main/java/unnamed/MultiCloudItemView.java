/*
 * An Epoxy list-item model that holds a MultiConfig state and two click listeners for a
 * MultiConfigItemBase view, and forwards Epoxy lifecycle events to four optional listener fields.
 * The chained setters store the values and return the model. Epoxy calls handlePreBind and
 * validateBindState to check that the model was not changed after being added or while binding.
 * Equality and hashing compare the config by value and each listener only by whether it is set, so
 * Epoxy can tell when an item needs rebinding.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;

/**
 * Epoxy model around MultiConfigItemBase. Equality and hash use model by value, but the listeners
 * only by whether each is set.
 */
@SuppressLint("NonConstantResourceId")
public class MultiCloudItemView extends MultiConfigItemBase
        implements GeneratedItemModel<MultiConfigItemBase.MultiConfigViewHolder>, MultiCloudItemViewBuilder {
    /**
     * Called from onVisibilityChanged with the percentages and offsets, before the base handles
     * them.
     */
    public ModelVisibilityChangedListener<MultiCloudItemView, MultiConfigItemBase.MultiConfigViewHolder> visibilityListener;
    /**
     * Called from onVisibilityStateChanged, before the base handles the new state.
     */
    public ModelVisibilityStateListener<MultiCloudItemView, MultiConfigItemBase.MultiConfigViewHolder> unboundListener;
    /**
     * Called from unbind with the holder, after the base unbind has run.
     */
    public ModelUnboundListener<MultiCloudItemView, MultiConfigItemBase.MultiConfigViewHolder> visibilityChangedListener;
    /**
     * Called from validateBindState with the holder and position when a bind is checked.
     */
    public ModelBoundListener<MultiCloudItemView, MultiConfigItemBase.MultiConfigViewHolder> visibilityStateChangedListener;

    @Override
    public MultiConfigViewHolder createNewHolder(ViewParent parent) {
        return new MultiConfigViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        return 2131492931;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, MultiConfigViewHolder holder, int position) {
        // Runs before binding and reports the adapter position if the model changed after being
        // added to the controller.
        this.validateStateHasntChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MultiCloudItemView)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MultiCloudItemView that = (MultiCloudItemView) o;
        // Listeners count only by being null or not, so two models with equal configs and
        // different non-null click handlers are still equal and Epoxy does not rebind for a new
        // lambda.
        if ((visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        // The config is the only field compared by value, and two null configs match.
        if (model != null ? !model.equals(that.model) : that.model != null) {
            return false;
        }
        if ((onClickMore == null) != (that.onClickMore == null)) {
            return false;
        }
        return (onClickItem == null) == (that.onClickItem == null);
    }

    @Override
    public void unbind(MultiConfigViewHolder holder) {
        super.unbind(holder);
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void validateBindState(MultiConfigViewHolder holder, int position) {
        // The listener runs before the state check, so a change it makes to the model is caught by
        // the check below.
        if (this.visibilityStateChangedListener != null) {
            this.visibilityStateChangedListener.onModelBound(this, holder, position);
        }
        this.validateStateHasntChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // Follows equals: each listener adds 1 or 0 and the config adds its own hash, so equal
        // models get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onClickMore != null ? 1 : 0);
        result = 31 * result + (onClickItem != null ? 1 : 0);
        return result;
    }

    @Override
    public MultiCloudItemView withState(MultiConfig config) {
        // Every setter calls onMutation before writing and returns this, so calls can be chained.
        this.onMutation();
        this.model = config;
        return this;
    }

    @Override
    public MultiCloudItemView text(CharSequence text) {
        // The text is passed to the base id method as the item's id.
        super.id(text);
        return this;
    }

    @Override
    public MultiCloudItemView onClickMore(View.OnClickListener v) {
        this.onMutation();
        this.onClickMore = v;
        return this;
    }

    @Override
    public MultiCloudItemView onClickItem(View.OnClickListener v) {
        this.onMutation();
        this.onClickItem = v;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int offsetTop, int offsetLeft, MultiConfigViewHolder holder) {
        // The listener sees the event before the base class handles it, as in
        // onVisibilityStateChanged below.
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, offsetTop, offsetLeft);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, offsetTop, offsetLeft, holder);
    }

    @Override
    public MultiCloudItemView setId(long id) {
        super.setId(id);
        return this;
    }

    @Override
    public void attachInfo(BoundHolderState state) {
        super.attachInfo(state);
        bindHolder(state);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MultiConfigViewHolder holder) {
        if (this.unboundListener != null) {
            this.unboundListener.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public String toString() {
        // Prints the config and both click listeners, then adds the base class string.
        return "MultiCloudItemView_{" +
                "model=" + model +
                ", onClickMore=" + onClickMore +
                ", onClickItem=" + onClickItem +
                "}" + super.toString();
    }
}
