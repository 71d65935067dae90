/*
 * Draws a translucent border over each element reported through e.a, so the dragged button in
 * CosUploader can hit-test against them. b() clears the old borders and creates one ImageView per
 * root d, placed at that root's a[0]/a[1] offset, sized b by c, and tagged with the d itself. The
 * public fields visibleRect, candidates and currentIndex hold no state of their own here;
 * CosUploader fills and reads them while dragging.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.applog.R;
import com.bytedance.applog.picker.Picker;
import com.bytedance.applog.picker.d;
import com.bytedance.applog.picker.e;
import com.bytedance.applog.picker.i;
import com.bytedance.applog.picker.o;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public final class CandidateView extends i {
    public final Rect            visibleRect;
    public final ArrayList<View> candidates;
    public int                     currentIndex;

    public CandidateView(Application app, Picker picker) {
        super(app, picker);
        // Color 0 is fully transparent, so only the border images are visible.
        setBackgroundColor(0);
        visibleRect = new Rect();
        candidates = new ArrayList<>();
    }

    @Override
    public final void b() {
        // Clears borders from any earlier call so repeated b() calls do not stack duplicates.
        removeAllViews();

        // 为每个候选元素添加半透明边框
        e.a(new e.a() {
            @Override
            public final void a(d root, List<o> path, final List<d> roots) {
                for (d rt : roots) {
                    ImageView borderImage = new ImageView(getContext());
                    borderImage.setImageResource(R.drawable.picker_border);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rt.b, rt.c);
                    params.leftMargin = rt.a[0];
                    params.topMargin = rt.a[1];
                    borderImage.setAlpha(0.4f);
                    // The tag lets CosUploader map a hit border back to its d with getTag.
                    borderImage.setTag(rt);
                    addView(borderImage, params);
                }
            }
        }, Looper.myLooper());
    }
}
