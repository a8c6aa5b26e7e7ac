/*
 * Drives the Deals page, the Departments page and the department detail screen against the backend
 * on this machine. The tests check what the lists show, which activity and bundle a tap starts,
 * and what gets cached or stored in Pref. Each test begins from setUp's reset process state. It
 * then uses AppHost.waitFor to run the main looper until the backend's answers have filled a list,
 * and only then taps or asserts. The helpers imported from HomeTest do the row taps, menu picks
 * and bundle reading. The offline cases go through HomeTest.offline or offlineMain, which point
 * the HTTP proxy at a closed port.
 */
package order.food.online.delivery.offers.deals;

import static order.food.online.delivery.offers.deals.HomeTest.INR;
import static order.food.online.delivery.offers.deals.HomeTest.STORE;
import static order.food.online.delivery.offers.deals.HomeTest.click;
import static order.food.online.delivery.offers.deals.HomeTest.menu;
import static order.food.online.delivery.offers.deals.HomeTest.names;
import static order.food.online.delivery.offers.deals.HomeTest.opened;
import static order.food.online.delivery.offers.deals.HomeTest.page;
import static order.food.online.delivery.offers.deals.HomeTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.utils.IpHelper;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.DepartmentDetailedActivity;
import order.food.online.delivery.offers.deals.view.MainActivity;
import order.food.online.delivery.offers.deals.view.WebActivity;
import order.food.online.delivery.offers.deals.view.fragment.FragmentDeals;
import order.food.online.delivery.offers.deals.view.fragment.FragmentDepartments;
import order.food.online.delivery.offers.deals.viewmodel.DealsViewModel;
import order.food.online.delivery.offers.deals.viewmodel.DepartmentDetailsViewModel;
import order.food.online.delivery.offers.deals.viewmodel.HomeViewModel;

