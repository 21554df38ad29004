// Stand-in for MPAndroidChart v2's PieChart (not served by any Maven registry): see the class comment.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v2's PieChart (not served by any Maven registry): one slice per
 * entry, sized by its share of the total, starting at the top and going clockwise; an optional
 * hole; value and label text on the slices; a tap on a slice reports its entry to the
 * OnChartValueSelectedListener, a tap beside the slices reports that nothing is selected.
 */
public class PieChart extends Chart<PieData> {

    private static final float START_ANGLE = 270f;

    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawSliceText = true;
    private boolean mDrawCenterText = true;
    private boolean mDrawMarkerViews = true;
    private boolean mRotationEnabled = true;
    private Typeface mCenterTextTypeface;
    private OnChartValueSelectedListener mListener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
        invalidate();
    }

    /** No centre text is ever given, so these two only keep the settings. */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    /** This chart has no marker views; the flag is kept for the API. */
    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    /** The pie never turns with a drag here; the flag is kept for the API. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntries().size(); i++) {
            labels.add(label(set.getEntries().get(i)));
            colors.add(set.getColor(i));
        }
    }

    private String label(Entry e) {
        List<String> xVals = mData.getXVals();
        return e.getXIndex() >= 0 && e.getXIndex() < xVals.size() ? String.valueOf(xVals.get(e.getXIndex())) : "";
    }

    private static RectF circle(RectF content) {
        float radius = Math.min(content.width(), content.height()) / 2f;
        return new RectF(content.centerX() - radius, content.centerY() - radius,
                content.centerX() + radius, content.centerY() + radius);
    }

    private static float total(PieDataSet set) {
        float total = 0f;
        for (Entry e : set.getEntries()) {
            total += Math.abs(e.getVal());
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        RectF circle = circle(content);
        float radius = circle.width() / 2f;
        float cx = circle.centerX();
        float cy = circle.centerY();
        if (total <= 0f) {
            return;
        }
        List<Entry> entries = set.getEntries();
        float angle = START_ANGLE;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getVal()) / total * 360f * mPhaseY;
            float gap = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle + gap / 2f, sweep - gap, true, mPaint);
            angle += sweep;
        }
        float hole = mDrawHole ? mHoleRadius / 100f * radius : 0f;
        if (mDrawHole && mTransparentCircleRadius > mHoleRadius) {
            mPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, mTransparentCircleRadius / 100f * radius, mPaint);
        }
        if (hole > 0f) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, hole, mPaint);
        }
        drawTexts(canvas, set, total, cx, cy, (radius + hole) / 2f);
    }

    private void drawTexts(Canvas canvas, PieDataSet set, float total, float cx, float cy, float textRadius) {
        boolean values = set.isDrawValuesEnabled() && set.getValueTextSize() > 0;
        if (!values && !mDrawSliceText) {
            return;
        }
        mTextPaint.setTypeface(set.getValueTypeface());
        mTextPaint.setTextSize(dp(Math.max(set.getValueTextSize(), 1f)));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float angle = START_ANGLE;
        for (Entry e : set.getEntries()) {
            float sweep = Math.abs(e.getVal()) / total * 360f * mPhaseY;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(middle) * textRadius;
            float y = cy + (float) Math.sin(middle) * textRadius;
            if (values) {
                canvas.drawText(format(set.getValueFormatter(), e.getVal()), x, y, mTextPaint);
                y += mTextPaint.getTextSize();
            }
            if (mDrawSliceText) {
                canvas.drawText(label(e), x, y, mTextPaint);
            }
            angle += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            if (index < 0) {
                mListener.onNothingSelected();
            } else {
                Entry e = mData.getDataSet().getEntries().get(index);
                mListener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
            }
        }
        return true;
    }

    /** The position of the slice under x, y, or -1 outside the pie or inside its hole. */
    private int sliceAt(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        RectF circle = circle(contentRect());
        float radius = circle.width() / 2f;
        double distance = Math.hypot(x - circle.centerX(), y - circle.centerY());
        if (total <= 0f || distance > radius || (mDrawHole && distance < mHoleRadius / 100f * radius)) {
            return -1;
        }
        double touch = Math.toDegrees(Math.atan2(y - circle.centerY(), x - circle.centerX()));
        double fromStart = ((touch - START_ANGLE) % 360 + 360) % 360;
        float angle = 0f;
        List<Entry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            angle += Math.abs(entries.get(i).getVal()) / total * 360f;
            if (fromStart < angle) {
                return i;
            }
        }
        return -1;
    }
}
