/*
 * Binds PrivacyActivity's web view, progress bar and no-internet view from a root view and
 * releases them in unbind. The constructor fills the fields, and unbind may run only once.
 */
package de.norletro.lightmeter.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.lightmeter.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View view) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBarWait, "field 'progressBar'", ProgressBar.class);
    target.viewNoInternet = Utils.findRequiredView(view, R.id.viewNoInternet, "field 'viewNoInternet'");
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must track whether they
    // have already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.viewNoInternet = null;
  }
}
