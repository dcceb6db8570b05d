/*
 * Shows two formatted readings and a pause button, and turns its card red while the current value
 * is below a configured threshold. The host must implement SensorValuesListener. onResume asks the
 * host to push values, and the host then calls update with a MeterViewModel. thresholdActive
 * remembers the last colour applied, so update only recolours the card when the below/at-or-above
 * state flips while the threshold is shown. Pause clicks go to togglePause, and setPauseIcon
 * switches the button image between play and pause.
 */
package de.norletro.lightmeter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.measurement.MeterViewModel;

public class FragmentSensorValues extends Fragment {
    @BindView(R.id.cardViewSensorValues)
    CardView viewSensorValues;

    @BindView(R.id.tvPuValue)
    TextView tvPuValue;

    @BindView(R.id.tvSuValue)
    TextView tvSuValue;

    @BindView(R.id.btnPause)
    ImageButton btnPause;

    private SensorValuesListener listener;

    /**
     * True after the red background was applied, false after grey; starts false.
     */
    private boolean thresholdActive;

    //Constructor
    public FragmentSensorValues() {
        //Required
    }

    //Events
    private void onPauseClicked(View v) {
        // The fragment keeps no pause state itself; the host decides what toggling means.
        listener.togglePause();
    }

    //UI Definition
    private void setThresholdView(boolean showThreshold) {
        // Besides the background, it sets both value texts to white on every call and records the
        // state in thresholdActive.
        Log.d("FragmentSensorValues", "setThresholdView: " + showThreshold);

        if (showThreshold) {
            viewSensorValues.setBackgroundColor(getResources().getColor(R.color.red_600));
        } else {
            viewSensorValues.setBackgroundColor(getResources().getColor(R.color.grey_90));
        }

        tvPuValue.setTextColor(getResources().getColor(R.color.white));
        tvSuValue.setTextColor(getResources().getColor(R.color.white));
        thresholdActive = showThreshold;
    }

    public void update(MeterViewModel viewModel) {
        Log.d("FragmentSensorValues", "update() was called");

        //Zeige Sensorwerte
        tvPuValue.setText(viewModel.formatSecondary());
        tvSuValue.setText(viewModel.formatAlternate());

        // There are three cases. With the threshold off, the card is reset to grey. Below the
        // threshold, it turns red unless it is already red. At or above the threshold, it turns
        // grey if it was red. For example, with threshold 100, a value of 80 turns it red, and 100
        // turns it grey because the comparison is strictly less-than.
        if (viewModel.isShowThreshold()) {
            if (viewModel.currentValue() < viewModel.getThreshold()) {
                Log.d("FragmentSensorValues", "lux (" + viewModel.currentValue() + ") < threshold (" +
                        viewModel.getThreshold() + ")");
                if (!thresholdActive) {
                    setThresholdView(true);
                }
            } else {
                Log.d("FragmentSensorValues", "lux (" + viewModel.currentValue() + ") >= threshold (" +
                        viewModel.getThreshold() + ")");
                if (thresholdActive) {
                    setThresholdView(false);
                }
            }
        } else {
            // Runs on every update while the threshold is off, even if the card is already grey.
            setThresholdView(false);
        }
    }

    public void setPauseIcon(boolean paused) {
        if (paused) {
            // While paused, the button shows the play image, and otherwise the pause image.
            btnPause.setImageResource(R.drawable.play);
        } else {
            btnPause.setImageResource(R.drawable.pause);
        }
    }

    //Callbacks: Activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //Prüfung, ob die aufrufende Activity das Listener Interface implementiert
        try {
            // A host without SensorValuesListener fails the cast; this is logged to Crashlytics
            // and rethrown with a clearer message.
            listener = (SensorValuesListener) context;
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
        View v = inflater.inflate(R.layout.fragment_sensor_values, container, false);
        // Fills the four @BindView fields through FragmentSensorValues_ViewBinding.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes it asks the host for fresh values, so the display is
        // current after returning.
        listener.updateSensorValues();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views are bound by this point, so btnPause is non-null.
        btnPause.setOnClickListener((v) -> this.onPauseClicked(v));
    }

    // Interfaces
    public interface SensorValuesListener {
        /**
         * The host is expected to respond by calling update.
         */
        void updateSensorValues();

        void togglePause();
    }
}
