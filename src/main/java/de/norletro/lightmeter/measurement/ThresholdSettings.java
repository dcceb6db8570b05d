/*
 * Reads and writes a threshold and a flag for showing it, both kept in shared preferences; the
 * lazily created instance holds no state itself.
 */
package de.norletro.lightmeter.measurement;

import de.norletro.lightmeter.settings.PreferenceStore;

public class ThresholdSettings {
    private static ThresholdSettings instance;

    public static ThresholdSettings getInstance() {
        if (instance == null) {
            instance = new ThresholdSettings();
        }
        return instance;
    }

    public void setThreshold(int value) {
        PreferenceStore.putInt("pref_threshold", value);
    }

    public void setShowThreshold(boolean show) {
        PreferenceStore.putBoolean("pref_show_threshold", show);
    }

    /**
     * Defaults to 1500, and the flag defaults to true, when nothing is stored.
     */
    public int getThreshold() {
        return PreferenceStore.getInt("pref_threshold", 1500);
    }

    /**
     * String.valueOf adds no locale grouping, so 1500 stays "1500".
     */
    public String getThresholdText() {
        return String.valueOf(getThreshold());
    }

    public boolean isShowThreshold() {
        return PreferenceStore.getBoolean("pref_show_threshold", true);
    }
}
