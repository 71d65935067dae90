/*
 * Binds one radio-style settings row: four read-only properties each locate a child view by
 * resource id, and typed getters cast the values they return. Each getter passes this holder
 * together with the matching Kotlin property reference from the static array, so the array order
 * must stay aligned with the indices the getters use. On binding, the row's root view and its end
 * icon are decorated.
 */
package app.ui.settings.view.radio;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.quaravex.prinevex.R;

import app.ui.settings.base.AppHolder;
import app.ui.settings.util.ViewDecorator;
import app.ui.settings.util.ViewProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class RadioItemView extends AppHolder {

    /**
     * Resolves the end image; it is read through getIcon, which pairs it with array slot 0.
     */
    public final ReadOnlyProperty iconProperty = ViewProperty.find(this, R.id.view_setting_preference_endImage);

    public final ReadOnlyProperty titleProperty = ViewProperty.find(this, R.id.view_setting_preference_text_title);

    public final ReadOnlyProperty subProperty = ViewProperty.find(this, R.id.view_setting_preference_text_sub);

    public final ReadOnlyProperty radioButtonProperty = ViewProperty.find(this, R.id.view_setting_preference_checkButton);

    /**
     * Calls the base binding before decorating, so getIcon is only read once the holder has been
     * bound to this view.
     */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ViewDecorator.decorate(view);
        ViewDecorator.decorate(getIcon());
    }

    public final AppCompatTextView getTitle() {
        // Slot 1 holds the "title" reference; reordering the array without updating this index
        // would hand the binding the wrong property metadata.
        return (AppCompatTextView) titleProperty.getValue(this, RadioItemView.delegatedProperties[1]);
    }

    public final AppCompatTextView getSub() {
        return  (AppCompatTextView) subProperty.getValue(this, RadioItemView.delegatedProperties[2]);
    }

    public final AppCompatRadioButton getRadioButton() {
        return (AppCompatRadioButton) radioButtonProperty.getValue(this, RadioItemView.delegatedProperties[3]);
    }

    public final AppCompatImageView getIcon() {
        return (AppCompatImageView) iconProperty.getValue(this, RadioItemView.delegatedProperties[0]);
    }

    // Property references passed to the view bindings: icon, title, sub, radioButton.
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RadioItemView.class), "icon", "getIcon()Landroidx/appcompat/widget/AppCompatImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RadioItemView.class), "title", "getTitle()Landroidx/appcompat/widget/AppCompatTextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RadioItemView.class), "sub", "getSub()Landroidx/appcompat/widget/AppCompatTextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RadioItemView.class), "radioButton", "getRadioButton()Landroidx/appcompat/widget/AppCompatRadioButton;"))};
}
