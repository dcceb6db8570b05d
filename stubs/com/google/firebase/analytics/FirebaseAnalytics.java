/*
 * Nothing is sent anywhere, unlike Firebase Analytics, which uploads events to its servers;
 * getInstance is synchronized, so concurrent first calls still build just one instance.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.i;

import java.util.Collections;

/**
 * Stand-in for the analytics service (its server can't be had here and needs keys): each screen
 * and each event with its parameters goes to Logcat. Its one instance is made through the app's
 * component runtime i.
 */
public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics(Context context) {
        Log.i(TAG, "created for " + context.getPackageName());
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            i runtime = new i(Runnable::run, Collections.emptyList(),
                    Component.of(context.getApplicationContext(), Context.class),
                    Component.builder(FirebaseAnalytics.class)
                            .add(Dependency.required(Context.class))
                            .factory(container -> new FirebaseAnalytics(container.get(Context.class)))
                            .alwaysEager()
                            .build());
            runtime.initializeEagerComponents(true);
            instance = runtime.get(FirebaseAnalytics.class);
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName + " (" + activity.getClass().getSimpleName() + ", "
                + screenClassOverride + ")");
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("event ").append(name);
        // A null bundle throws here, while the real logEvent accepts null parameters.
        for (String key : params.keySet()) {
            text.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, text.toString());
    }

    /**
     * Names of event parameters.
     */
    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String VALUE = "value";
    }

    /**
     * Names of events.
     */
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
