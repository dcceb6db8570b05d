/*
 * Shows the imprint screen. ButterKnife binds two text views, the toolbar gets a title, an Up
 * button and a status bar colour, and the text views are filled with a fixed version string and a
 * date formatted from a fixed millisecond timestamp in the device locale.
 */
package de.norletro.lightmeter.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.util.StatusBarStyler;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class AboutAppActivity extends AppCompatActivity {

    @BindView(R.id.tvVersionNumber)
    TextView tvVersionNumber;
    @BindView(R.id.tvLastUpdateValue)
    TextView tvLastUpdate;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar, the title, the Up button and the status bar colour are all
        // skipped.
        if (actionBar == null) return;

        actionBar.setTitle(R.string.imprint);
        actionBar.setDisplayHomeAsUpEnabled(true);
        StatusBarStyler.applyStatusBarColor(this, R.color.grey_5);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_about_app_simple);

        // Binding has to follow setContentView because the generated binder looks the views up in
        // the inflated layout.
        ButterKnife.bind(this);

        FirebaseAnalytics.getInstance(this);

        setupToolbar();

        tvVersionNumber.setText("20.01.07");

        // MEDIUM style in the default locale, so the shown date text changes with the device
        // language.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        // The Date constructor takes milliseconds since the epoch.
        Date date = new Date(1578428757297L);
        tvLastUpdate.setText(dateFormat.format(date));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so no items are added here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                break;

            default:
                Toast.makeText(getApplicationContext(), menuItem.getTitle(), Toast.LENGTH_SHORT).show();
        }

        // Both branches still fall through to the superclass handler.
        return super.onOptionsItemSelected(menuItem);
    }
}
