/*
 * Contract for a list item that shows one image model, with a title, an enabled state, a checkable
 * state and click, long-click, delete and edit listeners. Each setter returns the view so calls
 * can be chained.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.quaravex.prinevex.feature.history.ImageModel;

public interface ImageItemView {
    ImageItemView setEnabled(boolean enabled);

    ImageItemView setOnClickListener(View.OnClickListener listener);

    ImageItemView setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener);

    ImageItemView setImageModel(ImageModel model);

    ImageItemView setTitle(CharSequence title);

    ImageItemView setOnDeleteClickListener(View.OnClickListener listener);

    ImageItemView setOnEditClickListener(View.OnClickListener listener);

    ImageItemView setOnLongClickListener(View.OnLongClickListener listener);
}
