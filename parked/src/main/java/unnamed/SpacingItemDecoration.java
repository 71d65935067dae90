/*
 * Gives each RecyclerView item a half-spacing inset on the sides that face a neighbour, and leaves
 * the outer edges without spacing. getItemOffsets calls setSpanInfo, which records the position
 * and scroll axes in the public fields and, for a GridLayoutManager, the row and column flags too.
 * The four check methods then read those fields, and isFirstItem decides whether their results are
 * swapped between sides. The fields are scratch state rewritten on every call, so the checks are
 * only meaningful right after setSpanInfo.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{
	/**
	 * Row and column flags are rewritten only for a GridLayoutManager; otherwise they keep old
	 * values, which the checks ignore because isGrid is false.
	 */
	public boolean isLastRow;
	public boolean isFirstRow;
	public boolean isLastColumn;
	public boolean isFirstColumn;
	public boolean isGrid;
	public boolean isFirstPosition;
	public boolean isLastPosition;
	public boolean isVertical;
	public boolean isHorizontal;
	public int spacing;

	public SpacingItemDecoration() {
		this(0);
	}

	public SpacingItemDecoration(int spacing) {
		setSpacing(spacing);
	}

	// True when the items from startIndex up to endIndex - 1 fit into a single row
	public static boolean getSpanGroupIndex(int startIndex, int endIndex, GridLayoutManager.SpanSizeLookup spanSizeLookup, int spanCount) {
        int totalSpanSize = 0;

		// An empty range returns true. Example: with spanCount 2 and span sizes of 1, the range 3
		// to 4 totals 2, so the result is true.
		for (int i = endIndex - 1; i >= startIndex; i--) {
			totalSpanSize += spanSizeLookup.getSpanSize(i);
			if (totalSpanSize > spanCount) {
				return false;
            }
        }

		return true;
	}

    // True when the items from 0 up to startIndex fit into a single row
    public static boolean spanSizeCheck(int startIndex, GridLayoutManager.SpanSizeLookup spanSizeLookup, int spanCount) {
        int totalSpanSize = 0;

		for (int i = 0; i <= startIndex; i++) {
			totalSpanSize += spanSizeLookup.getSpanSize(i);
			if (totalSpanSize > spanCount) {
				return false;
            }
        }

		return true;
	}

	// Spacing towards the previous item along the vertical axis
	public final boolean isLastRowCheck() {
		boolean usedValue = isGrid;
		if (usedValue) {
			// Same as (isVertical && !isFirstRow) || (isHorizontal && !isFirstColumn); it becomes
			// the top inset unless swapped.
			return !((!isVertical || isFirstRow) && (!isHorizontal || isFirstColumn));
		}
		return !(!isVertical || isFirstPosition);
	}

    // Spacing towards the next item along the horizontal axis
    public final boolean isFirstRowCheck() {
		boolean usedValue = isGrid;
		if (usedValue) {
			return !((!isHorizontal || isLastRow) && (!isVertical || isLastColumn));
		}
		return !(!isHorizontal || isLastPosition);
    }

    // Spacing towards the previous item along the horizontal axis
    public final boolean isEdgeCheck() {
		boolean usedValue = isGrid;
        if (usedValue) {
			return !((!isHorizontal || isFirstRow) && (!isVertical || isFirstColumn));
        }
        return !(!isHorizontal || isFirstPosition);
    }

    // Spacing towards the next item along the vertical axis
    public final boolean isBottomEdgeCheck() {
		boolean usedValue = isGrid;
        if (usedValue) {
			return !((!isVertical || isLastRow) && (!isHorizontal || isLastColumn));
        }
        return !(!isVertical || isLastPosition);
    }

	// Whether items are laid out in reverse, taking RTL into account for the horizontal case
	public static boolean isFirstItem(RecyclerView.LayoutManager layoutManager, boolean isVertical) {
		boolean isReverse =
				layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).O1();

		final boolean isRtl = layoutManager.z() == View.LAYOUT_DIRECTION_RTL;

		// getItemOffsets passes isHorizontal here; a layout manager that is not a
		// LinearLayoutManager counts as not reversed.
		return isVertical && isRtl ? !isReverse : isReverse;
    }

	public final void setSpanInfo(RecyclerView recyclerView, int position, RecyclerView.LayoutManager layoutManager) {
		int adapterSizeLength = recyclerView.getAdapter().getItemCount();
		isFirstPosition = position == 0;
		isLastPosition = position == (adapterSizeLength - 1);
		isVertical = layoutManager.canScrollVertically();
		isHorizontal = layoutManager.canScrollHorizontally();

		isGrid = layoutManager instanceof GridLayoutManager;
        if (isGrid) {
			GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanSize = spanSizeLookup.getSpanSize(position);
            int spanCount = gridLayoutManager.x2();
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
            isFirstColumn = spanIndex == 0;
            isLastColumn = spanIndex + spanSize == spanCount;
            // isLastRow needs isFirstRow to be false. Example: spanCount 2 and five items of span
            // 1 give positions 0 and 1 as first row and 3 and 4 as last row; position 2 is
            // neither, because positions 2 to 4 total 3.
            isLastRow = !(isFirstRow = spanSizeCheck(position, spanSizeLookup, spanCount))
                    && getSpanGroupIndex(position, adapterSizeLength, spanSizeLookup, spanCount);
        }
    }

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
	                           RecyclerView.State state) {
		// Cleared first so an item without a position gets zero insets from the early return.
		outRect.setEmpty();
		int position = parent.C(view);
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        setSpanInfo(parent, position, layoutManager);
        boolean isEdge = isEdgeCheck();
        boolean isFirstRow = isFirstRowCheck();
        boolean isLastRow = isLastRowCheck();
        boolean isBottomEdge = isBottomEdgeCheck();

		// Move the computed values to the edges they fall on for the current direction
		if (isFirstItem(layoutManager, isHorizontal)) {
            if (!isHorizontal) {
                boolean swap = isFirstRow;
                isFirstRow = isEdge;
                isEdge = swap;
                boolean swapVertical = isBottomEdge;
                isBottomEdge = isLastRow;
                isLastRow = swapVertical;
            }
        } else {
            boolean swap = isFirstRow;
            isFirstRow = isEdge;
            isEdge = swap;
        }

        // Integer division: spacing 7 gives 3 per side, so neighbours end up 6 apart. A vertical
        // list of three items with spacing 10 gets tops of 0, 5 and 5 and bottoms of 5, 5 and 0.
        int halfSpacing = spacing / 2;
		outRect.right = isEdge ? halfSpacing : 0;
		outRect.left = isFirstRow ? halfSpacing : 0;
		outRect.top = isLastRow ? halfSpacing : 0;
        outRect.bottom = !isBottomEdge ?
                0 : halfSpacing;
    }

    /**
     * Takes effect on the next getItemOffsets call.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
