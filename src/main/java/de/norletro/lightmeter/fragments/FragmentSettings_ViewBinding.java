/*
 * Binds FragmentSettings' eight view fields and attaches debounced click listeners that call
 * changeThreshold, reset and changePrimaryUnit. viewThreshold is both a fragment field and a click
 * target, so it is assigned to the fragment and also kept here. The three clickable views are
 * stored in this object so unbind can still detach their listeners after the fragment's fields are
 * nulled. unbind throws IllegalStateException if it is called twice.
 */
package de.norletro.lightmeter.fragments;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.norletro.lightmeter.R;

public class FragmentSettings_ViewBinding implements Unbinder {
  private FragmentSettings target;

  /**
   * The clickable views are held here because btnReset and viewPrimaryUnit have no fragment field,
   * and the fragment's viewThreshold field is nulled before its listener is removed.
   */
  private View viewThreshold;

  private View btnReset;

  private View viewPrimaryUnit;

  /**
   * target is final so the anonymous listeners can capture it.
   */
  public FragmentSettings_ViewBinding(final FragmentSettings target, View source) {
    this.target = target;

    target.tvPrimaryUnit = Utils.findRequiredViewAsType(source, R.id.tvPrimaryUnit, "field 'tvPrimaryUnit'", TextView.class);
    target.tvMultiplier = Utils.findRequiredViewAsType(source, R.id.tvFactorValue, "field 'tvMultiplier'", TextView.class);
    target.tvOriginalPrimaryValue = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrimaryValue, "field 'tvOriginalPrimaryValue'", TextView.class);
    target.tvThreshold = Utils.findRequiredViewAsType(source, R.id.tvThreshold, "field 'tvThreshold'", TextView.class);
    target.sbMultiplier = Utils.findRequiredViewAsType(source, R.id.sbFactor, "field 'sbMultiplier'", SeekBar.class);
    target.swKeepOn = Utils.findRequiredViewAsType(source, R.id.swKeepOn, "field 'swKeepOn'", Switch.class);
    // One lookup serves both the field assignment and the click binding.
    viewThreshold = target.viewThreshold = Utils.findRequiredView(source, R.id.viewThreshold, "field 'viewThreshold' and method 'changeThreshold'");
    // ButterKnife's debounced listener forwards to doClick.
    viewThreshold.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeThreshold();
      }
    });
    target.swThreshold = Utils.findRequiredViewAsType(source, R.id.swThreshold, "field 'swThreshold'", Switch.class);
    // Only the click is bound here; the button is not stored in the fragment.
    btnReset = Utils.findRequiredView(source, R.id.btnReset, "method 'reset'");
    btnReset.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    viewPrimaryUnit = Utils.findRequiredView(source, R.id.viewPrimaryUnit, "method 'changePrimaryUnit'");
    viewPrimaryUnit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePrimaryUnit();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrimaryUnit = null;
    target.tvMultiplier = null;
    target.tvOriginalPrimaryValue = null;
    target.tvThreshold = null;
    target.sbMultiplier = null;
    target.swKeepOn = null;
    target.viewThreshold = null;
    target.swThreshold = null;

    // Detaching the listeners stops clicks from reaching a fragment whose view fields are already
    // null.
    viewThreshold.setOnClickListener(null);
    viewThreshold = null;
    btnReset.setOnClickListener(null);
    btnReset = null;
    viewPrimaryUnit.setOnClickListener(null);
    viewPrimaryUnit = null;
  }
}
