package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart v2 (not served): the row of colour keys under a chart. */
public class Legend extends ComponentBase {
}
