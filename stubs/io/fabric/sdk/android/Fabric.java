package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporter's set-up class (the reporter is not served here): built with
 * Fabric.Builder, started with Fabric.with, it logs its kits to Logcat.
 */
public class Fabric {

    private final Context context;
    private final Kit[] kits;
    private final boolean debuggable;

    private Fabric(Context context, Kit[] kits, boolean debuggable) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
    }

    public static Fabric with(Fabric reporter) {
        for (Kit kit : reporter.kits) {
            Log.i("CrashReporter", "kit " + kit.getClass().getName());
        }
        Log.i("CrashReporter", "started for " + reporter.context.getPackageName() + " with " + reporter.kits.length
                + " kit(s), debuggable=" + reporter.debuggable);
        return reporter;
    }

    /**
     * Builder of the set-up.
     */
    public static class Builder {
        private final Context context;
        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(context.getApplicationContext(), kits, debuggable);
        }
    }
}
