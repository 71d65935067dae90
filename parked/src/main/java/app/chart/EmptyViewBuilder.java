/*
 * Renders a list of views into one bitmap shrunk to 720 pixels wide, plus a copy with a rectangle
 * outlined and tinted in translucent red-orange. Screen size, scale and a small text placeholder
 * bitmap are computed once, the first time the two-argument captureViews runs while
 * AppLog.getContext() is non-null. They are kept in static fields that the one-argument
 * captureViews reads. The placeholder fills any result slot whose capture throws.
 */
package app.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.tracker.e;
import com.bytedance.applog.tracker.g;
import com.bytedance.applog.util.v;

public final class EmptyViewBuilder {

    public static boolean initialized;
    public static double scale = -1d;
    public static int screenWidth = -1;
    public static int screenHeight = -1;
    public static int scaledWidth = -1;
    public static int scaledHeight = -1;
    public static Bitmap failBitmap;

    /**
     * Returns -1 until the first successful initialization.
     */
    public static int getWidth() {
        return screenWidth;
    }

    /**
     * This needs scaledWidth and scaledHeight to be set by the two-argument overload first,
     * because createBitmap rejects the initial -1 sizes.
     */
    public static Bitmap captureViews(View[] views) {
        Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The scale is applied before each translate, so screen-pixel positions are shrunk along
        // with the drawing.
        canvas.scale((float) scale, (float) scale);
        int[] tmp = new int[2];
        g.a();
        for (View view : views) {
            view.getLocationOnScreen(tmp);
            // Save and restore keep each view's translation from adding onto the next one.
            canvas.save();
            canvas.translate(tmp[0], tmp[1]);
            view.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Captures the given views, scaled to a width of 720 pixels.
     *
     * @param views the views to draw at their screen positions
     * @param emptyRect the area to highlight on the second capture
     * @return Bitmap[0]: the capture, Bitmap[1]: the capture with the area highlighted;
     *         a placeholder bitmap where capturing fails
     */
    public static Bitmap[] captureViews(View[] views, RectF emptyRect) {
        // If no context is available yet, nothing is set and the next call tries again.
        if (!initialized) {
            Context context = AppLog.getContext();
            if (context != null) {
                DisplayMetrics dm = new DisplayMetrics();
                Display dis = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                if (Build.VERSION.SDK_INT >= 17) {
                    dis.getRealMetrics(dm);
                } else {
                    dis.getMetrics(dm);
                }
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                // For example, a 1080 by 1920 screen gives a scale of about 0.667, which makes the
                // capture 720 by 1280.
                scale = 720d / screenWidth;
                scaledWidth = (int) (screenWidth * scale);
                scaledHeight = (int) (screenHeight * scale);
                initialized = true;

                TextPaint paint = new TextPaint();
                String text = "截图失败";
                float textSize = 14F;
                // The padding is 2 dp and the text 14 dp. At density 3 that is 6 px of padding
                // around 42 px text, and the bitmap is the text bounds plus that padding on each
                // side.
                int padding = (int) (2F * dm.density);
                Rect out = new Rect();
                paint.setAntiAlias(true);
                paint.setColor(0xff333333);
                paint.setTextSize(textSize * dm.density);
                paint.getTextBounds(text, 0, text.length(), out);
                failBitmap = Bitmap.createBitmap(out.width() + (padding * 2), out.height() + (padding * 2), Bitmap.Config.ALPHA_8);
                Canvas canvas = new Canvas(failBitmap);
                canvas.drawText(text, padding, out.height(), paint);
            }
        }
        // Both slots start as the placeholder, so a throw at any step leaves it in every slot not
        // yet filled.
        Bitmap[] bitmaps = {failBitmap, failBitmap};
        try {
            bitmaps[0] = captureViews(views);
            // Drawing goes onto a mutable copy, so the plain capture in slot 0 stays unmarked.
            Bitmap bitmap = bitmaps[0].copy(Bitmap.Config.RGB_565, true);
            Canvas canvas = new Canvas(bitmap);
            // The same scale as the capture is used, so emptyRect is given in unscaled screen
            // coordinates.
            canvas.scale((float) scale, (float) scale);
            Context context = AppLog.getContext();
            Paint paint = new Paint();
            float radiusDp = 3f;
            float radius = e.a(context, radiusDp);
            paint.setColor(0x4CFF4824);
            // The fill uses about 30% alpha, then the same shape is stroked at about 90% alpha to
            // form the border.
            canvas.drawRoundRect(emptyRect, radius, radius, paint);

            paint.setStyle(Paint.Style.STROKE);
            float strokeWidth = e.a(context, 1F);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(0xE5FF4824);
            canvas.drawRoundRect(emptyRect, radius, radius, paint);
            bitmaps[1] = bitmap;
        } catch (Exception e) {
            // Any exception is handed to v.a, and the placeholders already in the array are
            // returned.
            v.a(e);
        }
        return bitmaps;
    }
}
