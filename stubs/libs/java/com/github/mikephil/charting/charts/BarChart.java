// Stand-in for MPAndroidChart v2's BarChart (not served by any Maven registry): see the class comment.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v2's BarChart (not served by any Maven registry): draws one group
 * of bars per x label, one bar per data set, with the value axes, x labels and legend.
 */
public class BarChart extends Chart<BarData> {

    /**
     * The value axis always gets about five steps from niceStep; in MPAndroidChart the YAxis label
     * count set with setLabelCount decides this, and nothing here reads it.
     */
    private static final int TICKS = 5;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBarShadow;
    private boolean mDrawGridBackground = true;
    private boolean mPinchZoom;
    private boolean mScaleEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /** Kept for the API: this chart does not zoom, so the flags only record the wish. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        // Only stores the flag, which nothing here reads; in MPAndroidChart setScaleEnabled turns
        // the chart's pinch and drag scaling on or off, while this chart never scales or reacts to
        // touch.
        mScaleEnabled = enabled;
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        List<IBarDataSet> sets = mData.getDataSets();
        int groups = mData.getXVals().size();
        float min = 0f;
        float max = 0f;
        for (IBarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                groups = Math.max(groups, e.getXIndex() + 1);
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (mAxisLeft.getAxisMinValue() != null) {
            min = mAxisLeft.getAxisMinValue();
        }
        float step = niceStep((max - min) / TICKS, mAxisLeft.getGranularity());
        max = Math.max(min + step, (float) Math.ceil(max / step) * step);

        mTextPaint.setTextSize(dp(10));
        float labelHeight = dp(14);
        if (showLabels(mAxisLeft)) {
            content.left += mTextPaint.measureText(format(mAxisLeft.getValueFormatter(), max)) + dp(6);
        }
        if (showLabels(mAxisRight)) {
            content.right -= mTextPaint.measureText(format(mAxisRight.getValueFormatter(), max)) + dp(6);
        }
        boolean xLabels = showLabels(mXAxis);
        // Any position other than BOTTOM puts the labels above the bars; MPAndroidChart also has
        // BOTH_SIDED and inside positions, each placed its own way.
        if (xLabels && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            content.bottom -= labelHeight;
        } else if (xLabels) {
            content.top += labelHeight;
        }
        content.top += labelHeight; // room for the value text over the highest bar

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        drawValueAxes(canvas, content, min, max, step);

        float groupWidth = content.width() / groups;
        float slot = groupWidth / (sets.size() + mData.getGroupSpace() / 100f);
        float zeroY = y(content, Math.max(0f, min), min, max);
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            float barWidth = slot * (1f - set.getBarSpacePercent() / 100f);
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float left = content.left + e.getXIndex() * groupWidth
                        + (groupWidth - slot * sets.size()) / 2f + s * slot + (slot - barWidth) / 2f;
                float top = zeroY + (y(content, e.getVal(), min, max) - zeroY) * mPhaseY;
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, left + barWidth, content.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zeroY), left + barWidth, Math.max(top, zeroY), mPaint);
                if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0) {
                    mTextPaint.setTypeface(set.getValueTypeface());
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(format(set.getValueFormatter(), e.getVal()),
                            left + barWidth / 2f, Math.min(top, zeroY) - dp(3), mTextPaint);
                }
            }
        }
        if (xLabels) {
            drawXLabels(canvas, content, groupWidth, labelHeight);
        }
    }

    private boolean showLabels(com.github.mikephil.charting.components.AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private static float y(RectF content, float value, float min, float max) {
        return content.bottom - (value - min) / (max - min) * content.height();
    }

    /** A 1, 2 or 5 times a power of ten near raw, and at least the granularity. */
    private static float niceStep(float raw, float granularity) {
        if (raw <= 0f) {
            return Math.max(1f, granularity);
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return (float) Math.max(nice * magnitude, granularity);
    }

    private void drawValueAxes(Canvas canvas, RectF content, float min, float max, float step) {
        mTextPaint.setTypeface(null);
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(Color.DKGRAY);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(0.5f));
        for (float v = min; v <= max + step / 2f; v += step) {
            float y = y(content, v, min, max);
            if (mAxisLeft.isDrawGridLinesEnabled() && mAxisLeft.isEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
            if (showLabels(mAxisLeft)) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(mAxisLeft.getValueFormatter(), v), content.left - dp(3), y + dp(4), mTextPaint);
            }
            if (showLabels(mAxisRight)) {
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(mAxisRight.getValueFormatter(), v), content.right + dp(3), y + dp(4), mTextPaint);
            }
        }
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        }
        if (mAxisRight.isEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mPaint);
        }
    }

    private void drawXLabels(Canvas canvas, RectF content, float groupWidth, float labelHeight) {
        List<String> labels = mData.getXVals();
        mTextPaint.setTypeface(null);
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (String label : labels) {
            widest = Math.max(widest, mTextPaint.measureText(String.valueOf(label)));
        }
        float needed = widest + mXAxis.getSpaceBetweenLabels() * mTextPaint.measureText("h");
        int every = Math.max(1, (int) Math.ceil(needed / groupWidth));
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float baseline = bottom ? content.bottom + labelHeight - dp(3) : content.top - labelHeight - dp(3);
        for (int i = 0; i < labels.size(); i += every) {
            canvas.drawText(String.valueOf(labels.get(i)), content.left + (i + 0.5f) * groupWidth, baseline, mTextPaint);
            if (mXAxis.isDrawGridLinesEnabled()) {
                float x = content.left + (i + 0.5f) * groupWidth;
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
        }
    }
}
