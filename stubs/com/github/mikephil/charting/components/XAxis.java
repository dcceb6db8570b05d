package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's XAxis (the library is not served here); the plain chart draws none.
 */
public class XAxis extends ComponentBase {
}
