/*
 * Holds one ImageModel and its click, long-click, checked and collect listeners for a single Epoxy
 * list item, handing them to ImageItemDelegate and its ViewHolder. Setters return this for
 * chaining, and each call through assertNotAdded first so that changes after the model is added to
 * a controller are refused. Binding runs handlePreBind, bind and handlePostBind, and both handle
 * methods check that the state has not changed since the model was added. Optional lifecycle and
 * visibility listeners are called around the superclass callbacks. equals and hashCode compare the
 * model by value but listeners only by whether they are set, which drives Epoxy's diffing.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaravex.prinevex.feature.history.ImageModel;

public class ImageItemViewModel
		extends ImageItemDelegate
		implements GeneratedModel<ImageItemDelegate.ViewHolder>,
		ImageItemView {
	/**
	 * Each of these four optional hooks stays null unless assigned; only their presence, not their
	 * identity, counts in equals and hashCode.
	 */
	public OnModelBoundListener<ImageItemViewModel, ImageItemDelegate.ViewHolder> onModelBoundListener_epoxyGeneratedModel;
	public OnModelUnboundListener<ImageItemViewModel, ImageItemDelegate.ViewHolder> onModelUnboundListener_epoxyGeneratedModel;
	public OnModelVisibilityStateChangedListener<ImageItemViewModel, ImageItemDelegate.ViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
	public OnModelVisibilityChangedListener<ImageItemViewModel, ImageItemDelegate.ViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

	@Override
	public ImageItemViewModel setModel(ImageModel model) {
		// The guard runs before the field is written, so a refused change leaves the model as it
		// was.
		assertNotAdded();
		this.model = model;
		return this;
	}

	@Override
	public ImageItemViewModel onCheckedListener(
			CompoundButton.OnCheckedChangeListener l) {
		assertNotAdded();
		super.setOnCheckedChangeListener(l);
		return this;
	}

	@Override
	public ImageItemViewModel onClickCollect(View.OnClickListener l) {
		assertNotAdded();
		super.setOnClickCollectListener(l);
		return this;
	}

	@Override
	public ImageItemViewModel setOnClickCopyListener(View.OnClickListener l) {
		assertNotAdded();
		// Unlike the other listener setters, this one writes the inherited field directly instead
		// of going through a superclass setter.
		onClickCopyListener = l;
		return this;
	}

	@Override
	public ImageItemViewModel onClickImageListener(View.OnClickListener l) {
		assertNotAdded();
		super.setOnClickImageListener(l);
		return this;
	}

	@Override
	public ImageItemViewModel onLongClickListener(View.OnLongClickListener l) {
		assertNotAdded();
		super.setOnLongClickListener(l);
		return this;
	}

	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ImageItemDelegate.ViewHolder object) {
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
			// The external listener sees the visibility numbers before the superclass handles
			// them.
			onModelVisibilityChangedListener_epoxyGeneratedModel
					.onVisibilityChanged(
							ImageItemViewModel.this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState, ImageItemDelegate.ViewHolder object) {
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityStateChangedListener_epoxyGeneratedModel
					.onVisibilityStateChanged(ImageItemViewModel.this, object, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, object);
	}

	@Override
	public ImageItemViewModel enabled(boolean enabled) {
		assertNotAdded();
		super.setEnabled(enabled);
		return this;
	}

	@Override
	public ImageItemDelegate.ViewHolder createNewHolder(ViewParent parent) {
		return new ImageItemDelegate.ViewHolder();
	}

	@Override
	public int getDefaultLayout() {
		return 2131493033;
	}

	@Override
	public ImageItemViewModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public ImageItemViewModel id(CharSequence key) {
		super.setId(key);
		return this;
	}

	@Override
	public void handlePreBind(EpoxyViewHolder holder, ImageItemDelegate.ViewHolder object, int position) {
		// A setter called after the model was added but before it is bound makes this check fail
		// with the given message and position.
		validateStateHasNotChangedSinceAdded(
				"The model was changed between being added to the controller and being bound.",
				position);
	}

	@Override
	public void bind(BoundHolderState holderState) {
		// validateBind runs only after the superclass has bound the holder, so it checks the
		// finished bind.
		super.bind(holderState);
		validateBind(holderState);
	}

	@Override
	public void unbind(ImageItemDelegate.ViewHolder object) {
		// The superclass releases the holder first, so the unbound listener receives a holder that
		// has already been unbound.
		super.unbind(object);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(ImageItemViewModel.this, object);
		}
	}

	@Override
	public void handlePostBind(ImageItemDelegate.ViewHolder object, int position) {
		// The bound listener runs before the validation, so a listener that changes this model is
		// reported as a change during the bind call.
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(ImageItemViewModel.this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	/**
	 * @see #setModel(ImageModel)
	 */
	public ImageModel getModel() {
		return model;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof ImageItemViewModel)) return false;
		if (!super.equals(o)) return false;
		ImageItemViewModel that = (ImageItemViewModel) o;
		// Listener checks compare nullness only: two instances holding different lambdas for the
		// same slot are equal, so replacing a listener alone does not trigger a rebind.
		if ((onModelBoundListener_epoxyGeneratedModel == null)
				!= (that.onModelBoundListener_epoxyGeneratedModel == null))
			return false;
		if ((onModelUnboundListener_epoxyGeneratedModel == null)
				!= (that.onModelUnboundListener_epoxyGeneratedModel == null))
			return false;
		if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)
				!= (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
			return false;
		if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null)
				!= (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
			return false;
		// Null-safe value comparison: both null counts as equal, and one null against a non-null
		// does not.
		if (model != null ? !model.equals(that.model) : that.model != null) return false;
		// isShowCollect is compared even though this class has no setter for it.
		if (isShowCollect() != that.isShowCollect()) return false;
		if ((onClickCopyListener == null) != (that.onClickCopyListener == null)) return false;
		if ((getOnClickImageListener() == null) != (that.getOnClickImageListener() == null))
			return false;
		if ((getOnLongClickListener() == null) != (that.getOnLongClickListener() == null))
			return false;
		if ((getOnCheckedListener() == null) != (that.getOnCheckedListener() == null)) return false;
		return (getOnClickCollect() == null) == (that.getOnClickCollect() == null);
	}

	@Override
	public int hashCode() {
		// The order of fields follows equals so that equal models hash alike; for example, with
		// every listener and the model null and showCollect false, each step adds 0, giving
		// super.hashCode() times 31 to the eleventh power, wrapping on int overflow.
		int result = super.hashCode();
		result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (model != null ? model.hashCode() : 0);
		result = 31 * result + (isShowCollect() ? 1 : 0);
		result = 31 * result + (onClickCopyListener != null ? 1 : 0);
		result = 31 * result + (getOnClickImageListener() != null ? 1 : 0);
		result = 31 * result + (getOnLongClickListener() != null ? 1 : 0);
		result = 31 * result + (getOnCheckedListener() != null ? 1 : 0);
		result = 31 * result + (getOnClickCollect() != null ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		// Listeners are printed with their own toString, and the superclass text is appended after
		// the closing brace.
		return "ImageItemView_{"
				+ "model=" + model
				+ ", showCollect=" + isShowCollect()
				+ ", onClickCopyListener=" + onClickCopyListener
				+ ", onClickImageListener=" + getOnClickImageListener()
				+ ", onLongClickListener=" + getOnLongClickListener()
				+ ", onCheckedListener=" + getOnCheckedListener()
				+ ", onClickCollect=" + getOnClickCollect()
				+ "}"
				+ super.toString();
	}
}
