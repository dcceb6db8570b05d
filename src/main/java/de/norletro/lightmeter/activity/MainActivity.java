/*
 * Runs the light meter screen. Each light sensor event goes into one MeterViewModel, which is then
 * pushed to whichever fragments are attached or visible. A fixed top fragment shows live values.
 * The bottom navigation swaps statistics, chart or settings into the middle slot, or triggers
 * share and rating actions. Fragments call back through listener interfaces to change threshold,
 * calibration, unit, pause and screen-on options, and most of these update the model, refresh
 * every fragment and log a Firebase Analytics event. Min, max, sample count, values and the middle
 * fragment's tag survive recreation through the saved-state bundle. The sensor listener lives
 * between onResume and onPause.
 */
package de.norletro.lightmeter.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.norletro.lightmeter.R;
import de.norletro.lightmeter.dialog.SheetDialog;
import de.norletro.lightmeter.dialog.TranslateDialog;
import de.norletro.lightmeter.intent.PlayStoreIntents;
import de.norletro.lightmeter.event.Outcome;
import de.norletro.lightmeter.event.UiEvent;
import de.norletro.lightmeter.fragments.FragmentChart;
import de.norletro.lightmeter.fragments.FragmentSensorValues;
import de.norletro.lightmeter.fragments.FragmentSettings;
import de.norletro.lightmeter.fragments.FragmentStatistic;
import de.norletro.lightmeter.fragments.TableFragment;
import de.norletro.lightmeter.measurement.MeterViewModel;
import de.norletro.lightmeter.measurement.SensorUtility;
import de.norletro.lightmeter.settings.PreferenceStore;
import de.norletro.lightmeter.util.LocaleUtil;
import de.norletro.lightmeter.util.ShareUtils;
import de.norletro.lightmeter.util.StatusBarStyler;

import java.util.ArrayList;

/**
 * Sensor events and every fragment action arrive in this one class and are applied to the shared
 * measurement model.
 */
public class MainActivity extends AppCompatActivity implements  SensorEventListener,  FragmentChart.ChartListener, FragmentSensorValues.SensorValuesListener, FragmentSettings.SettingsListener, FragmentStatistic.StatisticListener {

    private static final String TAG = "MainActivity";

    /**
     * Created fresh in each onCreate. After recreation its statistics come back only through
     * restoreState.
     */
    private MeterViewModel measurement;

    @BindView(R.id.navigation) BottomNavigationView navigation;

    /**
     * Container handed to the SheetDialog builders for the rating and translation sheets.
     */
    @BindView(R.id.bottomSheet) View bottomSheet;

    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Set to this in onCreate and used as the Context for sharing and the translate dialog.
     */
    private Activity activity;

    /**
     * Assigned in setupToolbar and used to change the title when navigating.
     */
    private ActionBar actionBar;

    private FragmentManager fragmentManager;

    private FirebaseAnalytics analytics;

    /**
     * initFragments prefers instances the FragmentManager already holds under the same tags, and
     * loadFragment falls back to these fields.
     */
    private FragmentSensorValues sensorValuesFragment;
    private FragmentStatistic statisticFragment;
    private FragmentSettings settingsFragment;
    private FragmentChart chartFragment;
    private TableFragment tableFragment;

    /**
     * Set in onCreate. registerSensor only registers the listener while it is true.
     */
    private boolean sensorAvailable;


    /**
     * With a bundle, selects the navigation item for the saved middle fragment tag and restores
     * the statistics. Without one, it selects home. Selecting an item fires the listener from
     * setupNavigation, which is what loads the middle fragment.
     */
    private void restoreState(Bundle saveInstanceState) {
        if (saveInstanceState != null) {
            int sensorMax = saveInstanceState.getInt("sensor_max");
            int sensorMin = saveInstanceState.getInt("sensor_min");
            long totalValues = saveInstanceState.getLong("sensor_total_values");
            ArrayList<Integer> sensorValues = saveInstanceState.getIntegerArrayList("sensor_values_list");

            // When no tag was saved, for example because the middle slot was empty, this falls
            // back to FragmentStatistic. A tag outside the three cases leaves the selection
            // unchanged.
            String currentFragmentTag = saveInstanceState.getString("current_fragment_tag", "FragmentStatistic");
            switch (currentFragmentTag) {

                case "FragmentSettings":
                    navigation.setSelectedItemId(R.id.navigation_settings);
                    break;

                case "FragmentStatistic":
                    navigation.setSelectedItemId(R.id.navigation_home);
                    break;

                case "FragmentChart":
                    navigation.setSelectedItemId(R.id.navigation_chart);
                    break;

                default:
                    break;
            }

            Log.d(TAG, "savedInstanceState != null restore currentFragmentTag: " + currentFragmentTag);

            // The fragments only show the restored values once updateUI runs, for instance from
            // onResume.
            measurement.restoreState(sensorMin, sensorMax, totalValues, sensorValues);
        } else {
            navigation.setSelectedItemId(R.id.navigation_home);
        }
    }


