/*
 * Renders two series of long values, PV and UV, as dot-and-line charts over a labelled horizontal
 * grid in a custom View. setData copies the JSON arrays into parallel arrays, records the value
 * range both series share and sizes two segment buffers. onDraw reads that state to draw the
 * title, legend, y-axis labels, x labels and lines. setLoading and setHighlighted change only a
 * flag or paint colors and then request a redraw. Before any setData call the label array is null,
 * so onDraw draws the grid with the default range and a no-data prompt.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import com.bytedance.applog.tracker.e;

import java.util.Locale;

import org.json.JSONArray;

/**
 * Draws the PV and UV values of each x label as two line charts over a value grid.
 */
public final class TrendChartView extends View {

    /**
     * Index 0 is the highlighted color and index 1 the normal one; setHighlighted picks between
     * them and the constructor starts with index 1.
     */
    public final int[] pvColors = {0xFFFFA530, 0xFFEEC438};
    public final int[] uvColors = {0xFFF75C9A, 0xFF56E5CE};

    public String title = "正在刷新";
    public long[] pvValues;
    public long[] uvValues;
    /**
     * Value range shared by both series; the default minimum of -3 with a maximum of 0 gives four
     * grid lines before any data arrives.
     */
    public long maxValue;
    public long minValue = -3;
    public String[] xLabels;
    public Paint pvLinePaint;
    public Paint uvLinePaint;

    public Paint gridPaint;
    public Paint textPaint;
    public Paint labelPaint;
    /**
     * Flat x0,y0,x1,y1 buffers for Canvas.drawLines, one group of four per gap between
     * neighbouring points; setData sizes them and onDraw refills them on every draw.
     */
    public float[] lineSegments1;
    public float[] lineSegments2;
    /**
     * While true, onDraw draws only a waiting message and nothing else.
     */
    public boolean loading;

    public final void setLoading(boolean value) {
        this.loading = value;
        this.invalidate();
    }

