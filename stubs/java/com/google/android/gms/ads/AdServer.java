// Stand-in for the Google Mobile Ads SDK: the ad server's one rule, shared by every request.
// An ad unit id of the form ca-app-pub-<digits>/<digits> is filled; any other (a placeholder,
// null) fails with LoadAdError code 1. The answer always arrives later, posted to the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class AdServer {

    private static final Pattern FILLED = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private AdServer() {
    }

    public static void request(String adUnitId, Runnable onFilled, Consumer<LoadAdError> onFailed) {
        final boolean filled = adUnitId != null && FILLED.matcher(adUnitId).matches();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                onFilled.run();
            } else {
                onFailed.accept(new LoadAdError(1, "Invalid ad unit ID", "com.google.android.gms.ads"));
            }
        });
    }
}
