package de.norletro.lightmeter.measurement;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Running statistics over integer lux samples; sum and count drive the average.
 */
class SampleStatistics {
    private long sum;
    private int last;
    private int min;
    private int max;
    private long count;
    private ArrayList<Integer> values = new ArrayList<>();

    SampleStatistics() {
        init();
    }

    private void updateMax(int value) {
        if (value > max) {
            max = value;
        }
    }

    /**
     * Min 0 counts as unset only for the first sample (add counts it before this runs) or a
     * restore into empty statistics, so after add(0) then add(5) min stays 0.
     */
    private void updateMin(int value) {
        if (value < min) {
            min = value;
        }
        if (min == 0 && count <= 1) {
            min = value;
        }
    }

    private void init() {
        // clear() leaves last intact, so the current reading survives a statistics reset.
        last = 0;
        clear();
    }

    public void clear() {
        max = 0;
        min = 0;
        count = 0;
        sum = 0;
        values.clear();
    }

    public void add(int value) {
        last = value;

        sum += value;
        count++;

        values.add(value);

        updateMax(value);
        updateMin(value);
    }

    /**
     * Min and max merge with current values instead of replacing them; sum becomes that of the
     * restored values, and last stays as it is.
     */
    void restore(int min, int max, long count, ArrayList<Integer> values) {
        updateMin(min);
        updateMax(max);
        this.count = count;
        // The given list is adopted, so later add() calls append to the caller's list.
        this.values = values;
        sum = 0;
        for (int value : values) {
            sum += value;
        }
    }

    public int getLast() {
        return last;
    }

    long getCount() {
        return count;
    }

    int getMax() {
        return max;
    }

    int getMin() {
        return min;
    }

    int getAverage() {
        if (count != 0) {
            // Integer division truncates, e.g. sum 7 over count 2 gives 3.
            return (int) (sum / count);
        } else {
            return 0;
        }
    }

    ArrayList<Integer> getValues() {
        return this.values;
    }

    public int getMedian() {
        // Sorting a copy keeps the stored values in arrival order.
        ArrayList<Integer> copy = new ArrayList<>(this.values);
        Collections.sort(copy);
        if (copy.size() == 0) {
            return 0;
        } else if (copy.size() % 2 == 0) {
            int index = copy.size() / 2;
            int element1 = copy.get(index - 1);
            int element2 = copy.get(index);
            // Even sizes take the truncated mean of the two middle values, e.g. [3, 8] gives 5.
            return (element1 + element2) / 2;
        } else {
            return copy.get(copy.size() / 2);
        }
    }
}
