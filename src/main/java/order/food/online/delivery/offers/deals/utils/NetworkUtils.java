/*
 * Tells whether the device has an active network by asking ConnectivityManager for the active
 * network's info.
 */
package order.food.online.delivery.offers.deals.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

  private NetworkUtils() {
  }

  public static boolean isNetworkConnected(Context context) {
    boolean isNetworkConnected = false;

    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


    if (connectivityManager != null) {
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      // A network that is still connecting already counts as connected, so the result can be true
      // before any traffic is possible.
      if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
        isNetworkConnected = true;
      }
    }
    return isNetworkConnected;
  }

}
