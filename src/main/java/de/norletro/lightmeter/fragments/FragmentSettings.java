/*
 * Settings screen for the calibration multiplier, primary unit, keep-screen-on and threshold
 * display. User actions are forwarded to the host through SettingsListener, which the host must
 * implement, and the host pushes the resulting state back through update. onViewCreated wires the
 * seek bar and switches, initialises the switches from PreferenceStore and ThresholdSettings, and
 * then asks the host to loadSettings. onResume re-reads the multiplier from CalibrationManager and
 * the threshold flag from ThresholdSettings. The reset, unit and threshold-row clicks are attached
 * by FragmentSettings_ViewBinding through @OnClick.
 */
package de.norletro.lightmeter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.measurement.CalibrationManager;
import de.norletro.lightmeter.measurement.MeterViewModel;
import de.norletro.lightmeter.measurement.ThresholdSettings;
import de.norletro.lightmeter.settings.PreferenceStore;

public class FragmentSettings extends Fragment {

    @BindView(R.id.tvPrimaryUnit)
    TextView tvPrimaryUnit;
    /**
     * Its progress value is passed unchanged to setMultiplier.
     */
    @BindView(R.id.sbFactor)
    SeekBar sbMultiplier;
    @BindView(R.id.tvFactorValue)
    TextView tvMultiplier;
    @BindView(R.id.swKeepOn)
    Switch swKeepOn;
    @BindView(R.id.viewThreshold)
    View viewThreshold;
    @BindView(R.id.swThreshold)
    Switch swThreshold;
    @BindView(R.id.tvThreshold)
    TextView tvThreshold;
    @BindView(R.id.tvOriginalPrimaryValue)
    TextView tvOriginalPrimaryValue;

    /**
     * The attached activity, set in onAttach.
     */
    private SettingsListener listener;
    /**
     * Kept so onDestroyView can clear the bound views and click listeners.
     */
    private Unbinder unbinder;

    public FragmentSettings() {
        // Required empty public constructor
    }

    @OnClick(R.id.btnReset)
    public void reset() {
        listener.resetSettings();

        // Moves the seek bar to the multiplier now stored in CalibrationManager; if the progress
        // changes, the seek-bar listener sends the value to setMultiplier again.
        sbMultiplier.setProgress(CalibrationManager.getInstance().getMultiplier());
    }

    @OnClick(R.id.viewPrimaryUnit)
    public void changePrimaryUnit() {
        listener.openPrimaryUnitPicker();
    }

    @OnClick(R.id.viewThreshold)
    public void changeThreshold() {
        listener.openThresholdPicker();
    }

    private void onKeepOnClick(View v) {
        // Runs after the switch has toggled, so isChecked is the new state.
        listener.setKeepOn(swKeepOn.isChecked());
    }

    private void onThresholdClick(View v) {
        listener.setThreshold(swThreshold.isChecked());
    }

    /**
     * When disabled, the threshold row ignores clicks and is dimmed to half opacity.
     */
    private void setThresholdViewEnabled(boolean enabled) {
        viewThreshold.setEnabled(enabled);

        if (enabled) {
            viewThreshold.setAlpha(1.0f);
        } else {
            viewThreshold.setAlpha(0.5f);
        }
    }

    //Callbacks: Activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //Prüfung, ob die aufrufende Activity das Listener Interface implementiert
        try {
            listener = (FragmentSettings.SettingsListener) context;
        } catch (ClassCastException e) {
            Crashlytics.log("Activity hat nicht Listener implementiert");
            Crashlytics.setString("Exception", e.toString());

            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Lade alle gespeicherten Werte
     */
    @Override
    public void onResume() {
        super.onResume();

        // If this changes the progress, onProgressChanged fires and the host receives
        // setMultiplier with the stored value.
        sbMultiplier.setProgress(CalibrationManager.getInstance().getMultiplier());
        setThresholdViewEnabled(ThresholdSettings.getInstance().isShowThreshold());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sbMultiplier.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic setProgress calls reach the host as
                // well as user drags.
                listener.setMultiplier(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //nothing
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //nothing
            }
        });

        // Defaults to false when the preference has never been saved.
        swKeepOn.setChecked(PreferenceStore.getBoolean("pref_keep_on", false));
        // A click listener, not a checked-change listener, is used, so the setChecked above does
        // not notify the host.
        swKeepOn.setOnClickListener(this::onKeepOnClick);

        swThreshold.setChecked(ThresholdSettings.getInstance().isShowThreshold());
        swThreshold.setOnClickListener(this::onThresholdClick);

        // Called after all listeners are in place.
        listener.loadSettings();
    }

    /**
     * Requires bound views. The threshold row's enabled state follows viewModel.isShowThreshold.
     */
    public void update(MeterViewModel viewModel) {
        tvPrimaryUnit.setText(viewModel.getPrimaryUnit().getLabel());
        tvMultiplier.setText(viewModel.getCalibrationText());
        tvOriginalPrimaryValue.setText(viewModel.formatCurrent());
        tvThreshold.setText(viewModel.getThresholdText());
        setThresholdViewEnabled(viewModel.isShowThreshold());
    }

    // Interfaces
    public interface SettingsListener {

        void loadSettings();

        void resetSettings();

        void setMultiplier(int progress);

        void openPrimaryUnitPicker();

        void openThresholdPicker();

        void setThreshold(boolean thresholdVisible);

        void setKeepOn(boolean keepOn);
    }
}
