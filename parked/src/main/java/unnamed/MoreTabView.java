/*
 * Epoxy list model for a tab item that holds a cloud value and a click listener, bound to a plain
 * holder. Setters record a mutation before changing state, and addTo together with the pre- and
 * post-bind hooks checks that state stays unchanged between being added and being bound. Each
 * lifecycle callback first calls its optional listener, then hands off to the base class. Equality
 * and hashing use the cloud's own equality but only whether each listener is set.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.quaravex.prinevex.model.XbtcCloud;

public class MoreTabView
    extends XbtcTabHolder
    implements GeneratedModel<XbtcTabHolder.Holder>, CloudCardBuilder {
  /**
   * Optional hook called from handlePostBind with the bound position, before the state check.
   */
  public OnModelBoundListener<MoreTabView, XbtcTabHolder.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional hook told after the base unbind has run.
   */
  public OnModelUnboundListener<MoreTabView, XbtcTabHolder.Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Optional hook told of visibility state changes before the base class handles them.
   */
  public OnModelVisibilityStateChangedListener<MoreTabView, XbtcTabHolder.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Optional hook given visible percentages and edges before the base class sees them.
   */
  public OnModelVisibilityChangedListener<MoreTabView, XbtcTabHolder.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public int getDefaultLayout() {
    return 2131493039;
  }

  @Override
  public void unbind(XbtcTabHolder.Holder holder) {
    // The base unbind runs first, so the listener is told only after the base class has finished
    // with the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public MoreTabView setClickListener(View.OnClickListener listener) {
    // The mutation is recorded before the field changes; returning this lets setter calls chain.
    onMutation();
    this.clickListener = listener;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MoreTabView)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MoreTabView that = (MoreTabView) o;
    // Listeners are compared only by presence, so two models with different non-null listeners
    // still count as equal, and a new listener instance alone does not make Epoxy's diff rebind.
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
    if (cloud != null ? !cloud.equals(that.cloud) : that.cloud != null) {
      return false;
    }
    // The click listener follows the same presence-only rule.
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public void handlePostBind(XbtcTabHolder.Holder holder,
      int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // The listener runs before this check, so a listener that changes this model during bind makes
    // the check fail.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds only 0 or 1, matching equals; for example, with only the bound listener
    // set and a base hash h, this step gives 31*h+1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // The cloud is hashed by value, matching how equals compares it.
    result = 31 * result + (cloud != null ? cloud.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public MoreTabView setCloud(XbtcCloud cloud) {
    onMutation();
    this.cloud = cloud;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleTop, int visibleBottom, XbtcTabHolder.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
    }
    // The listener is told first, then the base class handles the change.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, XbtcTabHolder.Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After the base class adds the model, the debug check runs against the same controller.
    addWithDebugValidation(controller);
  }

  @Override
  public String toString() {
    return "MoreTabView_{"
        + "model=" + cloud
        + ", add=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public XbtcTabHolder.Holder createNewHolder(ViewParent parent) {
    // Each new view gets its own fresh holder instance.
    return new XbtcTabHolder.Holder();
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder,
      XbtcTabHolder.Holder holder,
      int position) {
    // Fails if the model changed after being added to the controller but before binding at this
    // position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public MoreTabView id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MoreTabView setTitle(CharSequence tag) {
    // The given text is passed to the base id method, so it sets this model's id and stores no
    // separate field.
    super.id(tag);
    return this;
  }
}
