/*
 * A floating "BAV" button with two option buttons beside it. Tapping the button shows or hides the
 * options, and the options call into h. Dragging moves the whole window and, on each move past the
 * touch slop, finds the CandidateView borders under the button's centre, shows one, and starts a
 * one-second timer. While the selection stays the same, the timer steps to the next candidate.
 * Releasing after a drag with a selection hands the selected d to h.b or calls h.c(), depending on
 * whether Picker.d is empty.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.R;
import com.bytedance.applog.picker.Picker;
import com.bytedance.applog.picker.d;
import com.bytedance.applog.picker.i;
import com.bytedance.applog.tracker.e;

import java.util.Collections;

@SuppressLint("ViewConstructor")
public final class CosUploader extends i implements View.OnClickListener, View.OnTouchListener {
    public final CandidateView candidateView;
    public final int[]         location;
    public final WindowManager windowManager;

    /**
     * The slop is squared so distances can be compared without a square root. For example, a slop
     * of 8 gives 64, and a move of (6, 6) gives 72, which counts as past the slop.
     */
    public final int touchSlopSquare;
    public final TextView  contentText;
    public final ImageView loginButton;
    public final ImageView heatButton;

    public float downRawX;
    public float downRawY;

    public float lastRawX;
    public float lastRawY;

    /**
     * Each message carries the selection current when it was sent, and the check is by identity,
     * so messages from earlier moves are ignored. For candidates [A, B] with A selected: after one
     * second A is hidden, B is shown, and a new check is scheduled. At the next check there is no
     * further candidate, B's tag equals selectedItem, and the chain stops.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.obj == selectedItem) {
                // 选中项在延迟期间未改变时，切换到下一个候选
                if (candidateView.currentIndex + 1 < candidateView.candidates.size()) {
                    candidateView.candidates.get(candidateView.currentIndex).setVisibility(View.INVISIBLE);
                    candidateView.candidates.get(++candidateView.currentIndex).setVisibility(View.VISIBLE);
                }
                d currentSelection = (d) candidateView.candidates.get(candidateView.currentIndex).getTag();
                if (currentSelection != selectedItem) {
                    selectedItem = currentSelection;
                    scheduleCheck();
                }
            }
            return true;
        }
    });

    /**
     * The d under the button's centre, or null when no border contains it.
     */
    public d selectedItem;

    public boolean dragging;

    public CosUploader(Application app, Picker picker, CandidateView candidateView) {
        super(app, picker);

        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchSlopSquare = touchSlop * touchSlop;
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        this.candidateView = candidateView;
        location = new int[2];

        contentText = new TextView(getContext());
        contentText.setBackgroundResource(R.drawable.picker_bg_blue);
        contentText.setTextColor(Color.parseColor("#FFFFFF"));
        contentText.setText("BAV");
        contentText.setGravity(Gravity.CENTER);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // childSize is the side of all three square children.
        int childSize = e.a(getContext(), 52);
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(childSize, childSize);
        childParams.gravity = Gravity.CENTER_VERTICAL;
        addView(contentText, childParams);
        contentText.setOnClickListener(this);
        contentText.setOnTouchListener(this);

        loginButton = new ImageView(getContext());
        loginButton.setBackgroundResource(R.drawable.picker_bg_white);
        int padding = e.a(getContext(), 12);
        loginButton.setPadding(padding, padding, padding, padding);
        loginButton.setImageResource(R.drawable.picker_login);
        FrameLayout.LayoutParams loginParams = new FrameLayout.LayoutParams(childSize, childSize);
        // The heat button sits at twice this margin, so the three children are evenly spaced. For
        // example, a childSize of 156 and padding of 36 place login at 192 and heat at 384.
        loginParams.leftMargin = childSize + padding;
        loginParams.gravity = Gravity.CENTER_VERTICAL;
        addView(loginButton, loginParams);
        loginButton.setOnClickListener(this);

        heatButton = new ImageView(getContext());
        heatButton.setBackgroundResource(R.drawable.picker_bg_white);
        heatButton.setImageResource(R.drawable.picker_heat);
        FrameLayout.LayoutParams heatParams = new FrameLayout.LayoutParams(childSize, childSize);
        heatParams.gravity = Gravity.CENTER_VERTICAL;
        heatParams.leftMargin = 2 * loginParams.leftMargin;
        addView(heatButton, heatParams);
        heatButton.setOnClickListener(this);
    }

    @Override
    public final void b() {
        // Leaves only the main button showing.
        loginButton.setVisibility(GONE);
        heatButton.setVisibility(GONE);
    }

    /**
     * The handler compares msg.obj with selectedItem after 1000 ms to decide whether to advance.
     */
    public final void scheduleCheck() {
        Message msg = Message.obtain();
        msg.obj = selectedItem;
        handler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public final void onClick(View v) {
        if (v == contentText) {
            // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
            loginButton.setVisibility(loginButton.getVisibility() == View.VISIBLE ? GONE : View.VISIBLE);
            heatButton.setVisibility(heatButton.getVisibility() == View.VISIBLE ? GONE : View.VISIBLE);
        } else if (v == loginButton) {
            h.c();
        } else {
            h.b();
            h.a(h.c, -1, true, true);
        }
    }

    /**
     * Attached only to contentText. Because this listener consumes every event, the view's own
     * click is not triggered, so a tap is passed on through performClick on ACTION_UP.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastRawX = downRawX = event.getRawX();
                lastRawY = downRawY = event.getRawY();
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Before the drag starts, distance is measured from the down point. After that, it
                // is measured from the last point that moved the window.
                if (!dragging) {
                    float deltaX = event.getRawX() - downRawX;
                    float deltaY = event.getRawY() - downRawY;
                    float distanceSquare = deltaX * deltaX + deltaY * deltaY;
                    if (distanceSquare > touchSlopSquare) {
                        dragging = true;
                        h.a(true);
                        loginButton.setVisibility(GONE);
                    }
                } else {
                    float deltaX = event.getRawX() - lastRawX;
                    float deltaY = event.getRawY() - lastRawY;
                    float distanceSquare = deltaX * deltaX + deltaY * deltaY;
                    // lastRaw is updated only after a move past the slop, so smaller moves add up
                    // until together they exceed it.
                    if (distanceSquare > touchSlopSquare) {

                        // update self position
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                        layoutParams.x += (int) deltaX;
                        // y changes opposite to the finger: moving down 10 pixels lowers
                        // layoutParams.y by 10.
                        layoutParams.y -= (int) deltaY;
                        windowManager.updateViewLayout(this, layoutParams);

                        // update candidate view
                        contentText.getLocationOnScreen(location);
                        // The hit point is the centre of the main button on screen.
                        int centerX = location[0] + contentText.getWidth() / 2;
                        int centerY = location[1] + contentText.getHeight() / 2;
                        int childCount = candidateView.getChildCount();
                        // The list is rebuilt on every accepted move and every border is hidden.
                        // Only the first candidate after sorting is shown again.
                        candidateView.candidates.clear();
                        candidateView.currentIndex = 0;
                        for (int index = 0; index < childCount; index++) {
                            View child = candidateView.getChildAt(index);
                            child.getGlobalVisibleRect(candidateView.visibleRect);
                            if (candidateView.visibleRect.contains(centerX, centerY)) {
                                candidateView.candidates.add(child);
                            }
                            child.setVisibility(View.INVISIBLE);
                        }
                        if (candidateView.candidates.size() > 0) {
                            // AreaComparator sets which border shows first and the order the
                            // handler steps through.
                            Collections.sort(candidateView.candidates, new AreaComparator());
                            candidateView.candidates.get(0).setVisibility(View.VISIBLE);
                        }

                        selectedItem = candidateView.candidates.size() > 0 ? (d) candidateView.candidates.get(0).getTag() : null;

                        // A timer is started only when something is under the button. Older
                        // messages stop matching once the selection changes.
                        if (selectedItem != null) {
                            scheduleCheck();
                        }

                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (selectedItem != null) {
                        // If Picker.d is non-empty, the selection is preset as an element choice
                        // before calling h.a. Otherwise only h.c() runs.
                        if (!TextUtils.isEmpty(Picker.d)) {
                            h.b();
                            h.b.item = selectedItem;
                            h.b.pageOption.setChecked(false);
                            h.b.elementOption.setChecked(true);
                            h.a(h.b, -1, false, true);
                        } else {
                            h.c();
                        }
                    }
                } else {
                    // No drag took place, so the gesture counts as a tap and toggles the option
                    // buttons.
                    contentText.performClick();
                }
                // Both UP and CANCEL call h.a(false), pairing the h.a(true) made when the drag
                // started.
                h.a(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                h.a(false);
                break;
            }
            default:
                break;
        }
        return true;
    }
}
