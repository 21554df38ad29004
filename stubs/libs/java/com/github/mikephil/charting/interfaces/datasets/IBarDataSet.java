package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** Stand-in for MPAndroidChart v2 (not served): a data set drawn as bars. */
public interface IBarDataSet extends IDataSet<BarEntry> {

    /** Space left free in each bar slot, in percent of the slot. */
    float getBarSpacePercent();
}
