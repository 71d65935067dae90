/*
 * Defines a fluent builder contract for a preference widget. Every setter returns the builder, so
 * the click, long-click, summary and widget-type calls can be chained.
 */
package app.async.core.ui.settings.widget;

import android.view.View;

import androidx.annotation.Nullable;

import app.async.core.ui.settings.model.TextPreference;

public interface PreferenceBuilder {

    public PreferenceBuilder setOnClickListener (View.OnClickListener onclickListener);
    public PreferenceBuilder setOnLongClickListener(View.OnLongClickListener onLongClickListener);
    public PreferenceBuilder setSummary(@Nullable CharSequence summary);

    public PreferenceBuilder setWidgetType(TextPreference widgetType);

}
