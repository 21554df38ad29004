// Stand-in for MPAndroidChart v2's Chart (not served by any Maven registry): see the class comment.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by any Maven
 * registry): the common part of BarChart and PieChart. It holds the data, the legend and the
 * description, runs the grow-in animation and draws with android.graphics.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    /**
     * Empty by default, so no description is drawn and no room is kept for it until one is set;
     * MPAndroidChart v2 shows the text "Description" until it is changed.
     */
    private String mDescription = "";
    private final Legend mLegend = new Legend();
    /** Animation progress, 0..1, applied to lengths (X) and heights/angles (Y). */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueFormatter mDefaultFormatter = new ValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

        @Override
        public String getFormattedValue(float value) {
            return format.format(value);
        }
    };

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A null data object is ignored: the chart keeps what it shows. */
    public void setData(T data) {
        if (data == null) {
            return;
        }
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Forgets the data: the chart shows its empty state until new data is set. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public void setDescription(String description) {
        mDescription = description;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Only redraws, which is enough here because the ranges and legend are derived again on every
     * draw; MPAndroidChart recomputes its value range, legend and offsets in this call.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateY(int durationMillis) {
        animateXY(0, durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mPhaseX = durationMillisX > 0 ? 0f : 1f;
        mPhaseY = durationMillisY > 0 ? 0f : 1f;
        if (durationMillisX > 0) {
            start(durationMillisX, true);
        }
        if (durationMillisY > 0) {
            start(durationMillisY, false);
        }
        invalidate();
    }

    private void start(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    mPhaseX = (Float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected String format(ValueFormatter formatter, float value) {
        return (formatter != null ? formatter : mDefaultFormatter).getFormattedValue(value);
    }

    /** Fills labels and colours with the legend's keys. */
    protected abstract void legendEntries(List<String> labels, List<Integer> colors);

    /** Draws the chart's data into the content rectangle. */
    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.setTypeface(null);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(dp(12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        RectF content = contentRect();
        if (mDescription != null && !mDescription.isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, content.right, getHeight() - getPaddingBottom() - dp(4), mTextPaint);
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, content.left, content.bottom + dp(14));
        }
        drawData(canvas, content);
    }

    /** The area left for the data once the description and the legend have their room. */
    protected RectF contentRect() {
        RectF content = new RectF(getPaddingLeft() + dp(4), getPaddingTop() + dp(4),
                getWidth() - getPaddingRight() - dp(4), getHeight() - getPaddingBottom() - dp(4));
        if (mDescription != null && !mDescription.isEmpty()) {
            content.bottom -= dp(16);
        }
        if (mLegend.isEnabled()) {
            content.bottom -= dp(18);
        }
        return content;
    }

    private void drawLegend(Canvas canvas, float x, float baseline) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        legendEntries(labels, colors);
        float box = dp(8);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(dp(11));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            mPaint.setColor(colors.get(i));
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, baseline - box, x + box, baseline, mPaint);
            x += box + dp(4);
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + dp(10);
        }
    }
}
