/*
 * Wraps an ImageModel and its copy, image and long-click listeners as an Epoxy list model that
 * inflates view_image_item. Each setter calls onMutation before storing its value, and the
 * builder-interface methods delegate to those setters and return this for chaining. Equality and
 * hashing use the image model by value but count each listener only by whether it is set, so
 * diffing rebinds when the data or a listener's presence changes. Epoxy's bind, unbind and
 * visibility callbacks are forwarded to optional lifecycle listeners, and binding checks that no
 * setter ran since the model was added.
 */
package com.prinevex.ui.image.item;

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
import com.quaravex.prinevex.ui.image.ImageModel;

/**
 * Epoxy model for an image item with copy, image and long-click listeners.
 */
public class ImageItemView extends BaseImageItemView
    implements GeneratedModel<BaseImageItemView.Holder>,
        ImageItemViewBuilder {

    /**
     * Optional lifecycle hooks, each invoked only when non-null; equals and hashCode count them
     * only by whether they are set.
     */
    public OnModelBoundListener<ImageItemView, BaseImageItemView.Holder> onShowListener;
    public OnModelUnboundListener<ImageItemView, BaseImageItemView.Holder> onHideListener;
    public OnModelVisibilityChangedListener<ImageItemView, BaseImageItemView.Holder> onVisibilityChangedListener;
    public OnModelVisibilityStateChangedListener<ImageItemView, BaseImageItemView.Holder> onVisibilityStateChangedListener;

    public ImageModel getModel() {
        return model;
    }

    /**
     * Delegates to onClickCopyListener so the mutation check runs, then returns the builder type
     * rather than the concrete model.
     */
    @Override
    public ImageItemViewBuilder setOnClickCopyListener(View.OnClickListener onClickCopyListener) {
        onClickCopyListener(onClickCopyListener);
        return this;
    }

    @Override
    public ImageItemViewBuilder setOnClickImageListener(View.OnClickListener onClickImageListener) {
        onClickImageListener(onClickImageListener);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ImageItemView)) {
            return false;
        }
        // The base comparison, covering state such as id and layout, runs before the fields below.
        if (!super.equals(o)) return false;
        ImageItemView that = (ImageItemView) o;
        // Listeners only count by whether they are set.
        if ((onShowListener == null) != (that.onShowListener == null)) {
            return false;
        }
        if ((onHideListener == null) != (that.onHideListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        // ImageModel is compared by value, with null equal to null, so two models with equal data
        // and different non-null copy listeners still compare equal and the diff does not rebind
        // them for the listener alone.
        if (model != null ? !model.equals(that.model) : that.model != null) {
            return false;
        }
        if ((onClickCopyListener == null) != (that.onClickCopyListener == null)) {
            return false;
        }
        if ((onClickImageListener == null) != (that.onClickImageListener == null)) {
            return false;
        }
        return (onLongClickListener == null) == (that.onLongClickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each presence flag adds 0 or 1 after a multiply by 31, matching equals: two models with
        // equal base hash, equal image data and all three click listeners set get the same result
        // whichever listener instances they hold.
        result = 31 * result + (onShowListener != null ? 1 : 0);
        result = 31 * result + (onHideListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onClickCopyListener != null ? 1 : 0);
        result = 31 * result + (onClickImageListener != null ? 1 : 0);
        result = 31 * result + (onLongClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImageItemView_{" +
                "model=" + model +
                ", onClickCopyListener=" + onClickCopyListener +
                ", onClickImageListener=" + onClickImageListener +
                ", onLongClickListener=" + onLongClickListener +
                "}" + super.toString();
    }

    @Override
    public BaseImageItemView.Holder createNewHolder() {
        // A fresh holder is made for each view that Epoxy creates for this model.
        return new BaseImageItemView.Holder();
    }

    public ImageItemView onClickCopyListener(View.OnClickListener onClickCopyListener2) {
        // onMutation runs before the assignment so Epoxy can reject a change made after the model
        // was added to a controller.
        onMutation();
        onClickCopyListener = onClickCopyListener2;
        return this;
    }

    public ImageItemView onClickImageListener(View.OnClickListener onClickImageListener2) {
        onMutation();
        onClickImageListener = onClickImageListener2;
        return this;
    }

    @Override
    public void unbind(BaseImageItemView.Holder holder) {
        // The base unbind runs first, so the hide listener is called only after the base class has
        // finished unbinding the holder.
        super.unbind(holder);
        if (onHideListener != null) {
            onHideListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public EpoxyModel id(long id) {
        // Routes through withId so this model is returned for chaining.
        withId(id);
        return this;
    }

    @Override
    public ImageItemViewBuilder key(@Nullable CharSequence id) {
        withKey(id);
        return this;
    }

    @Override
    public ImageItemViewBuilder model(ImageModel model) {
        // Replacing the image data goes through the same mutation check as the listeners.
        onModelChanged(model);
        return this;
    }

    @Override
    public ImageItemViewBuilder onLongClickListener(View.OnLongClickListener onLongClickListener) {
        longClickListener(onLongClickListener);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // addWithDebugValidation records the model's state at add time so that handlePreBind and
        // handlePostBind have something to compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, BaseImageItemView.Holder holder, int position) {
        // Fails if any setter ran between addTo and this bind; the position is passed for the
        // error report.
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(BaseImageItemView.Holder holder, int position) {
        // The show listener runs after binding but before the second check, so a change made
        // inside the listener is also caught.
        if (onShowListener != null) {
            onShowListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BaseImageItemView.Holder holder) {
        // The listener is told about the new state before the base class handles it.
        if (onVisibilityStateChangedListener != null) {
            onVisibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, BaseImageItemView.Holder holder) {
        // Same order as above: listener first, then base handling with the raw percentages and
        // pixel sizes.
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth,
                visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    public ImageItemView onModelChanged(ImageModel model) {
        onMutation();
        this.model = model;
        return this;
    }

    public ImageItemView longClickListener(View.OnLongClickListener onLongClickListener) {
        onMutation();
        this.onLongClickListener = onLongClickListener;
        return this;
    }

    public ImageItemView withId(long id) {
        // Calls the base id directly, since calling this.id(long) here would recurse back into
        // withId.
        super.id(id);
        return this;
    }

    public ImageItemView withKey(@Nullable CharSequence key) {
        // The key goes to the base id overload that takes a CharSequence, which hashes it into the
        // model's numeric id.
        super.id(key);
        return this;
    }

    @LayoutRes
    @Override
    public int getDefaultLayout() {
        // This layout is used for every instance unless a different layout is set on the model.
        return R.layout.view_image_item;
    }
}
