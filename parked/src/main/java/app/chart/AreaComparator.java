/*
 * Sorting a list with this comparator puts the view with the largest tag d at the front, and among
 * equal d the one with the smallest b times c. Each view must carry a d tag.
 */
package app.chart;

import android.view.View;

import com.bytedance.applog.picker.d;

import java.util.Comparator;

/**
 * Orders candidate views by their tags: higher d first, then smaller b times c first.
 */
public final class AreaComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        View leftView = (View) lhs;
        View rightView = (View) rhs;
        d leftItem = (d) leftView.getTag();
        d rightItem = (d) rightView.getTag();
        if (leftItem.d > rightItem.d) {
            return -1;
        }

        if (leftItem.d == rightItem.d) {
            int leftArea = leftItem.b * leftItem.c;
            int rightArea = rightItem.b * rightItem.c;
            // For a 3 by 4 left tag and a 4 by 5 right tag, the areas are 12 and 20, so this
            // returns -1 and the left view sorts first.
            return leftArea < rightArea ? -1 : (leftArea == rightArea ? 0 : 1);
        }

        // Only a smaller left d reaches this line.
        return 1;
    }
}
