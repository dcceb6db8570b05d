package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's line data set (the library is not served here): its entries,
 * colour and line width, which the plain chart draws; it takes the app's other settings and keeps
 * none.
 */
public class LineDataSet implements ILineDataSet {

    private List<Entry> values;
    private float lineWidth = 1f;
    private int color = Color.BLACK;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    /**
     * The mode is ignored, so lines always draw straight here, unlike the library's data set,
     * whose mode makes them cubic or stepped.
     */
    public void setMode(Mode mode) {
    }

    public void c(float cubicIntensity) {
    }

    public void c(boolean drawCircles) {
    }

    public void b(boolean drawValues) {
    }

    public void e(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void d(float circleRadius) {
    }

    public void h(int circleColor) {
    }

    public void a(int highlightColor) {
    }

    public void d(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void i(int fillColor) {
    }

    public void j(int fillAlpha) {
    }

    public void d(boolean drawHorizontalHighlight) {
    }

    public void e(boolean drawVerticalHighlight) {
    }

    public void setFillFormatter(IFillFormatter fillFormatter) {
    }

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }
}
