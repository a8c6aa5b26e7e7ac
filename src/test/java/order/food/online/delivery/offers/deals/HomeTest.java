/*
 * Drives the Home page of the main screen against the backend on this machine, and holds the
 * static helpers that both test classes use. The tests use AppHost.waitFor to run the main looper
 * until FragmentHome's lists are filled, then tap rows, pick menu items, and read the bundle of
 * the activity that a tap starts. offline drops the app's HTTP client and points the JVM proxy at
 * a closed port so the backend stops answering; offlineMain builds a main screen in that state.
 * The cache tests load and rewrite the app's serialized cache files with read and write. Pages are
 * looked up by the fragment tag that the pager gives them.
 */
package order.food.online.delivery.offers.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import order.food.online.delivery.offers.deals.model.DepartmentDetailsCard;
import order.food.online.delivery.offers.deals.model.Deals;
import order.food.online.delivery.offers.deals.model.Hashtags;
import order.food.online.delivery.offers.deals.model.TopCard;
import order.food.online.delivery.offers.deals.utils.IpHelper;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.MainActivity;
import order.food.online.delivery.offers.deals.view.WebActivity;
import order.food.online.delivery.offers.deals.view.fragment.FragmentDeals;
import order.food.online.delivery.offers.deals.view.fragment.FragmentHome;
import order.food.online.delivery.offers.deals.viewmodel.HomeViewModel;