    public TrendChartView(Context context) {
        super(context);

        this.pvLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pvLinePaint.setColor(pvColors[1]);
        pvLinePaint.setStrokeWidth(5f);
        this.uvLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        uvLinePaint.setColor(uvColors[1]);
        uvLinePaint.setStrokeWidth(5f);

        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0xFFFFFFFF);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1.0f);
        gridPaint.setPathEffect(new DashPathEffect(new float[] {5, 5}, 0));

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(e.a(getContext(), 12.0F));

        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setTextSize(e.a(getContext(), 12.0F));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // On API 11 and later the view draws through a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public final void setData(String title, JSONArray x, JSONArray yPV, JSONArray yUV) {
        // A null x array means zero points, so the value arrays are never read; missing or
        // unparsable PV and UV entries become 0 through optLong.
        int size = x != null ? x.length() : 0;
        this.title = title != null ? title : "暂无数据";
        this.xLabels = new String[size];
        this.pvValues = new long[size];
        this.uvValues = new long[size];

        // Both series feed one range. Example: PV [5, 9, 2] and UV [4, 7, 1] give max 9 and min 1.
        long minValue = Long.MAX_VALUE;
        long maxValue = Long.MIN_VALUE;
        for (int i = 0; i < size; ++i) {
            long pv = yPV != null ? yPV.optLong(i, 0) : 0;
            long uv = yUV != null ? yUV.optLong(i, 0) : 0;

            if (pv > maxValue) {
                maxValue = pv;
            }

            if (pv < minValue) {
                minValue = pv;
            }

            if (uv > maxValue) {
                maxValue = uv;
            }

            if (uv < minValue) {
                minValue = uv;
            }

            this.xLabels[i] = x.optString(i, "");
            this.pvValues[i] = pv;
            this.uvValues[i] = uv;
        }

        // The sentinels survive only when there are no points, and then both ends become 0.
        this.maxValue = maxValue == Long.MIN_VALUE ? 0 : maxValue;
        this.minValue = minValue == Long.MAX_VALUE ? 0 : minValue;

        // A flat range would give a single grid stop and a zero value step in onDraw; widening it
        // by three gives four stops, so all values 5 yield a 2 to 5 axis.
        if (this.maxValue == this.minValue) {
            this.minValue = this.maxValue - 3;
        }

        // Three points need two segments, so 8 floats; one point or none needs an empty buffer.
        int stopCount = (size > 1 ? size - 1 : 0) * 4;
        this.lineSegments1 = new float[stopCount];
        this.lineSegments2 = new float[stopCount];
        this.invalidate();
    }

    public final void setHighlighted(boolean value) {
        pvLinePaint.setColor(value ? pvColors[0] : pvColors[1]);
        uvLinePaint.setColor(value ? uvColors[0] : uvColors[1]);
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        int leftPadding = e.a(getContext(), 48.0F);
        int textInterval = e.a(getContext(), 16.0F);
        int textHalfHeight = textInterval / 2;
        int textQuarterWeight = textInterval / 4;

        if (this.loading) {
            canvas.drawText("数据拉取中，请等候...", width / 2f - leftPadding, height / 2f, textPaint);
            return;
        }

        // draw title
        int titleX = EmptyViewBuilder.getScreenWidth() / 2 - leftPadding - textInterval;
        // Title and legend share one baseline above the top grid line; the title's x comes from
        // the screen width, not the view width.
        int titleY = leftPadding - textInterval;
        canvas.drawText(title, titleX, titleY, textPaint);

        // draw pv label
        titleX += leftPadding + textInterval;
        // Each legend key is a square of side textHalfHeight ending at titleX, filled with the
        // series paint so it follows setHighlighted, with its name a quarter interval to the
        // right.
        canvas.drawRect(titleX - textHalfHeight, titleY - textHalfHeight, titleX, titleY, pvLinePaint);
        canvas.drawText("PV", titleX + textQuarterWeight, titleY, textPaint);

        // draw uv label
        titleX += textQuarterWeight + textInterval * 2;
        canvas.drawRect(titleX - textHalfHeight, titleY - textHalfHeight, titleX, titleY, uvLinePaint);
        canvas.drawText("UV", titleX + textQuarterWeight, titleY, textPaint);

        // draw grid
        int areaWidth = width - textInterval;
        int areaHeight = height - textInterval * 2;

        // At most eight horizontal lines, fewer when the range holds fewer integers. Example: max
        // 9 and min 1 span nine values, so eight stops, a value step of 8/7 and, with 350 px
        // between top padding and area bottom, a 50 px spacing.
        int stopCount = 8;
        if ((int) (maxValue - minValue + 1) < stopCount) {
            stopCount = (int) (maxValue - minValue + 1);
        }
        int dentSpan = (int) ((areaHeight - leftPadding) * 1.0D / (stopCount - 1));
        double marginValue = (maxValue - minValue) * 1.0D / (stopCount - 1);

        for (int i = 0; i < stopCount; ++i) {
            int dentY = leftPadding + i * dentSpan;
            double vy = maxValue - i * marginValue;

            String text;
            // Labels are abbreviated with B, M or K, two decimals just above each threshold and
            // one from ten times it: 12345 shows 12.3K, 2500000 shows 2.50M, 999.5 stays 999.5.
            if (vy >= 10000000000.0D) {
                text = String.format(Locale.getDefault(), "%.1fB", vy / 1000000000.0D);
            } else if (vy >= 1000000000.0D) {
                text = String.format(Locale.getDefault(), "%.2fB", vy / 1000000000.0D);
            } else if (vy >= 10000000.0D) {
                text = String.format(Locale.getDefault(), "%.1fM", vy / 1000000.0D);
            } else if (vy >= 1000000.0D) {
                text = String.format(Locale.getDefault(), "%.2fM", vy / 1000000.0D);
            } else if (vy >= 10000.0D) {
                text = String.format(Locale.getDefault(), "%.1fK", vy / 1000.0D);
            } else if (vy >= 1000.0D) {
                text = String.format(Locale.getDefault(), "%.2fK", vy / 1000.0D);
            } else {
                text = String.format(Locale.getDefault(), "%.1f", vy);
            }

            canvas.drawText(text, textHalfHeight, dentY + textHalfHeight, textPaint);
            canvas.drawLine(leftPadding, leftPadding + i * dentSpan, areaWidth, leftPadding + i * dentSpan, textPaint);
        }

        // Vertical borders close the grid at the left padding and at the right edge of the area.
        canvas.drawLine(leftPadding, leftPadding, leftPadding, areaHeight, textPaint);
        canvas.drawLine(areaWidth, leftPadding, areaWidth, areaHeight, textPaint);

        // draw chart
        int xLabelsCount = this.xLabels != null ? this.xLabels.length : 0;
        if (xLabelsCount > 0) {
            // Each point sits in the middle of an equal-width column across the area.
            int xSpan = (int) ((areaWidth - leftPadding) * 1.0D / xLabelsCount);
            int xMargin = leftPadding + xSpan / 2;
            int drawLabelSpan = 12;
            // Past twelve points only every labelSpan-th point gets a label and dashed line.
            // Example: 30 points give labelSpan 3 and xMaxTextSize 4, so labels over 8 characters
            // keep their trimmed last 8, and labels of 4 or more are skipped at label slots 0, 2,
            // 4 and so on; 5 points give labelSpan 1 and xMaxTextSize 11.
            int xMaxTextSize = 55 / (xLabelsCount > drawLabelSpan ? drawLabelSpan : xLabelsCount);
            int labelSpan = (xLabelsCount + drawLabelSpan - 1) / drawLabelSpan;
            int xStep;

            for (int i = 0; i < xLabelsCount; ++i) {
                xStep = xMargin + i * xSpan;

                if (i % labelSpan == 0) {
                    String text = xLabels[i];

                    if (text.length() > xMaxTextSize * 2) {
                        text = text.substring(text.length() - xMaxTextSize * 2).trim();
                    }
                    if (text.length() >= xMaxTextSize && (i / labelSpan % 2) == 0) {
                    } else {
                        canvas.drawText(text, xStep, areaHeight + textInterval, labelPaint);
                    }

                    canvas.drawLine(xStep, leftPadding, xStep, areaHeight, gridPaint);
                }

                // Values map linearly onto the grid: the maximum lands on the top line at
                // leftPadding and the minimum on the last line, stopCount - 1 spans lower.
                int pvDentY = (int) (leftPadding + (maxValue - pvValues[i]) / marginValue * dentSpan);
                canvas.drawCircle(xStep, pvDentY, 5, pvLinePaint);

                int uvDentY = (int) (leftPadding + (maxValue - uvValues[i]) / marginValue * dentSpan);
                canvas.drawCircle(xStep, uvDentY, 5, uvLinePaint);

                // Point i ends segment i - 1 at offsets 4i-2 and 4i-1 and starts segment i at 4i
                // and 4i+1, so the buffer sized in setData is filled exactly with a polyline
                // through all points.
                if (i != 0) {
                    lineSegments1[i * 4 - 2] = xStep;
                    lineSegments1[i * 4 - 1] = pvDentY;
                    lineSegments2[i * 4 - 2] = xStep;
                    lineSegments2[i * 4 - 1] = uvDentY;
                }

                if (i != xLabelsCount - 1) {
                    lineSegments1[i * 4] = xStep;
                    lineSegments1[i * 4 + 1] = pvDentY;
                    lineSegments2[i * 4] = xStep;
                    lineSegments2[i * 4 + 1] = uvDentY;
                }
            }

            // A single point shows only its two dots.
            if (xLabelsCount > 1) {
                canvas.drawLines(lineSegments1, pvLinePaint);
                canvas.drawLines(lineSegments2, uvLinePaint);
            }
        } else {
            // Reached when setData has not run or got no x labels; the grid above is still drawn.
            canvas.drawText("暂无数据，点这里可刷新", width / 2f - leftPadding, height / 2f, textPaint);
        }
    }
}
