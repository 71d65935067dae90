/*
 * Declares chainable setters for the empty-data model's title, text and click listener, each
 * returning the builder.
 */
package app.ui.loadmore;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Builder interface for {@link EmptyView}.
 */
public interface EmptyViewBuilder {

  EmptyViewBuilder setOnClickListener(View.OnClickListener onClickButtonListener);

  EmptyViewBuilder setTitle(@Nullable CharSequence title);

  EmptyViewBuilder setText(String text);

}
