/*
 * Declares a history list item view whose listener setters, image binding and nullable title
 * setter each return the view, letting calls chain.
 */
package app.prinevex.history.item;

import android.view.View;

import androidx.annotation.Nullable;

import com.quaravex.prinevex.ui.image.ImageModel;

public interface HistoryItemView {
    HistoryItemView setContentClickListener(View.OnClickListener listener);
    HistoryItemView setActionClickListener(View.OnClickListener listener);
    HistoryItemView setLongClickListener(View.OnLongClickListener listener);

    HistoryItemView bind(ImageModel data);
    HistoryItemView setTitle(@Nullable CharSequence title);
}
