package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Description (the library is not served here); the plain chart draws none.
 */
public class Description extends ComponentBase {
}
