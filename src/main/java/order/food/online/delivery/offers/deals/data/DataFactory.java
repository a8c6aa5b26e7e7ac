/*
 * Builds the Retrofit client behind DataService, with Gson for bodies and RxJava 2 Observables for
 * calls. The URL constants are the full addresses that callers hand to DataService's @Url methods.
 */
package order.food.online.delivery.offers.deals.data;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataFactory {

    public static final String BASE_URL = "http://api.deals.example/";
    public static final String URL_APP_CONFIG = BASE_URL + "app-config";
    public static final String URL_DEALS = BASE_URL + "deals";
    public static final String URL_DEPARTMENTS = BASE_URL + "departments";
    public static final String URL_HASHTAG = BASE_URL + "hashtags";
    public static final String URL_TOP_CARD = BASE_URL + "top-cards";

    /**
     * Each call builds a new client; AddaApplication.getDataService keeps the first one.
     */
    public static DataService create() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(DataService.class);
    }
}
