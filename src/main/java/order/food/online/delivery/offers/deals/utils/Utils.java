package order.food.online.delivery.offers.deals.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    /**
     * Accepts only the two installer package names listed; a null installer or any exception gives
     * false.
     */
    public static boolean verifyInstallerId(Context context) {
        try {
            // A list with valid installers package name
            List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
            // The package name of the app that has installed your app
            final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

            Log.e("TAG", "verifyInstallerId: " +installer );
            Log.e("TAG", "verifyInstallerId: "+(installer != null && validInstallers.contains(installer)) );
            // true if your app has been downloaded from Play Store
            return installer != null && validInstallers.contains(installer);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
