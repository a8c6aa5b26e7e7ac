/*
 * Base of AddaApplication: after the platform's own setup, MobileAds.initialize reports to
 * AdInitListener.instance.
 */
package order.food.online.delivery.offers.deals.ads;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import ads.init.AdInitListener;

/**
 * Starts the ads SDK with the process.
 */
public class AdsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, AdInitListener.instance);
    }
}
