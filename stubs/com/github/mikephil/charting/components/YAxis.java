package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Stand-in for the chart library's y axis (the library is not served here): takes the app's
 * settings, which the plain chart does not draw; its axis minimum is the lowest value of the chart's data.
 */
public class YAxis extends ComponentBase {

    private float axisMinimum;

    public void setTypeface(Typeface typeface) {
    }

    public void a(int labelCount, boolean force) {
    }

    public void d(int color) {
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void a(boolean drawGridLines) {
    }

    public void a(int color) {
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }
}
