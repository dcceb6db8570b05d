/*
 * Wires MainActivity's navigation bar and bottom sheet fields to views found in the given root
 * view, and clears them again on unbind.
 */
package de.norletro.lightmeter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.norletro.lightmeter.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View view) {
    this.target = target;

    // The findRequired calls throw if the id is missing from the layout, so a layout without these
    // views fails at bind time rather than later.
    target.navigation = Utils.findRequiredViewAsType(view, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.bottomSheet = Utils.findRequiredView(view, R.id.bottomSheet, "field 'bottomSheet'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.bottomSheet = null;
  }
}
