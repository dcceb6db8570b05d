/*
 * Assigns FragmentSensorValues' card, two value text views and pause button from the inflated
 * layout. findRequiredViewAsType throws if an id is missing or has the wrong view type. unbind
 * nulls all four fields and its own target reference, so a second unbind throws
 * IllegalStateException.
 */
package de.norletro.lightmeter.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.lightmeter.R;

public class FragmentSensorValues_ViewBinding implements Unbinder {
  private FragmentSensorValues target;

  /**
   * Each field is looked up by its layout id and checked against the declared view class.
   */
  public FragmentSensorValues_ViewBinding(FragmentSensorValues target, View source) {
    this.target = target;

    target.viewSensorValues = Utils.findRequiredViewAsType(source, R.id.cardViewSensorValues, "field 'viewSensorValues'", CardView.class);
    target.tvPuValue = Utils.findRequiredViewAsType(source, R.id.tvPuValue, "field 'tvPuValue'", TextView.class);
    target.tvSuValue = Utils.findRequiredViewAsType(source, R.id.tvSuValue, "field 'tvSuValue'", TextView.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btnPause, "field 'btnPause'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FragmentSensorValues target = this.target;
    // target is nulled below, so this guard catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSensorValues = null;
    target.tvPuValue = null;
    target.tvSuValue = null;
    target.btnPause = null;
  }
}
