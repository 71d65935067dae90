/*
 * Extends a tab view model with chainable setters, optional listener hooks and value equality for
 * use in an Epoxy controller. Each setter calls onMutation before it writes its field and returns
 * this, so calls can be chained while the model is being built. equals and hashCode compare the
 * EditTab model by value but compare each listener only by whether it is set. Bind and visibility
 * callbacks call the matching optional listener before deferring to the parent, while unbind does
 * the reverse. addTo registers the model with debug validation, and the pre-bind and post-bind
 * hooks check that its state has not changed since then.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyViewHolder;

public class XbtcTabViewModel_ extends XbtcTabViewModel
    implements GeneratedModel<XbtcTabViewModel.Holder>, XbtcTabInterface {
  /**
   * Optional callbacks where null means no notification; equals and hashCode count only whether
   * each one is present.
   */
  public OnModelVisibilityChangedListener<XbtcTabViewModel_, XbtcTabViewModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<XbtcTabViewModel_, XbtcTabViewModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelUnboundListener<XbtcTabViewModel_, XbtcTabViewModel.Holder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelBoundListener<XbtcTabViewModel_, XbtcTabViewModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof XbtcTabViewModel_)) {
      return false;
    }
    // Fields compared by the parent class must match before any field here is looked at.
    if (!super.equals(o)) {
      return false;
    }
    XbtcTabViewModel_ that = (XbtcTabViewModel_) o;
    // Compares null-ness only, so two models holding different non-null listeners still count as
    // equal.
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
    EditTab model = this.model;
    // Null-safe check: two null models are equal, but a null and a non-null model are not.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    // Listener attributes only compare whether they are set
    if ((deleteListener == null) != (that.deleteListener == null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return (longClickListener == null) == (that.longClickListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals so that equal objects hash the same: each listener adds 1 or 0 and the model
    // adds its own hash. For example, with only clickListener set here, the last three steps fold
    // in 0, then 1, then 0.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    EditTab model = this.model;
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (deleteListener != null ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    result = 31 * result + (longClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public void unbind(XbtcTabViewModel.Holder holder) {
    // The parent unbind runs before the listener is told, unlike the bind and visibility hooks.
    super.unbind(holder);
    OnModelUnboundListener<XbtcTabViewModel_, XbtcTabViewModel.Holder> listener = this.onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, holder);
    }
  }

  @Override
  public XbtcTabViewModel_ clickListener(View.OnClickListener clickListener) {
    // onMutation is called before the field changes, so the base model sees every write made
    // through these setters.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public XbtcTabViewModel_ deleteListener(View.OnClickListener deleteListener) {
    onMutation();
    this.deleteListener = deleteListener;
    return this;
  }

  @Override
  public void handlePostBind(XbtcTabViewModel.Holder holder, int position) {
    OnModelBoundListener<XbtcTabViewModel_, XbtcTabViewModel.Holder> listener = this.onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, holder, position);
    }
    // Runs after the listener, so a listener that changes the model during bind is reported with
    // this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Debug validation is added after the parent adds the model, which lets the validate calls in
    // the bind hooks detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public XbtcTabViewModel_ longClickListener(View.OnLongClickListener longClickListener) {
    onMutation();
    this.longClickListener = longClickListener;
    return this;
  }

  @Override
  public XbtcTabViewModel_ model(EditTab model) {
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public String toString() {
    // Prints each listener through its own toString, although equals checks only presence; the
    // parent's text is appended last.
    return "XbtcTabView_{model=" + model
        + ", delete=" + deleteListener
        + ", click=" + clickListener
        + ", longClick=" + longClickListener
        + "}" + super.toString();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, XbtcTabViewModel.Holder holder) {
    OnModelVisibilityChangedListener<XbtcTabViewModel_, XbtcTabViewModel.Holder> listener = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, XbtcTabViewModel.Holder holder) {
    OnModelVisibilityStateChangedListener<XbtcTabViewModel_, XbtcTabViewModel.Holder> listener = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public XbtcTabViewModel.Holder createNewHolder(ViewParent parent) {
    // Builds a fresh holder on each call, so no holder is shared between views.
    return new XbtcTabViewModel.Holder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, XbtcTabViewModel.Holder object, int position) {
    // Catches changes made between addTo and binding, before any listener runs.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public XbtcTabViewModel_ id(long id) {
    // Narrows the return type so that chained calls keep this class.
    super.id(id);
    return this;
  }

  @Override
  public XbtcTabViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public EditTab getModel() {
    return model;
  }

  @Override
  public int getDefaultLayout() {
    // A fixed value, so every instance reports the same default layout.
    return 2131493055;
  }
}
