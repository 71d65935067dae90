/*
 * Builds one list row for a CdKey with a delete click listener and passes bind, unbind and
 * visibility events on to optional listeners. Both setters call assertNotAdded before writing, so
 * the CdKey and the delete listener should be set before the model is added to an EpoxyController.
 * Equality and hashing compare the CdKey by value but each listener only by whether it is set.
 * Both bindWithPosition and validateBind end in reportModelChanged, each with a message naming its
 * own point in the bind sequence. Visibility callbacks reach the matching listener first and the
 * base handler second.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.quaravex.prinevex.model.CdKey;

public class CdKeyItemViewModel extends BaseModel implements GeneratedModel<BaseModel.CdKeyItemViewHolder>,ModelDelegate {
    /**
     * Each of these four public listeners is optional: every callback checks its field for null
     * first, so an unset listener is simply skipped.
     */
    public OnModelBoundListener<CdKeyItemViewModel, BaseModel.CdKeyItemViewHolder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<CdKeyItemViewModel, BaseModel.CdKeyItemViewHolder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<CdKeyItemViewModel, BaseModel.CdKeyItemViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<CdKeyItemViewModel, BaseModel.CdKeyItemViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void unbind(BaseModel.CdKeyItemViewHolder object) {
        // The base unbind runs first; the unbound listener, if any, is told afterwards with the
        // same holder.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CdKeyItemViewModel)) return false;
        if (!super.equals(o)) return false;
        CdKeyItemViewModel that = (CdKeyItemViewModel) o;
        // Listeners count only by presence, so two rows with equal CdKeys and different delete
        // listener objects still compare equal, while a row with a listener never equals one
        // without.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // The CdKey is compared with its own equals, and a null CdKey equals only another null.
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if ((onClickDelete == null) != (that.onClickDelete == null)) return false;
        return true;
    }
    @Override
    public void bindWithPosition(final BaseModel.CdKeyItemViewHolder holder, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        // This runs after the bound listener has been called, and its message names the bind call.
        reportModelChanged("The model was changed during the bind call.", position);
    }
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener adds 1 or 0 and the CdKey adds its hashCode (0 if null),
        // so models that compare equal hash equally.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onClickDelete != null ? 1 : 0);
        return result;
    }
    @Override
    public CdKeyItemViewModel setModel(CdKey model) {
        // assertNotAdded comes before the write, so the CdKey belongs to the model's setup before
        // it is added, not to later updates.
        assertNotAdded();
        this.model = model;
        return this;
    }
    @Override
    public CdKeyItemViewModel onClickDelete(View.OnClickListener onClickDelete) {
        assertNotAdded();
        this.onClickDelete = onClickDelete;
        return this;
    }
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BaseModel.CdKeyItemViewHolder holder) {
        // The visibility listener gets the same four values as the base method, in a different
        // argument order, with this model and the holder.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BaseModel.CdKeyItemViewHolder holder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void attachView(EpoxyController holder) {
        super.attachView(holder);
        onViewAttached(holder);
    }
    @Override
    public String toString() {
        return "DebugCdKeyItemView_{" +
                "model=" + model +
                ", onClickDelete=" + onClickDelete +
                "}" + super.toString();
    }
    @Override
    public BaseModel.CdKeyItemViewHolder createNewHolder(ViewParent parent) {
        // The parent is not used; each call returns a new, empty holder.
        return new BaseModel.CdKeyItemViewHolder();
    }
    @Override
    public void validateBind(com.airbnb.epoxy.EpoxyViewHolder state, BaseModel.CdKeyItemViewHolder object, int position) {
        // The EpoxyViewHolder argument is not used; only the position goes into the report.
        reportModelChanged("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public CdKeyItemViewModel setId(long id) {
        // Returns this so the id call can be chained with the setters; id(CharSequence) below sets
        // a key-based id instead.
        super.setId(id);
        return this;
    }

    @Override
    public CdKeyItemViewModel id(CharSequence key) {
        super.setKeyId(key);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // layout resource id
        return 2131492902;
    }

}
