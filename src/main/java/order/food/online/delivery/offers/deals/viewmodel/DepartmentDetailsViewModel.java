/*
 * Loads the data for one department detail screen: the hashtags of the department at a given
 * position, the department cards, and, on request, an address looked up from an IP. loadData
 * stores the context, replaces the subscription container, then starts fetchHashTags(position) and
 * fetchBrandCards. Both run on the application's subscribe scheduler and publish on the main
 * thread into their own LiveData, in whatever order the responses return. fetchAddress shares the
 * same container, so loadData must have run since the last reset. reset disposes all pending
 * requests at once.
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
import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.model.DepartmentDetailsCard;

public class DepartmentDetailsViewModel extends ViewModel {

    /**
     * Hashtags of the single department chosen by the position passed to loadData, not of every
     * department.
     */
    public MutableLiveData<List<DepartmentDetailsCard.Hashtag>> hashTagsLiveData = new MutableLiveData<>();
    /**
     * Filled from the same departments URL used for the hashtags, but parsed as a DepartmentCard.
     */
    public MutableLiveData<DepartmentCard> brandCardsLiveData = new MutableLiveData<>();
    /**
     * Raw JSON from the IP lookup, kept without a typed model.
     */
    public MutableLiveData<JsonObject> addressData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable;
    private Context context;
    public int position;


    /**
     * setValue, so it must be called on the main thread, as the fetch chains' observeOn step
     * ensures.
     */
    private void changeBrandCards(DepartmentCard brandCards) {
        brandCardsLiveData.setValue(brandCards);
    }

    /**
     * Same main-thread rule as changeBrandCards.
     */
    private void changeHashTags(List<DepartmentDetailsCard.Hashtag> hashTags) {
        hashTagsLiveData.setValue(hashTags);
    }

    /**
     * Static bridge that lets the anonymous consumer reach the private setter.
     */
    public static void postHashTags(DepartmentDetailsViewModel departmentViewModel, List<DepartmentDetailsCard.Hashtag> datumList) {
        departmentViewModel.changeHashTags(datumList);
    }

    public static void postBrandCards(DepartmentDetailsViewModel departmentViewModel, DepartmentCard brandCards) {
        departmentViewModel.changeBrandCards(brandCards);
    }


    @AddTrace(name = "fetchBrandCards", enabled = true)
    private void fetchBrandCards() {
        // The trace stops once the chain is subscribed, so it does not cover the response time.
        Trace myCustomTrace = FirebasePerformance.startTrace("fetchBrandCards");
        AddaApplication application = AddaApplication.get();
        // Both fetches add to one container, so a single dispose cancels both.
        compositeDisposable.add(
                application.getDataService()
                        .fetchDepartmentCard(DataFactory.URL_DEPARTMENTS)
                        .subscribeOn(application.subscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("Home top card", throwable.getLocalizedMessage());
                            }
                        })
                        .subscribe(
                                new Consumer<DepartmentCard>() {
                                    @Override
                                    public void accept(DepartmentCard brandCards) {
                                        // getData() must be non-null here, because its size is
                                        // read for the log before posting.
                                        Log.d("TAG", "accept: topCard " + brandCards.getData().size());
                                        postBrandCards(DepartmentDetailsViewModel.this, brandCards);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Logs only the cause, which is null when the throwable
                                        // has none; the empty-string prefix prints that as "null".
                                        Log.e("Homeview model topCard", "" + throwable.getCause());
                                    }
                                }
                        )
        );
        myCustomTrace.stop();

    }

    @AddTrace(name = "fetchHashTags", enabled = true)
    private void fetchHashTags(int pos) {
        // pos indexes the list returned by getData(). For example, pos 2 selects the third
        // department's hashtags, and a pos at or beyond the list size throws inside the consumer.
        Trace myCustomTrace = FirebasePerformance.startTrace("fetchHashTags");
        AddaApplication application = AddaApplication.get();
        compositeDisposable.add(
                application.getDataService()
                        .fetchDepartmentDetailsCard(DataFactory.URL_DEPARTMENTS)
                        .subscribeOn(application.subscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("Department hashtags", throwable.getLocalizedMessage());
                            }
                        })
                        .subscribe(
                                new Consumer<DepartmentDetailsCard>() {
                                    @Override
                                    public void accept(DepartmentDetailsCard detailsCard) {
                                        // Only the chosen department's hashtag list is posted; the
                                        // rest of the response is dropped.
                                        postHashTags(DepartmentDetailsViewModel.this, detailsCard.getData().get(pos).getHashtags());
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
     * The context is stored before the container is replaced. Hashtags are requested before the
     * cards, but either response may arrive first.
     */
    public void loadData(Context context, int position) {
        this.context = context;
        // This disposes and replaces any earlier container.
        unSubscribeFromObservable();
        compositeDisposable = new CompositeDisposable();
        fetchHashTags(position);
        fetchBrandCards();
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
                                        // Posts the JSON object as received, on the main thread.
                                        addressData.setValue(address);
                                    }
                                }
                        )
        );
        myCustomTrace.stop();
    }

    /**
     * Cancels the hashtag, card and address requests together and drops the context reference.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        context = null;
    }

}
