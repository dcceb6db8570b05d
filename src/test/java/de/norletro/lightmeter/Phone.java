/*
 * Plays the phone's part for driving the app under Robolectric. It keeps its own stack of activity
 * controllers, turns text commands into taps, typing, light readings, back presses, menu choices,
 * rotation and waiting, and reads back what is shown. Each command ends in pass. pass advances the
 * main looper's clock, starts activities the app launched in its own package, collects other
 * started intents in handedOn and tears down finishing screens. find, dialog and screen work from
 * the top of the stack, so launch must come first.
 */
package de.norletro.lightmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the phone's part, under Robolectric, and no more. It launches the manifest's
 * launcher activity, lets time pass, follows the activities that the app starts and takes the
 * user's input as lines (-Dphone.input: a file, or lines parted by ';'; -Dphone.noSensor for a
 * phone without a light sensor; -Dphone.language for the phone's system language). After the launch and each line it prints the screen and saves a
 * PNG of it under target/phone/. Not run by the test command; the tests drive the app through it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port")
public class Phone {

    /**
     * Controllers in start order, top last; start pushes entries and pass removes finishing ones.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents handed to other apps (share, mail, store), newest last. */
    public final List<Intent> handedOn = new ArrayList<>();
    /**
     * Number of toasts already printed, so screen shows each toast once.
     */
    private int toasts;
    /**
     * Position in the InterstitialAd log up to which entries have been read.
     */
    private int adsShown;
    private boolean landscape;

    @Test
    public void run() throws Exception {
        String input = System.getProperty("phone.input", "");
        // A property naming a file supplies its lines; anything else is split on ';', so the
        // default empty string gives one blank line, which is skipped below.
        List<String> lines = new File(input).isFile() ? Files.readAllLines(Path.of(input)) : List.of(input.split(";"));
        if (System.getProperty("phone.language") != null) {
            // A leading '+' adds the qualifier to the configured ones instead of replacing them.
            RuntimeEnvironment.setQualifiers("+" + System.getProperty("phone.language"));
        }
        launch(System.getProperty("phone.noSensor") == null);
        show(0);
        int step = 0;
        for (String line : lines) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            // A failing line prints its message and the run carries on with the next line.
            try {
                input(line.trim());
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            show(++step);
        }
    }

