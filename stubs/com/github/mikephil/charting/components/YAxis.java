package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Stand-in for the chart library's y axis (the library is not served here): takes the app's
 * settings, which the plain chart does not draw; t() is the axis minimum, the lowest value of the chart's data.
 */
public class YAxis extends ComponentBase {

    private float axisMinimum;

    public void a(Typeface typeface) {
    }

    public void a(int labelCount, boolean force) {
    }

    public void d(int color) {
    }

    public void a(YAxisLabelPosition position) {
    }

    public void a(boolean drawGridLines) {
    }

    public void a(int color) {
    }

    public float t() {
        return axisMinimum;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }
}
