/*
 * Loads the deals listing and exposes it through dealsLiveData. loadData disposes earlier
 * subscriptions, creates a fresh container and calls fetchDealsData. That method requests
 * DataFactory.URL_DEALS on the application's subscribe scheduler and hands the result to postDeals
 * on the main thread. Failures are logged twice, by doOnError and by the subscriber's error
 * consumer, and the LiveData keeps its previous value. reset cancels pending work and nulls the
 * container.
 */
package order.food.online.delivery.offers.deals.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import order.food.online.delivery.offers.deals.AddaApplication;
import order.food.online.delivery.offers.deals.data.DataFactory;
import order.food.online.delivery.offers.deals.model.Deals;

public class DealsViewModel extends ViewModel {
    /**
     * Holds the most recent Deals result; observers see nothing until the first success.
     */
    public MutableLiveData<Deals> dealsLiveData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable;
    private Context context;

    /**
     * setValue requires the main thread, which observeOn(AndroidSchedulers.mainThread()) in
     * fetchDealsData provides.
     */
    private void changeDealsList(Deals deals) {
        dealsLiveData.setValue(deals);
    }

    /**
     * Lets the anonymous consumer reach the private setter through DealsViewModel.this.
     */
    public static void postDeals(DealsViewModel dealsViewModel, Deals deals) {
        dealsViewModel.changeDealsList(deals);
    }


    @AddTrace(name = "fetchDealsData", enabled = true)
    private void fetchDealsData() {
        // Timing stops right after subscription, not when the deals arrive.
        Trace myCustomTrace = FirebasePerformance.startTrace("fetchDealsData");
        AddaApplication application = AddaApplication.get();
        // Needs a non-null container, so loadData must have run since the last reset.
        compositeDisposable.add(
                application.getDataService()
                        .fetchDeals(DataFactory.URL_DEALS)
                        .subscribeOn(application.subscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.d("Deals", throwable.getLocalizedMessage());
                            }
                        })
                        .subscribe(
                                new Consumer<Deals>() {
                                    @Override
                                    public void accept(Deals deals) {
                                        Log.d("TAG", "accept: Deals");
                                        postDeals(DealsViewModel.this, deals);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // The empty-string prefix turns a null message into the
                                        // text "null" instead of passing null to Log.e.
                                        Log.e("Dealsview model", "" + throwable.getMessage());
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
        // A fresh container is made on every call, after subscriptions from an earlier call are
        // disposed.
        unSubscribeFromObservable();
        compositeDisposable = new CompositeDisposable();
        fetchDealsData();
    }

    /**
     * Nulls the container, so fetchDealsData can only run again through loadData.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        context = null;
    }
}
