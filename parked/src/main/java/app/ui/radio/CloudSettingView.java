/*
 * Describes one settings row backed by a CloudSetting model, with click and checked-change
 * listeners, a text value and an id, all set through chainable setters. Lifecycle callbacks for
 * bind, bound, visibility state and visible-size changes are passed to four optional listener
 * fields, and the superclass is also called where it applies. The row's holder is a new
 * CosUploader. Equality and hashing use the superclass result, the model's own equals and
 * hashCode, and whether each listener is present rather than which listener it is.
 */
package app.ui.radio;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwww;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwww;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww_2;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.quaravex.prinevex.R;

/**
 * The class has two roles: the CandidateView methods return this as the builder type, and the
 * typed setters return it as CloudSettingView.
 */
public class CloudSettingView extends BaseCloudView implements Wwwwwwwwwww<CosUploader>,
        CandidateView {

    /**
     * Called with the holder and its visible size when the visible part of the view changes.
     */
    public Kkkkkkkkkkkkkkkkkkkkk<CloudSettingView, CosUploader> visibilityChangedListener;

    /**
     * Called with the holder and the new state when the visibility state changes.
     */
    public Kkkkkkkkkkkkkkkkkkkk<CloudSettingView, CosUploader> viewRecycledListener;

    /**
     * Called with the holder after it was unbound.
     */
    public Kkkkkkkkkkkkkkkkkkkkkk<CloudSettingView, CosUploader> modelBindListener;
    /**
     * Called with the holder and its position after it was bound.
     */
    public Kkkkkkkkkkkkkkkkkkkkkkkk<CloudSettingView, CosUploader> modelBoundListener;

    /**
     * Returns the model field as it is, so this is null until setModel or model has been called
     * with a value.
     */
    public CloudSetting getModel() {
      return model;
    }

    @Override
    public CandidateView setOnClickListener(View.OnClickListener listener) {
        // A generic click listener is stored as the end-image listener, not the item listener.
        // Setting one through CandidateView therefore replaces onClickEndImageListener and changes
        // the equals and hashCode result.
        this.setOnClickEndImageListener(listener);
        return this;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(CosUploader model) {
        // The superclass runs first, so modelBindListener sees the holder after the superclass has
        // handled it.
        super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(model);
        if (modelBindListener != null) {
            modelBindListener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, model);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CloudSettingView)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CloudSettingView that = (CloudSettingView) o;
        // Each listener is compared only by whether it is null. Two rows with different non-null
        // click lambdas and equal models are equal.
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((viewRecycledListener == null) != (that.viewRecycledListener == null)) {
            return false;
        }
        if ((modelBindListener == null) != (that.modelBindListener == null)) {
            return false;
        }
        if ((modelBoundListener == null) != (that.modelBoundListener == null)) {
            return false;
        }
        CloudSetting thisModel = model;
        // Null-safe model comparison: two null models match, and a null model never matches a
        // non-null one.
        if (thisModel != null ? !thisModel.equals(that.model) : that.model != null) {
            return false;
        }
        if ((onClickItemListener == null) != (that.onClickItemListener == null)) {
            return false;
        }
        if ((onClickEndImageListener == null) != (that.onClickEndImageListener == null)) {
            return false;
        }
        if ((onCheckedChangeListener == null) != (that.onCheckedChangeListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals, so equal rows hash alike. Each listener adds 1 or 0, and the model adds
        // its hashCode. With super hash h and all eight terms zero, the result is h times 31 to
        // the eighth power, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (modelBoundListener != null ? 1 : 0);
        result = 31 * result + (modelBindListener != null ? 1 : 0);
        result = 31 * result + (viewRecycledListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        CloudSetting thisModel = model;
        result = 31 * result + (thisModel != null ? thisModel.hashCode() : 0);
        result = 31 * result + (onClickItemListener != null ? 1 : 0);
        result = 31 * result + (onClickEndImageListener != null ? 1 : 0);
        result = 31 * result + (onCheckedChangeListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Includes the model and the three click/check listeners, then appends the superclass
        // string. The four lifecycle listener fields declared here are not printed.
        return "CloudSettingView_{" +
                "model=" + model +
                ", onClickItemListener=" + onClickItemListener +
                ", onClickEndImageListener=" + onClickEndImageListener +
                ", onCheckedChangeListener=" + onCheckedChangeListener +
                "}" + super.toString();
    }

    @Override
    public CosUploader Wwwwwwwwwwwwwwwwwwwwwwwww() {
        // Builds a new, empty holder on every call, so no holder state is shared between calls.
        CosUploader data = new CosUploader();
        return data;
    }

    @Override
    public Wwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(long id) {
        setId(id);
        return this;
    }

    // Builder variants: delegate to the setters below and return the builder type.

    @Override
    public CandidateView text(@Nullable CharSequence sequence) {
        setText(sequence);
        return this;
    }

    @Override
    public CandidateView model(CloudSetting value) {
        setModel(value);
        return this;
    }

    @Override
    public CandidateView onCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
        return this;
    }

    @Override
    public CandidateView onClickItemListener(View.OnClickListener listener) {
        setOnClickItemListener(listener);
        return this;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwww_2 controller) {
        // The same controller goes first to the superclass and then to the second method, in that
        // order.
        super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(controller);
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(controller);
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwww viewHolder, CosUploader holder, int position) {
        // Passes a fixed message and the adapter position on. The viewHolder and holder arguments
        // are not used here.
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(CosUploader holder, int position) {
        if (modelBoundListener != null) {
            // The listener runs before the "during the bind call" step. Any model change the
            // listener makes is therefore already in place when that step runs.
            modelBoundListener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder, position);
        }
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("The model was changed during the bind call.", position);
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int visibilityState, CosUploader holder) {
        // Here the listener runs before the superclass, the reverse of the bind method above. The
        // listener receives the holder before the state, unlike this method's parameter order.
        if (viewRecycledListener != null) {
            viewRecycledListener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder, visibilityState);
        }
        super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(visibilityState, holder);
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(float visibleHeightPercent, float visibleWidthPercent,
            int visibleHeight, int visibleWidth, CosUploader holder) {
        if (visibilityChangedListener != null) {
            // The holder comes second, followed by the percentages and then the pixel sizes, in
            // the same order they arrive.
            visibilityChangedListener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder, visibleHeightPercent,
                    visibleWidthPercent, visibleHeight, visibleWidth);
        }
        super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(visibleHeightPercent, visibleWidthPercent, visibleHeight,
                visibleWidth, holder);
    }

    public CloudSettingView setModel(CloudSetting value) {
        // Each setter calls this no-argument method before assigning. Whatever it enforces applies
        // before the field changes, even when the value passed in is the same as the current one.
        Wwwwwwwwwwwwwwwwwwwwwwwwwww();
        model = value;
        return this;
    }

    public CloudSettingView setOnClickEndImageListener(View.OnClickListener onClickEndImageListener) {
        Wwwwwwwwwwwwwwwwwwwwwwwwwww();
        this.onClickEndImageListener = onClickEndImageListener;
        return this;
    }

    public CloudSettingView setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        Wwwwwwwwwwwwwwwwwwwwwwwwwww();
        this.onCheckedChangeListener = onCheckedChangeListener;
        return this;
    }

    public CloudSettingView setOnClickItemListener(View.OnClickListener onClickItemListener) {
        Wwwwwwwwwwwwwwwwwwwwwwwwwww();
        this.onClickItemListener = onClickItemListener;
        return this;
    }

    public CloudSettingView setId(long id) {
        // Forwards the id to the superclass and returns this typed as CloudSettingView, so chained
        // calls keep the concrete setters.
        super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(id);
        return this;
    }

    public CloudSettingView setText(@Nullable CharSequence textRes) {
        // The text may be null, as the annotation allows, and is passed on unchanged.
        super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_5(textRes);
        return this;
    }

    @Override
    @LayoutRes
    public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        // Gives the layout resource that the row is inflated from. Changing it requires a layout
        // whose views match what BaseCloudView looks up.
        return R.layout.view_setting_cloud_configure;
    }

}
