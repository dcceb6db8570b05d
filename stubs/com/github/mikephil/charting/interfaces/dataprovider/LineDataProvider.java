package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/**
 * Stand-in for the chart library's source of line data (the library is not served here).
 */
public interface LineDataProvider {

    LineData getData();
}
