/*
 * Fetches the app configuration and publishes it through appConfigMutableLiveData for observers.
 * loadData replaces the subscription container and starts fetchAppConfig. Its RxJava chain runs
 * the request on the application's subscribe scheduler and delivers the result on the main thread,
 * where postAppConfig sets the LiveData value. reset cancels any request in flight and clears the
 * container, so loadData must run again before another fetch.
 */
package order.food.online.delivery.offers.deals.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import order.food.online.delivery.offers.deals.AddaApplication;
import order.food.online.delivery.offers.deals.data.DataFactory;
import order.food.online.delivery.offers.deals.model.AppConfig;

public class AppViewModel extends ViewModel {
    /**
     * Public so views can observe it. It keeps only the latest config and stays empty until the
     * first successful response.
     */
    public MutableLiveData<AppConfig> appConfigMutableLiveData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable;
    private Context context;

    /**
     * Uses setValue rather than postValue, so it must run on the main thread; the observeOn step
     * in fetchAppConfig arranges that for the network result.
     */
    private void changeAppConfigDataSet(AppConfig appConfig) {
        appConfigMutableLiveData.setValue(appConfig);
    }

    /**
     * Static entry point that lets the anonymous subscriber reach the private setter through
     * AppViewModel.this.
     */
    public static void postAppConfig(AppViewModel appViewModel, AppConfig appConfig) {
        appViewModel.changeAppConfigDataSet(appConfig);
    }


    @AddTrace(name = "fetchAppConfig", enabled = true)
    private void fetchAppConfig() {
        // The manual trace stops as soon as the chain is subscribed, so it times only the setup;
        // the response arrives later on the main thread.
        Trace myCustomTrace = FirebasePerformance.startTrace("fetchAppConfig");
        AddaApplication application = AddaApplication.get();
        // Adding the subscription to the container lets unSubscribeFromObservable cancel it. The
        // container must already exist, so loadData has to create it before this runs.
        compositeDisposable.add(
                application.getDataService()
                        .fetchAppConfig(DataFactory.URL_APP_CONFIG)
                        .subscribeOn(application.subscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // doOnError only logs; the error still continues down the chain.
                                Log.e("app appConfig", throwable.getLocalizedMessage());
                            }
                        })
                        .subscribe(
                                new Consumer<AppConfig>() {
                                    @Override
                                    public void accept(AppConfig appConfig) {
                                        // Serializes the whole config with Gson only for the debug
                                        // log.
                                        Log.d("TAG", "accept: fetchAppConfig" + new Gson().toJson(appConfig));
                                        postAppConfig(AppViewModel.this, appConfig);
                                    }
                                }
                        )
        );
        myCustomTrace.stop();

    }

    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    public void loadData() {
        // Each call disposes the old container before replacing it, so no earlier request is left
        // running past reset.
        unSubscribeFromObservable();
        compositeDisposable = new CompositeDisposable();
        fetchAppConfig();
    }

    /**
     * After this the container is null, so fetchAppConfig cannot be used again until loadData
     * creates a new one.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        context = null;
    }
}
