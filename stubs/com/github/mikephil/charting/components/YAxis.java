package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Stand-in for the chart library's y axis (the library is not served here): keeps its settings;
 * t() is the axis minimum, the lowest value of the chart's data.
 */
public class YAxis extends ComponentBase {

    private Typeface typeface;
    private int labelCount;
    private boolean forceLabels;
    private int textColor;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawGridLines;
    private int axisLineColor;
    private float axisMinimum;

    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    public void a(int labelCount, boolean force) {
        this.labelCount = labelCount;
        this.forceLabels = force;
    }

    public void d(int color) {
        this.textColor = color;
    }

    public void a(YAxisLabelPosition position) {
        this.position = position;
    }

    public void a(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void a(int color) {
        this.axisLineColor = color;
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
