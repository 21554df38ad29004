package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart v2 (not served): x labels plus the data sets of one chart. */
public abstract class ChartData<D extends IDataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<D> mDataSets;

    /**
     * No check is made here, unlike MPAndroidChart, which rejects data sets with more entries than
     * x labels and works out the minimum and maximum values.
     */
    protected ChartData(List<String> xVals, List<D> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<D>() : dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<D> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (D set : mDataSets) {
            count += set.getEntries().size();
        }
        return count;
    }

    public void setDrawValues(boolean enabled) {
        for (D set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (D set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (D set : mDataSets) {
            set.setValueTypeface(typeface);
        }
    }
}
