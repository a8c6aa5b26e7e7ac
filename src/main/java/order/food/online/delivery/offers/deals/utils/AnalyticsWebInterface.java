/*
 * Receives analytics events from page scripts and forwards them to Firebase Analytics, turning the
 * JSON parameter text into a Bundle first.
 */
package order.food.online.delivery.offers.deals.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Bridge that the store pages' scripts reach as window.AnalyticsWebInterface.
 */
public class AnalyticsWebInterface {

    private final FirebaseAnalytics mFirebaseAnalytics;

    public AnalyticsWebInterface(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @JavascriptInterface
    public void logEvent(String name, String jsonParams) {
        Log.d("TAG", "logEvent: " + name + " " + jsonParams);
        // The event is logged even when the parameters can't be parsed; in that case it goes out
        // with an empty bundle.
        mFirebaseAnalytics.logEvent(name, bundleFromJson(jsonParams));
    }

    private Bundle bundleFromJson(String json) {
        Bundle bundle = new Bundle();
        if (json == null || json.isEmpty()) {
            return bundle;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                // Numbers of any kind become doubles and everything else becomes its string form.
                // For example, {"qty":2,"paid":true} gives qty 2.0 and paid "true", and a nested
                // object is kept as its JSON text.
                if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else {
                    bundle.putString(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            // A parse error comes from the JSONObject constructor, before any key is copied, so
            // the bundle comes back empty.
            Log.e("TAG", "bundleFromJson: " + e.getLocalizedMessage());
        }
        return bundle;
    }
}
