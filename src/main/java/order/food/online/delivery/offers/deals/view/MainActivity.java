/*
 * On first use, onCreate hands over to the intro and stops. Otherwise it reads the last stored
 * config, asks AppViewModel for a fresh one, and on each arrival saves it, marks the config API
 * done and checks for a required update. The wishlist button swaps the pager for a list of
 * bookmarks kept as Gson JSON under "Bookmarks" in the "Bookmarks_data" preferences. That list is
 * reread whenever it is shown and rewritten on each delete. Notification extras in the launch
 * intent are followed once the pager exists.
 */
package order.food.online.delivery.offers.deals.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.BaseActivity;
import order.food.online.delivery.offers.deals.dialog.UpdateDialog;
import order.food.online.delivery.offers.deals.model.AppConfig;
import order.food.online.delivery.offers.deals.model.BookmarkData;
import order.food.online.delivery.offers.deals.utils.ApiStatusHelper;
import order.food.online.delivery.offers.deals.utils.Constants;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.adapter.BookmarksAdapter;
import order.food.online.delivery.offers.deals.view.fragment.FragmentDeals;
import order.food.online.delivery.offers.deals.view.fragment.FragmentDepartments;
import order.food.online.delivery.offers.deals.view.fragment.FragmentHome;
import order.food.online.delivery.offers.deals.view.introSlider.IntroSlider;
import order.food.online.delivery.offers.deals.view.listener.BookmarksCardClickListener;
import order.food.online.delivery.offers.deals.view.viewholder.BookmarksViewHolder;
import order.food.online.delivery.offers.deals.viewmodel.AppViewModel;

/**
 * Holds the Home, Deals and Departments pages and the wishlist, fetches the app config and follows
 * the notification routes that SplashActivity hands on.
 */
public class MainActivity extends BaseActivity implements BookmarksCardClickListener<BookmarkData> {

