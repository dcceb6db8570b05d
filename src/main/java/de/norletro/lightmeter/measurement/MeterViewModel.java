/*
 * Turns light sensor readings into statistics and display strings in the user's chosen unit.
 * Readings enter through updateReading and stay raw integers in a SampleStatistics. Calibration
 * applies only on output, and foot-candles are converted from the calibrated lux. The unit,
 * multiplier and threshold live in shared preferences and are read on each call, so a change shows
 * in the next formatted value.
 */
package de.norletro.lightmeter.measurement;

import android.content.Context;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.settings.PreferenceStore;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MeterViewModel {
    private final SampleStatistics statistics = new SampleStatistics();
    private final CalibrationManager calibration = CalibrationManager.getInstance();
    private final ThresholdSettings threshold = ThresholdSettings.getInstance();

    /**
     * Zero fraction digits with the locale's grouping, so 12345 prints as "12,345" in an English
     * locale.
     */
    private final NumberFormat numberFormat;
    private boolean paused;
    /**
     * Previous reading as given, before truncation, so that an unchanged sensor value can be
     * skipped; starts at 0.0.
     */
    private double lastLux;

    public MeterViewModel() {
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(0);
        this.paused = false;
        this.lastLux = 0.0;
    }

    private String formatMinLux() {
        return numberFormat
                .format(calibrate(statistics.getMin()))
                .concat(" ")
                .concat(LightUnit.LUX.getSymbol());
    }

    /**
     * Uses the uncalibrated last sample, unlike formatCurrentFc, and serves formatCurrent.
     */
    private String formatRawFc() {
        double raw = LightUnit.FC.convert(statistics.getLast());
        return numberFormat
                .format(raw)
                .concat(" ")
                .concat(LightUnit.FC.getSymbol());
    }

    /**
     * Calibrates in lux first and then converts: at multiplier 50, 1000 lux stays 1000 and becomes
     * 92 fc.
     */
    private String formatCurrentFc() {
        double fc = LightUnit.FC.convert(calibrate(statistics.getLast()));
        return numberFormat
                .format(fc)
                .concat(" ")
                .concat(LightUnit.FC.getSymbol());
    }

    /**
     * getAverage truncates sum / count to an int before calibration and gives 0 when there are no
     * samples.
     */
    private String formatAverageLux() {
        return numberFormat
                .format(calibrate(statistics.getAverage()))
                .concat(" ")
                .concat(LightUnit.LUX.getSymbol());
    }

    private String formatMaxFc() {
        double fc = LightUnit.FC.convert(calibrate(statistics.getMax()));
        return numberFormat
                .format(fc)
                .concat(" ")
                .concat(LightUnit.FC.getSymbol());
    }

    private String formatMinFc() {
        double fc = LightUnit.FC.convert(calibrate(statistics.getMin()));
        return numberFormat
                .format(fc)
                .concat(" ")
                .concat(LightUnit.FC.getSymbol());
    }

    private String formatAverageFc() {
        double fc = LightUnit.FC.convert(calibrate(statistics.getAverage()));
        return numberFormat
                .format(fc)
                .concat(" ")
                .concat(LightUnit.FC.getSymbol());
    }

    /**
     * For an even sample count the median is the truncated mean of the two middle values, so 10
     * and 15 give 12, before calibration.
     */
    private String formatMedianLux() {
        return numberFormat
                .format(calibrate(statistics.getMedian()))
                .concat(" ")
                .concat(LightUnit.LUX.getSymbol());
    }

    private String formatMedianFc() {
        double fc = LightUnit.FC.convert(calibrate(statistics.getMedian()));
        return numberFormat.format(fc)
                .concat(" ")
                .concat(LightUnit.FC.getSymbol());
    }

    /**
     * Multiplying before dividing keeps precision: 301 lux at multiplier 60 gives 18060 / 50 =
     * 361, while 301 / 50 * 60 would give 360.
     */
    private int calibrate(int lux) {
        return lux * calibration.getMultiplier() / 50;
    }

    private String formatRawLux() {
        return numberFormat
                .format(statistics.getLast())
                .concat(" ")
                .concat(LightUnit.LUX.getSymbol());
    }

    private String formatCurrentLux() {
        return numberFormat
                .format(calibrate(statistics.getLast()))
                .concat(" ")
                .concat(LightUnit.LUX.getSymbol());
    }

    private String formatMaxLux() {
        return numberFormat.format(calibrate(statistics.getMax()))
                .concat(" ")
                .concat(LightUnit.LUX.getSymbol());
    }

    public double currentValue() {
        final double result;
        // getPrimaryUnit itself throws IllegalArgumentException when the stored name matches no
        // constant.
        switch (getPrimaryUnit()) {
            case LUX:
                result = calibrate(statistics.getLast());
                break;
            case FC:
                result = LightUnit.FC.convert(calibrate(statistics.getLast()));
                break;
            default:
                throw new IllegalArgumentException("unit not found");
        }
        return result;
    }

    /**
     * Builds the share message: a header and a link string from resources, a blank line, then
     * label and value lines for calibrated current, max, min and average in the primary unit, and
     * last the raw sample count.
     */
    public String buildShareText(final Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getResources().getString(R.string.share_header));
        builder.append("\n");
        builder.append(context.getResources().getString(R.string.google_play_shorten_url));
        builder.append("\n");
        builder.append("\n");
        builder.append(context.getResources().getString(R.string.current));
        builder.append(": ");
        builder.append(formatSecondary());
        builder.append("\n");
        builder.append(context.getResources().getString(R.string.maximum));
        builder.append(": ");
        builder.append(formatMax());
        builder.append("\n");
        builder.append(context.getResources().getString(R.string.minimum));
        builder.append(": ");
        builder.append(formatMin());
        builder.append("\n");
        builder.append(context.getResources().getString(R.string.average));
        builder.append(": ");
        builder.append(formatAverage());
        builder.append("\n");
        builder.append(context.getResources().getString(R.string.values));
        builder.append(": ");
        builder.append(getSampleCount());
        return builder.toString();
    }

    /**
     * Returns up to count of the newest samples, calibrated and in the primary unit. With 10
     * samples and count 4 the start is 6, so samples 6 to 9 come back; a count above the size
     * clamps the start to 0.
     */
    public List<Integer> getRecentValues(int count) {
        // The set calls below write through the subList view into this copy, not into the stored
        // raw samples.
        final List<Integer> results = new ArrayList<>(getValues());
        final int size = results.size();
        int index = size - count;
        if (index < 0) {
            index = 0;
        }
        List<Integer> subList = results.subList(index, size);
        switch (getPrimaryUnit()) {
            case LUX:
                for (int i = 0; i < subList.size(); i++) {
                    int lux = calibrate(subList.get(i));
                    subList.set(i, lux);
                }
                break;
            case FC:
                for (int i = 0; i < subList.size(); i++) {
                    int lux = calibrate(subList.get(i));
                    lux = LightUnit.FC.convert(lux);
                    subList.set(i, lux);
                }
                break;
        }
        return subList;
    }

    /**
     * The passed list becomes the live sample list, not a copy, so the caller's later edits change
     * the samples.
     */
    public void restoreState(int min, int max, long sampleCount, ArrayList<Integer> values) {
        statistics.restore(min, max, sampleCount, values);
    }

    public void setShowThreshold(boolean showThreshold) {
        threshold.setShowThreshold(showThreshold);
    }

    /**
     * Records a reading only when it differs from the last one and says whether it did; the paused
     * flag is not checked here. Values are truncated: 120.7, 120.7, 98.2 add 120, skip, then add
     * 98. Since lastLux starts at 0.0, a first reading of exactly 0 is skipped.
     */
    public boolean updateReading(float reading) {
        if (reading != lastLux) {
            lastLux = reading;
            statistics.add((int) reading);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Raw last sample; formatSecondary gives the calibrated one.
     */
    public String formatCurrent() {
        final String result;
        switch (getPrimaryUnit()) {
            case LUX:
                result = formatRawLux();
                break;
            case FC:
                result = formatRawFc();
                break;
            default:
                throw new IllegalArgumentException("unit not found");
        }
        return result;
    }

    public void setCalibrationMultiplier(int value) {
        calibration.setMultiplier(value);
    }

    public String formatSecondary() {
        final String result;
        switch (getPrimaryUnit()) {
            case LUX:
                result = formatCurrentLux();
                break;
            case FC:
                result = formatCurrentFc();
                break;
            default:
                throw new IllegalArgumentException("unit not found");
        }
        return result;
    }

    public void setThreshold(int threshold) {
        this.threshold.setThreshold(threshold);
    }

    /**
     * Gives the calibrated current value in the unit that is not primary.
     */
    public String formatAlternate() {
        final String result;
        switch (getPrimaryUnit()) {
            case LUX:
                result = formatCurrentFc();
                break;
            case FC:
                result = formatCurrentLux();
                break;
            default:
                throw new IllegalArgumentException("unit not found");
        }
        return result;
    }

    /**
     * Min and max are raw, without calibration.
     */
    public int getMax() {
        return statistics.getMax();
    }

    public int getMin() {
        return statistics.getMin();
    }

    public long getSampleCount() {
        return statistics.getCount();
    }

    /**
     * Returns the live list, so a caller's changes affect later medians and recent values.
     */
    public ArrayList<Integer> getValues() {
        return statistics.getValues();
    }

    public String formatMax() {
        final String result;
        switch (getPrimaryUnit()) {
            case LUX:
                result = formatMaxLux();
                break;
            case FC:
                result = formatMaxFc();
                break;
            default:
                throw new IllegalArgumentException("unit not found");
        }
        return result;
    }

    public String formatMin() {
        final String result;
        switch (getPrimaryUnit()) {
            case LUX:
                result = formatMinLux();
                break;
            case FC:
                result = formatMinFc();
                break;
            default:
                throw new IllegalArgumentException("unit not found");
        }
        return result;
    }

    public String formatAverage() {
        final String result;
        switch (getPrimaryUnit()) {
            case LUX:
                result = formatAverageLux();
                break;
            case FC:
                result = formatAverageFc();
                break;
            default:
                throw new IllegalArgumentException("unit not found");
        }
        return result;
    }

    public String formatMedian() {
        final String result;
        switch (getPrimaryUnit()) {
            case LUX:
                result = formatMedianLux();
                break;
            case FC:
                result = formatMedianFc();
                break;
            default:
                throw new IllegalArgumentException("unit not found");
        }
        return result;
    }

    /**
     * String.valueOf, so no locale grouping.
     */
    public String getSampleCountText() {
        return String.valueOf(statistics.getCount());
    }

    public String getCalibrationText() {
        return calibration.getMultiplierText();
    }

    public void resetCalibration() {
        calibration.reset();
    }

    public String getThresholdText() {
        return threshold.getThresholdText();
    }

    public int getThreshold() {
        return threshold.getThreshold();
    }

    public boolean isShowThreshold() {
        return threshold.isShowThreshold();
    }

    /**
     * In memory only; never saved, and false for each new instance.
     */
    public void togglePaused() {
        paused = !paused;
    }

    /**
     * Clears min, max, count, sum and samples but keeps the last sample.
     */
    public void resetStatistics() {
        statistics.clear();
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Defaults to LUX when nothing is stored.
     */
    public LightUnit getPrimaryUnit() {
        return LightUnit.valueOf(PreferenceStore.getString("pref_primary_unit", LightUnit.LUX.name()));
    }

    /**
     * Writes the other unit's name to the key getPrimaryUnit reads, so every format method
     * switches on its next call.
     */
    public void togglePrimaryUnit() {
        final LightUnit currentUnit = getPrimaryUnit();
        final LightUnit newUnit;
        switch (currentUnit) {
            case LUX:
                newUnit = LightUnit.FC;
                break;
            case FC:
                newUnit = LightUnit.LUX;
                break;
            default:
                return;
        }
        PreferenceStore.putString("pref_primary_unit", newUnit.name());
    }

}
