/*
 * Loads the home screen data: the list of hashtags, the top cards, and, on request, an address
 * looked up from an IP. loadData stores the context, disposes the old subscription container,
 * creates a new one, then starts fetchHashTags and fetchTopCards. Each request runs on the
 * application's subscribe scheduler and publishes on the main thread into its own LiveData,
 * independent of the other. fetchAddress uses the same container, so it needs loadData to have run
 * since the last reset. reset cancels everything pending.
 */
package order.food.online.delivery.offers.deals.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import order.food.online.delivery.offers.deals.AddaApplication;
import order.food.online.delivery.offers.deals.data.DataFactory;
import order.food.online.delivery.offers.deals.model.Hashtags;
import order.food.online.delivery.offers.deals.model.TopCard;

public class HomeViewModel extends ViewModel {

    /**
     * Holds only the Datum list taken from the response's getData(), not the Hashtags wrapper.
     */
    public MutableLiveData<List<Hashtags.Datum>> hashTagsLiveData = new MutableLiveData<>();
    /**
     * Holds the whole TopCard response.
     */
    public MutableLiveData<TopCard> topCardsLiveData = new MutableLiveData<>();
    /**
     * Raw JSON from the IP lookup.
     */
    public MutableLiveData<JsonObject> addressData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable;
    private Context context;


    /**
     * setValue, main thread only, as each fetch chain's observeOn step ensures.
     */
    private void changeHashTags(List<Hashtags.Datum> hashTags) {
        hashTagsLiveData.setValue(hashTags);
    }

    /**
     * Same main-thread rule as changeHashTags.
     */
    private void changeTopCards(TopCard topCards) {
        topCardsLiveData.setValue(topCards);
    }

    /**
     * Static bridge that lets the anonymous consumer reach the private setter.
     */
    public static void postHashTags(HomeViewModel homeViewModel, List<Hashtags.Datum> datumList) {
        homeViewModel.changeHashTags(datumList);
    }

    /**
     * Static bridge for the top-card setter.
     */
    public static void postTopCards(HomeViewModel homeViewModel, TopCard topCards) {
        homeViewModel.changeTopCards(topCards);
    }


    @AddTrace(name = "fetchHashTags", enabled = true)
    private void fetchHashTags() {
        // The trace ends once the chain is subscribed, before any response arrives.
        Trace myCustomTrace = FirebasePerformance.startTrace("fetchHashTags");
        AddaApplication application = AddaApplication.get();
        // Requires the container created by loadData.
        compositeDisposable.add(
                application.getDataService()
                        .fetchHashTags(DataFactory.URL_HASHTAG)
                        .subscribeOn(application.subscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("Home hashtag", throwable.getLocalizedMessage());
                            }
                        })
                        .subscribe(
                                new Consumer<Hashtags>() {
                                    @Override
                                    public void accept(Hashtags hashtags) {
                                        // Posts whatever getData() returns; if that is null,
                                        // observers receive null.
                                        postHashTags(HomeViewModel.this, hashtags.getData());
                                    }
                                }
                        )
        );
        myCustomTrace.stop();

    }

    @AddTrace(name = "fetchTopCards", enabled = true)
    private void fetchTopCards() {
        Trace myCustomTrace = FirebasePerformance.startTrace("fetchTopCards");
        AddaApplication application = AddaApplication.get();
        compositeDisposable.add(
                application.getDataService()
                        .fetchTopCard(DataFactory.URL_TOP_CARD)
                        .subscribeOn(application.subscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("Home top card", throwable.getLocalizedMessage());
                            }
                        })
                        .subscribe(
                                new Consumer<TopCard>() {
                                    @Override
                                    public void accept(TopCard topCards) {
                                        // getData() must be non-null, since its size is logged
                                        // before posting.
                                        Log.d("TAG", "accept: topCard " + topCards.getData().size());
                                        postTopCards(HomeViewModel.this, topCards);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Logs only the cause; the empty-string prefix prints a
                                        // missing cause as "null".
                                        Log.e("Homeview model topCard", "" + throwable.getCause());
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

    /**
     * Hashtags are requested before top cards, but each publishes as soon as its own response
     * arrives.
     */
    public void loadData(Context context) {
        this.context = context;
        // A new container is made on each call, and the earlier one is disposed.
        unSubscribeFromObservable();
        compositeDisposable = new CompositeDisposable();
        fetchHashTags();
        fetchTopCards();
    }

    @AddTrace(name = "fetchAddress", enabled = true)
    public void fetchAddress(String ipAddress) {
        Trace myCustomTrace = FirebasePerformance.startTrace("fetchAddress");
        AddaApplication application = AddaApplication.get();
        compositeDisposable.add(
                application.getDataService()
                        .getAddressFromIp("http://api.ipstack.com/" + ipAddress + "?access_key=" + "YOUR_IPSTACK_ACCESS_KEY")
                        .subscribeOn(application.subscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("Home hashtag", throwable.getLocalizedMessage());
                            }
                        })
                        .subscribe(
                                new Consumer<JsonObject>() {
                                    @Override
                                    public void accept(JsonObject address) {
                                        // Posts the JSON as received, on the main thread.
                                        addressData.setValue(address);
                                    }
                                }
                        )
        );
        myCustomTrace.stop();
    }

    /**
     * Cancels all three kinds of request together and drops the context; only loadData restores a
     * usable container.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        context = null;
    }

}
