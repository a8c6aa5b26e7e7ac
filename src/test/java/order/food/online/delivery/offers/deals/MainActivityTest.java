/*
 * Robolectric tests that drive MainActivity and WebActivity through their views, then check the
 * intents they start, the dialogs they show and what ends up in Pref or SharedPreferences. Every
 * test starts from the state that setUp builds through AppHost. Started intents are read back one
 * at a time with AppHost.nextStarted, so each test consumes them in the order the screens started
 * them. The wishlist test first saves a bookmark through the store page. That bookmark is what the
 * main screen's list later shows, opens and deletes.
 */
package order.food.online.delivery.offers.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import order.food.online.delivery.offers.deals.model.AppConfig;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.MainActivity;
import order.food.online.delivery.offers.deals.view.WebActivity;

/**
 * The main screen (pages, app config, update check, notification routes) and the wishlist;
 * the wishlist's picture-in-picture entry and the support button are in WebPagesTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Serves both as the url handed to the store page and as the value expected back in the
     * bundles built from a notification or a bookmark.
     */
    private static final String STORE = "http://stores.deals.example/pages/store.html?store=crustwell&aff=7";

    /**
     * Runs before each test, so every test sees the same backend, process state and view pager
     * setting in Pref.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.freshProcess();
        Pref.getInstance().setViewPager(false);
    }

    private MainActivity openMain(Intent intent) {
        // setup() carries the activity through create, start and resume until it is visible, so
        // its views can be found and clicked at once.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void mainHoldsThePagesAndStoresTheFetchedConfig() throws Exception {
        MainActivity main = openMain(null);
        ViewPager pages = main.findViewById(R.id.mainViewPager);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The pager holds three pages, so tab index 2 is the last one.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("Departments", tabs.getTabAt(2).getText().toString());

        // The config is not stored synchronously during setup, so the test polls Pref until it
        // appears before parsing it with Gson.
        AppHost.waitFor(() -> Pref.getInstance().getAppConfig() != null);
        AppConfig stored = new Gson().fromJson(Pref.getInstance().getAppConfig(), AppConfig.class);
        assertEquals("admob_native_home", stored.getData().getAdsData().get(0).getAdType());
        // ApiStatusHelper rewrites the flags it reads back as strings
        assertTrue(Pref.getInstance().getApiStatus().matches(".*\"app_config\":\"?true.*"));
        // No dialog appears during a normal start.
        assertNull(ShadowDialog.getLatestDialog());

        main.onClickPortal();
        assertTrue(AppHost.logged("FirebaseAnalytics", "event App_Usage portal_clicked=count"));
    }

    @Test
    public void updateDialogOnlyForARequiredNewerVersion() {
        MainActivity main = openMain(null);
        main.checkForUpdate(config(true, "1"));
        main.checkForUpdate(config(false, "9"));
        assertNull(ShadowDialog.getLatestDialog());

        main.checkForUpdate(config(true, "2"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping OK starts an ACTION_VIEW intent on the config's update url.
        dialog.findViewById(R.id.tvOk).performClick();
        Intent store = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://api.deals.example/pages/update.html", store.getDataString());
    }

    /**
     * The Data is built by parsing JSON with the same keys AppConfig maps. For example,
     * config(true, "2") parses
     * {"data":{"KEY_UPDATE_REQUIRED":true,"KEY_CURRENT_VERSION":"2",...}}.
     */
    private static AppConfig.Data config(boolean required, String version) {
        return new Gson().fromJson("{\"data\":{\"KEY_UPDATE_REQUIRED\":" + required + ",\"KEY_CURRENT_VERSION\":\""
                + version + "\",\"KEY_UPDATE_URL\":\"http://api.deals.example/pages/update.html\"}}",
                AppConfig.class).getData();
    }

    @Test
    public void notificationRoutesOpenTheStoreOrTheStoreListing() {
        // With the "web" handle, the extras are repacked into a bundle under "bundle" on a
        // WebActivity intent.
        Intent web = new Intent().putExtra("notification_handle", "web").putExtra("storeTitle", "Noodlewise")
                .putExtra("url", STORE).putExtra("storeLogo", "http://api.deals.example/pages/logo.png");
        openMain(web);
        Intent store = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("Noodlewise", store.getBundleExtra("bundle").getString("storeTitle"));
        assertEquals(STORE, store.getBundleExtra("bundle").getString("url"));

        openMain(new Intent().putExtra("notification_handle", "rate"));
        // The "rate" handle opens the store listing for this app's package id.
        assertEquals("market://details?id=order.food.online.delivery.offers.deals", AppHost.nextStarted().getDataString());

        MainActivity home = openMain(new Intent().putExtra("notification_handle", "home"));
        assertEquals(0, ((ViewPager) home.findViewById(R.id.mainViewPager)).getCurrentItem());
        // The "home" handle stays on page 0 and starts nothing, so the queue of started intents is
        // empty.
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void wishlistShowsOpensAndDeletesTheSavedBookmarks() {
        // A bookmark is saved first, so the wishlist has exactly one entry to show.
        saveBookmarkFromStorePage();
        MainActivity main = openMain(null);
        main.findViewById(R.id.tvWishlist).performClick();
        RecyclerView list = main.findViewById(R.id.rvBookmarks);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mainViewPager).getVisibility());
        // The looper is idled so the RecyclerView lays out its rows before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // The row shows the title the user typed, not the store's title.
        assertTrue(AppHost.texts(row).contains("My pizza"));

        row.findViewById(R.id.rlContainerBookmark).performClick();
        Bundle full = AppHost.nextStarted().getBundleExtra("bundle");
        assertEquals(STORE, full.getString("url"));
        assertEquals("Crustwell Pizza", full.getString("storeTitle"));
        // A bookmark opened from the wishlist carries no OpenPIP value.
        assertNull(full.getString("OpenPIP"));

        chooseRowMenu(row, R.id.Delete);
        assertEquals(0, list.getAdapter().getItemCount());
        SharedPreferences saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Bookmarks_data", 0);
        // Deleting the only bookmark leaves an empty JSON array in the Bookmarks_data preferences.
        assertEquals("[]", saved.getString("Bookmarks", null));
    }

    /** The store page's wishlist button, as a user adds the page. */
    private void saveBookmarkFromStorePage() {
        Bundle bundle = new Bundle();
        bundle.putString("storeTitle", "Crustwell Pizza");
        bundle.putString("url", STORE);
        WebActivity store = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        // The main fab is clicked first, then the wishlist fab opens the title popup.
        store.findViewById(R.id.main_fab).performClick();
        store.findViewById(R.id.wishlist_fab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((android.widget.EditText) content.findViewById(R.id.etBookmarkTitle)).setText("My pizza");
        content.findViewById(R.id.tvOk).performClick();
        assertFalse(popup.isShowing());
        // Drops the next started intent left by the store page's flow, so later nextStarted calls
        // in the wishlist test return the bookmark's intent.
        AppHost.nextStarted();
    }

    private static void chooseRowMenu(View row, int item) {
        row.findViewById(R.id.ivBookmarkMenuBar).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow's menu listener is called directly with the chosen item, as if the user had
        // picked it from the shown menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }
}
