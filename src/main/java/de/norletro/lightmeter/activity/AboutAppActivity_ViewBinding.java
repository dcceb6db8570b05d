/*
 * Assigns AboutAppActivity's two TextView fields from the views with matching IDs under the given
 * root view. unbind clears them again.
 */
package de.norletro.lightmeter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.lightmeter.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
   private AboutAppActivity target;

   public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
      this.target = target;
      // Throws if the ID is missing or has another type. The quoted field name is used in that
      // error message.
      target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tvVersionNumber, "field 'tvVersionNumber'", TextView.class);
      target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tvLastUpdateValue, "field 'tvLastUpdate'", TextView.class);
   }

   @Override
   public void unbind() {
      AboutAppActivity target = this.target;
      // A second unbind call returns here, so clearing happens once.
      if (target == null) return;
      this.target = null;

      target.tvVersionNumber = null;
      target.tvLastUpdate = null;
   }

}