    /**
     * WebActivity.initData enters picture-in-picture for a bookmark opened with this value.
     */
    public static final String OPEN_PIP = "RequestToOpenInPictureInPictureMode";
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public RecyclerView bookmarksRecycler;
    public TextView wishlistButton, supportButton;
    public BookmarksAdapter bookmarksAdapter;
    /**
     * Wishlist rows in saved order. setItems copies this list whole into the adapter, so a row's
     * position is also its index here, which the delete path relies on.
     */
    public List<BookmarkData> bookmarks = new ArrayList<>();
    public AppConfig appConfig;
    private SharedPreferences bookmarkPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pref must be ready before the intro flag is read on the next line.
        Pref.initializeInstance(this);
        // The intro runs until its thumbs-up stores false.
        if (Pref.getInstance().getViewPager()) {
            // The intro replaces this screen. Returning here leaves every view field null, which
            // is why onResume checks bookmarksRecycler for null.
            startActivity(new Intent(this, IntroSlider.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bookmarkPreferences = getSharedPreferences("Bookmarks_data", MODE_PRIVATE);
        // Gson returns null when no config has been stored yet; the support button then does
        // nothing until AppViewModel delivers one.
        appConfig = new Gson().fromJson(Pref.getInstance().getAppConfig(), AppConfig.class);

        viewPager = findViewById(R.id.mainViewPager);
        tabLayout = findViewById(R.id.tabLayout);
        bookmarksRecycler = findViewById(R.id.rvBookmarks);
        wishlistButton = findViewById(R.id.tvWishlist);
        supportButton = findViewById(R.id.tvSupport);

        // All three pages keep their views, so a tab that jumps straight to Departments finds the
        // view that its setUserVisibleHint loads the banner into.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        bookmarksAdapter = new BookmarksAdapter(this);
        bookmarksAdapter.setListener(this);
        bookmarksRecycler.setAdapter(bookmarksAdapter);
        bookmarksRecycler.setLayoutManager(new LinearLayoutManager(this));

        wishlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wishlist and the pager swap places. The list is reread from preferences
                // every time it opens, so changes made on the store pages show up.
                if (bookmarksRecycler.getVisibility() == View.VISIBLE) {
                    bookmarksRecycler.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    loadBookmarks();
                    viewPager.setVisibility(View.GONE);
                    bookmarksRecycler.setVisibility(View.VISIBLE);
                }
            }
        });
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appConfig != null) {
                    Bundle bundle = new Bundle();
                    // The support page gets the config's coupon URL under "supportUrl"; getData
                    // and getEnvData must be non-null once a config exists.
                    bundle.putString("supportUrl", appConfig.getData().getEnvData().getCouponUrl());
                    openActivity(bundle, SupportWebActivity.class);
                }
            }
        });

        AppViewModel appViewModel = new ViewModelProvider(this).get(AppViewModel.class);
        appViewModel.appConfigMutableLiveData.observe(this, new Observer<AppConfig>() {
            @Override
            public void onChanged(AppConfig config) {
                // The fragments and store pages read their ad placements from this stored copy.
                Pref.getInstance().setAppConfig(new Gson().toJson(config));
                ApiStatusHelper.setAPisStatus(MainActivity.this, Constants.API_APP_CONFIG, true);
                appConfig = config;
                // Runs for each delivered config, including the one replayed to a recreated
                // activity, so the update check repeats then too.
                checkForUpdate(config.getData());
            }
        });
        // The observer above is registered first; loadData starts the fetch whose result arrives
        // through appConfigMutableLiveData.
        appViewModel.loadData();

        // Runs last because the "home" route moves the pager created above.
        followNotification(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A store page may have changed the wishlist meanwhile.
        if (bookmarksRecycler != null && bookmarksRecycler.getVisibility() == View.VISIBLE) {
            loadBookmarks();
        }
    }

    /**
     * Shows UpdateDialog when the config requires a version newer than the installed one.
     */
    public void checkForUpdate(AppConfig.Data data) {
        // Boolean.TRUE.equals treats a missing flag as false. The required version is trimmed and
        // then parsed, so it must be a whole number. " 42 " with installed version 40 shows
        // UpdateDialog, with installed 42 it does not, and "4.2" makes parseLong throw
        // NumberFormatException.
        if (Boolean.TRUE.equals(data.getKEYUPDATEREQUIRED())
                && Long.parseLong(data.getKEYCURRENTVERSION().trim()) > installedVersionCode()) {
            new UpdateDialog(this, R.style.Base_Theme_AppCompat_Dialog, data.getKEYUPDATEURL()).show();
        }
    }

    private long installedVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TAG", "installedVersionCode: " + e.getLocalizedMessage());
            // Returning 0 when the lookup fails makes any positive required version count as
            // newer.
            return 0;
        }
    }

    private void followNotification(Intent intent) {
        // Without a "notification_handle" extra, as on a normal launch, nothing happens. Handles
        // match case-insensitively: "WEB" opens WebActivity with the store title, url and logo
        // extras, "rate" opens this app's store listing, and unknown values are ignored.
        String handle = intent.getStringExtra("notification_handle");
        if (handle == null) {
            return;
        }
        Log.d("TAG", "followNotification: " + handle);
        if (handle.equalsIgnoreCase("home")) {
            viewPager.setCurrentItem(0);
        } else if (handle.equalsIgnoreCase("web")) {
            Bundle bundle = new Bundle();
            bundle.putString("storeTitle", intent.getStringExtra("storeTitle"));
            bundle.putString("url", intent.getStringExtra("url"));
            bundle.putString("storeLogo", intent.getStringExtra("storeLogo"));
            openActivity(bundle, WebActivity.class);
        } else if (handle.equalsIgnoreCase("rate")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
    }

    /**
     * Reads the wishlist that the store pages save.
     */
    private void loadBookmarks() {
        // Cleared first so repeated opens don't stack the same entries; a missing key or the JSON
        // text "null" leaves the list empty.
        bookmarks.clear();
        String json = bookmarkPreferences.getString("Bookmarks", null);
        if (json != null) {
            List<BookmarkData> saved = new Gson().fromJson(json, new TypeToken<List<BookmarkData>>() {
            }.getType());
            if (saved != null) {
                bookmarks.addAll(saved);
            }
        }
        bookmarksAdapter.setItems(bookmarks);
    }

    /**
     * A row's delete entry sets the data's delete flag; its other entries open the page, in
     * picture-in-picture when BookmarksViewHolder.isCasePIP is set.
     */
    @Override
    public void onBookmarksClickListener(BookmarkData data, int position) {
        if (data.isDelete()) {
            // Removes the entry from the in-memory list, writes the whole list back, then redraws;
            // apply saves in the background.
            bookmarks.remove(position);
            bookmarkPreferences.edit().putString("Bookmarks", new Gson().toJson(bookmarks)).apply();
            bookmarksAdapter.setItems(bookmarks);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("storeTitle", data.getBookmarkStoreTitle());
        bundle.putString("url", data.getBookmarkUrl());
        bundle.putString("storeLogo", data.getBookmarkLogo());
        // isCasePIP is a static flag read at tap time, not a property of this row.
        if (BookmarksViewHolder.isCasePIP) {
            bundle.putString("OpenPIP", OPEN_PIP);
        }
        openActivity(bundle, WebActivity.class);
    }

    /**
     * Called by FragmentHome before it opens a store.
     */
    public void onClickPortal() {
        Bundle bundle = new Bundle();
        // Each portal tap adds an App_Usage event whose portal_clicked parameter is "count".
        bundle.putString("portal_clicked", "count");
        mFirebaseAnalytics.logEvent("App_Usage", bundle);
    }

    /**
     * Built like MyPagerAdapter; the legacy behaviour hands setUserVisibleHint to the pages, where
     * Deals and Departments load their ads.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * The titles fix the page count and order. getItem builds Home at 0, Deals at 1 and
         * Departments for every other position, each with its index and title.
         */
        public String[] titles = {"Home", "Deals", "Departments"};

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return FragmentHome.newInstance(position, titles[position]);
                case 1:
                    return FragmentDeals.newInstance(position, titles[position]);
                default:
                    return FragmentDepartments.newInstance(position, titles[position]);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
