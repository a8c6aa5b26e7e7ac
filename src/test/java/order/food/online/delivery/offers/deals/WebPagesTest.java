/*
 * Exercises the store page, the picture-in-picture support page and the support page, each reached
 * from a MainActivity built by mainScreen. tapCard clicks a home card found by its label and opens
 * whatever activity the tap requested. That is WebActivity normally and PipWebSupportActivity
 * while another page is in picture-in-picture. Results are read from the ShadowWebView (last
 * loaded address, back and reload counts), toasts, dialogs, the latest popup window and
 * FirebaseAnalytics log lines. Saved bookmarks are read as Gson JSON straight from the
 * Bookmarks_data preferences.
 */
package order.food.online.delivery.offers.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import me.toptas.fancyshowcase.FancyShowCaseView;
import order.food.online.delivery.offers.deals.model.BookmarkData;
import order.food.online.delivery.offers.deals.utils.AnalyticsWebInterface;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.MainActivity;
import order.food.online.delivery.offers.deals.view.SupportWebActivity;
import order.food.online.delivery.offers.deals.view.WebActivity;
import order.food.online.delivery.offers.deals.view.fragment.FragmentHome;
import order.food.online.delivery.offers.deals.view.splash.SplashActivity;

/**
 * Store page (WebActivity), PipWebSupportActivity, support page. The pages are opened
 * from the main screen as a user does; the web engine's part (page started / finished, link taps,
 * a script's bridge call) is played by calling the page's WebViewClient and JS interface.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The address the Crustwell Pizza card loads. That host gets no src or subid parameters.
     */
    private static final String CRUSTWELL = "http://stores.deals.example/pages/store.html?store=crustwell-pizza";
    /**
     * Base address on the inr host. Store links there get src=inr and a trailing subid=fooddeals,
     * and this base is also the address stored without its query.
     */
    private static final String INR_PAGE = "http://inr.deals.example/pages/store.html";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.freshProcess();
    }

    // ---- store page ----

    @Test
    public void storeCardOpensTheStorePage() throws Exception {
        // The card opens WebActivity at the card's address, with its title, a visible banner ad
        // and a web_view_open visit event. The exit button finishes the page.
        WebActivity store = (WebActivity) tapCard(mainScreen(), "Crustwell Pizza");
        assertEquals(CRUSTWELL, shadowOf(store.webView).getLastLoadedUrl());
        assertEquals("Crustwell Pizza", store.titleText.getText().toString());
        assertEquals(View.VISIBLE, store.bannerAd.getVisibility());
        assertTrue(AppHost.logged("FirebaseAnalytics", "event App_Visit_Analytics web_view_open=Crustwell Pizza"));
        store.exitButton.performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void subIdOnlyOnInrDealsLinksAndSearchTermInTitle() throws Exception {
        MainActivity main = mainScreen();
        // Submitting "paneer" puts q=paneer into every store address and adds the term on a second
        // title line. On the inr host q comes before subid, giving
        // "?store=spice-harbor&src=inr&q=paneer&subid=fooddeals". On the other host only q is
        // added.
        home(main).homeSearchView.setQuery("paneer", true);
        WebActivity searched = (WebActivity) tapCard(main, "Spice Harbor");
        assertEquals(INR_PAGE + "?store=spice-harbor&src=inr&q=paneer&subid=fooddeals",
                shadowOf(searched.webView).getLastLoadedUrl());
        assertEquals("Spice Harbor\n(paneer)", searched.titleText.getText().toString());
        WebActivity other = (WebActivity) tapCard(main, "Tandoorvale");
        assertEquals("http://stores.deals.example/pages/store.html?store=tandoorvale&q=paneer",
                shadowOf(other.webView).getLastLoadedUrl());
    }

    @Test
    public void bookmarkAddedFromFabMenuIsFoundThenRemoved() throws Exception {
        MainActivity main = mainScreen();
        WebActivity store = (WebActivity) tapCard(main, "Noodlewise");
        // The full affiliate address. Cutting its query gives INR_PAGE, which the popup shows and
        // the bookmark keeps as its stripped address.
        String loaded = INR_PAGE + "?store=noodlewise&src=inr&subid=fooddeals";
        assertEquals(loaded, shadowOf(store.webView).getLastLoadedUrl());

        // onPageStarted sets the bookmark button's tag to the drawable it shows. An outline means
        // the address is not yet bookmarked.
        assertEquals(R.drawable.ic_wishlist_outline, pageStarted(store, loaded).bookmarkButton.getTag());

        store.mainFab.performClick();
        store.wishlistFab.performClick();
        View popup = latestPopup().getContentView();
        assertEquals(INR_PAGE, ((TextView) popup.findViewById(R.id.tvBookmarkURL)).getText().toString());
        ((EditText) popup.findViewById(R.id.etBookmarkTitle)).setText("Noodle night");
        popup.findViewById(R.id.tvOk).performClick();
        assertEquals("Item added to wishlist", ShadowToast.getTextOfLatestToast());

        // One entry holds the typed title, the card's store title and logo, the full loaded
        // address and the stripped address.
        BookmarkData[] saved = savedBookmarks();
        assertEquals(1, saved.length);
        assertEquals("Noodle night", saved[0].getBookmarkTitle());
        assertEquals("Noodlewise", saved[0].getBookmarkStoreTitle());
        assertEquals(loaded, saved[0].getBookmarkUrl());
        assertEquals(INR_PAGE, saved[0].getBookmarkUrlWithoutAffiliate());
        assertEquals("http://api.deals.example/pages/logo.png", saved[0].getBookmarkLogo());

        // A later visit finds it (the filled icon on page start); another store's page does not.
        WebActivity again = (WebActivity) tapCard(main, "Noodlewise");
        assertEquals(R.drawable.ic_wishlist, pageStarted(again, loaded).bookmarkButton.getTag());
        assertTrue(again.isBookmarked(INR_PAGE));
        WebActivity other = (WebActivity) tapCard(main, "Crustwell Pizza");
        assertEquals(R.drawable.ic_wishlist_outline, pageStarted(other, CRUSTWELL).bookmarkButton.getTag());

        // removeBookmark takes the stripped address. It removes the entry, shows a toast, leaves
        // an empty list, and makes the next page start show the outline icon again.
        again.removeBookmark(INR_PAGE);
        assertEquals("Item removed from wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedBookmarks().length);
        assertEquals(R.drawable.ic_wishlist_outline, pageStarted(again, loaded).bookmarkButton.getTag());
    }

    @Test
    public void backShowsTheLoadedExitInterstitialOtherwiseLeavesOrGoesBack() throws Exception {
        // A store opened from a notification before the app config is stored: its placeholder
        // interstitial fails, so back just closes the page.
        Pref.getInstance().setViewPager(false);
        // A store opened from a notification: the splash forwards to MainActivity, which is only
        // created. The WebActivity it asks for is then opened directly.
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("notification_handle", "web")
                .putExtra("storeTitle", "Crustwell Pizza")
                .putExtra("url", CRUSTWELL);
        Robolectric.buildActivity(SplashActivity.class, notified).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Robolectric.buildActivity(MainActivity.class, AppHost.nextStarted()).create();
        WebActivity early = (WebActivity) AppHost.open(AppHost.nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.logged("onLoadInterstitial", "placementId ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY"));
        assertEquals(View.GONE, early.bannerAd.getVisibility());
        early.backButton.performClick();
        assertTrue(early.isFinishing());
        assertFalse(AppHost.logged("TAG", "The ad was shown."));

        MainActivity main = mainScreen();

        // With web history, back steps back in the page.
        WebActivity browsing = (WebActivity) tapCard(main, "Crustwell Pizza");
        // Two history entries give the page a step back, so back calls goBack once and the page
        // stays open.
        browseToSecondPage(browsing.webView);
        browsing.onBackPressed();
        assertEquals(1, shadowOf(browsing.webView).getGoBackInvocations());
        assertFalse(browsing.isFinishing());

        // The config's admob_interstitial_web_exit loaded: back shows it, then the page closes.
        WebActivity loaded = (WebActivity) tapCard(main, "Crustwell Pizza");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.logged("onLoadInterstitial", "placementId ca-app-pub-1234567890123456/5555555555"));
        loaded.onBackPressed();
        assertTrue(AppHost.logged("TAG", "The ad was shown."));
        assertTrue(loaded.isFinishing());
    }

    @Test
    public void couponsSheetSearchesTheStoreAndShareSendsThePage() throws Exception {
        WebActivity store = (WebActivity) tapCard(mainScreen(), "Crustwell Pizza");
        // The coupon button opens a sheet whose WebView searches a coupon site for the store name.
        // The space is URL-encoded as %20, and a coupon_click event is logged.
        store.couponButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        WebView coupons = sheet.findViewById(R.id.home_web);
        assertEquals("https://www.grabon.in/search/?q=Crustwell%20Pizza", shadowOf(coupons).getLastLoadedUrl());
        assertTrue(AppHost.logged("FirebaseAnalytics", "event App_Visit_Analytics coupon_click=Crustwell Pizza"));
        // A coupon's app link goes to the system; web links stay in the sheet.
        WebViewClient couponClient = shadowOf(coupons).getWebViewClient();
        // Returning true means the app handled the link. A market: link is handed to the system as
        // an intent, while returning false lets the sheet's WebView load the https page itself.
        assertTrue(couponClient.shouldOverrideUrlLoading(coupons, "market://details?id=coupon.app"));
        assertEquals("market://details?id=coupon.app", AppHost.nextStarted().getDataString());
        assertFalse(couponClient.shouldOverrideUrlLoading(coupons, "https://coupons.example/crustwell"));
        sheet.findViewById(R.id.exit_button).performClick();
        assertFalse(sheet.isShowing());

        // The main FAB opens the menu. Share wraps an ACTION_SEND carrying the page address in a
        // chooser and logs web_page_share.
        store.mainFab.performClick();
        store.shareFab.performClick();
        Intent chooser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(CRUSTWELL, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(AppHost.logged("FirebaseAnalytics", "event App_Visit_Analytics web_page_share=Crustwell Pizza"));

        // The earn-money popup mails a screenshot of the page.
        store.earnMoneyButton.performClick();
        latestPopup().getContentView().findViewById(R.id.submitScreenshot).performClick();
        Intent mailChooser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, mailChooser.getAction());
        Intent mail = mailChooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("image/*", mail.getType());
        assertEquals("content", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void pageGetsTheLocationOnlyWhenTheUserAllowsIt() throws Exception {
        WebActivity store = (WebActivity) tapCard(mainScreen(), "Crustwell Pizza");
        // A prompt shows a dialog and does not call the callback until the user answers. Deny
        // answers "false false" and allow answers "true false", so the permission is never
        // retained. Idling runs each answer's posted work.
        WebChromeClient chrome = shadowOf(store.webView).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow + " " + retain);
        chrome.onGeolocationPermissionsShowPrompt("http://stores.deals.example/", callback);
        assertTrue(answers.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chrome.onGeolocationPermissionsShowPrompt("http://stores.deals.example/", callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("false false", "true false"), answers);
    }

    @Test
    public void stoppedPageStaysOpenUnlessItsPictureInPictureWindowCloses() throws Exception {
        // The controller is built by hand, not through AppHost.open, so the test can drive pause,
        // stop and restart. Stopping a normal page keeps it open. Once the picture-in-picture FAB
        // has been used, stopping finishes it.
        card(mainScreen(), "Crustwell Pizza").performClick();
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, AppHost.nextStarted()).setup();
        page.pause().stop();
        assertFalse(page.get().isFinishing());

        page.restart().resume();
        page.get().mainFab.performClick();
        page.get().pipFab.performClick();
        page.pause().stop();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void pageFinishLogsCheckoutAndCartVisits() throws Exception {
        WebActivity store = (WebActivity) tapCard(mainScreen(), "Crustwell Pizza");
        WebViewClient client = shadowOf(store.webView).getWebViewClient();
        // Baseline count of visit events. The store's own address adds none.
        int before = visits();
        client.onPageFinished(store.webView, CRUSTWELL);
        assertEquals(before, visits());
        // A checkout address logs one visit tagged checkout. An address holding both words logs
        // one tagged cart only, so the count rises by 2 over these two calls.
        client.onPageFinished(store.webView, "http://stores.deals.example/pages/store.html?store=checkout");
        assertTrue(AppHost.logged("FirebaseAnalytics", "event App_Visit_Analytics checkout=Crustwell Pizza"));
        // "cart" wins over "checkout" in the same address.
        client.onPageFinished(store.webView, "http://stores.deals.example/cart/checkout");
        assertTrue(AppHost.logged("FirebaseAnalytics", "event App_Visit_Analytics cart=Crustwell Pizza"));
        assertEquals(before + 2, visits());
        // A closed login dialog reloads the page and logs nothing.
        client.onPageFinished(store.webView, "https://m.facebook.com/dialog/close_window/?cart=1");
        assertEquals(1, shadowOf(store.webView).getReloadInvocations());
        assertEquals(before + 2, visits());
    }

    @Test
    public void telegramLinkOpensOnTheSecondTap() throws Exception {
        WebActivity store = (WebActivity) tapCard(mainScreen(), "Crustwell Pizza");
        WebViewClient client = shadowOf(store.webView).getWebViewClient();
        // Over these four taps of the same tg: link, every call returns true but only every second
        // tap acts. Tap 1 does nothing and tap 2 opens the app's store listing while the package
        // is missing. After the package is installed, tap 3 does nothing and tap 4 opens the link
        // itself with ACTION_VIEW.
        String telegram = "tg://join?invite=EXAMPLEINVITE";
        assertFalse(client.shouldOverrideUrlLoading(store.webView, CRUSTWELL + "&page=2"));
        assertTrue(client.shouldOverrideUrlLoading(store.webView, telegram));
        assertNull(AppHost.nextStarted());
        assertTrue(client.shouldOverrideUrlLoading(store.webView, telegram));
        assertEquals("https://play.google.com/store/apps/details?id=org.telegram.messenger",
                AppHost.nextStarted().getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = "org.telegram.messenger";
        shadowOf(store.getPackageManager()).installPackage(app);
        client.shouldOverrideUrlLoading(store.webView, telegram);
        assertNull(AppHost.nextStarted());
        client.shouldOverrideUrlLoading(store.webView, telegram);
        Intent open = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(telegram, open.getDataString());
    }

    @Test
    public void jsBridgeLogsTheEventWithTheJsonValues() throws Exception {
        WebActivity store = (WebActivity) tapCard(mainScreen(), "Crustwell Pizza");
        // The bridge is registered on the WebView under the name AnalyticsWebInterface. logEvent
        // turns the JSON fields into event parameters, and the integer 2 is logged as 2.0.
        // Unparseable JSON logs the event name with no parameters.
        AnalyticsWebInterface bridge = (AnalyticsWebInterface) shadowOf(store.webView)
                .getJavascriptInterface("AnalyticsWebInterface");
        bridge.logEvent("add_to_cart", "{\"item\":\"Margherita\",\"quantity\":2,\"value\":12.5}");
        String line = lastEvent("add_to_cart");
        assertTrue(line, line.contains(" item=Margherita"));
        assertTrue(line, line.contains(" quantity=2.0"));
        assertTrue(line, line.contains(" value=12.5"));
        bridge.logEvent("page_view", "{not json");
        assertEquals("event page_view", lastEvent("page_view"));
    }

    @Test
    public void showcaseTourShowsEachTitleOnce() throws Exception {
        MainActivity main = mainScreen();
        WebActivity first = (WebActivity) tapCard(main, "Crustwell Pizza");
        // The tour has three steps, and the second and third share one title. Clicking a showcase
        // dismisses it and brings up the next. After the third, neither this page nor another
        // store's page shows one.
        String[] titles = {"Unlock best coupons and offers on any platform",
                "Create your own wishlist of your favourite products",
                "Create your own wishlist of your favourite products"};
        for (String title : titles) {
            FancyShowCaseView shown = showcase(first);
            assertEquals(title, AppHost.texts(shown).trim());
            shown.performClick();
        }
        assertNull(showcase(first));
        assertNull(showcase(tapCard(main, "Noodlewise")));
    }

    @Test
    public void pipModeChangeSetsTheFlagAndHidesTheTopBar() throws Exception {
        WebActivity store = (WebActivity) tapCard(mainScreen(), "Crustwell Pizza");
        store.mainFab.performClick();
        store.pipFab.performClick();
        assertTrue(store.isInPictureInPictureMode());

        store.onPictureInPictureModeChanged(true, new Configuration());
        assertTrue(WebActivity.isPip);
        assertEquals(View.GONE, store.topContainer.getVisibility());
        assertEquals(View.GONE, store.mainFab.getVisibility());
        store.onPictureInPictureModeChanged(false, new Configuration());
        assertFalse(WebActivity.isPip);
        assertEquals(View.VISIBLE, store.topContainer.getVisibility());
        assertEquals(View.VISIBLE, store.mainFab.getVisibility());
    }

    @Test
    public void wishlistPipEntryOpensTheStoreInPictureInPicture() throws Exception {
        MainActivity main = mainScreen();
        // Saving from the popup without typing a title still adds the Bakebloom bookmark. The
        // wishlist list is then measured unspecified and laid out so that row 0 exists as a view.
        WebActivity store = (WebActivity) tapCard(main, "Bakebloom");
        store.mainFab.performClick();
        store.wishlistFab.performClick();
        latestPopup().getContentView().findViewById(R.id.tvOk).performClick();

        main.wishlistButton.performClick();
        RecyclerView rows = main.bookmarksRecycler;
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        View row = rows.getChildAt(0);
        row.findViewById(R.id.ivBookmarkMenuBar).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The row menu's openPIP entry starts WebActivity with OpenPIP set in its bundle, and the
        // page built from that intent starts in picture-in-picture. Tapping the row itself opens
        // the page full-screen.
        menu.getMenu().performIdentifierAction(R.id.openPIP, 0);
        Intent intent = AppHost.nextStarted();
        assertEquals("RequestToOpenInPictureInPictureMode", intent.getBundleExtra("bundle").getString("OpenPIP"));
        Activity pip = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertTrue(pip.isInPictureInPictureMode());

        row.findViewById(R.id.rlContainerBookmark).performClick();
        Activity full = Robolectric.buildActivity(WebActivity.class, AppHost.nextStarted()).setup().get();
        assertFalse(full.isInPictureInPictureMode());
    }

    // ---- PipWebSupportActivity ----

    @Test
    public void storeTappedWhileAPageIsInPipOpensThePipSupportPage() throws Exception {
        MainActivity main = mainScreen();
        WebActivity first = (WebActivity) tapCard(main, "Crustwell Pizza");
        // Putting the first page into picture-in-picture sets WebActivity.isPip, so the next card
        // tap asks for PipWebSupportActivity instead.
        first.onPictureInPictureModeChanged(true, new Configuration());
        PipWebSupportActivity second = (PipWebSupportActivity) tapCard(main, "Currycloud");
        assertEquals(INR_PAGE + "?store=currycloud&src=inr&subid=fooddeals", shadowOf(second.webView).getLastLoadedUrl());
        assertEquals("Currycloud", second.storeTitleText.getText().toString());
        assertEquals(View.VISIBLE, second.adView.getVisibility());
        assertTrue(AppHost.logged("FirebaseAnalytics", "event App_Visit_Analytics web_view_open=Currycloud"));
    }

    @Test
    public void offlinePipSupportPageStillOpensTheWishlistPopup() throws Exception {
        MainActivity main = mainScreen();
        ((WebActivity) tapCard(main, "Crustwell Pizza")).onPictureInPictureModeChanged(true, new Configuration());
        // With no active network, the support page loads no address, but the FAB menu's wishlist
        // popup still opens.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PipWebSupportActivity offline = (PipWebSupportActivity) tapCard(main, "Sushiport");
        assertNull(shadowOf(offline.webView).getLastLoadedUrl());
        offline.mainFab.performClick();
        offline.wishlistFab.performClick();
        assertTrue(latestPopup().isShowing());
    }

    @Test
    public void pipSupportPageBackGoesBackInPageElseShowsTheExitInterstitial() throws Exception {
        MainActivity main = mainScreen();
        ((WebActivity) tapCard(main, "Crustwell Pizza")).onPictureInPictureModeChanged(true, new Configuration());
        PipWebSupportActivity loaded = (PipWebSupportActivity) tapCard(main, "Sushiport");
        shadowOf(Looper.getMainLooper()).idle();
        browseToSecondPage(loaded.webView);
        // The first back press goes back in the page history without an ad. The second shows the
        // exit interstitial and closes the page.
        loaded.backPressButton.performClick();
        assertEquals(1, shadowOf(loaded.webView).getGoBackInvocations());
        assertFalse(loaded.isFinishing());
        assertFalse(AppHost.logged("TAG", "The ad was shown."));

        loaded.backPressButton.performClick();
        assertTrue(AppHost.logged("TAG", "The ad was shown."));
        assertTrue(loaded.isFinishing());
    }

    // ---- support page ----

    @Test
    public void supportButtonOpensTheConfiguredSupportPage() throws Exception {
        MainActivity main = mainScreen();
        main.supportButton.performClick();
        // The support button opens SupportWebActivity at the support address from the stored
        // config. Its back button finishes it.
        SupportWebActivity support = (SupportWebActivity) AppHost.open(AppHost.nextStarted());
        assertEquals("http://api.deals.example/pages/support.html", shadowOf(support.webView).getLastLoadedUrl());
        support.backPressButton.performClick();
        assertTrue(support.isFinishing());
    }

    @Test
    public void supportPageSendsNonWebLinksToTheSystem() throws Exception {
        MainActivity main = mainScreen();
        main.supportButton.performClick();
        SupportWebActivity support = (SupportWebActivity) AppHost.open(AppHost.nextStarted());
        WebViewClient client = shadowOf(support.webView).getWebViewClient();
        // A mailto: link is handed to the system as ACTION_VIEW and reported as handled. An https
        // link returns false and starts nothing, so the WebView loads it.
        assertTrue(client.shouldOverrideUrlLoading(support.webView, "mailto:support@deals.example"));
        Intent mail = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:support@deals.example", mail.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(support.webView, "https://help.deals.example/faq"));
        assertNull(AppHost.nextStarted());
    }

    // ---- helpers ----

    /** The main screen of a returning user, once the app config is stored and the cards shown. */
    private static MainActivity mainScreen() throws InterruptedException {
        // Clears the intro flag so MainActivity stays open. It then waits until the app config is
        // stored and the Dosadepot card appears, which shows that the card list has been filled.
        Pref.getInstance().setViewPager(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> Pref.getInstance().getAppConfig() != null && card(main, "Dosadepot") != null);
        return main;
    }

    /**
     * "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its pages.
     * Position 0 is the home page.
     */
    private static FragmentHome home(MainActivity main) {
        return (FragmentHome) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mainViewPager + ":0");
    }

    /** The store's card on the home page; the grid is laid out tall enough to hold every card. */
    private static View card(MainActivity main, String name) {
        // Returns null while the list is not yet in the layout, so mainScreen's wait can keep
        // polling. The 4000 px height makes the RecyclerView create a view for every card.
        RecyclerView cards = main.findViewById(R.id.rvTopCards);
        if (cards == null) {
            return null;
        }
        cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 720, 4000);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView label = cards.getChildAt(i).findViewById(R.id.tvPortalName);
            // contentEquals compares against the CharSequence label. The match returns the card's
            // clickable container, not the label.
            if (label != null && name.contentEquals(label.getText())) {
                return cards.getChildAt(i).findViewById(R.id.rlCardHomePortal);
            }
        }
        return null;
    }

    /** Taps the store's card on the home page and starts the activity that the tap asks for. */
    private static Activity tapCard(MainActivity main, String name) throws Exception {
        card(main, name).performClick();
        return AppHost.open(AppHost.nextStarted());
    }

    /** The web engine's history after the user followed a link from the loaded page. */
    private static void browseToSecondPage(WebView webView) {
        // Pushes the loaded address and then a "&page=2" address, so the shadow WebView has one
        // step to go back.
        String first = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).pushEntryToHistory(first);
        shadowOf(webView).pushEntryToHistory(first + "&page=2");
    }

    /** The web engine starting to load the address in the store page. */
    private static WebActivity pageStarted(WebActivity store, String url) {
        // Calls onPageStarted with no favicon and returns the same page so the caller can read the
        // bookmark icon.
        shadowOf(store.webView).getWebViewClient().onPageStarted(store.webView, url, null);
        return store;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static BookmarkData[] savedBookmarks() {
        // Reads the JSON array stored under "Bookmarks". Gson gives null for a null string, so
        // with nothing saved this returns null, not an empty array.
        String json = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Bookmarks_data", Context.MODE_PRIVATE).getString("Bookmarks", null);
        return new Gson().fromJson(json, BookmarkData[].class);
    }

    private static FancyShowCaseView showcase(Activity activity) {
        // The first FancyShowCaseView among the window's top-level views, or null when no tour
        // step is showing.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FancyShowCaseView) {
                return (FancyShowCaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static int visits() {
        // Counts every App_Visit_Analytics line so far, whatever its parameter.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            count += item.msg.startsWith("event App_Visit_Analytics") ? 1 : 0;
        }
        return count;
    }

    private static String lastEvent(String name) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Matches the bare event or the event followed by a space, so a longer event name that
            // starts the same way is not counted. Returns the last match, or null if there is
            // none.
            if (item.msg.equals("event " + name) || item.msg.startsWith("event " + name + " ")) {
                last = item.msg;
            }
        }
        return last;
    }
}
