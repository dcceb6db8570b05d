package io.fabric.sdk.android;

/**
 * Stand-in for the crash reporter's kit base class (the reporter is not served here).
 */
public abstract class Kit {
}