    /**
     * Parses the typed threshold. Empty or unparsable text throws, the failure goes to
     * Crashlytics, and the default 1500 is applied instead. For example, an empty field sets the
     * threshold to 1500.
     */
    private void onThresholdEntered(MaterialDialog dialog, DialogAction dialogAction) {
        EditText editText = dialog.getInputEditText();
        // If the dialog has no input field, nothing is changed.
        if (editText == null) return;

        String input = editText.getText().toString();

        int intInput = 1500;

        try {
            intInput = Integer.valueOf(input);
        } catch (Exception ex) {
            com.crashlytics.android.Crashlytics.log( "Einlesen von Threshold Wert fehlgeschlagen");
            com.crashlytics.android.Crashlytics.setString("Input", input);
            com.crashlytics.android.Crashlytics.setString("Exception", ex.toString());
        }

        onThresholdChanged(intInput);
    }

    /**
     * Called on every edit. It does nothing, so the value is read only when the positive button is
     * pressed.
     */
    private static void onThresholdInputChanged(MaterialDialog dialog, CharSequence input) {

    }


    /**
     * Close passes the outcome on, so a sheet opened by back press can finish the activity. Rate
     * now goes to openPlayStore.
     */
    private void showRatingDialog(final Outcome outcomeAfterRatingPopUp) {
        new SheetDialog.SheetDialogBuilder(this, bottomSheet, R.layout.sheet_basic)
            .setTitle(R.string.do_you_like)
            .setContent(R.string.dialog_rating_message)
            .setNegativeText(R.string.close)
            .setNegativeColor(getResources().getColor(R.color.colorPrimary))
            .setNegativeCallback(() -> onRatingDialogNegativeClicked(outcomeAfterRatingPopUp))
            .setPositiveText(R.string.rate_now)
            .setPositiveCallback(() -> openPlayStore())
            .build()
            .show();
    }

    /**
     * Uses the fragment already registered under the tag if there is one, otherwise the matching
     * field from initFragments. An unknown tag leaves fragment null and nothing is loaded.
     */
    private void loadFragment(String tag, int id) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

         if (fragment == null) {
            switch (tag) {
                case "FragmentSensorValues":
                    fragment = sensorValuesFragment;
                    break;
                case "FragmentStatistic":
                    fragment = statisticFragment;
                    break;
                case "FragmentSettings":
                    fragment = settingsFragment;
                    break;
                case "FragmentChart":
                    fragment = chartFragment;
                    break;
                case "FragmentTable":
                    fragment = tableFragment;
                    break;
            }
        }

