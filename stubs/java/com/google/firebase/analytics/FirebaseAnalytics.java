// Stand-in for Firebase Analytics: each event is written to the log (tag FirebaseAnalytics) as one
// line with its name and every parameter key=value; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder("event ").append(name);
        if (params != null) {
            for (String key : params.keySet()) {
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.d(TAG, line.toString());
    }

    public void setCurrentScreen(Activity activity, String screenName, String classOverride) {
        String screenClass = classOverride != null ? classOverride : activity.getClass().getSimpleName();
        Log.d(TAG, "screen " + screenName + " class=" + screenClass);
    }

    public static class Param {

        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }
}
