/*
 * Wraps a CollectDir value in an Epoxy list model whose setters store the value and its click,
 * delete and long-click handlers. equals and hashCode compare the stored value but only whether
 * each listener is present, so two items that differ only in listener instances count as equal
 * when Epoxy diffs the list. Bind, unbind and visibility callbacks are forwarded to optional
 * listeners. Between addTo and binding the model must stay unchanged, and both bind hooks check
 * this.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.quaravex.prinevex.model.CollectDir;

/**
 * Acts as the model builder and the proxy for the binder, and each setter returns this so calls
 * can be chained.
 */
public class CollectDirItem extends CollectDirItemBinder
        implements DataModelBuilder<CollectDirItemBinder.ModelHolder>,
        ModelProxy {
    /**
     * Optional lifecycle hooks; null means not set, and only their presence affects equals and
     * hashCode.
     */
    public OnModelBoundListener<CollectDirItem, CollectDirItemBinder.ModelHolder> onModelBoundListener;
    public OnModelUnboundListener<CollectDirItem, CollectDirItemBinder.ModelHolder> onModelUnboundListener;
    public OnModelVisibilityChangedListener<CollectDirItem, CollectDirItemBinder.ModelHolder> onModelVisibilityChangedListener;

    public CollectDir getModel() {
        return model;
    }

    public OnModelVisibilityStateChangedListener<CollectDirItem, CollectDirItemBinder.ModelHolder> onModelVisibilityStateChangedListener;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CollectDirItem)) return false;
        if (!super.equals(o)) return false;
        CollectDirItem that = (CollectDirItem) o;
        // Listeners are only compared by presence, not identity
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) return false;
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) return false;
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) return false;
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) return false;
        // Null-safe comparison, so two items that both have no CollectDir compare as equal on this
        // field.
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if ((onClickListener == null) != (that.onClickListener == null)) return false;
        if ((onDeleteListener == null) != (that.onDeleteListener == null)) return false;
        return (onLongClickListener == null) == (that.onLongClickListener == null);
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field so equal items hash alike. Each listener adds 1 or 0. For
        // example, if two items differ only in having a click listener, that step differs by 1 and
        // the two later multiplications by 31 widen the gap to 961.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onClickListener != null ? 1 : 0);
        result = 31 * result + (onDeleteListener != null ? 1 : 0);
        result = 31 * result + (onLongClickListener == null ? 0 : 1);
        return result;
    }

    @Override
    public void unbind(CollectDirItemBinder.ModelHolder holder) {
        // The base unbind runs before the listener, so the listener sees a holder that is already
        // unbound.
        super.unbind(holder);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void handlePostBind(CollectDirItemBinder.ModelHolder holder, int position) {
        // The listener runs before the check, so a listener that changes this model during bind is
        // caught by the validation that follows.
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adds to the controller, then records the state that the later bind-time checks compare
        // against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public CollectDirItemBinder.ModelHolder createNewHolder(ViewParent parent) {
        // A new empty holder on every call; its views are filled in later by the binder.
        return new CollectDirItemBinder.ModelHolder();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, CollectDirItemBinder.ModelHolder previouslyBoundModels, int position) {
        // Runs before binding and catches changes made after addTo but before the view is bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int getDefaultLayout() {
        return 2131492899;
    }

    @Override
    public CollectDirItem setOnClickListener(View.OnClickListener onClick) {
        // onMutation runs before the field changes, so the base class can refuse edits to a model
        // that has already been added.
        onMutation();
        this.onClickListener = onClick;
        return this;
    }

    @Override
    public CollectDirItem setOnDeleteListener(View.OnClickListener onDeleteListener) {
        onMutation();
        this.onDeleteListener = onDeleteListener;
        return this;
    }

    @Override
    public CollectDirItem setOnLongClickListener3(View.OnLongClickListener onLongClickListener3) {
        onMutation();
        this.onLongClickListener = onLongClickListener3;
        return this;
    }

    @Override
    public CollectDirItem setText2(CharSequence text2) {
        // The text is passed to the base id overload for CharSequence. Nothing is stored in a
        // field, and this setter makes no onMutation call.
        super.id(text2);
        return this;
    }

    @Override
    public CollectDirItem setModel(CollectDir model) {
        onMutation();
        this.model = model;
        return this;
    }

    @Override
    public CollectDirItem id(long id) {
        // Overridden only to narrow the return type for chaining.
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        // Listeners print through their own toString, and the base class's description follows the
        // closing brace.
        return "CollectDirView_{" +
                "model=" + model +
                ", onClick=" + onClickListener +
                ", onDelete=" + onDeleteListener +
                ", onLongClick=" + onLongClickListener +
                "}" + super.toString();
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CollectDirItemBinder.ModelHolder holderExtension) {
        // The listener is notified before the base class handles the same visibility percentages
        // and sizes.
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, holderExtension, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holderExtension);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CollectDirItemBinder.ModelHolder holderExtension) {
        // As above, the listener runs first and the base class handles the state afterwards.
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, holderExtension, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holderExtension);
    }
}
