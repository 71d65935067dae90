/*
 * Builds one Epoxy list item for an uploading image: setters store an ImageModel plus click,
 * long-click, copy and check listeners, and the ImageUploadAdapter base class binds them to an
 * ImageViewHolder. equals and hashCode decide whether Epoxy treats a rebuilt item as changed; they
 * compare the image model by value but each listener only by whether it is set. Around bind,
 * unbind and visibility events the class calls the optional callbacks in its four public fields.
 * It also checks that the model was not altered after being added to a controller.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaravex.prinevex.feature.history.ImageModel;

public class UploadingItemView extends ImageUploadAdapter implements GeneratedModel<ImageUploadAdapter.ImageViewHolder>, ImageUploadingItem {
    /**
     * Optional callback run after the base class has bound the holder; null means no callback.
     * This field and the three below count in equals and hashCode only by being null or not.
     */
    public OnModelBoundListener<UploadingItemView, ImageUploadAdapter.ImageViewHolder> onModelBoundListener_epoxyGeneratedModel;

    public OnModelUnboundListener<UploadingItemView, ImageUploadAdapter.ImageViewHolder> onModelUnboundListener_epoxyGeneratedModel;

    public OnModelVisibilityStateChangedListener<UploadingItemView, ImageUploadAdapter.ImageViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    public OnModelVisibilityChangedListener<UploadingItemView, ImageUploadAdapter.ImageViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public UploadingItemView setId(long id) {
        super.setId(id);
        return this;
    }

    /**
     * Two items are equal only if the base fields match, the image models are equal and each
     * listener is set on both or on neither. So a rebuilt item carrying a new listener instance
     * still equals the old one, and that alone does not cause a rebind.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UploadingItemView)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UploadingItemView that = (UploadingItemView) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Null-safe value comparison: two null image models are equal, while a null and a non-null
        // model are not.
        if(imageModel != null ? !imageModel.equals(that.imageModel) : that.imageModel != null) {
            return false;
        }
        if ((clickCopyListener == null) != (that.clickCopyListener == null)) {
            return false;
        }
        // The click, long-click and check listeners are read through base getters, because the
        // setters below store them in the base class.
        if ((getOnClickImageListener() == null) != (that.getOnClickImageListener() == null)) {
            return false;
        }
        if ((getOnLongClickListener() == null) != (that.getOnLongClickListener() == null)) {
            return false;
        }
        if ((getOnCheckedListener() == null) != (that.getOnCheckedListener() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals, so equal items share a hash. For example, with super
        // hash h, no listeners and a null image model, each of the nine steps multiplies by 31 and
        // adds 0, giving h times 31 to the ninth in int arithmetic, which may overflow and wrap.
        int _result = super.hashCode();
        _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (imageModel != null ? imageModel.hashCode() : 0);
        _result = 31 * _result + (clickCopyListener != null ? 1 : 0);
        _result = 31 * _result + (getOnClickImageListener() != null ? 1 : 0);
        _result = 31 * _result + (getOnLongClickListener() != null ? 1 : 0);
        _result = 31 * _result + (getOnCheckedListener() != null ? 1 : 0);
        return _result;
    }

    @Override
    public void unbind(ImageUploadAdapter.ImageViewHolder holder) {
        // The base unbind runs before the unbound callback, so the callback sees the holder
        // already released by the base class.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) onModelUnboundListener_epoxyGeneratedModel.onUnbind(this, holder);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registers with the controller through Epoxy's debug validation, which lets the two
        // reportModelChanged checks detect a later change to this item.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(ImageUploadAdapter.ImageViewHolder holder,  int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        // Runs after the bound callback, so a change the callback makes to the item is reported
        // too.
        reportModelChanged("The model was changed during the bind call.", position);
    }

    @Override
    public UploadingItemView setImageModel(ImageModel imageModel) {
        // Every setter calls assertNotInitialized first; it rejects changes once the item is added
        // to a controller, where a change would break the hash check.
        assertNotInitialized();
        this.imageModel = imageModel;
        return this;
    }

    @Override
    public UploadingItemView setCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        assertNotInitialized();
        // Stored through the base setter, so equals, hashCode and toString read it back through
        // getOnCheckedListener.
        super.setOnCheckedListener(l);
        return this;
    }

    @Override
    public String toString() {
        return "UploadingItemView_{" +
                "model=" + imageModel +
                ", onClickCopyListener=" + clickCopyListener +
                ", onClickImageListener=" + getOnClickImageListener() +
                ", onLongClickListener=" + getOnLongClickListener() +
                ", onCheckedListener=" + getOnCheckedListener() +
                "}" + super.toString();
    }

    @Override
    public UploadingItemView setClickCopyListener(View.OnClickListener onClickCopyListener) {
        assertNotInitialized();
        clickCopyListener = onClickCopyListener;
        return this;
    }

    @Override
    public UploadingItemView setClickListener(View.OnClickListener onClickListener) {
        assertNotInitialized();
        super.setOnClickImageListener(onClickListener);
        return this;
    }

    @Override
    public UploadingItemView setLongClickListener(View.OnLongClickListener onLongClickListener) {
        assertNotInitialized();
        super.setOnLongClickListener(onLongClickListener);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ImageUploadAdapter.ImageViewHolder holder) {
        // The registered callback is notified before the base class handles the visibility change;
        // the same order applies to visibility state changes below.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ImageUploadAdapter.ImageViewHolder holder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public ImageUploadAdapter.ImageViewHolder createNewHolder(ViewParent parent) {
        // The holder starts without a view; the parent argument is not used here.
        return new ImageUploadAdapter.ImageViewHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ImageUploadAdapter.ImageViewHolder holder, int position) {
        // Reports a change made between addTo and the first bind.
        reportModelChanged("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public UploadingItemView idFromKey(CharSequence sequence) {
        super.setIdFromKey(sequence);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Layout inflated for this item unless Epoxy is given a different one.
        return R.layout.item_image_upload;
    }
}
