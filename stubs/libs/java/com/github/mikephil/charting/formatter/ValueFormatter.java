package com.github.mikephil.charting.formatter;

/** Stand-in for MPAndroidChart v2 (not served): turns a value or axis tick into its label. */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
