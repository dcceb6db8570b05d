package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the chart library's line data (the library is not served here): its data sets and
 * the lowest value among their entries; it takes the value text settings and keeps none.
 */
public class LineData {

    private final List<ILineDataSet> dataSets;
    private float yMin;

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Takes in changed entries.
     */
    public void notifyDataChanged() {
        yMin = Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (Entry entry : set.getValues()) {
                yMin = Math.min(yMin, entry.getY());
            }
        }
        if (yMin == Float.MAX_VALUE) {
            yMin = 0;
        }
    }

    public float getYMin() {
        return yMin;
    }

    public void a(float valueTextSize) {
    }

    public void a(boolean drawValues) {
    }
}
