package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in for MPAndroidChart v2 (not served): a value axis of a bar chart. */
public class YAxis extends AxisBase {

    private Float mAxisMinValue;
    private float mGranularity;
    private ValueFormatter mValueFormatter;

    /** Fixes the lowest value of the axis; otherwise it starts at 0 or the lowest value. */
    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    public Float getAxisMinValue() {
        return mAxisMinValue;
    }

    /** Smallest step between two ticks. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
