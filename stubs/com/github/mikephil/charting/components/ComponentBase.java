package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's part of a chart that can be switched off (the library is not
 * served here); the plain chart draws no such part.
 */
public abstract class ComponentBase {


    public void setEnabled(boolean enabled) {
    }
}
