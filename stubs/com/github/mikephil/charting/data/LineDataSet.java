package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's line data set (the library is not served here): its entries and
 * the settings the app makes; the plain chart draws the entries as a line in its colour and width.
 */
public class LineDataSet implements ILineDataSet {

    private List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private float lineWidth = 1f;
    private float circleRadius;
    private int circleColor;
    private int highlightColor;
    private int color = Color.BLACK;
    private int fillColor;
    private int fillAlpha;
    private boolean drawHorizontalHighlight = true;
    private boolean drawVerticalHighlight = true;
    private IFillFormatter fillFormatter;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public void a(List<Entry> values) {
        this.values = values;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void c(float cubicIntensity) {
        this.cubicIntensity = cubicIntensity;
    }

    public void c(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void b(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void e(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void d(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void h(int circleColor) {
        this.circleColor = circleColor;
    }

    public void a(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void d(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void i(int fillColor) {
        this.fillColor = fillColor;
    }

    public void j(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void d(boolean drawHorizontalHighlight) {
        this.drawHorizontalHighlight = drawHorizontalHighlight;
    }

    public void e(boolean drawVerticalHighlight) {
        this.drawVerticalHighlight = drawVerticalHighlight;
    }

    public void setFillFormatter(IFillFormatter fillFormatter) {
        this.fillFormatter = fillFormatter;
    }

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }
}
