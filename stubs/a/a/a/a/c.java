package a.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporter's set-up class (the reporter is not served here): built with
 * c.a_2, started with c.a(c), it logs its kits to Logcat.
 */
public class c {

    private final Context context;
    private final i[] kits;
    private final boolean debuggable;

    private c(Context context, i[] kits, boolean debuggable) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
    }

    public static c a(c reporter) {
        for (i kit : reporter.kits) {
            Log.i("CrashReporter", "kit " + kit.getClass().getName());
        }
        Log.i("CrashReporter", "started for " + reporter.context.getPackageName() + " with " + reporter.kits.length
                + " kit(s), debuggable=" + reporter.debuggable);
        return reporter;
    }

    /**
     * Builder of the set-up.
     */
    public static class a_2 {
        private final Context context;
        private i[] kits = new i[0];
        private boolean debuggable;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(i[] kits) {
            this.kits = kits;
            return this;
        }

        public a_2 a(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public c a() {
            return new c(context.getApplicationContext(), kits, debuggable);
        }
    }
}