/** Deals, Departments and Department detail, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentsDealsTest {

    /**
     * The Desserts & Bakery brands in the backend's order. names() drops ad rows, so this compares
     * with the shown list wherever an ad row sits.
     */
    private static final List<String> DESSERTS = Arrays.asList("Bakebloom", "Scoopstead", "Crumbfield",
            "Frostfern", "Waffleworth", "Cocoavane", "Pieberry", "Churroway", "Meringue Mill");
    /**
     * The six deal merchants in the backend's order, with no ad row. Once the ad loads, an ad row
     * with a null merchant is inserted at index 2 of this list.
     */
    private static final List<String> DEALS = Arrays.asList("Crustwell Pizza", "Noodlewise", "Spice Harbor",
            "Burgerhaven", "Sushiport", "Bakebloom");

    @Before
    public void setUp() throws Exception {
        // Only the first call in the JVM starts the server; later calls see the proxy port already
        // set and return.
        AppHost.startBackend();
        // Must come before the Pref call below, because it rebuilds the singleton that getInstance
        // returns.
        AppHost.freshProcess();
        // Stored before any activity is built, so every test's main screen reads the same value on
        // its first create.
        Pref.getInstance().setViewPager(false);
    }

    @Test
    public void dealSheetShowsOfferTermsCouponAndCheckout() throws Exception {
        MainActivity main = startMain();
        main.viewPager.setCurrentItem(1, false);
        FragmentDeals deals = page(main, 1);
        // Waits for all six deals, because a tap before the row is bound would find no text to
        // click.
        AppHost.waitFor(() -> deals.dealsData.size() == 6);

        click(deals.dealsRecyclerView, "Noodlewise");
        // The latest dialog is the sheet this tap showed, since nothing else opens a dialog in
        // between.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Buy 1 get 1 free on noodle bowls", text(sheet, R.id.tvDealsDesc));
        assertEquals("Valid on orders placed in the app or on the web. One use per customer. "
                + "Valid Monday to Thursday. Cannot be combined with other offers.", text(sheet, R.id.Terms));
        sheet.findViewById(R.id.couponCode).performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // The coupon tap puts its code into the clipboard as the first item of the primary clip.
        assertEquals("BOGONOOD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clopboard.", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.btCheckout).performClick();
        // opened fails unless the next started activity is WebActivity, and returns its "bundle"
        // extra.
        Bundle store = opened(WebActivity.class);
        assertEquals("Noodlewise", store.getString("storeTitle"));
        assertEquals(INR + "noodlewise&src=inr", store.getString("url"));
        // A store page opened from the deals sheet carries "blog" as its sending fragment.
        assertEquals("blog", store.getString("sendingFragment"));
        // The analytics event is found in the log that Robolectric captured under the
        // FirebaseAnalytics tag.
        assertTrue(AppHost.logged("FirebaseAnalytics", "event deals_visited"));
    }

    @Test
    public void dealsAdRowComesBeforeTheThirdDeal() throws Exception {
        // Offline and without a config the deals ad fails; the deals then come without an ad row.
        MainActivity offline = HomeTest.offlineMain();
        offline.viewPager.setCurrentItem(1, false);
        FragmentDeals failed = page(offline, 1);
        // offlineMain has already restored the proxy, so this reload reaches the backend; the ad,
        // already failed, stays out of the list.
        new ViewModelProvider(offline).get(DealsViewModel.class).loadData();
        AppHost.waitFor(() -> failed.dealCards.size() == 6);
        // merchants keeps ad rows as null entries, so the exact six-name list also shows that no
        // ad row was added.
        assertEquals(DEALS, HomeTest.merchants(failed.dealCards));

        MainActivity main = startMain();
        // A main screen built online stores the config in Pref; the deals page's ad only loads
        // once that config is there.
        AppHost.waitFor(() -> Pref.getInstance().getAppConfig() != null);
        main.viewPager.setCurrentItem(1, false);
        FragmentDeals deals = page(main, 1);
        // Seven rows are the six deals plus one ad row. The wait also needs the ad row's NativeAd,
        // so the headline check below finds bound text.
        AppHost.waitFor(() -> deals.dealCards.size() == 7 && deals.dealCards.get(2).getNativeAd() != null);
        // An ad row has getAd() equal to 1, and its merchant is null, which is the null at index 2
        // below.
        assertEquals(1, deals.dealCards.get(2).getAd());
        assertEquals(Arrays.asList("Crustwell Pizza", "Noodlewise", null, "Spice Harbor", "Burgerhaven",
                "Sushiport", "Bakebloom"), HomeTest.merchants(deals.dealCards));
        // shown lays the list out tall enough for the ad row to be bound, so its headline appears
        // among the texts.
        assertTrue(HomeTest.shown(deals.dealsRecyclerView).contains("Ad: ca-app-pub-1234567890123456/2222222222"));

        // Two deals have no third to put the ad before.
        deals.populateDealCards(deals.dealsData.subList(0, 2));
        // merchants would show a null here if an ad row had been inserted into the two-deal list.
        assertEquals(DEALS.subList(0, 2), HomeTest.merchants(deals.dealCards));
    }

    @Test
    public void departmentsListOpensBrandStoreAndDepartment() throws Exception {
        MainActivity main = startMain();
        FragmentDepartments departments = departmentsPage(main);
        // The adapter holds one item per department: four from the backend.
        AppHost.waitFor(() -> departments.adapter.getItemCount() == 4);
        // shown lays the list out large enough that the brands nested inside each department row
        // are bound too.
        String shown = HomeTest.shown(departments.departmentsRecyclerView);
        assertTrue(shown.contains("Desserts & Bakery") && shown.contains("Meringue Mill"));
        // The config's banner placement loads into the layout's banner, which then shows.
        AppHost.waitFor(() -> AppHost.logged("onLoadBanner", "onAdLoaded"));
        assertEquals(View.VISIBLE, departments.adView.getVisibility());

        // The first affiliate entry, even when INACTIVE; the search URL is the brand URL.
        click(departments.departmentsRecyclerView, "Doughridge");
        Bundle store = opened(WebActivity.class);
        assertEquals("Doughridge", store.getString("storeTitle"));
        assertEquals(INR + "doughridge&src=inr", store.getString("url"));
        assertEquals(INR + "doughridge&src=inr", store.getString("searchUrl"));
        // A brand tapped in the departments list carries no searched item.
        assertNull(store.getString("searchedItem"));
        // Set as it would be while a store page is in picture-in-picture; freshProcess clears it
        // again for the next test.
        WebActivity.isPip = true;
        click(departments.departmentsRecyclerView, "Ovenmoor");
        // With the flag set, the same tap starts PipWebSupportActivity instead, with the same url.
        assertEquals(INR + "ovenmoor&src=inr", opened(PipWebSupportActivity.class).getString("url"));

        // Tapping the department's own name, not one of its brands, asks for the detail screen.
        click(departments.departmentsRecyclerView, "Indian");
        Intent detail = AppHost.nextStarted();
        assertEquals(DepartmentDetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Indian", detail.getStringExtra("Dept Selected"));
        // The default of -9 tells a missing extra apart from position 0; Indian is the second
        // department, index 1.
        assertEquals(1, detail.getIntExtra("Dept Icon Position", -9));
    }

    @Test
    public void departmentsCacheShowsWhileOffline() throws Exception {
        // The departments page stores its answer here in the app's files dir. It is a
        // Java-serialized DepartmentCard, which HomeTest.read loads back.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "departments_card_storage.json");
        MainActivity main = startMain();
        FragmentDepartments online = departmentsPage(main);
        AppHost.waitFor(() -> online.adapter.getItemCount() == 4);
        DepartmentCard cache = HomeTest.read(file);
        assertEquals(4, cache.getData().size());

        // An older cache of two departments; with no network the list asks nothing.
        cache.getData().subList(2, 4).clear();
        HomeTest.write(file, cache);
        // Only the network info is cleared and the proxy still reaches the backend, so seeing just
        // two departments proves that no call was made.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity offline = startMain();
        FragmentDepartments cached = departmentsPage(offline);
        // By the time the cards have come, a departments call would have come too.
        HomeViewModel home = new ViewModelProvider(offline).get(HomeViewModel.class);
        AppHost.waitFor(() -> home.topCardsLiveData.getValue() != null);
        // The adapter holds exactly the two cached departments, in their stored order.
        assertEquals(Arrays.asList("Pizza & Italian", "Indian"),
                cached.adapter.items.stream().map(DepartmentCard.Datum::getName).collect(Collectors.toList()));

        // The detail reads the same file: with the backend down its brands come from there.
        click(cached.departmentsRecyclerView, "Indian");
        // The detail intent is taken here, before offline changes the proxy.
        Intent indian = AppHost.nextStarted();
        // Clearing the log makes the wait below match only the detail's own failed call, not the
        // main screen's earlier one.
        ShadowLog.clear();
        DepartmentDetailedActivity detail = HomeTest.offline(() -> {
            DepartmentDetailedActivity started = Robolectric.buildActivity(DepartmentDetailedActivity.class, indian).setup().get();
            // An empty text matches any non-null message, so this waits for the first line under
            // that tag after the clear.
            AppHost.waitFor(() -> AppHost.logged("Homeview model topCard", ""));
            return started;
        });
        // The seven brands stored with the Indian department in the trimmed cache file.
        assertEquals(Arrays.asList("Spice Harbor", "Tandoorvale", "Currycloud", "Dosadepot", "Thalitown",
                "Masalamile", "Chaatcraft"), names(detail.displayedBrands));
        // The loader is hidden once the cached brands are shown, even though the network call
        // failed.
        assertEquals(View.GONE, detail.progressLoader.getVisibility());
    }

    @Test
    public void departmentDetailShowsBrandsAndOpensStoreWithDepartment() throws Exception {
        DepartmentDetailedActivity detail = openDepartment("Indian");
        // topText shows the department name that the intent extra carried.
        assertEquals("Indian", detail.topText.getText().toString());
        // This department has seven brands and two hashtags on the backend.
        AppHost.waitFor(() -> detail.displayedBrands.size() == 7 && detail.hashTags.size() == 2);
        // Each hashtag row shows its text after a #, one per line in shown's output.
        assertTrue(HomeTest.shown(detail.hashTagsRecycler).contains("#biryani\n#dosa"));

        click(detail.topCardsRecycler, "Tandoorvale");
        Bundle store = opened(WebActivity.class);
        // With no hashtag or query picked, the search term is the department name, shown on a
        // second line in brackets after the brand.
        assertEquals("Tandoorvale\n(Indian)", store.getString("storeTitle"));
        assertEquals(STORE + "tandoorvale", store.getString("url"));
        // searchUrl is url with &q= and the term appended.
        assertEquals(STORE + "tandoorvale&q=Indian", store.getString("searchUrl"));
        assertEquals("Indian", store.getString("searchedItem"));
    }

    @Test
    public void detailTitleTakesSearchTermOrDepartment() throws Exception {
        DepartmentDetailedActivity detail = openDepartment("Desserts & Bakery");
        AppHost.waitFor(() -> detail.displayedBrands.size() == 9 && detail.hashTags.size() == 2);

        // A hashtag tap sets the term without its #, and the shop text shows the term in quotes.
        click(detail.hashTagsRecycler, "#cake");
        assertEquals("\"cake\"", detail.shopNowText.getText().toString());
        // INACTIVE then ACTIVE entry: the ACTIVE one, with the term appended.
        click(detail.topCardsRecycler, "Waffleworth");
        Bundle store = opened(WebActivity.class);
        // The picked hashtag replaces the department name as the term in the title.
        assertEquals("Waffleworth\n(cake)", store.getString("storeTitle"));
        assertEquals(STORE + "waffleworth", store.getString("url"));
        assertEquals(STORE + "waffleworth&q=cake", store.getString("searchUrl"));
        // Only an INACTIVE entry: the brand URL, not a search URL of "null" and the term.
        click(detail.topCardsRecycler, "Frostfern");
        assertEquals(STORE + "frostfern", opened(WebActivity.class).getString("searchUrl"));

        HomeTest.closeButton(detail.homeSearch).performClick();
        // Only an INACTIVE entry: the brand URL serves as the search URL.
        click(detail.topCardsRecycler, "Frostfern");
        assertEquals(STORE + "frostfern", opened(WebActivity.class).getString("searchUrl"));
    }

    @Test
    public void detailSortSearchToggleAndSuggestBrand() throws Exception {
        DepartmentDetailedActivity detail = openDepartment("Desserts & Bakery");
        // Also waits for the detail's native ad, logged under TAG, so displayBrands below runs
        // with an ad in hand.
        AppHost.waitFor(() -> detail.displayedBrands.size() == 9 && AppHost.logged("TAG", "onNativeAdLoaded: Home"));

        // With its ad loaded, displayBrands still puts no ad row past the fourth row, at 4 or 3 columns.
        List<DepartmentCard.Brand> twice = new ArrayList<>(detail.allBrands);
        twice.addAll(detail.allBrands);
        // Eighteen brands fill more than four rows at either column count, so an ad row past the
        // fourth row would have room.
        detail.displayBrands(twice);
        assertEquals(18, detail.displayedBrands.size());
        // -1 means there is no ad row anywhere in the list, not only none past the fourth row.
        assertEquals(-1, HomeTest.adRow(detail.displayedBrands));
        // The sequence icon switches the grid between 4 and 3 columns and redisplays the brands.
        detail.sequenceIcon.performClick();
        assertEquals(3, detail.layoutManager.getSpanCount());
        // The switch redisplays the nine original brands, not the doubled list passed in above.
        assertEquals(DESSERTS, names(detail.displayedBrands));
        detail.displayBrands(twice);
        assertEquals(-1, HomeTest.adRow(detail.displayedBrands));
        detail.sequenceIcon.performClick();
        // A second tap goes back to four columns.
        assertEquals(4, detail.layoutManager.getSpanCount());

        // alphaSort orders the names ascending; defSort below restores the backend's order.
        menu(detail.filterIcon, R.id.alphaSort);
        assertEquals(Arrays.asList("Bakebloom", "Churroway", "Cocoavane", "Crumbfield", "Frostfern",
                "Meringue Mill", "Pieberry", "Scoopstead", "Waffleworth"), names(detail.displayedBrands));
        menu(detail.filterIcon, R.id.defSort);
        assertEquals(DESSERTS, names(detail.displayedBrands));

        menu(detail.filterIcon, R.id.brandSearch);
        assertEquals(View.VISIBLE, detail.searchContainer.getVisibility());
        detail.brandSearch.setQuery("CO", false);
        // The filter keeps names that contain the query in any case, here two, in their default
        // order.
        assertEquals(Arrays.asList("Scoopstead", "Cocoavane"), names(detail.displayedBrands));
        // Closing the brand search restores the full list and shows the shop container again.
        HomeTest.closeButton(detail.brandSearch).performClick();
        assertEquals(DESSERTS, names(detail.displayedBrands));
        assertEquals(View.VISIBLE, detail.shopContainer.getVisibility());

        detail.suggestBrandButton.performClick();
        // The suggest button starts a mail chooser, which the shared helper checks.
        HomeTest.assertSuggestMail();
    }

    @Test
    public void detailIpLocationGoesIntoPref() throws Exception {
        DepartmentDetailedActivity detail = openDepartment("Asian");
        // The detail's own view model, taken from the activity's provider.
        DepartmentDetailsViewModel model = new ViewModelProvider(detail).get(DepartmentDetailsViewModel.class);
        model.fetchAddress("198.51.100.200");
        // answered waits for the answer whose ip field matches this address, so an earlier answer
        // does not end the wait.
        AppHost.waitFor(() -> HomeTest.answered(model.addressData.getValue(), "198.51.100.200"));
        HomeTest.assertLocation("India", "Delhi", "New Delhi");
        model.fetchAddress("192.168.1.5");
        AppHost.waitFor(() -> HomeTest.answered(model.addressData.getValue(), "192.168.1.5"));
        // After the second address, Pref still holds the location that the first address set.
        HomeTest.assertLocation("India", "Delhi", "New Delhi");
    }

    /** Taps the department on the main screen and starts the detail it asks for (config and location stored). */
    private static DepartmentDetailedActivity openDepartment(String name) throws Exception {
        MainActivity main = startMain();
        HomeViewModel home = new ViewModelProvider(main).get(HomeViewModel.class);
        FragmentDepartments departments = departmentsPage(main);
        // answered matches the main screen's own location call for this device's IP, so the
        // location is stored before the tap.
        AppHost.waitFor(() -> departments.adapter.getItemCount() == 4 && Pref.getInstance().getAppConfig() != null
                && HomeTest.answered(home.addressData.getValue(), IpHelper.getLocalIpAddress()));
        click(departments.departmentsRecyclerView, name);
        // Builds the detail from the exact intent that the tap asked Android to start.
        return Robolectric.buildActivity(DepartmentDetailedActivity.class, AppHost.nextStarted()).setup().get();
    }

    /** The Departments tab, tapped straight from Home. */
    private static FragmentDepartments departmentsPage(MainActivity main) throws Exception {
        main.tabLayout.getTabAt(2).select();
        // Idling lets the pager attach the page's fragment and view before page() looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return page(main, 2);
    }

    private static String text(Dialog dialog, int id) {
        // Throws if the id is missing from the dialog or is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
