package de.norletro.lightmeter;

/**
 * Flags of the build
 */
public final class BuildFlags {
    /**
     * Passed to the crash reporter setup in AppController.initCrashlytics.
     */
    public static final Boolean debug = false;

}
