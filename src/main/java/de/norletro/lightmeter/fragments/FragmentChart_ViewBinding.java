/*
 * Assigns FragmentChart's chart field from the inflated layout on construction. unbind clears it
 * together with its own target reference, so calling unbind a second time throws
 * IllegalStateException.
 */
package de.norletro.lightmeter.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import de.norletro.lightmeter.R;

public class FragmentChart_ViewBinding implements Unbinder {
  private FragmentChart target;

  public FragmentChart_ViewBinding(FragmentChart target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    FragmentChart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
