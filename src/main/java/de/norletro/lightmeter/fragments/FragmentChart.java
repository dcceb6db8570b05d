/*
 * Shows the recent meter readings as a line chart. The host activity must implement ChartListener
 * and is captured in onAttach. onCreateView binds the chart view through ButterKnife, and
 * onViewCreated loads the font, configures the chart and then calls onChartConfigured on the host.
 * After that the host pushes readings through update, which turns the recent values into chart
 * entries and either refreshes the existing data set or creates and styles it on first use.
 * onDestroyView unbinds, which sets chart back to null, so update calls made without a view are
 * logged and dropped.
 */
package de.norletro.lightmeter.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.measurement.MeterViewModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentChart extends Fragment {

    /**
     * Assigned by FragmentChart_ViewBinding and reset to null by its unbind; it is package-private
     * so that class can write it.
     */
    @BindView(R.id.lineChart)
    LineChart chart;

    /**
     * The attached activity, set in onAttach before any view callback runs, so setupChart can call
     * it.
     */
    private ChartListener listener;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the chart reference.
     */
    private Unbinder unbinder;

    /**
     * Loaded in onViewCreated just before setupChart applies it to the left axis labels.
     */
    private Typeface typeface;

    public FragmentChart() {
        // Required empty public constructor
    }

    // The filled area reaches down to the minimum of the left axis
    private float getAxisMinimum(ILineDataSet dataSet, LineDataProvider transformer) {
        // Read from the chart each time the fill formatter runs, so the fill follows the axis if
        // its minimum changes; the arguments do not affect the result.
        return chart.getAxisLeft().getAxisMinimum();
    }

    /**
     * Dereferences chart and listener, so it may run only after onAttach and after the view is
     * bound; onViewCreated calls it once per view.
     */
    private void setupChart() {

        chart.b(0, 0, 0, 0);

        // Turns off the chart's description label.
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
        // Touches farther than 300 from a value do not highlight it.
        chart.setMaxHighlightDistance(300);

        // Hides the X axis entirely; the x values from update are just indices 0..n-1.
        chart.getXAxis().setEnabled(false);

        YAxis y = chart.getAxisLeft();
        y.setTypeface(typeface);

        y.a(6, false);
        y.d(Color.WHITE);
        // Draws the value labels inside the plot area instead of beside it.
        y.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        y.a(true);

        y.a(Color.WHITE);

        // Only the left axis is used, and the fill formatter reads its minimum.
        chart.getAxisRight().setEnabled(false);

        chart.getLegend().setEnabled(false);

        // Tells the host the chart is ready, as the last step after all settings are applied.
        listener.onChartConfigured();
    }

    /**
     * On the first call it builds and styles a new data set; on later calls it only swaps the
     * values of data set 0, so the styling set here persists.
     */
    private void updateChartData(ArrayList<Entry> values) {

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(values);
            // Both notifications are needed: the data recomputes its min and max, and the chart
            // then recomputes its axes from them.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet dataSet;

            // The label is never shown because the legend is disabled in setupChart.
            dataSet = new LineDataSet(values, "DataSet 1");

            // Draws a smoothed curve through the points instead of straight segments.
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.c(0.2f);
            dataSet.c(false);
            dataSet.b(false);

            dataSet.e(1f);
            dataSet.d(4f);

            dataSet.h(Color.WHITE);

            dataSet.a(Color.rgb(244, 117, 117));
            dataSet.d(Color.WHITE);
            dataSet.i(Color.WHITE);
            dataSet.j(100);
            dataSet.d(false);
            dataSet.e(false);

            // Each time the fill is drawn, the lambda forwards to getAxisMinimum.
            dataSet.setFillFormatter((axisDataSet, axisTransformer) -> getAxisMinimum(axisDataSet, axisTransformer));

            LineData data = new LineData(dataSet);
            data.a(9f);
            data.a(false);

            // set data
            chart.setData(data);
        }
    }

    /**
     * Each value becomes Entry(index, value); for example, readings [120, 130, 125] become
     * (0,120), (1,130), (2,125). The entry list is built even when the chart is not bound.
     */
    public void update(MeterViewModel viewModel) {
        List<Integer> recentValues = viewModel.getRecentValues(20);
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < recentValues.size(); i++) {
            values.add(new Entry(i, recentValues.get(i)));
        }

        // chart is null until ButterKnife binds it in onCreateView and after onDestroyView unbinds
        // it. Updates arriving then are only logged and dropped.
        if (chart != null) {
            updateChartData(values);

            // Forces a redraw; updateChartData changes the data but does not redraw on its own.
            chart.invalidate();
        } else {
            Log.d("FragmentChart", "chart == null");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("FragmentChart", "onAttach()");

        try {
            // If the host does not implement ChartListener, the cast fails. The failure is logged
            // to Crashlytics and rethrown with a clearer message, so attaching to such an activity
            // crashes.
            listener = (ChartListener) context;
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
        View v = inflater.inflate(R.layout.fragment_chart, container, false);
        // The Unbinder is needed in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets chart to null; a second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        //Setup Font
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        // The typeface must be assigned first because setupChart reads it.
        setupChart();
    }

    // Interfaces
    public interface ChartListener {

        /**
         * Called once at the end of each setupChart, that is, once per created view.
         */
        void onChartConfigured();
    }
}
