/*
 * Turns touch events forwarded by a host view into edge-swipe control of a left or right drawer,
 * reported through DrawerCallback. onInterceptTouchEvent records the down point. It claims a move
 * once the horizontal travel passes the touch slop, outweighs the vertical travel, has a visible
 * drawer on that side, and no nested child under the finger can scroll that way. onTouchEvent then
 * follows the drag, fixes its direction, reports the drawer offset, and on up or cancel opens or
 * closes the drawer by distance or fling speed. Both methods share mDownX and the drag state, and
 * onTouchEvent relies on the down point stored by the intercept path, since its own ACTION_DOWN
 * case does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class DrawerTouchHelper {

    public interface DrawerCallback {
        boolean isDrawerVisible(int gravity);
        boolean isDrawerOpened(int gravity);
        void closeAllDrawers();
        void setDrawerOffset(int gravity, float offset);
        void closeDrawer(int gravity);
        void openDrawer(int gravity);
        View getDrawerMainContainer();
    }

    private final static int TRACKING_CLOSED = 0;
    /**
     * Values match Gravity.LEFT (3) and Gravity.RIGHT (5), so the tracking state is passed
     * straight to the callback as a gravity.
     */
    private final static int TRACKING_LEFT = 3;
    private final static int TRACKING_RIGHT = 5;

    /**
     * Stays TRACKING_CLOSED until a drag starts, then keeps one side until up or cancel resets it.
     */
    public int mTrackingState = TRACKING_CLOSED;
    public final int mTouchSlop; // 触发swipe的最小距离
    /**
     * Once true, moves within mEdgeSlop no longer stop offset updates.
     */
    public boolean mIsDragging = false;
    // 松手时是否打开抽屉
    public boolean mIsSwiping = false;

    // VelocityTracker用于计算onTouch时手指移动的速度
    public VelocityTracker mVelocityTracker = null;
    public float mDownX;
    /**
     * Holds the previous move's x, so canScroll gets the per-event delta rather than the total
     * distance.
     */
    public float mLastX;
    public float mDownY;
    public final int mEdgeSlop; // 开始拖动的最小距离，也从偏移量中扣除
    public final int mMinFlingDistance; // 手势长度释放后打开或关闭的最小值
    public final int mMaxFlingDistance; // 松手时判定打开或关闭的最小速度
    public final DrawerCallback mCallback;
    public final Context mContext;

    public DrawerTouchHelper(Context context, DrawerCallback callback) {
        mContext = context;
        mCallback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Distance a touch can wander before we think the user is scrolling in pixels
        mTouchSlop = configuration.getScaledTouchSlop();

        // At density 2 these give 16, 160 and 300 px; the last is compared against a velocity in
        // px per second.
        mEdgeSlop = dpToPx(8);
        mMinFlingDistance = dpToPx(80);
        mMaxFlingDistance = dpToPx(150);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mLastX = x;
                mDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Let nested horizontally scrollable views handle the move first
                if (canScroll(mCallback.getDrawerMainContainer(), false, (int) (x - mLastX), (int) x, (int) y)) {
                    return false;
                }
                mLastX = x;
                final float dx = (x - mDownX);
                // With a slop of 16, dx 20 and dy 5 intercept if a drawer is visible on that side;
                // dx 20 and dy 30 do not.
                if(Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs((y - mDownY)) && isSwipeAllowed(dx)) {
                    return true;
                }
        }
        return false;
    }

    @SuppressLint("RtlHardcoded")
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final float dx = (x - mDownX);
                // drawer is currently open
                if (isDrawerOpenable() || !isSwipeAllowed(dx)) {
                    return false;
                }
                final float absDX = Math.abs(dx);

                // Small moves before the drag begins return false and create no velocity tracker.
                if (absDX <= mEdgeSlop && !mIsDragging) {
                    return mIsDragging;
                }

                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(event);

                // We caught the current drawer
                final boolean wasDragging = mIsDragging;
                mIsDragging = true;

                // Open on release once the swipe is long enough.
                mIsSwiping = absDX > mMinFlingDistance;
                // The direction may not change during one drag.
                switch(mTrackingState) {
                    case TRACKING_CLOSED:
                        // A positive dx (finger moving right) tracks the left drawer.
                        mTrackingState = dx > 0? TRACKING_LEFT:TRACKING_RIGHT;
                        break;
                    case TRACKING_LEFT:
                        if(dx < 0) {
                            // Reversing direction rebases mDownX to the turn point and skips the
                            // offset update, so later offsets are measured from there.
                            mDownX = x;
                            return false;
                        }
                        break;
                    case TRACKING_RIGHT:
                        if(dx > 0) {
                            mDownX = x;
                            return false;
                        }
                        break;
                }
                // With dx 100 and an edge slop of 16, the offset is 84, so the drawer starts at
                // zero when the drag begins.
                mCallback.setDrawerOffset(mTrackingState, absDX - mEdgeSlop);
                // Notify once when the drag starts.
                if (!wasDragging) {
                    // Runs only on the first dragging move, after that move's offset is set.
                    mCallback.closeAllDrawers();
                }
                return mIsDragging;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsDragging) {
                    if (mVelocityTracker != null) {
                        // Units of 1000 give pixels per second, matching the dp-scaled threshold.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        final float vx = mVelocityTracker.getXVelocity();
                        final boolean direction = mTrackingState == TRACKING_LEFT;
                        // Left drawer: vx 500 exceeds 300 and opens, vx -500 closes. For the right
                        // drawer the signs swap. Speeds between the thresholds keep the distance
                        // decision.
                        if (vx > mMaxFlingDistance) {
                            mIsSwiping = direction;
                        } else if (vx < -mMaxFlingDistance) {
                            mIsSwiping = !direction;
                        }
                    }

                    if (mIsSwiping) {
                        mCallback.openDrawer(mTrackingState);
                    } else {
                        mCallback.closeDrawer(mTrackingState);
                    }
                }
                // The reset runs on every up or cancel, even when no drag began.
                mIsDragging = false;
                mIsSwiping = false;
                mTrackingState = TRACKING_CLOSED;
                if(mVelocityTracker!=null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                break;
            }
        }
        // Every action except a declined move returns true.
        return true;
    }

    /**
     * Tests scrollability within child views of v given a delta of dx.
     *
     * @return true if v or one of its child views under (x, y) can be scrolled by delta of dx.
     */
    public final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Hit-tests children by moving (x, y) into each child's space: add the parent's scroll,
        // then subtract the child's left and top.
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop() && y + scrollY < child.getBottom() && canScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // A positive dx (finger moving right) asks whether content can scroll toward its start,
        // hence -dx.
        return checkV && v.canScrollHorizontally(-dx);
    }

    // A swipe to the right checks the left drawer, a swipe to the left the right drawer.
    @SuppressLint("RtlHardcoded")
    public final boolean isSwipeAllowed(float dx) {
        // A dx of zero matches neither side, so it returns false.
        return dx > 0 && mCallback.isDrawerVisible(Gravity.LEFT) ||
                dx < 0 && mCallback.isDrawerVisible(Gravity.RIGHT);
    }
    public final int dpToPx(int p) {
        // Adding .5f rounds to nearest: 8 dp at density 1.33 gives 10.64, rounded to 11.
        return (int) (p * mContext.getResources().getDisplayMetrics().density + .5f);
    }
    @SuppressLint("RtlHardcoded")
    public final boolean isDrawerOpenable() {
        // True when either drawer is opened; onTouchEvent then ignores moves.
        return mCallback.isDrawerOpened(Gravity.LEFT) ||
                mCallback.isDrawerOpened(Gravity.RIGHT);
    }

}
