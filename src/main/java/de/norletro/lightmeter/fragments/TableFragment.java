/*
 * Inflates the fragment_table layout and runs ButterKnife binding on it. It holds no listener or
 * state, and its update takes a MeterViewModel with the same signature as the other fragments.
 */
package de.norletro.lightmeter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.measurement.MeterViewModel;

public class TableFragment extends Fragment {

    public TableFragment() {
        //Empty
    }

    //UI Definition
    public void update(MeterViewModel viewModel) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_table, container, false);
        // The returned Unbinder is not stored.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
}
