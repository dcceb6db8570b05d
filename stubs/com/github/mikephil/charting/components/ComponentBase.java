package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's part of a chart that can be switched off (the library is not
 * served here).
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void b(boolean enabled) {
        this.enabled = enabled;
    }
}
