/*
 * Holds one image item for an Epoxy list: an ImageModel plus click and long-click listeners,
 * inflated from a fixed layout and bound through ImageItemHolder.ItemViews. Optional listeners are
 * notified when the item is bound, unbound or changes visibility, each after or before the
 * superclass step as shown. The setters return this for chaining and call onMutation before
 * writing. equals and hashCode feed Epoxy's diffing, so they decide when the item counts as
 * changed.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaravex.prinevex.feature.history.ImageModel;

public class DirViewModel extends ImageItemHolder implements GeneratedModel<ImageItemHolder.ItemViews>, DirViewCallbacks {
    /**
     * Optional observers; each stays null unless assigned, and every callback site checks for null
     * before calling.
     */
    public OnModelVisibilityChangedListener<DirViewModel, ImageItemHolder.ItemViews> onModelVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<DirViewModel, ImageItemHolder.ItemViews> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelUnboundListener<DirViewModel, ImageItemHolder.ItemViews> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelBoundListener<DirViewModel, ImageItemHolder.ItemViews> onModelBoundListener_epoxyGeneratedModel;

    @Override
    public void onViewAttachedToWindow(ImageItemHolder.ItemViews object) {
        super.onViewAttachedToWindow(object);
    }

    @Override
    public void unbind(ImageItemHolder.ItemViews object) {
        super.unbind(object);
        // The field is read once into a local so the null check and the call use the same
        // reference.
        OnModelUnboundListener<DirViewModel, ImageItemHolder.ItemViews> l = onModelUnboundListener_epoxyGeneratedModel;
        if (l != null) {
            l.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof  DirViewModel)) {
            return false;
        }
        // Superclass state must match first; only then are this class's own fields compared.
        if (!super.equals(o)) return false;
        DirViewModel that = (DirViewModel) o;
        // Listeners are compared only by presence, not identity, so swapping one non-null listener
        // for another leaves the item equal and does not force a rebind.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // The image model is the one field compared by value; two null models count as equal.
        if (this.model != null ? !this.model.equals(that.model) : that.model != null) {
            return false;
        }
        if ((onClickImageListener == null) != (that.onClickImageListener == null)) {
            return false;
        }
        if ((getLongClickListener() == null) != (that.getLongClickListener() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public void bind(final ImageItemHolder.ItemViews object, int position) {
        OnModelBoundListener<DirViewModel, ImageItemHolder.ItemViews> l = onModelBoundListener_epoxyGeneratedModel;
        if (l != null) {
            l.onModelBound(this, object, position);
        }
        // Runs after the bound listener, so a listener that alters the model during bind is
        // reported with this message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0; e.g. with only the bound listener set and super hash h, the
        // first two steps give 31h+1, then 961h+31.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onClickImageListener != null ? 1 : 0);
        result = 31 * result + (getLongClickListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public DirViewModel model(ImageModel model) {
        // Called before the write so that changing a model already handed to a controller can be
        // detected.
        onMutation();
        this.model = model;
        return this;
    }

    @Override
    public DirViewModel onClickImageListener(View.OnClickListener onClickImageListener) {
        onMutation();
        this.onClickImageListener = onClickImageListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalVisibleHeight,
            int totalVisibleWidth,
            ImageItemHolder.ItemViews object) {
        OnModelVisibilityChangedListener<DirViewModel, ImageItemHolder.ItemViews> l = onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (l != null) {
            l.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalVisibleHeight, totalVisibleWidth);
        }
        // The external listener sees the change before the superclass handles it.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalVisibleHeight, totalVisibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState,
            ImageItemHolder.ItemViews object) {
        OnModelVisibilityStateChangedListener<DirViewModel, ImageItemHolder.ItemViews> l = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (l != null) {
            l.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onRecycle(EpoxyController controller) {
        super.onRecycle(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
        return "DirView_{" +
                "model=" + model +
                ", onClickImageListener=" + onClickImageListener +
                ", onLongClickListener=" + getLongClickListener() +
                "}" 
                + super.toString();
    }

    @Override
    public ImageItemHolder.ItemViews createNewHolder(ViewParent parent) {
        // The parent is not used; the views are filled in later from the inflated layout.
        return new ItemViews();
    }

    @Override
    public void bind(EpoxyViewHolder viewHolder, ImageItemHolder.ItemViews object,
            int position) {
        // Checks that the hash taken when the item was added still matches, catching edits made
        // between adding and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public DirViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public DirViewModel id(CharSequence key) {
        // A text key is passed to _id, so items can be identified by string as well as by number.
        super._id(key);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Every item of this type inflates the same custom_item layout.
        return R.layout.custom_item;
    }
}