/** Home (FragmentHome) on the main screen; the static helpers serve DepartmentsDealsTest too. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Each store url is one of these prefixes plus the store's slug; entries under the INR prefix
     * also end in &src=inr.
     */
    static final String STORE = "http://stores.deals.example/pages/store.html?store=";
    static final String INR = "http://inr.deals.example/pages/store.html?store=";
    /**
     * The twelve top cards in the backend's order. names() drops ad rows, so this compares with
     * any ad placement.
     */
    static final List<String> CARDS = Arrays.asList("Crustwell Pizza", "Noodlewise", "Spice Harbor",
            "Greenbowlery", "Burgerhaven", "Tandoorvale", "Sushiport", "Bakebloom", "Tacorbit",
            "Currycloud", "Wokwagon", "Dosadepot");

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // freshProcess must run before Pref.getInstance, because it rebuilds the singleton.
        AppHost.freshProcess();
        Pref.getInstance().setViewPager(false);
    }

    @Test
    public void homeShowsCardsAndOpensStoreWithHashtagTerm() throws Exception {
        // The controller is kept so the same screen can be recreated later in the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentHome home = page(screen.get(), 0);
        AppHost.waitFor(() -> home.originalCards.size() == 12 && home.hashTags.size() == 6);
        // The last card only shows because shown lays the list out tall enough for every row.
        assertTrue(shown(home.topCardsRecycler).contains("Dosadepot"));

        click(home.hashTagsRecycler, "#pizza");
        // A hashtag tap sets the term without its #, shown in quotes.
        assertEquals("\"pizza\"", home.shopNowText.getText().toString());
        click(home.topCardsRecycler, "Crustwell Pizza");
        Bundle store = opened(WebActivity.class);
        assertEquals("Crustwell Pizza", store.getString("storeTitle"));
        assertEquals(STORE + "crustwell-pizza", store.getString("url"));
        // The hashtag term goes into searchUrl as &q=pizza.
        assertEquals(STORE + "crustwell-pizza&q=pizza", store.getString("searchUrl"));
        assertTrue(AppHost.logged("FirebaseAnalytics", "event url_visited"));

        // A recreated screen gets the last hashtags again, then the new answer: each shows once.
        HomeViewModel model = new ViewModelProvider(screen.get()).get(HomeViewModel.class);
        // The list the view model held before recreate; the wait below ends when it holds a
        // different list object.
        List<Hashtags.Datum> last = model.hashTagsLiveData.getValue();
        FragmentHome again = page(screen.recreate().get(), 0);
        // Compared by reference, since the new answer is a new list even if its content is equal.
        AppHost.waitFor(() -> model.hashTagsLiveData.getValue() != last);
        // Six and not twelve: the held list and the new answer are not added together on the page.
        assertEquals(6, again.hashTags.size());
    }

    @Test
    public void cardTapTakesLastActiveEntryAndSearchTerm() throws Exception {
        FragmentHome home = page(startMain(), 0);
        AppHost.waitFor(() -> home.originalCards.size() == 12);

        // Two ACTIVE entries: the last one; ACTIVE then INACTIVE: the first; INACTIVE then ACTIVE.
        click(home.topCardsRecycler, "Noodlewise");
        Bundle store = opened(WebActivity.class);
        assertEquals(INR + "noodlewise&src=inr", store.getString("url"));
        // No term is set yet, so searchUrl ends in an empty &q= and there is no searched item.
        assertEquals(INR + "noodlewise&src=inr&q=", store.getString("searchUrl"));
        assertNull(store.getString("searchedItem"));
        click(home.topCardsRecycler, "Sushiport");
        assertEquals(STORE + "sushiport", opened(WebActivity.class).getString("url"));
        click(home.topCardsRecycler, "Tacorbit");
        assertEquals(STORE + "tacorbit", opened(WebActivity.class).getString("url"));

        // true submits the query, which sets the term the same way a hashtag tap does.
        home.homeSearchView.setQuery("paneer", true);
        assertEquals("\"paneer\"", home.shopNowText.getText().toString());
        click(home.topCardsRecycler, "Burgerhaven");
        store = opened(WebActivity.class);
        assertEquals(STORE + "burgerhaven", store.getString("url"));
        assertEquals(STORE + "burgerhaven&q=paneer", store.getString("searchUrl"));
        // The submitted query also becomes the searched item.
        assertEquals("paneer", store.getString("searchedItem"));

        closeButton(home.homeSearchView).performClick();
        click(home.topCardsRecycler, "Burgerhaven");
        // Once the search is closed the term is empty again, so searchUrl ends in &q= with nothing
        // after it.
        assertEquals(STORE + "burgerhaven&q=", opened(WebActivity.class).getString("searchUrl"));

        // While a store page is in picture-in-picture the card opens the second store page.
        WebActivity.isPip = true;
        click(home.topCardsRecycler, "Greenbowlery");
        // With the flag set, the card opens PipWebSupportActivity with the same url.
        assertEquals(STORE + "greenbowlery", opened(PipWebSupportActivity.class).getString("url"));
    }

    @Test
    public void adRowFollowsCardSixAtThreeColumnsAndCardNineAtFour() throws Exception {
        // No stored config offline, so the placeholder ad id fails; back online the page's
        // view model fetches the cards again and they come without an ad row.
        MainActivity offline = offlineMain();
        FragmentHome failed = page(offline, 0);
        // offlineMain has restored the proxy, so this reload reaches the backend while the failed
        // ad stays out.
        failed.homeViewModel.loadData(offline);
        // A size of twelve, not the names, proves there is no ad row, since names would skip one.
        AppHost.waitFor(() -> failed.displayedCards.size() == 12);
        assertEquals(CARDS, names(failed.displayedCards));

        startMain();
        // The first online screen stores the config; the second one, built after it, starts with
        // the config and loads the ad.
        AppHost.waitFor(() -> Pref.getInstance().getAppConfig() != null);
        FragmentHome home = page(startMain(), 0);
        // Thirteen rows are the twelve cards plus the ad row. The wait also needs the ad's
        // NativeAd at index 6.
        AppHost.waitFor(() -> home.displayedCards.size() == 13 && home.displayedCards.get(6).getNativeAd() != null);
        assertEquals(6, adRow(home.displayedCards));
        // At three columns, six cards fill two rows, so the ad row comes at index 6, right after
        // the card at index 5.
        assertEquals("Tandoorvale", home.displayedCards.get(5).getName());
        assertTrue(shown(home.topCardsRecycler).contains("Ad: ca-app-pub-1234567890123456/1111111111"));

        home.sequenceIcon.performClick();
        assertEquals(4, home.gridLayoutManager.getSpanCount());
        // At four columns the ad row follows the ninth card, which ends the third row: index 9.
        assertEquals(9, adRow(home.displayedCards));
        home.sequenceIcon.performClick();
        assertEquals(3, home.gridLayoutManager.getSpanCount());
        assertEquals(6, adRow(home.displayedCards));

        // Six cards still get the row after the sixth; five get none.
        home.addCardsWithAds(home.originalCards.subList(0, 6));
        assertEquals(6, adRow(home.displayedCards));
        home.addCardsWithAds(home.originalCards.subList(0, 5));
        assertEquals(5, home.displayedCards.size());
        // Five cards do not fill two rows of three, so no ad row is added and the size stays five.
        assertEquals(-1, adRow(home.displayedCards));
    }

    @Test
    public void sortBrandSearchAndSuggestBrand() throws Exception {
        startMain();
        // The screen built next starts with the config already stored, so its ad row sits at index
        // 6.
        AppHost.waitFor(() -> Pref.getInstance().getAppConfig() != null);
        FragmentHome home = page(startMain(), 0);
        AppHost.waitFor(() -> home.originalCards.size() == 12);

        menu(home.filterIcon, R.id.alphaSort);
        // alphaSort orders the names ascending; defSort restores the backend's order.
        assertEquals(Arrays.asList("Bakebloom", "Burgerhaven", "Crustwell Pizza", "Currycloud",
                "Dosadepot", "Greenbowlery", "Noodlewise", "Spice Harbor", "Sushiport", "Tacorbit",
                "Tandoorvale", "Wokwagon"), names(home.displayedCards));
        menu(home.filterIcon, R.id.defSort);
        assertEquals(CARDS, names(home.displayedCards));

        menu(home.filterIcon, R.id.brandSearch);
        assertEquals(View.VISIBLE, home.searchContainer.getVisibility());
        // Opening the brand search hides the shop container.
        assertEquals(View.GONE, home.shopContainer.getVisibility());
        home.brandSearchView.setQuery("UR", false);
        // The filter keeps names that contain the query in any case, in their default order.
        assertEquals(Arrays.asList("Burgerhaven", "Currycloud"), names(home.displayedCards));
        closeButton(home.brandSearchView).performClick();
        assertEquals(CARDS, names(home.displayedCards));
        // Closing the search rebuilds the full list with the ad row at index 6 again.
        assertEquals(6, adRow(home.displayedCards));
        assertEquals(View.VISIBLE, home.shopContainer.getVisibility());

        home.suggestBrandButton.performClick();
        assertSuggestMail();
    }

    @Test
    public void cacheFilesShowFirstAndFreshAnswerRewritesThem() throws Exception {
        File cards = new File(RuntimeEnvironment.getApplication().getFilesDir(), "top_card_storage.json");
        // The deals cache sits in the same directory as the cards cache.
        File deals = new File(cards.getParentFile(), "deals_card_storage.json");
        MainActivity first = startMain();
        FragmentHome home = page(first, 0);
        FragmentDeals dealsPage = page(first, 1);
        // Waiting for both answers ensures both cache files have been written before they are
        // read.
        AppHost.waitFor(() -> home.originalCards.size() == 12 && dealsPage.dealsData.size() == 6);

        // An older cache: three cards and two deals.
        TopCard oldCards = read(cards);
        // Clearing the subList view keeps only the first three cards in the cached object.
        oldCards.getData().subList(3, 12).clear();
        write(cards, oldCards);
        Deals oldDeals = read(deals);
        oldDeals.getData().subList(2, 6).clear();
        write(deals, oldDeals);
        // With the backend down, no fresh answer replaces what the pages load from the trimmed
        // files.
        MainActivity offline = offlineMain();
        FragmentHome cachedHome = page(offline, 0);
        // By the time offlineMain returns, the failed calls are logged and the three cached cards
        // are shown.
        assertEquals(CARDS.subList(0, 3), names(cachedHome.displayedCards));
        // The loader is hidden even though the network call failed.
        assertEquals(View.GONE, cachedHome.progressLoader.getVisibility());
        assertEquals(Arrays.asList("Crustwell Pizza", "Noodlewise"),
                merchants(((FragmentDeals) page(offline, 1)).dealCards));

        MainActivity online = startMain();
        FragmentHome freshHome = page(online, 0);
        FragmentDeals freshDeals = page(online, 1);
        AppHost.waitFor(() -> freshHome.originalCards.size() == 12 && freshDeals.dealsData.size() == 6);
        assertEquals(CARDS, names(freshHome.displayedCards));
        // The fresh answers are written back in full: twelve cards and six deals.
        assertEquals(12, ((TopCard) read(cards)).getData().size());
        assertEquals(6, ((Deals) read(deals)).getData().size());

        // Bytes that are not a serialized object make reading the cache fail.
        Files.write(cards.toPath(), "not a cache".getBytes());
        Files.write(deals.toPath(), "not a cache".getBytes());
        MainActivity unreadable = offlineMain();
        FragmentHome emptyHome = page(unreadable, 0);
        // An unreadable cache leaves all three card lists empty and the loader hidden.
        assertTrue(emptyHome.allCards.isEmpty() && emptyHome.originalCards.isEmpty() && emptyHome.displayedCards.isEmpty());
        assertEquals(View.GONE, emptyHome.progressLoader.getVisibility());
        assertTrue(((FragmentDeals) page(unreadable, 1)).dealCards.isEmpty());
    }

    @Test
    public void ipLocationGoesIntoPref() throws Exception {
        MainActivity main = startMain();
        page(main, 0); // its view asks for this device's location
        HomeViewModel model = new ViewModelProvider(main).get(HomeViewModel.class);
        // Waits for the answer to the page's own call for this device's IP.
        AppHost.waitFor(() -> answered(model.addressData.getValue(), IpHelper.getLocalIpAddress()));

        model.fetchAddress("203.0.113.7");
        AppHost.waitFor(() -> answered(model.addressData.getValue(), "203.0.113.7"));
        assertLocation("United Kingdom", "England", "Manchester");
        model.fetchAddress("10.1.2.3");
        AppHost.waitFor(() -> answered(model.addressData.getValue(), "10.1.2.3"));
        // For the second address, Pref still holds the location that the first address set.
        assertLocation("United Kingdom", "England", "Manchester");
    }

    // ---- helpers, shared with DepartmentsDealsTest ----

    static MainActivity startMain() {
        // Robolectric's setup runs create through resume and makes the activity visible, as a
        // launch would.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The backend does not answer while this runs: the JVM proxy points at a closed port, and the
     * app makes a new HTTP client (as a new process would), so no kept-alive connection is reused.
     */
    static <T> T offline(Callable<T> action) throws Exception {
        // The field is private, so reflection clears it on the running application.
        Field client = AddaApplication.class.getDeclaredField("dataService");
        client.setAccessible(true);
        client.set(AddaApplication.get(), null);
        // The backend's port, put back in finally even if the action throws.
        String port = System.getProperty("http.proxyPort");
        // Port 0 lets the system pick a free loopback port. The socket closes when the try block
        // ends, so the proxy then points at a port where nothing listens.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        try {
            return action.call();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** The main screen with the backend down, once its config, cards and deals calls failed. */
    static MainActivity offlineMain() throws Exception {
        // Cleared first, so the wait below sees only this screen's failure logs.
        ShadowLog.clear();
        return offline(() -> {
            MainActivity main = startMain();
            // One log per call that must fail: config, top cards, hashtags and deals. The screen
            // is only returned once each has failed.
            AppHost.waitFor(() -> !ShadowLog.getLogsForTag("app appConfig").isEmpty()
                    && !ShadowLog.getLogsForTag("Homeview model topCard").isEmpty()
                    && !ShadowLog.getLogsForTag("Home hashtag").isEmpty()
                    && !ShadowLog.getLogsForTag("Dealsview model").isEmpty());
            return main;
        });
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MainActivity main, int index) throws Exception {
        // The pager's adapter tags each page "android:switcher:" plus the pager id and the index.
        String tag = "android:switcher:" + R.id.mainViewPager + ":" + index;
        // Waits for the fragment's view as well as the fragment, because callers read its views at
        // once.
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        // An unchecked cast to the caller's type; a wrong type fails with ClassCastException at
        // the caller.
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Lays the list out large enough for all its rows; the texts it shows. */
    static String shown(RecyclerView list) {
        // RecyclerView only binds the rows that fit, so an exact 4000 by 8000 size lets every row
        // here be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 8000);
        return AppHost.texts(list);
    }

    /** Taps the clickable parent of the row (or nested row) text. */
    static void click(RecyclerView list, String text) {
        // Laying the list out first binds the rows, so find can reach their text.
        shown(list);
        // find returns null when no shown text matches, and the loop below then throws
        // NullPointerException.
        View view = find(list, text);
        // Climbs to the first ancestor with a click listener, which is the row or cell that
        // handles the tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search that skips hidden views and everything under them, and returns the first
     * TextView whose text is exactly equal.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the filter icon's popup menu and picks the item. */
    static void menu(View filterIcon, int itemId) {
        filterIcon.performClick();
        // The filter icon's tap shows a popup whose content is a ListView of MenuItems;
        // Robolectric keeps the latest popup window.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // performItemClick on the item's own view reaches the menu's click listener as a
                // tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    static View closeButton(SearchView search) {
        // The platform SearchView's close button id is looked up by name at run time.
        return search.findViewById(search.getResources().getIdentifier("android:id/search_close_btn", null, null));
    }

    /** The bundle of the next started activity, which must be of the type. */
    static Bundle opened(Class<?> type) {
        Intent intent = AppHost.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The app passes its extras inside one Bundle under the "bundle" key.
        return intent.getBundleExtra("bundle");
    }

    static void assertSuggestMail() {
        Intent chooser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The app wraps its mail intent in a chooser, so the SENDTO intent is the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(Arrays.asList("contact@mail.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Suggest Brand : FoodDeals", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    static boolean answered(JsonObject answer, String ip) {
        // String.valueOf turns a null ip into "null" rather than throwing. The ip field tells
        // which fetchAddress call produced the value.
        return answer != null && String.valueOf(ip).equals(answer.get("ip").getAsString());
    }

    static void assertLocation(String country, String state, String city) {
        assertEquals(country, Pref.getInstance().getCOUNTRY());
        assertEquals(state, Pref.getInstance().getSTATE());
        assertEquals(city, Pref.getInstance().getCITY());
    }

    /** The names of the shown brand or card rows, ad rows left out. */
    static List<String> names(List<? extends DepartmentDetailsCard.Brand> rows) {
        // Ad rows have getAd() equal to 1 and are dropped, so a list with an ad row gives the same
        // names as one without.
        return rows.stream().filter(row -> row.getAd() != 1).map(DepartmentDetailsCard.Brand::getName)
                .collect(Collectors.toList());
    }

    static List<String> merchants(List<Deals.Datum> rows) {
        // Ad rows keep their place and show as null merchants.
        return rows.stream().map(Deals.Datum::getMerchant).collect(Collectors.toList());
    }

    /** Index of the first ad row, or -1. */
    static int adRow(List<? extends DepartmentDetailsCard.Brand> rows) {
        // The first index whose getAd() is 1; for twelve cards at three columns that is 6.
        return IntStream.range(0, rows.size()).filter(i -> rows.get(i).getAd() == 1).findFirst().orElse(-1);
    }

    @SuppressWarnings("unchecked")
    static <T> T read(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caches are Java-serialized model objects, cast without a check to the type the
            // caller expects.
            return (T) in.readObject();
        }
    }

    static void write(File file, Object value) throws Exception {
        // Replaces the whole file with the value's serialized form, so read returns an equal
        // object.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        }
    }
}
