/*
 * Retrofit endpoints for the config, deals, departments, hashtags and top cards, plus an IP-based
 * address lookup returned as a raw JsonObject. Every method is a GET whose full address comes in
 * through @Url, so the base URL only applies to relative paths. With the RxJava 2 adapter, the
 * request is sent when the Observable is subscribed.
 */
package order.food.online.delivery.offers.deals.data;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

import order.food.online.delivery.offers.deals.model.AppConfig;
import order.food.online.delivery.offers.deals.model.Deals;
import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.model.DepartmentDetailsCard;
import order.food.online.delivery.offers.deals.model.Hashtags;
import order.food.online.delivery.offers.deals.model.TopCard;

public interface DataService {

    @GET
    Observable<AppConfig> fetchAppConfig(@Url String url);

    @GET
    Observable<Deals> fetchDeals(@Url String url);

    @GET
    Observable<DepartmentCard> fetchDepartmentCard(@Url String url);

    @GET
    Observable<DepartmentDetailsCard> fetchDepartmentDetailsCard(@Url String url);

    @GET
    Observable<Hashtags> fetchHashTags(@Url String url);

    @GET
    Observable<TopCard> fetchTopCard(@Url String url);

    @GET
    Observable<JsonObject> getAddressFromIp(@Url String url);
}
