/*
 * Handles taps on OneSignal push notifications by reading the "notification_handle" value from the
 * notification's extra data. The values home, web and rate each start SplashActivity in a new
 * task, with that value passed as an extra. For web, the store title, URL and logo are copied in
 * as well.
 */
package order.food.online.delivery.offers.deals.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import order.food.online.delivery.offers.deals.view.splash.SplashActivity;

import org.json.JSONObject;

public class NotificationOpenHandler implements OneSignal.OSNotificationOpenedHandler {
    /**
     * Used to start activities from outside any activity, which is why every intent sets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;

    public NotificationOpenHandler(Context ctx) {
        context = ctx;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        // Get custom data from notification
        OSNotificationAction.ActionType actionType = result.getAction().getType();
        JSONObject data = result.getNotification().getAdditionalData();
        Log.d("TAG", "notificationOpened: ");

        if (data != null) {
            // With a null fallback, a missing key leaves customKey null and the notification opens
            // nothing.
            String customKey = data.optString("notification_handle", null);

            if (customKey != null) {
                Log.e("OneSignalExample", "customkey set with value: " + customKey);
                // Values are compared ignoring case; any value other than home, web or rate is
                // ignored.
                if(customKey.equalsIgnoreCase("home")) {
                    Intent mainIntent = new Intent(context, SplashActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("notification_handle","home");
                    context.startActivity(mainIntent);
                }else if(customKey.equalsIgnoreCase("web")){
                    // Missing fields come through as null extras rather than being left out of the
                    // bundle.
                    String storeTitle = data.optString("storeTitle",null);
                    String storeLink = data.optString("url",null);
                    String storeImage= data.optString("storeLogo",null);
                    Bundle b = new Bundle();
                    b.putString("storeTitle",storeTitle );
                    b.putString("url",storeLink );
                    b.putString("storeLogo",storeImage );
                    Log.d("TAG", "notificationOpened: web"+b.toString());
                    Intent mainIntent = new Intent(context, SplashActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("notification_handle","web");
                    mainIntent.putExtras(b);

                    context.startActivity(mainIntent);
                }else if(customKey.equalsIgnoreCase("rate")) {
                    Intent mainIntent = new Intent(context, SplashActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("notification_handle","rate");
                    context.startActivity(mainIntent);
                }

            }
        }

        // Logged whether or not the data held a handle, when a button on the notification was
        // pressed.
        if (actionType == OSNotificationAction.ActionType.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.getAction().getActionId());
    }
}
