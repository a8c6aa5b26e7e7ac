/*
 * Sends ad impression results and ad error codes to Firebase Analytics as events whose parameters
 * come from the caller.
 */
package order.food.online.delivery.offers.deals.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class LocalAnalytics {
    public static void logImpressionEvent(Context context, String source,
                                          String placementId, String statusSuccess) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("Type", source);
        bundle.putString("status", statusSuccess);
        bundle.putString("placementId", placementId);
        bundle.putString("content_type", "Count");
        // Impressions are logged under the event name "purchase", with content_type fixed to
        // "Count", so they are read there and not under a custom event name.
        mFirebaseAnalytics.logEvent("purchase", bundle);
    }

    public static void logErrorCode(Context context, String source,
                                          int errorCode) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("Type", source);
        // The integer code is sent as a string parameter.
        bundle.putString("code", ""+errorCode);
        mFirebaseAnalytics.logEvent("ad_error", bundle);
    }
}
