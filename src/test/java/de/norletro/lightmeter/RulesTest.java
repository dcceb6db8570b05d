/*
 * Each test seeds PreferenceStore, starts the app with phone.launch, feeds it scripted string
 * inputs and then checks the foreground activity, open dialog, screen text, toasts or stored
 * preferences. Tests that raise pref_launch_count first expect that start not to count as the
 * first, so no intro appears.
 */
package de.norletro.lightmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.norletro.lightmeter.activity.MainActivity;
import de.norletro.lightmeter.activity.MyIntro;
import de.norletro.lightmeter.settings.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and error paths that the jobs rest on: launch routes, Back and the rating prompt,
 * the threshold's fallback, the translation offer's limit and the translation form's refusals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port")
public class RulesTest {

    private final Phone phone = new Phone();

    /**
     * The InterstitialAd stub logs a line starting with show only when a loaded ad is shown, so a
     * load alone does not count.
     */
    private boolean adShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.startsWith("show"));
    }

    @Test
    public void aPremiumUserSkipsTheAdButStillSeesTheIntroOnTheFirstLaunch() {
        PreferenceStore.putBoolean("pref_is_premium", true);
        phone.launch(true);
        assertTrue(phone.current() instanceof MyIntro);
        // In the AppIntro2 stub, Next moves one slide on and its button reads Done only on the
        // last slide.
        for (int slide = 0; slide < 5; slide++) {
            phone.input("tap Next");
        }
        phone.input("tap Done");
        assertTrue(phone.current() instanceof MainActivity);

        // Rate now answers the rating prompt; the relaunch is then launch 2, with no ad for a
        // premium user.
        phone.input("back");
        phone.input("tap Rate now");
        phone.input("back");
        phone.input("launch");
        assertTrue(phone.current() instanceof MainActivity);
        assertFalse(adShown());
        assertEquals(2, PreferenceStore.getLong("pref_launch_count", 0));
    }

    @Test
    public void everyoneElseGetsTheAdBeforeTheMainScreen() {
        // One earlier launch is counted, so this start is not the first.
        PreferenceStore.incrementLong("pref_launch_count");
        phone.launch(true);
        assertTrue(adShown());
        assertTrue(phone.current() instanceof MainActivity);
    }

    @Test
    public void backShowsTheRatingPromptInPortraitUntilRatedAndCloseThenFinishes() {
        PreferenceStore.incrementLong("pref_launch_count");
        phone.launch(true);
        phone.input("back");
        assertNotNull(phone.dialog());
        // Close answers the prompt and finishes, leaving no current activity.
        phone.input("tap Close");
        assertNull(phone.current());

        // With the rate press stored, the prompt no longer appears and the first Back finishes.
        PreferenceStore.putBoolean("pref_has_pressed_rate_app", true);
        phone.input("launch");
        phone.input("back");
        assertNull(phone.current());
    }

    @Test
    public void backLeavesAtOnceInLandscape() {
        PreferenceStore.incrementLong("pref_launch_count");
        phone.launch(true);
        phone.input("rotate");
        phone.input("back");
        assertNull(phone.current());
    }

    @Test
    public void aBadThresholdEntrySets1500() {
        PreferenceStore.incrementLong("pref_launch_count");
        // A valid value is stored first, so a 1500 after the bad entry comes from the fallback
        // rather than from the old setting.
        PreferenceStore.putInt("pref_threshold", 700);
        phone.launch(true);
        phone.input("tap Settings");
        phone.input("tap viewThreshold");
        phone.input("type input 12a");
        phone.input("tap OK");
        assertEquals(1500, PreferenceStore.getInt("pref_threshold", 0));
        assertTrue(phone.screen().contains("| 1500 |"));
    }

    @Test
    @Config(qualifiers = "fr-w360dp-h640dp-port")
    public void theTranslationFormRefusesTheFirstEmptyFieldInOrderAndStaysOpen() {
        PreferenceStore.incrementLong("pref_launch_count");
        phone.launch(true);
        phone.input("tap Yes");
        // Each step fills one more field in the form's checking order and expects the toast for
        // the next empty one; wait 0 fills nothing.
        String[][] steps = {
                {"wait 0", "Please enter your name."},
                {"type etFeedbackName Jean", "Please enter the language."},
                {"type etLanguage French", "Please enter a message."},
        };
        for (String[] step : steps) {
            phone.input(step[0]);
            phone.input("tap Submit");
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
            assertNotNull(phone.dialog());
        }
        // Nothing was handed on, and the offer was counted once.
        assertTrue(phone.handedOn.isEmpty());
        assertEquals(1, PreferenceStore.getInt("pref_translation_dialog_counter", 0));
    }

    @Test
    @Config(qualifiers = "de-w360dp-h640dp-port")
    public void theTranslationOfferShowsOnTheFirstThreeStartsOfTheMainScreenOnly() {
        PreferenceStore.incrementLong("pref_launch_count");
        phone.launch(true);
        // Each rotation restarts the main screen: the launch was start 1, so turns 1 and 2 are
        // starts 2 and 3 and show the offer, while turns 3 and 4 do not.
        for (int turn = 1; turn <= 4; turn++) {
            phone.input("rotate");
            assertEquals(turn <= 2, phone.dialog() != null);
        }
    }
}
