// Stand-in for the MoPub SDK: its logger; writes the event and its arguments to the log (tag MoPub).
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public final class MoPubLog {

    private MoPubLog() {
    }

    public static void log(AdapterLogEvent event, Object... args) {
        Log.d("MoPub", event + " " + Arrays.toString(args));
    }

    public enum AdapterLogEvent {
        EXPIRED
    }
}
