/*
 * Sets up the whole process when it starts. The ads SDK starts first through AdsApplication, then
 * the preference store, the RxJava fallback error handler, and OneSignal push with a handler for
 * opened notifications. The running instance is kept in a static field, so other code can reach
 * the shared DataService and the I/O scheduler without a Context.
 */
package order.food.online.delivery.offers.deals;

import com.onesignal.OneSignal;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import order.food.online.delivery.offers.deals.ads.AdsApplication;
import order.food.online.delivery.offers.deals.data.DataFactory;
import order.food.online.delivery.offers.deals.data.DataService;
import order.food.online.delivery.offers.deals.utils.NotificationOpenHandler;
import order.food.online.delivery.offers.deals.utils.Pref;

import rx.error.ErrorLogConsumer;

public class AddaApplication extends AdsApplication {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Null until onCreate runs; get() returns this same field.
     */
    public static AddaApplication instance;
    private DataService dataService;

    public static AddaApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Pref.initializeInstance(this);
        // Errors that no subscriber handles end up logged here instead of crashing the app.
        RxJavaPlugins.setErrorHandler(ErrorLogConsumer.instance);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignal.setNotificationOpenedHandler(new NotificationOpenHandler(this));
    }

    /**
     * Built on the first call and reused after that, so every caller shares one Retrofit service.
     */
    public DataService getDataService() {
        if (dataService == null) {
            dataService = DataFactory.create();
        }
        return dataService;
    }

    public Scheduler subscribeScheduler() {
        return Schedulers.io();
    }
}
