/*
 * Shows the privacy policy from an HTML file in the app's assets inside a web view, with a toolbar
 * whose up arrow closes the screen. A spinner shows until the page finishes loading. A load error
 * hides the web view and shows a no-internet view instead. Links clicked in the page load in the
 * same web view.
 */
package de.norletro.lightmeter.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.util.StatusBarStyler;

public class PrivacyActivity extends AppCompatActivity {
    @BindView(R.id.progressBarWait)
    ProgressBar progressBar;
    /**
     * Log tag taken from the runtime class name, used by the web view callbacks.
     */
    private final String tag = getClass().getSimpleName();
    @BindView(R.id.viewNoInternet)
    View viewNoInternet;
    @BindView(R.id.webview)
    WebView webView;

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() == null) {
            return;
        }

        getSupportActionBar().setTitle(R.string.privacy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarStyler.applyStatusBarColor(this, R.color.grey_5);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Must follow setContentView so the bound views exist; it fills progressBar,
        // viewNoInternet and webView, which are used below.
        ButterKnife.bind(this);

        FirebaseAnalytics.getInstance(this);

        setupToolbar();

        progressBar.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(tag, "Finished loading URL: " + url);

                // The check keeps the callback harmless when it runs again, as it can for later
                // pages opened through link clicks.
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(tag, "Error: " + description);
                view.setVisibility(View.GONE);
                viewNoInternet.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(tag, "Processing webview url click...");
                // Returning true after loading the url keeps navigation inside this web view
                // instead of handing links to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl("file:///android_asset/" + getString(R.string.privacy_html_file));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            // Any item other than the up arrow only shows its title as a toast.
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
