/*
 * Assigns FragmentStatistic's five value text views and reset button from the inflated layout;
 * findRequiredViewAsType throws if an id is missing or has the wrong type.
 */
package de.norletro.lightmeter.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.lightmeter.R;

public class FragmentStatistic_ViewBinding implements Unbinder {
  private FragmentStatistic target;

  /**
   * Each field is looked up by its layout id and checked against its declared view class.
   */
  public FragmentStatistic_ViewBinding(FragmentStatistic target, View source) {
    this.target = target;

    target.tvMinimumValue = Utils.findRequiredViewAsType(source, R.id.tvMinimumValue, "field 'tvMinimumValue'", TextView.class);
    target.tvMaximumValue = Utils.findRequiredViewAsType(source, R.id.tvMaximumValue, "field 'tvMaximumValue'", TextView.class);
    target.tvAverageValue = Utils.findRequiredViewAsType(source, R.id.tvAverageValue, "field 'tvAverageValue'", TextView.class);
    target.tvMedianValue = Utils.findRequiredViewAsType(source, R.id.tvMedianValue, "field 'tvMedianValue'", TextView.class);
    target.tvCounterValue = Utils.findRequiredViewAsType(source, R.id.tvCounterValue, "field 'tvCounterValue'", TextView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentStatistic target = this.target;
    // unbind nulls target below, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMinimumValue = null;
    target.tvMaximumValue = null;
    target.tvAverageValue = null;
    target.tvMedianValue = null;
    target.tvCounterValue = null;
    target.btnReset = null;
  }
}
