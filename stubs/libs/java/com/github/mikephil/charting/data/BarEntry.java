package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart v2 (not served): one bar value at an x index. */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
