/*
 * Adds a layout callback that gets the view, its bounds and an offsets array.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutListener extends LayoutListener {
   void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int[] offsets);
}
