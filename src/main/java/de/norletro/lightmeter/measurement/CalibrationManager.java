/*
 * Keeps a calibration multiplier in shared preferences as an integer, where 50 means a factor of
 * 1.0. The one lazily created instance holds no state of its own, so every read and write goes to
 * preferences.
 */
package de.norletro.lightmeter.measurement;

import de.norletro.lightmeter.settings.PreferenceStore;

import java.text.NumberFormat;

public class CalibrationManager {
    
    private static CalibrationManager instance;
    
    public static CalibrationManager getInstance() {
        if (instance == null) {
            instance = new CalibrationManager();
        }
        return instance;
    }
    
    public void setMultiplier(int multiplier) {
        PreferenceStore.putInt("pref_calibration_multiplier", multiplier);
    }
    
    public int getMultiplier() {
        return PreferenceStore.getInt("pref_calibration_multiplier", 50);
    }
    
    /**
     * Dividing by 50.0 gives the factor: 75 prints as 1.50, with the locale's decimal separator.
     */
    public String getMultiplierText() {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(getMultiplier() / 50.0);
    }

    public void reset() {
        setMultiplier(50);
    }
}