        if (fragment != null) {
            // The fragment's simple class name serves as both screen name and screen class.
            analytics.setCurrentScreen(this, fragment.getClass().getSimpleName(), fragment.getClass().getSimpleName());
            Log.d(TAG, "loadFragByTag: " + tag + " load");
            // commit() is asynchronous, so isAdded() can still be false right after this returns.
            fragmentManager.beginTransaction().replace(id, fragment, tag).commit();
        }
    }


    private void logContentSelected(String type, String contentId) {
        Bundle event = new Bundle();

        event.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        event.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, event);
    }


    /**
     * Returning true marks home, chart and settings as selected. Share and rate fall through to
     * false, so the previously selected tab stays highlighted while their action runs.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        Log.d(TAG, "onNavigationItemSelected: " + item.getTitle());

        switch (item.getItemId()) {

            case R.id.navigation_home:
                actionBar.setTitle(R.string.app_name);

                loadFragment("FragmentStatistic", R.id.fragmentMiddlePlaceholder);

                logContentSelected(UiEvent.CONTENT_TYPE_BOTTOM_NAVIGATION.toString(), UiEvent.CONTENT_ITEM_HOME.toString()
                );
                return true;

            case R.id.navigation_chart:
                actionBar.setTitle(R.string.app_name);

                loadFragment("FragmentChart", R.id.fragmentMiddlePlaceholder);

                logContentSelected(UiEvent.CONTENT_TYPE_BOTTOM_NAVIGATION.toString(), UiEvent.CONTENT_ITEM_CHART.toString()
                );
                return true;

            case R.id.navigation_settings:
                actionBar.setTitle(item.getTitle());

                loadFragment("FragmentSettings", R.id.fragmentMiddlePlaceholder);

                logContentSelected(UiEvent.CONTENT_TYPE_BOTTOM_NAVIGATION.toString(), UiEvent.CONTENT_ITEM_SETTINGS.toString()
                );
                return true;

            case R.id.navigation_share:
                // The share text is built by the model from its current readings.
                ShareUtils.shareText(activity,getResources().getString(R.string.app_name), measurement.buildShareText(activity));

                logContentSelected(UiEvent.CONTENT_TYPE_BOTTOM_NAVIGATION.toString(), UiEvent.CONTENT_ITEM_SHARE.toString()
                );
                break;

            case R.id.navigation_rate:
                showRatingDialog(Outcome.NOTHING);

                logContentSelected(UiEvent.CONTENT_TYPE_BOTTOM_NAVIGATION.toString(), UiEvent.CONTENT_ITEM_RATE.toString()
                );
                break;
        }

        return false;
    }


    /**
     * Stores the new threshold, refreshes every fragment and logs the number as the event value,
     * for example 1500 is logged as "1500".
     */
    private void onThresholdChanged(int intInput) {
        measurement.setThreshold(intInput);

        updateUI();

        Bundle event = new Bundle();

        event.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, UiEvent.CHANGED_THRESHOLD.name());
        event.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(intInput));

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, event);
    }


    private void onRatingDialogNegativeClicked(Outcome outcomeAfterRatingPopUp) {
        Log.d(TAG, "negativeButtonClicked");

        Bundle event = new Bundle();

        event.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, UiEvent.RATE_DIALOG_CLOSED.name());

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, event);

        // Only FINISH ends the activity. A sheet opened from the navigation bar just closes, while
        // one opened by back press also leaves the screen.
        switch (outcomeAfterRatingPopUp) {

            case FINISH:
                finish();
                break;
        }
    }


    /**
     * The flag is set on the window, so it holds only while this activity's window is shown.
     */
    private void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            Log.d(TAG, "onCreate() KeepScreenOn is true");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            Log.d(TAG, "onCreate() KeepScreenOn is false");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * Runs on every onResume. It fetches the light sensor again and registers this activity at
     * SENSOR_DELAY_NORMAL.
     */
    private void registerSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        } else {
            Log.d(TAG, "could not get default sensor: sensor manager is null");
        }

        if (sensorAvailable) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL );
        } else {
            Log.d(TAG, "could not register sensor listener: no sensor found");
        }
    }


    /**
     * After recreation the FragmentManager brings fragments back under their tags. Looking them up
     * first keeps these fields pointing at those attached instances rather than new detached ones,
     * which the isAdded checks in the update methods depend on.
     */
    private void initFragments() {
        sensorValuesFragment = (FragmentSensorValues) fragmentManager.findFragmentByTag("FragmentSensorValues");
        if (sensorValuesFragment == null) sensorValuesFragment = new FragmentSensorValues();

        statisticFragment = (FragmentStatistic) fragmentManager.findFragmentByTag("FragmentStatistic");
        if (statisticFragment == null) statisticFragment = new FragmentStatistic();

        settingsFragment = (FragmentSettings) fragmentManager.findFragmentByTag("FragmentSettings");
        if (settingsFragment == null) settingsFragment = new FragmentSettings();

        chartFragment = (FragmentChart) fragmentManager.findFragmentByTag("FragmentChart");
        if (chartFragment == null) chartFragment = new FragmentChart();

        tableFragment = (TableFragment) fragmentManager.findFragmentByTag("FragmentTable");
        if (tableFragment == null) tableFragment = new TableFragment();
    }


    /**
     * Stores the action bar in the field. If it is null, the title and status bar colour are left
     * unchanged.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        if (actionBar == null) return;

        actionBar.setTitle(R.string.app_name);
        StatusBarStyler.applyStatusBarColor(this, R.color.grey_1000);
    }


    private void setupNavigation() {
        navigation.setOnNavigationItemSelectedListener(
                (item) -> MainActivity.this.onNavigationItemSelected(item)
        );

    }


    /**
     * Pushes the model to all fragments. Each helper skips fragments that are not added or
     * visible.
     */
    private void updateUI() {
        Log.d(TAG, "updateUI() was called");

        updateSensorValues();

        updateStatistic();

        updateSettings();
    }


    /**
     * The counter is raised each time the sheet is shown, whatever the answer. onCreate shows it
     * only while the counter is below 3, so with a stored 2 it is shown once more and saved as 3,
     * then not again.
     */
    private void showTranslationDialog() {
        new SheetDialog.SheetDialogBuilder(this, bottomSheet, R.layout.sheet_basic)
                .setTitle(R.string.translate)
                .setContent(R.string.translate_app)
                .setNegativeColor(getResources().getColor(R.color.colorPrimary))
                .setPositiveCallback(() -> onTranslationDialogPositive())
                .setNegativeCallback(() -> onTranslationDialogNegative())
                .setPositiveText(R.string.yes)
                .setNegativeText(R.string.no)
                .build()
                .show();

        int prefTranslationDialogCounter = PreferenceStore.getInt("pref_translation_dialog_counter", 0);

        PreferenceStore.putInt("pref_translation_dialog_counter", ++prefTranslationDialogCounter);
    }


    private static void onTranslationDialogNegative() {
        Log.d(TAG, "negativeButtonClicked");
    }


    /**
     * Logs the choice, then opens the translate dialog.
     */
    private void onTranslationDialogPositive() {
        Log.d(TAG, "positiveButtonClicked");

        logContentSelected(UiEvent.CONTENT_TYPE_OPEN_DIALOG.toString(), UiEvent.CONTENT_ITEM_TRANSLATION.toString()
        );

        TranslateDialog.showTranslateDialog(activity);
    }


    /**
     * Logs the tap, then opens the store listing for this package.
     */
    private void openPlayStore() {
        Log.d(TAG, "positiveButtonClicked");

        Bundle event = new Bundle();

        event.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, UiEvent.OPEN_GOOGLE_PLAY.name());

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, event);

        try {
            // The flag is stored before startActivity. Even if starting the store fails and is
            // logged to Crashlytics, back press no longer shows the rating sheet.
            PreferenceStore.putBoolean("pref_has_pressed_rate_app", true);
            startActivity(PlayStoreIntents.createPlayStoreIntent("de.norletro.lightmeter"));
        } catch(Exception ex) {
            com.crashlytics.android.Crashlytics.log( "Starten des PlayStores fehlgeschlagen");
            com.crashlytics.android.Crashlytics.setString("Exception", ex.toString());
        }
    }

    /**
     * Looks the top fragment up again on each call, so the field follows the instance currently
     * registered. Chart and table are only updated while visible.
     */
    @Override public void updateSensorValues() {
        Log.d(TAG, "updateSensorValues() was called");

        sensorValuesFragment = (FragmentSensorValues) fragmentManager.findFragmentByTag("FragmentSensorValues");
        if (sensorValuesFragment != null) {
            sensorValuesFragment.update(measurement);
        }
        if (chartFragment != null && chartFragment.isVisible()) {
            chartFragment.update(measurement);
        }

        if (tableFragment != null && tableFragment.isVisible()) {
            tableFragment.update(measurement);
        }
    }


    /**
     * Passes the seekbar value to the model as the calibration multiplier, then refreshes
     * everything.
     */
    @Override public void setMultiplier(int value) {
        Log.d(TAG, "onMultiplierSeekbarChangeListener Factor: " + value);

        measurement.setCalibrationMultiplier(value);

        updateUI();
    }


    /**
     * The setting only takes effect through recreate(): onCreate reads pref_keep_on and sets the
     * window flag. For that reason the preference has to be written before recreate runs.
     */
    @Override public void setKeepOn(boolean keepOn) {
        PreferenceStore.putBoolean("pref_keep_on", keepOn);

        Bundle event = new Bundle();
        event.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, UiEvent.CHANGED_KEEP_SCREEN_ON.name());
        event.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(keepOn));
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, event);

        recreate();
    }


    @Override public void updateStatistic() {
        Log.d(TAG, "updateStatistic() was called");

        // A fragment that is not attached yet, for example just after an asynchronous commit, is
        // skipped.
        if (statisticFragment.isAdded()) {
            statisticFragment.update(measurement);
        }
    }


    /**
     * Switches whether the threshold is shown, not its value, then refreshes and logs the new
     * flag.
     */
    @Override public void setThreshold(boolean showThreshold) {

        measurement.setShowThreshold(showThreshold);

        updateUI();

        Bundle event = new Bundle();
        event.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, UiEvent.CHANGED_SHOW_THRESHOLD.name());
        event.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(showThreshold));
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, event);
    }


    public void updateSettings() {
        Log.d(TAG, "updateSettings() was called");

        if (settingsFragment.isAdded()) {
            settingsFragment.update(measurement);
        }
    }


    /**
     * Flips the paused flag that onSensorChanged checks. Readings that arrive while paused are
     * dropped here rather than passed to the model.
     */
    @Override public void togglePause() {
        measurement.togglePaused();

        sensorValuesFragment.setPauseIcon(measurement.isPaused());

        if (measurement.isPaused()) {
            logContentSelected(UiEvent.CONTENT_TYPE_BUTTON.toString(),
                    UiEvent.PAUSED_MEASURE.toString());
        } else {
            logContentSelected(UiEvent.CONTENT_TYPE_BUTTON.toString(),
                    UiEvent.START_MEASURE.toString());
        }

    }


    @Override public void resetStatistics() {
        measurement.resetStatistics();

        updateUI();

        logContentSelected(UiEvent.CONTENT_TYPE_BUTTON.toString(),
                UiEvent.RESET_STATISTIC.toString());
    }


    /**
     * Logs the current calibration text and pushes the model to the settings fragment.
     */
    @Override public void loadSettings() {
        Log.d(TAG, "Factor: " + measurement.getCalibrationText());

        updateSettings();
    }


    /**
     * Switches the model's primary unit directly without a picker, refreshes, and logs the new
     * unit's label.
     */
    @Override public void openPrimaryUnitPicker() {
        measurement.togglePrimaryUnit();

        updateUI();

        Bundle event = new Bundle();
        event.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, UiEvent.CHANGED_UNIT.name());
        event.putString(FirebaseAnalytics.Param.VALUE,
                measurement.getPrimaryUnit().getLabel());
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, event);
    }


    /**
     * Resets only the calibration. The statistics stay as they are.
     */
    @Override public void resetSettings() {
        measurement.resetCalibration();

        updateUI();

        logContentSelected(UiEvent.CONTENT_TYPE_BUTTON.toString(),
                UiEvent.RESET_FACTOR.toString());
    }


    /**
     * Numeric dialog limited to 1 to 5 characters and prefilled with the current threshold, so a
     * parsed value fits an int. Only the positive button applies it, through onThresholdEntered.
     */
    @Override public void openThresholdPicker() {
        new MaterialDialog.Builder(this)
            .title(R.string.threshold)
            .titleColor(getResources().getColor(R.color.white))
            .backgroundColor(getResources().getColor(R.color.grey_80))
            .contentColor(getResources().getColor(R.color.white))
            .itemsColor(getResources().getColor(R.color.white))
            .linkColor(getResources().getColor(R.color.white))
            .neutralColor(getResources().getColor(R.color.white))
            .inputRange(1, 5, getResources().getColor(R.color.colorAccent))
            .inputType(InputType.TYPE_CLASS_NUMBER)
            .input("", measurement.getThresholdText(),(dialog, input) -> onThresholdInputChanged(dialog, input))
            .negativeText(getString(R.string.cancel))
            .onPositive((dialog, action) -> onThresholdEntered(dialog, action))
            .show();

        logContentSelected(UiEvent.CONTENT_TYPE_OPEN_DIALOG.toString(),
                UiEvent.CONTENT_ITEM_THRESHOLD.toString());
    }


    @Override
    public void onChartConfigured() {
        // Unlike updateSensorValues, this updates the chart without checking whether it is
        // visible.
        if (chartFragment != null) chartFragment.update(measurement);
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * In portrait, until Rate now has been pressed, back opens the rating sheet instead of
     * leaving, and closing the sheet finishes the activity. In landscape, or once rated, back
     * behaves normally.
     */
    @Override public void onBackPressed() {
        Configuration config = getResources().getConfiguration();

        boolean isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean hasRated = PreferenceStore.getBoolean("pref_has_pressed_rate_app", false);

        if (isPortrait && !hasRated) {
            showRatingDialog(Outcome.FINISH);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters here. The layout comes before binding. analytics and fragmentManager
        // are set before they are used. The navigation listener is installed before restoreState
        // selects an item.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sensorAvailable = SensorUtility.isSensorAvailable(this, Sensor.TYPE_LIGHT);
        if (!sensorAvailable) {
            // finish() does not stop onCreate, so the rest still runs. registerSensor then skips
            // registration because sensorAvailable is false.
            startActivity(new Intent(this, NoSensorActivity.class));
            finish();
        }

        ButterKnife.bind(this);

        analytics = FirebaseAnalytics.getInstance(this);

        activity = this;
        measurement = new MeterViewModel();
        fragmentManager = getSupportFragmentManager();

        setupToolbar();

        initFragments();

        setupNavigation();

        // The top slot always gets the sensor values fragment. Only the middle slot is chosen by
        // navigation.
        loadFragment("FragmentSensorValues", R.id.fragmentTopPlaceholder);

        restoreState(savedInstanceState);

        setKeepScreenOn(PreferenceStore.getBoolean("pref_keep_on", false));

        LocaleUtil.logLocaleInfo(this);

        // The translation sheet appears only for the default language and while fewer than three
        // sheets have been shown.
        if (LocaleUtil.isDefaultLanguage(this)
                && PreferenceStore.getInt("pref_translation_dialog_counter", 0) < 3) {
            showTranslationDialog();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the imprint and privacy entries handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.action_imprint:
                logContentSelected(UiEvent.CONTENT_TYPE_ACTION_BAR_NAVIGATION.toString(),
                        UiEvent.CONTENT_ITEM_IMPRINT.toString());
                startActivity(new Intent(this, AboutAppActivity.class));
                break;

            case R.id.action_privacy:
                logContentSelected(UiEvent.CONTENT_TYPE_ACTION_BAR_NAVIGATION.toString(),
                        UiEvent.CONTENT_ITEM_PRIVACY.toString());
                startActivity(new Intent(this, PrivacyActivity.class));
                break;

            case android.R.id.home:
                finish();
                break;

            default:
                Toast.makeText(getApplicationContext(), menuItem.getTitle(), Toast.LENGTH_SHORT).show();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (sensorManager != null) {
            // Removes this listener from all sensors, so no readings arrive while the activity is
            // paused.
            sensorManager.unregisterListener(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");

        // re-register the sensor listener that was removed in onPause()
        registerSensor();

        // Refreshes right away rather than waiting for the first sensor event.
        updateUI();
    }



    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        // Only the middle slot's tag is saved. The top fragment is loaded again in every onCreate.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragmentMiddlePlaceholder);
        if (currentFragment != null) {
            saveInstanceState.putString("current_fragment_tag", currentFragment.getTag());
        }

        // Together with sensor_min, sensor_values_list and sensor_total_values, these are the keys
        // restoreState reads back.
        saveInstanceState.putInt("sensor_max", measurement.getMax());

        saveInstanceState.putInt("sensor_min", measurement.getMin());

        saveInstanceState.putIntegerArrayList("sensor_values_list", measurement.getValues());

        saveInstanceState.putLong("sensor_total_values", measurement.getSampleCount());

        super.onSaveInstanceState(saveInstanceState);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {

        // While paused, readings are dropped before they reach the model.
        if (measurement.isPaused()) return;

        // For TYPE_LIGHT the first value is the ambient light level in lux. The model reports
        // whether anything changed, and unchanged readings skip the UI refresh.
        boolean changed = measurement.updateReading(event.values[0]);

        if (!changed) return; // do not update ui

        Log.d(TAG, "onSensorChanged() was called");
        updateUI();
    }
}
