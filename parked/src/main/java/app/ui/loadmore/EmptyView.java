/*
 * A list item model that shows the empty-data layout with a text and a button click handler, and
 * adds optional hooks for bind, bound and visibility events. Setters call onMutation before
 * writing a field. The validation calls compare the model against the state it had when it was
 * added, and fail with the given message if it changed. Each event method calls its listener, if
 * set, and then the inherited behavior. Equality and hashing compare the text by value, but
 * compare listeners only by whether they are set.
 */
package app.ui.loadmore;

import app.list.model.ItemHolder;
import app.list.model.hourUnit;
import app.list.model.dayUnit;
import app.list.model.tagViewNameId;
import app.list.model.ResultListener;
import app.list.model.pageEdit;
import app.list.model.viewBindType;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.quaravex.prinevex.R;

public class EmptyView extends CloudSettingView
    implements pageEdit<CloudSettingView.Factory>, EmptyViewBuilder {

  /**
   * Listener fields are public and start unset; a null listener only skips its callback.
   */
  public dayUnit<EmptyView, CloudSettingView.Factory>
      visibilityChangedListener;
  public hourUnit<EmptyView, CloudSettingView.Factory>
      visibilityStateChangedListener;
  public tagViewNameId<EmptyView, CloudSettingView.Factory> onBindListener;
  public ResultListener<EmptyView, CloudSettingView.Factory> onModelBoundListener;

  @Override
  public EmptyViewBuilder setOnClickListener(
      View.OnClickListener onClickButtonListener) {
    // Delegates to the typed setter so onMutation still runs, then returns this as the builder
    // type.
    setOnClickButtonListener(onClickButtonListener);
    return this;
  }

  @Override
  public void bind(Factory holder) {
    // Inherited binding runs before the bind listener is called.
    super.bind(holder);
    if (onBindListener != null) {
        onBindListener.onBind(this, holder);
    }

  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EmptyView)) return false;
    if (!super.equals(o)) return false;
    EmptyView that = (EmptyView) o;
    // Listeners count only by presence, so two models with different non-null handlers are still
    // equal.
    if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((this.onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if ((this.onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    // Text compares by value, and two null texts are equal.
    if ((text != null ? !text.equals(that.text) : that.text != null)) {
      return false;
    }
    if ((onClickButtonListener == null) != (that.onClickButtonListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, matching equals, so equal models get equal hashes.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (onClickButtonListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EmptyView_{text=" + text
        + ", onClickButtonListener=" + onClickButtonListener
        + "}"
        + super.toString();
  }

  @Override
  public Factory createNewHolder() {
    return new CloudSettingView.Factory();
  }

  public EmptyView setOnClickButtonListener(
      View.OnClickListener onClickButtonListener) {
    // The mutation is recorded before the write, as in setText, so a later state check can see the
    // change.
    onMutation();
    this.onClickButtonListener = onClickButtonListener;
    return this;
  }

  @Override
  public EmptyView id(
      long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyView setTitle(
      @Nullable CharSequence title) {
    super.setTitle(title);
    return this;
  }

  public EmptyView setText(String text) {
    onMutation();
    this.text = text;
    return this;
  }

  @Override
  public void unbind(ItemHolder holder) {
    super.unbind(holder);
    // The model's own onUnbind hook runs after the inherited unbind.
    onUnbind(holder);
  }

  @Override
  public void validateBeforeBind(viewBindType controller, Factory holder, int position) {
    // Throws with this message if any setter changed the model after it was added and before
    // binding.
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public void onModelBound(Factory holder, int position) {
    if (onModelBoundListener != null) {
        onModelBoundListener.onModelBound(this, holder, position);
    }
    // Validation runs after the listener, so a listener that changes this model is reported as a
    // change during bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Factory holder) {
    if (visibilityStateChangedListener != null) {
        visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    // The listener is called before the inherited handling.
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight,
      float percentVisibleWidth,
      int offsetTop,
      int offsetPx,
      Factory holder) {
    if (visibilityChangedListener != null) {
        visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, offsetTop, offsetPx);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, offsetTop, offsetPx, holder);
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return R.layout.view_empty_data;
  }
}