    /** Launches the app as the home screen would, and lets its start-up timers run. */
    public void launch(boolean lightSensor) {
        if (lightSensor) {
            SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.SENSOR_SERVICE);
            // Registering a light sensor is what lets getDefaultSensor find one for the lux
            // command.
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        }
        input("launch");
    }

    /** Takes one line of input. */
    public void input(String line) {
        // Splits off the command word, e.g. "type sbFactor 75" gives "type" and "sbFactor 75".
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                View view = find(rest);
                // The found view may be a label inside a clickable row, so the click goes to the
                // nearest clickable ancestor, or to the top view if none is clickable.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (!view.isEnabled()) {
                    throw new IllegalArgumentException("not enabled: " + rest);
                }
                view.performClick();
                break;
            case "type":
                String[] idAndText = rest.split("\\s+", 2);
                View field = find(idAndText[0]);
                String text = idAndText.length > 1 ? idAndText[1] : "";
                // A SeekBar takes the text as an integer progress; any other field must be a
                // TextView.
                if (field instanceof SeekBar) {
                    ((SeekBar) field).setProgress(Integer.parseInt(text));
                } else {
                    ((TextView) field).setText(text);
                }
                break;
            case "lux":
                SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.SENSOR_SERVICE);
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                // Delivers one reading to the listeners registered with the sensor manager.
                shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensor).setValues(new float[]{Float.parseFloat(rest)}).build());
                break;
            case "back":
                Dialog dialog = dialog();
                // A shown dialog gets the back press before the screen does.
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    current().onBackPressed();
                }
                break;
            case "menu":
                // Builds a fresh menu from the screen's own onCreateOptionsMenu and matches titles
                // ignoring case; when several match, the last one is chosen.
                RoboMenu menu = new RoboMenu(current());
                current().onCreateOptionsMenu(menu);
                MenuItem chosen = null;
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(rest)) {
                        chosen = menu.getItem(i);
                    }
                }
                if (chosen == null) {
                    throw new IllegalArgumentException("no menu item " + rest);
                }
                current().onOptionsItemSelected(chosen);
                break;
            case "rotate":
                landscape = !landscape;
                RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
                stack.get(stack.size() - 1).recreate();
                break;
            case "launch":
                Context context = RuntimeEnvironment.getApplication();
                start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                // Ten seconds cover the start-up timers, such as the splash's 1.5 s delay.
                pass(10000);
                // launch and wait return here, so they skip the extra 500 ms below.
                return;
            case "wait":
                pass(Long.parseLong(rest));
                return;
            default:
                throw new IllegalArgumentException("unknown input " + line);
        }
        // Every other command is followed by half a second for posted work and newly started
        // screens.
        pass(500);
    }

    /** Lets time pass, and follows the activities that the app starts and finishes. */
    public void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Context context = RuntimeEnvironment.getApplication();
        // Drains started intents in order: those naming a class in the app's package are started
        // here; all others, including a chooser with no component, go to handedOn.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(context.getPackageName())) {
                start(intent);
            } else {
                handedOn.add(intent);
            }
        }
        // Runs from the top down so removing an entry does not shift the indices still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                stack.remove(i).pause().stop().destroy();
                // Only when the removed screen was on top does the one beneath it come back to the
                // foreground.
                if (top && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(Intent intent) {
        // A finishing top is not paused here; pass pauses it when it tears it down.
        if (!stack.isEmpty() && !current().isFinishing()) {
            stack.get(stack.size() - 1).pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the new screen through create, start and resume, so it is visible at
            // once.
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity on top, or null when the app has closed. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog or bottom sheet that the screen on top shows, if any; a destroyed screen's dialogs are gone. */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest dialog first, so a dialog opened over another wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            // Dialog contexts can wrap the activity, so wrappers are peeled until an activity or a
            // non-wrapper is reached.
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Only a dialog still showing and owned by the top screen counts; dialogs of a screen
            // beneath it or of a destroyed one are ignored.
            if (dialogs.get(i).isShowing() && owner == current()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The shown view with this text or id name, in the shown dialog first. */
    public View find(String textOrId) {
        List<View> views = new ArrayList<>();
        // Dialog views go first, so a button in the dialog wins over a same-named view behind it.
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), views);
        }
        collect(current().getWindow().getDecorView(), views);
        for (View view : views) {
            boolean sameText = view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(textOrId);
            // Text matches ignore case, id names must match exactly, and views without a positive
            // id are never matched by id.
            if (sameText || (view.getId() > 0 && textOrId.equals(idName(view)))) {
                return view;
            }
        }
        throw new IllegalArgumentException("no shown view " + textOrId);
    }

    /** What the screen shows: the activity, its title, the texts of the shown views and dialog, the latest toast and what was handed to other apps. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        if (activity == null) {
            return "(the app is closed)\n";
        }
        out.append("== ").append(activity.getClass().getSimpleName());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            out.append(" | ").append(((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        out.append("\n").append(texts(activity.getWindow().getDecorView()));
        if (dialog() != null) {
            out.append("[dialog] ").append(texts(dialog().getWindow().getDecorView()));
        }
        // Only a toast shown since the last call is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("InterstitialAd");
        // Every new log entry is consumed, but only those starting with "show" are printed.
        for (; adsShown < ads.size(); adsShown++) {
            if (ads.get(adsShown).msg.startsWith("show")) {
                out.append("[ad] ").append(ads.get(adsShown).msg).append("\n");
            }
        }
        for (Intent intent : handedOn) {
            out.append("[handed on] ").append(describe(intent)).append("\n");
        }
        return out.toString();
    }

    private void show(int step) throws Exception {
        System.out.print(screen());
        // Cleared after printing so each handed-on intent is printed once; tests call input
        // directly, so their list keeps growing.
        handedOn.clear();
        if (current() == null) {
            return;
        }
        View decor = current().getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a screen not yet laid out still gets a
        // 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View sheet = dialog().getWindow().getDecorView();
            // Centres the dialog horizontally and places it against the bottom edge, e.g. a 1080
            // px screen with a 1000 px sheet shifts it 40 px right.
            canvas.translate((bitmap.getWidth() - sheet.getWidth()) / 2f, bitmap.getHeight() - sheet.getHeight());
            sheet.draw(canvas);
        }
        File file = new File("target/phone/step-" + step + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + file + ")");
    }

    private static String describe(Intent intent) {
        // A chooser carries the real intent as an extra; that intent is described after the
        // chooser's action and title.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            return intent.getAction() + " \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\": " + describe(inner);
        }
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (intent.getStringExtra(Intent.EXTRA_SUBJECT) != null) {
            text.append(" subject: ").append(intent.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            // Newlines become " / " so each intent stays on one line.
            text.append(" text: ").append(intent.getStringExtra(Intent.EXTRA_TEXT).replace("\n", " / "));
        }
        return text.toString();
    }

    private static String texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        StringBuilder out = new StringBuilder();
        for (View view : views) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                String text = textView.getText().toString();
                // An empty text field shows its hint in parentheses, so such fields still appear
                // in the dump.
                if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                    text = "(" + textView.getHint() + ")";
                }
                if (!text.isEmpty()) {
                    out.append(out.length() > 0 ? " | " : "").append(text.replace("\n", " / "));
                }
            }
        }
        return out.append("\n").toString();
    }

    private static void collect(View view, List<View> views) {
        // isShown also checks every ancestor, so a hidden group's whole subtree is left out.
        if (!view.isShown()) {
            return;
        }
        // Parents come before their children, so find returns the outermost matching view.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static String idName(View view) {
        try {
            // Gives the id's entry name, such as tvPuValue; an id with no resource name throws and
            // yields an empty string.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
