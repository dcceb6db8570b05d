/*
 * Each test builds its own SampleStatistics or MeterViewModel and feeds it plain lux values, so
 * each expected number follows from the inputs shown.
 */
package de.norletro.lightmeter.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The rules of the statistics and of the view model that the readings, statistics and chart rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    @Test
    public void statisticsKeepAZeroMinimumTruncateAverageAndMedianClearKeepsTheLastReadingAndSumPastTheIntRange() {
        SampleStatistics statistics = new SampleStatistics();
        statistics.add(0);
        statistics.add(5);
        // A zero reading must stand as the minimum, not be taken for no minimum.
        assertEquals(0, statistics.getMin());

        statistics.add(2);
        statistics.add(8);
        // sum 15 over 4, and the middle pair 2 and 5
        assertEquals(3, statistics.getAverage());
        // 3.75 and 3.5 both come out as 3, so both are truncated, not rounded.
        assertEquals(3, statistics.getMedian());

        statistics.clear();
        // clear drops the samples, so count and median fall to 0, while the last reading, 8,
        // stays.
        assertEquals(0, statistics.getCount());
        assertEquals(0, statistics.getMedian());
        assertEquals(8, statistics.getLast());

        // a long measurement in sunlight: the sum passes the int range
        for (int sample = 0; sample < 30000; sample++) {
            statistics.add(100000);
        }
        // 30000 × 100000 = 3,000,000,000 passes Integer.MAX_VALUE; the exact 100000 also shows
        // clear dropped the earlier sum of 15.
        assertEquals(100000, statistics.getAverage());
    }

    @Test
    public void calibrationScalesAndFootCandlesAreTruncated() {
        MeterViewModel viewModel = new MeterViewModel();
        viewModel.updateReading(1000.9f);
        // 1000.9 lx shows as 1,000, and 1000 / 10.764 ≈ 92.9 as 92 fc.
        assertEquals("1,000 lx", viewModel.formatSecondary());
        assertEquals("92 fc", viewModel.formatAlternate());

        viewModel.setCalibrationMultiplier(75);
        // The expected 1500 and 1.50 show this setting scaling the reading of 1,000 by 1.5.
        assertEquals(1500, viewModel.currentValue(), 0);
        assertEquals("1.50", viewModel.getCalibrationText());
        viewModel.togglePrimaryUnit();
        // In foot-candles, 1500 / 10.764 ≈ 139.4, cut to 139.
        assertEquals(139, viewModel.currentValue(), 0);
        assertEquals("92 fc", viewModel.formatCurrent());
    }

    @Test
    public void anUnchangedReadingIsSkippedAndTheChartWindowHoldsTheLastTwenty() {
        MeterViewModel viewModel = new MeterViewModel();
        assertFalse(viewModel.updateReading(0f));
        assertTrue(viewModel.updateReading(7f));
        assertFalse(viewModel.updateReading(7f));
        // 0 matches the starting reading and the second 7 repeats the first, so only one sample is
        // kept.
        assertEquals(1, viewModel.getSampleCount());

        for (int lux = 1; lux <= 30; lux++) {
            viewModel.updateReading(lux);
        }
        List<Integer> recent = viewModel.getRecentValues(20);
        assertEquals(20, recent.size());
        assertEquals(Integer.valueOf(11), recent.get(0));
        assertEquals(Integer.valueOf(30), recent.get(19));
        // In the loop 7 follows 6, so all 30 count: 31 values, the last 20 being 11 to 30.
        assertEquals(31, viewModel.getValues().size());
    }
}
