/*
 * Shows the minimum, maximum, average and median of the readings plus the sample count, with a
 * reset button. The host must implement StatisticListener. onResume asks it to updateStatistic,
 * after which the host calls update with a MeterViewModel, and a reset click calls
 * resetStatistics. Views are bound in onCreateView and unbound in onDestroyView.
 */
package de.norletro.lightmeter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.measurement.MeterViewModel;

public class FragmentStatistic extends Fragment {

    @BindView(R.id.tvMinimumValue)
    TextView tvMinimumValue;

    @BindView(R.id.tvMaximumValue)
    TextView tvMaximumValue;

    @BindView(R.id.tvAverageValue)
    TextView tvAverageValue;

    @BindView(R.id.tvMedianValue)
    TextView tvMedianValue;

    @BindView(R.id.tvCounterValue)
    TextView tvCounterValue;

    @BindView(R.id.btnReset)
    Button btnReset;

    /**
     * The attached activity, set in onAttach.
     */
    private StatisticListener listener;
    /**
     * Kept so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    //Constructor
    public FragmentStatistic() {
        //Required
    }

    //Events
    private void onResetClicked(View v) {
        // The fragment clears nothing itself; the host resets and then pushes new values.
        listener.resetStatistics();
    }

    //UI Definition
    public void update(MeterViewModel viewModel) {
        // The text views are dereferenced without a null check, so update must be called only
        // while the view is bound.
        Log.d("FragmentStatistic", "update() min:" + viewModel.formatMin());

        tvMinimumValue.setText(viewModel.formatMin());
        tvMaximumValue.setText(viewModel.formatMax());
        tvAverageValue.setText(viewModel.formatAverage());

        tvCounterValue.setText(viewModel.getSampleCountText());
        tvMedianValue.setText(viewModel.formatMedian());
    }

    //Callbacks: Activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("FragmentStatistic", "onAttach()");

        //Prüfung, ob die aufrufende Activity das Listener Interface implementiert
        try {
            // A host without StatisticListener fails the cast; this is logged to Crashlytics and
            // rethrown with a clearer message.
            listener = (StatisticListener) context;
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
        View v = inflater.inflate(R.layout.fragment_statistic, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all six view fields; a later update would then fail.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FragmentStatistic", "onResume()");

        // Requests fresh numbers each time the fragment becomes visible again.
        listener.updateStatistic();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //Event Listeners
        btnReset.setOnClickListener((v) ->  this.onResetClicked(v));
    }

    // Interfaces
    public interface StatisticListener {
        void updateStatistic();
        void resetStatistics();
    }
}
