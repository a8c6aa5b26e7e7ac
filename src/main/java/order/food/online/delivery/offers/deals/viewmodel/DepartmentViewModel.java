/*
 * Fetches the department cards and exposes them through departmentCardLiveData. Unlike the other
 * view models here, the constructor creates the subscription container once, and loadData only
 * adds another request to it. Repeated calls therefore run side by side instead of cancelling
 * earlier ones. Results reach postDepartmentCard on the main thread, and errors are logged. After
 * reset the container is null, so loadData must not be called again on that instance.
 */
package order.food.online.delivery.offers.deals.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import order.food.online.delivery.offers.deals.AddaApplication;
import order.food.online.delivery.offers.deals.data.DataFactory;
import order.food.online.delivery.offers.deals.model.DepartmentCard;

public class DepartmentViewModel extends ViewModel {
    /**
     * Holds the latest DepartmentCard; it stays empty until a request succeeds.
     */
    public MutableLiveData<DepartmentCard> departmentCardLiveData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable;
    private Context context;

    /**
     * setValue, so it is main-thread only; observeOn in fetchCategoryCard provides that.
     */
    private void changeCategoryDataList(DepartmentCard departmentCard) {
        departmentCardLiveData.setValue(departmentCard);
    }

    /**
     * Static bridge used by the anonymous consumer through DepartmentViewModel.this.
     */
    public static void postDepartmentCard(DepartmentViewModel departmentViewModel, DepartmentCard departmentCard) {
        departmentViewModel.changeCategoryDataList(departmentCard);
    }

    /**
     * Creating the container here lets loadData work right after construction without any setup
     * call.
     */
    public DepartmentViewModel() {
        compositeDisposable = new CompositeDisposable();
    }


    /**
     * Adds a subscription to the shared container without any performance trace.
     */
    private void fetchCategoryCard() {
        AddaApplication application = AddaApplication.get();
        compositeDisposable.add(
                application.getDataService()
                        .fetchDepartmentCard(DataFactory.URL_DEPARTMENTS)
                        .subscribeOn(application.subscribeScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("department viewModel", throwable.getLocalizedMessage());
                            }
                        })
                        .subscribe(
                                new Consumer<DepartmentCard>() {
                                    @Override
                                    public void accept(DepartmentCard departmentCard) {
                                        // Reads the status code for the log, so departmentCard
                                        // must be non-null here.
                                        Log.d("TAG", "accept: department " + departmentCard.getStatusCode());
                                        postDepartmentCard(DepartmentViewModel.this, departmentCard);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e("department viewModel", throwable.getLocalizedMessage());
                                    }
                                }
                        )
        );

    }

    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Each call adds a new subscription to the same container; nothing started earlier is
     * disposed.
     */
    public void loadData() {
        fetchCategoryCard();
    }

    /**
     * Disposes every request added since construction; the nulled container cannot be reused.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        context = null;
    }
}
