/*
 * Exercises the app's user-facing jobs end to end under Robolectric, each test driving it through
 * a Phone as a user would. A test launches the app, taps views found by their text or id name and
 * sends light readings. It then reads back the shown texts, colours, intents handed to other apps
 * and log lines. Tests that start on the main screen go through main(), which counts an earlier
 * launch first so the intro is skipped. Each test starts from a new Phone, so activities and
 * handed-on intents do not carry over.
 */
package de.norletro.lightmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.norletro.lightmeter.activity.AboutAppActivity;
import de.norletro.lightmeter.activity.MainActivity;
import de.norletro.lightmeter.activity.MyIntro;
import de.norletro.lightmeter.activity.NoSensorActivity;
import de.norletro.lightmeter.activity.PrivacyActivity;
import de.norletro.lightmeter.activity.SplashActivity;
import de.norletro.lightmeter.settings.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * One test a job of the app, each run from the app's start through the Phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port")
public class AppJobsTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own Phone with an
     * empty activity stack.
     */
    private final Phone phone = new Phone();

    /** Launches past the first launch, to the main screen. */
    private Phone main() {
        // A launch count above zero marks the intro as already seen; without it, launch opens the
        // intro, as the intro test shows.
        PreferenceStore.incrementLong("pref_launch_count");
        phone.launch(true);
        return phone;
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private int cardColor() {
        // The card's background must be a plain ColorDrawable for this cast to work.
        return ((ColorDrawable) phone.find("cardViewSensorValues").getBackground()).getColor();
    }

    private int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @Test
    public void launchOpensTheIntroAfterOneAndAHalfSecondsWithTheExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("action", "open");
        long start = SystemClock.uptimeMillis();
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Advances to exactly 1499 ms after start, subtracting whatever time setup already used;
        // e.g. if setup took 300 ms, 1199 ms pass here. One more millisecond below then reaches
        // the 1500 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyIntro.class.getName(), next.getComponent().getClassName());
        assertEquals("open", next.getStringExtra("action"));
        // The splash counts this first launch.
        assertEquals(1, PreferenceStore.getLong("pref_launch_count", 0));
    }

    @Test
    public void introShowsSixSlidesInOrderAndDoneLeadsToTheMainScreen() {
        phone.launch(true);
        List<String> titles = new ArrayList<>();
        for (int slide = 0; slide < 6; slide++) {
            assertTrue(phone.current() instanceof MyIntro);
            // The screen's second line holds the shown texts joined by " | "; its first text is
            // the slide title.
            titles.add(phone.screen().split("\n")[1].split(" \\| ")[0]);
            // Next on the first five slides, Done on the sixth.
            phone.input(slide < 5 ? "tap Next" : "tap Done");
        }
        assertEquals(List.of("Calibration", "Step 1/3", "Step 2/3", "Step 3/3", "Finished", "Important information"), titles);
        assertTrue(phone.current() instanceof MainActivity);
    }

    @Test
    public void withoutALightSensorTheNoSensorScreenShows() {
        PreferenceStore.incrementLong("pref_launch_count");
        // No light sensor is registered, and the counted launch skips the intro.
        phone.launch(false);
        assertTrue(phone.current() instanceof NoSensorActivity);
        assertTrue(phone.screen().contains("This phone has no light sensor."));
    }

    @Test
    public void aReadingShowsCalibratedInBothUnitsAndTheCardTurnsRedBelowTheThreshold() {
        main().input("lux 1234");
        // 1234 lx at factor 1.00 shows with a grouping comma; in foot-candles 1234 / 10.764 ≈
        // 114.6, and the expected 114 drops the fraction.
        assertEquals("1,234 lx", text("tvPuValue"));
        assertEquals("114 fc", text("tvSuValue"));
        // 1234 is below the default threshold of 1500, seen in Settings below, so the card is red;
        // 1600 is above it, so grey.
        assertEquals(color(R.color.red_600), cardColor());

        phone.input("lux 1600");
        assertEquals(color(R.color.grey_90), cardColor());
        phone.input("tap Settings");
        assertEquals("1500", text("tvThreshold"));
    }

    @Test
    public void pauseDropsReadingsUntilResumedAndSwapsTheIcon() {
        main().input("lux 100");
        phone.input("tap btnPause");
        phone.input("lux 200");
        // The 200 reading arrived while paused and was dropped.
        assertEquals("100 lx", text("tvPuValue"));
        ImageButton pause = (ImageButton) phone.find("btnPause");
        // The button's drawable is identified by the resource it was created from.
        assertEquals(R.drawable.play, shadowOf(pause.getDrawable()).getCreatedFromResId());

        phone.input("tap btnPause");
        assertEquals(R.drawable.pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
        phone.input("lux 300");
        assertEquals("300 lx", text("tvPuValue"));
    }

    @Test
    public void statisticsShowMinMaxAverageMedianAndCountAndReset() {
        main().input("lux 100");
        phone.input("lux 400");
        phone.input("lux 250");
        assertEquals("100 lx", text("tvMinimumValue"));
        assertEquals("400 lx", text("tvMaximumValue"));
        // (100 + 400 + 250) / 3 = 250, and 250 is also the middle of the sorted 100, 250, 400.
        assertEquals("250 lx", text("tvAverageValue"));
        assertEquals("250 lx", text("tvMedianValue"));
        assertEquals("3", text("tvCounterValue"));

        phone.input("tap Reset");
        assertEquals("0", text("tvCounterValue"));
        // After reset the maximum shows 0 rather than an old value.
        assertEquals("0 lx", text("tvMaximumValue"));
    }

    @Test
    public void chartShowsTheLastTwentyReadingsInThePrimaryUnit() {
        main().input("tap Chart");
        for (int lux = 1; lux <= 25; lux++) {
            phone.input("lux " + lux * 1000);
        }
        List<Entry> entries = ((LineChart) phone.find("lineChart")).getData().getDataSetByIndex(0).getValues();
        assertEquals(20, entries.size());
        // Of the 25 readings 1000 to 25000 only the last 20 remain, so the first one kept is the
        // sixth, 6000.
        assertEquals(6000f, entries.get(0).getY(), 0);
        assertEquals(25000f, entries.get(19).getY(), 0);

        phone.input("tap Settings");
        phone.input("tap viewPrimaryUnit");
        phone.input("tap Chart");
        entries = ((LineChart) phone.find("lineChart")).getData().getDataSetByIndex(0).getValues();
        // After switching to foot-candles the chart converts too: 25000 / 10.764 ≈ 2322.6, shown
        // as 2322.
        assertEquals(2322f, entries.get(19).getY(), 0);
    }

    @Test
    public void settingsChangeUnitCalibrationKeepScreenOnThresholdAndItsValue() {
        main().input("lux 200");
        phone.input("tap Settings");
        // Each tap toggles the primary unit; 200 / 10.764 ≈ 18.6 shows as 18 fc, and the second
        // tap below returns to lux.
        phone.input("tap viewPrimaryUnit");
        assertEquals("Foot-Candle (fc)", text("tvPrimaryUnit"));
        assertEquals("18 fc", text("tvPuValue"));
        phone.input("tap viewPrimaryUnit");

        phone.input("type sbFactor 75");
        // Progress 75 gives factor 1.50, and reset returns to progress 50 with 1.00, i.e. factor =
        // progress / 50; the 200 lx reading times 1.50 shows as 300 lx.
        assertEquals("1.50", text("tvFactorValue"));
        assertEquals("300 lx", text("tvPuValue"));
        phone.input("tap btnReset");
        assertEquals("1.00", text("tvFactorValue"));
        assertEquals(50, ((android.widget.SeekBar) phone.find("sbFactor")).getProgress());

        MainActivity before = (MainActivity) phone.current();
        phone.input("tap swKeepOn");
        // Toggling keep-screen-on recreates the screen, so the top activity is a new instance.
        assertTrue(phone.current() != before);
        assertTrue((phone.current().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        phone.input("tap swThreshold");
        // Turning the threshold off disables its value row; turning it back on lets the value
        // dialog open.
        assertFalse(phone.find("viewThreshold").isEnabled());
        phone.input("tap swThreshold");
        phone.input("tap viewThreshold");
        phone.input("type input 700");
        phone.input("tap OK");
        assertEquals("700", text("tvThreshold"));
        // The latest reading, 200 lx at factor 1.00, is now below 700, so the card turns red.
        assertEquals(color(R.color.red_600), cardColor());
    }

    @Test
    public void shareHandsTheReadingsToTheChooser() {
        main().input("lux 1234");
        phone.input("tap Share");
        Intent chooser = phone.handedOn.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text lists the current reading and then the maximum, each on its own line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Current: 1,234 lx\nMaximum: 1,234 lx"));
    }

    @Test
    public void rateNowOpensTheStoreAndSetsTheRatedFlagAndCloseKeepsTheScreen() {
        main().input("tap Rate");
        phone.input("tap Close");
        // Close leaves the main screen showing with no dialog; Rate now below hands the store page
        // on and records that the user rated.
        assertNull(phone.dialog());
        assertTrue(phone.current() instanceof MainActivity);

        phone.input("tap Rate");
        phone.input("tap Rate now");
        assertEquals("market://details?id=de.norletro.lightmeter", phone.handedOn.get(0).getData().toString());
        assertTrue(PreferenceStore.getBoolean("pref_has_pressed_rate_app", false));
        assertNull(phone.dialog());
    }

    @Test
    @Config(qualifiers = "de-rDE-w360dp-h640dp-port")
    public void translationOfferHandsAFullFormToTheMailApp() {
        // With a German locale the main screen offers a translation dialog on its own.
        main();
        assertTrue(phone.screen().contains("[dialog] Translate"));
        phone.input("tap Yes");
        phone.input("type etFeedbackName Anna");
        phone.input("type etLanguage German");
        phone.input("type etPost Gern");
        phone.input("tap Submit");

        Intent mail = phone.handedOn.get(0);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@app.example", mail.getData().getSchemeSpecificPart());
        // The subject bundles the app name, locale and given name, each in brackets followed by a
        // space.
        assertEquals("Translation [Lux Light Meter ] [de_DE ] [Anna ]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Name: Anna\n\nLanguage: German\n\nMessage:\nGern\n\nApp: Lux Light Meter\n"));
        assertNull(phone.dialog());
    }

    @Test
    public void imprintShowsVersionAndDate() {
        main().input("menu Imprint");
        assertTrue(phone.current() instanceof AboutAppActivity);
        // The date of the fixed instant, in the phone's time zone
        assertTrue(phone.screen().matches("(?s).*Imprint\nImprint \\| 20\\.01\\.07 \\| Jan [78], 2020\n.*"));
    }

    @Test
    public void privacyLoadsTheBundledPageAndShowsNoInternetOnAnError() {
        main().input("menu Privacy");
        assertTrue(phone.current() instanceof PrivacyActivity);
        WebView webView = (WebView) phone.find("webview");
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());

        // Calls the page's WebViewClient directly to simulate a failed load.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "file:///android_asset/privacy.html");
        assertEquals(View.VISIBLE, phone.current().findViewById(R.id.viewNoInternet).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void turningThePhoneKeepsTheTabAndTheStatistics() {
        main().input("lux 300");
        phone.input("lux 100");
        phone.input("tap Chart");
        phone.input("rotate");
        // After rotation the recreated screen keeps the chart tab selected.
        assertEquals(R.id.navigation_chart, ((BottomNavigationView) phone.find("navigation")).getSelectedItemId());
        phone.input("tap Home");
        assertEquals("100 lx", text("tvMinimumValue"));
        assertEquals("300 lx", text("tvMaximumValue"));
        // (300 + 100) / 2 = 200; the statistics survive the rotation.
        assertEquals("200 lx", text("tvAverageValue"));
        assertEquals("2", text("tvCounterValue"));
    }

    @Test
    public void appStartUpSetsUpAdsCrashReporterAndVectorDrawables() {
        // No launch happens in this test; Robolectric creates the application before it runs, so
        // these checks see only the start-up work.
        assertNotNull(AppController.getInstance());
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled());
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("CrashReporter").stream().anyMatch(log -> log.msg.contains("Crashlytics")));
        PreferenceStore.putInt("pref_threshold", 900);
        assertEquals(900, PreferenceStore.getInt("pref_threshold", 0));
    }

    @Test
    public void screensAndEventsReachAnalytics() {
        main().input("tap Chart");
        List<String> logs = new ArrayList<>();
        ShadowLog.getLogsForTag("FirebaseAnalytics").forEach(log -> logs.add(log.msg));
        assertTrue(logs.contains("screen Splash (SplashActivity, null)"));
        assertTrue(logs.contains("screen FragmentChart (MainActivity, FragmentChart)"));
        // Either order of the two event parameters is accepted, as the test does not rely on the
        // order in which they are logged.
        assertTrue(logs.contains("event select_content content_type=navigation_bottom item_id=chart")
                || logs.contains("event select_content item_id=chart content_type=navigation_bottom"));
    }
}
