/*
 * Shows a store's web page in an in-app WebView, with a collapsible floating menu, a coupon bottom
 * sheet, wishlist bookmarks, screenshot feedback and AdMob ads. onCreate wires the views and reads
 * the launching bundle. It then loads the banner and exit-interstitial ads named in the stored app
 * config, sets up the WebView and loads the store or search URL with a sub-id appended when
 * needed. UriWebViewClient handles each page: it times the load with a Firebase trace, logs
 * shopping-funnel analytics and sets the bookmark icon by reloading the saved list. Bookmarks live
 * in the bookmarks field and are mirrored as one JSON string in the "Bookmarks_data" preferences;
 * getBookmarks replaces the list from storage and setBookmarks writes the whole list back. Back
 * navigation goes through web history first, and only then shows a loaded interstitial before
 * finishing.
 */
package order.food.online.delivery.offers.deals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import order.food.online.delivery.offers.deals.base.BaseActivity;
import order.food.online.delivery.offers.deals.model.AppConfig;
import order.food.online.delivery.offers.deals.model.BookmarkData;
import order.food.online.delivery.offers.deals.utils.AnalyticsWebInterface;
import order.food.online.delivery.offers.deals.utils.NetworkUtils;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.MainActivity;

/**
 * Turns off lint warnings for enabling JavaScript in the WebViews and for click listeners that
 * have no accessibility handling, since both are used below.
 */
@SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
public class PipWebSupportActivity extends BaseActivity {

    // Secondary WebView hosted in mContainer. The page client hides it, detaches it and sets it to
    // null when a close-style URL finishes or when an ordinary http(s) link is allowed to load.
    private WebView mWebviewPop;
    private FrameLayout mContainer;
    // The log tag is taken from MainActivity's class name, so this screen's logs appear under that
    // tag.
    private String TAG = MainActivity.class.getCanonicalName();
    // In-memory copy of the saved wishlist. getBookmarks replaces this reference with the list
    // parsed from preferences, so code that holds an older reference can get out of step with this
    // field.
    public List<BookmarkData> bookmarks = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    // Distance in pixels that the secondary FABs slide down when the menu closes. Opening animates
    // them back to 0.
    public float translationOffset = 100f;
    // Tracks whether the FAB menu is open. mainFab's click handler reads it to choose between
    // openMenu and closeMenu.
    public Boolean menuOpen = false;
    public OvershootInterpolator interpolator = new OvershootInterpolator();
    // Set once in onCreate right after the first loadUrl call and not updated later in this class.
    public String currentUrl;
    // Editor for the shared preferences below. setBookmarks commits through it with apply, which
    // writes to disk asynchronously.
    private SharedPreferences.Editor editor;
    // Static, so every instance of this activity uses the same preferences handle. onCreate
    // reassigns it each time the activity is created.
    private static SharedPreferences sharedPreferences;
    public String storeTitle, url, searchUrl, storeLogo, searchedItem;

    public EditText bookmarkTitleInput;
    public TextView okButton;
    public TextView bookmarkUrlText;
    public ImageView bookmarkLogoView;
    public TextView submitScreenshotView;
    private Context mContext;
    public RelativeLayout progressLoader;
    // Exit interstitial. It is set by either load callback, and it is cleared on load failure and
    // in every full-screen callback so the same ad is shown at most once.
    private InterstitialAd mInterstitialAd;
    // Assigned only inside loadBannerAd, which looks up R.id.adView again on each call.
    public AdView adView;

    public AppConfig appConfig;
    //Components Initialize
    public CardView topContainer;
    public WebView webView;
    public AppCompatImageView backPressButton, couponButton, exitButton, shareButton, bookmarkButton, earnMoneyButton;
    public AppCompatTextView storeTitleText;
    public TextView storeTitleView;
    public FloatingActionButton mainFab, wishlistFab, shareFab, pipFab;
    public FancyShowCaseView couponShowCase, wishlistShowCase;
    public FancyShowCaseQueue showCaseQueue;

    // Looks up every view the rest of the class uses, so it must run before initData, showMenu and
    // any listener setup. storeTitleView and storeTitleText both resolve to R.id.tvStoreTitle,
    // which makes them the same view.
    public void initViews() {
        storeTitleView = findViewById(R.id.tvStoreTitle);
        topContainer = findViewById(R.id.container_top);
        mContainer = findViewById(R.id.webViewFrame);
        webView = findViewById(R.id.webView);
        backPressButton = findViewById(R.id.iv_back_press);
        couponButton = findViewById(R.id.coupon_button);
        exitButton = findViewById(R.id.exit_button);
        storeTitleText = findViewById(R.id.tvStoreTitle);
        shareButton = findViewById(R.id.shareButton);
        bookmarkButton = findViewById(R.id.ivBookmark);
        mainFab = findViewById(R.id.main_fab);
        wishlistFab = findViewById(R.id.wishlist_fab);
        shareFab = findViewById(R.id.share_fab);
        pipFab=findViewById(R.id.pip_fab);
        // The picture-in-picture FAB is hidden. Its click handler only shows a toast.
        pipFab.setVisibility(View.GONE);
        // The share and wishlist FABs start disabled because they are invisible until openMenu
        // enables them. The header share button is also disabled here and nothing in this class
        // enables it again.
        shareFab.setEnabled(false);
        wishlistFab.setEnabled(false);
        shareButton.setEnabled(false);
        earnMoneyButton = findViewById(R.id.iv_earnMoney);


    }

    // In picture-in-picture mode, the header and FAB menu are hidden and the banner is shown in
    // the small window. The menu is closed first so the secondary FABs are not left enabled while
    // hidden. Leaving the mode restores the header and FAB and hides the banner.
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (isInPictureInPictureMode) {
            topContainer.setVisibility(View.GONE);
            closeMenu();
            mainFab.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
        } else {
            topContainer.setVisibility(View.VISIBLE);
            mainFab.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    // Reads the launch parameters from the intent's "bundle" extra. If that extra is missing,
    // every field stays null, and onCreate then shows the title as given and loads
    // getSubIdUrl(null).
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            storeTitle = bundle.getString("storeTitle");
            url = bundle.getString("url");
            searchUrl = bundle.getString("searchUrl");
            searchedItem = bundle.getString("searchedItem");
            storeLogo = bundle.getString("storeLogo");
            // Screens launched with sendingFragment "blog" (compared without regard to case) get
            // no coupon button. The null check comes first because equalsIgnoreCase is called on
            // the extra itself.
            if (bundle.getString("sendingFragment") != null && bundle.getString("sendingFragment").equalsIgnoreCase("blog")) {
                couponButton.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout is set here directly, which is why getLayoutId below can return 0.
        setContentView(R.layout.activity_web);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sharedPreferences = getSharedPreferences("Bookmarks_data", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Order matters: initData hides couponButton, so the views must be looked up first.
        initViews();
        initData();

        // With a search term, the title shows on two lines, for example "Store" and then
        // "(shoes)". Otherwise only the store title is shown.
        if (searchedItem != null) {
            storeTitleText.setText(storeTitle + "\n" + "(" + searchedItem + ")");
        } else
            storeTitleText.setText(storeTitle);

        // Sets the hidden start state of the FABs and attaches all menu click listeners, including
        // the header earn-money button.
        showMenu();
        // The header bookmark button stays disabled. onProgressChanged disables it again, so
        // adding to the wishlist is only possible through the wishlist FAB.
        bookmarkButton.setEnabled(false);

        //Initialize Pref
        Pref.initializeInstance(PipWebSupportActivity.this);
        // Pref must be initialized before getInstance. A missing or unparsable config gives null
        // here, and then the fixed ad unit IDs below are used.
        appConfig = new Gson().fromJson(Pref.getInstance().getAppConfig(),AppConfig.class);
        if (appConfig!=null){
            // Each entry is checked by type, and only entries whose status is true load. A second
            // banner entry would load into adView again.
            for (int i = 0; i <appConfig.getData().getAdsData().size(); i++) {
                if (appConfig.getData().getAdsData().get(i).getAdType().equals("admob_web_banner")){
                    if (appConfig.getData().getAdsData().get(i).isStatus()){
                        loadBannerAd(appConfig.getData().getAdsData().get(i).getPlacementId());
                    }
                }else if (appConfig.getData().getAdsData().get(i).getAdType().equals("admob_interstitial_web_exit")) {

                    if (appConfig.getData().getAdsData().get(i).isStatus()){
                        InterstitialAd.load(PipWebSupportActivity.this, appConfig.getData().getAdsData().get(i).getPlacementId(), new AdRequest.Builder().build(), new InterstitialListener());

                    }

                }
            }

        }else {
            // Fallback path when no app config is stored: a banner and an interstitial are loaded
            // with the fixed unit IDs in loadBanner and loadInterstitial.
            loadBanner();
            loadInterstitial();
        }

        // Logs a "web_view_open" event under "App_Visit_Analytics", with the store title as its
        // value.
        Bundle bundle = new Bundle();
        bundle.putString("web_view_open", storeTitle);
        mFirebaseAnalytics.logEvent("App_Visit_Analytics", bundle);

        /*remote config setup*/
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // progressLoader must be found before showLoader runs, because showLoader changes its
        // visibility.
        progressLoader = findViewById(R.id.iv_progress_loader);
        showLoader();

        // First-run hints for the coupon and wishlist buttons. The showOnce keys keep each hint
        // from appearing again once it has been seen.
        couponShowCase = new FancyShowCaseView.Builder(this)
                .focusOn(couponButton)
                .focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(90).titleGravity(Gravity.CENTER).enableAutoTextPosition()
                .showOnce("COUPON")
                .title("Unlock best coupons and offers on any platform")
                .build();

        wishlistShowCase = new FancyShowCaseView.Builder(this)
                .focusOn(bookmarkButton)
                .focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(90).titleGravity(Gravity.CENTER).enableAutoTextPosition()
                .showOnce("WISHLIST")
                .title("Create your own wishlist of your favourite products")
                .build();


        // The queue shows the coupon hint first and the wishlist hint after it is dismissed.
        showCaseQueue = new FancyShowCaseQueue().add(couponShowCase).add(wishlistShowCase);
        showCaseQueue.show();

        // Enable cookies
        CookieManager.getInstance().setAcceptCookie(true);
        // DOM storage and cookies are turned on so store sites can keep carts and logins across
        // pages.
        webView.getSettings().setDomStorageEnabled(true);
        String newUserAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setJavaScriptEnabled(true);
        // Writes back the user agent that was just read, so the agent is unchanged at this point.
        // setDesktopMode below is what can alter it.
        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(false);
        // This value is overwritten by setDesktopMode(false) later in onCreate, which turns
        // overview mode and wide viewport off.
        webView.getSettings().setLoadWithOverviewMode(true);
        // Each page is fetched from the network instead of the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        // The main client handles tracing, analytics, the bookmark icon and URL filtering for
        // every page loaded in this WebView.
        webView.setWebViewClient(new UriWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards page console output to Logcat and returns true to mark the message as
                // handled.
                Log.d("MyApplication", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Log.d(TAG, "WebChromeClient: ");
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                Log.d("WebChromeClient", "onCloseWindow called");
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 90% progress the loader overlay is removed, so the page appears before it has
                // fully loaded. The bookmark button is disabled again on every such update.
                if (newProgress >= 90) {
                    progressLoader.setVisibility(View.GONE);
                    bookmarkButton.setEnabled(false);
                }
            }
        });

        // Exposes an AnalyticsWebInterface object to page scripts under the global name
        // "AnalyticsWebInterface".
        webView.addJavascriptInterface(new AnalyticsWebInterface(this), "AnalyticsWebInterface");

        mContext = getApplicationContext();
        backPressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PipWebSupportActivity.this.onBackPressed();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PipWebSupportActivity.this.finish();
            }
        });
        // Called with false, so any reversed desktop tokens in the agent are restored and zoom,
        // wide viewport and overview mode are turned off.
        setDesktopMode(false);
        // Loads searchUrl when a search term arrived and url otherwise, both passed through
        // getSubIdUrl. With no connection, nothing is loaded and only a toast is shown.
        if (NetworkUtils.isNetworkConnected(this)) {
            if (searchedItem != null) {
                webView.loadUrl(getSubIdUrl(searchUrl));
            } else
                webView.loadUrl(getSubIdUrl(url));
            currentUrl = webView.getUrl();
            Log.d(TAG, "loadUrl: host" + currentUrl);

        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the current page URL as plain text through the system chooser and logs a
                // "web_page_share" event. shareFab repeats these same steps.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));

                Bundle bundle = new Bundle();
                bundle.putString("web_page_share", storeTitle);
                mFirebaseAnalytics.logEvent("App_Visit_Analytics", bundle);

            }
        });

        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("coupon_click", storeTitle);
                mFirebaseAnalytics.logEvent("App_Visit_Analytics", bundle);

                // Each tap builds a new bottom sheet that contains a coupon-search page for the
                // current store.
                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(PipWebSupportActivity.this);
                mBottomSheetDialog.setContentView(R.layout.bottom_sheet_layout);
                mBottomSheetDialog.setCanceledOnTouchOutside(true);

                // This is the sheet's own WebView, and it shadows the field. Its back icon goes back
                // in the sheet, or closes the sheet when there is no history.
                WebView webView = mBottomSheetDialog.findViewById(R.id.home_web);
                SwipeRefreshLayout refreshLayout = mBottomSheetDialog.findViewById(R.id.refresh_layout);
                ImageView ivBackPress = mBottomSheetDialog.findViewById(R.id.iv_back_press);
                ImageView exitButton = mBottomSheetDialog.findViewById(R.id.exit_button);
                AppCompatTextView tvTitle = mBottomSheetDialog.findViewById(R.id.appBarCoupons);
                // The sheet title uses the Delicious.ttf font from assets. createFromAsset fails
                // if that asset file is missing.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "Delicious.ttf");
                tvTitle.setTypeface(typeface);

                ivBackPress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            mBottomSheetDialog.dismiss();
                        }
                    }
                });

                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });

                refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the page by running window.location.reload in the page itself.
                        // The refresh spinner is turned off by the progress callback below.
                        webView.loadUrl("javascript:window.location.reload( true )");
                    }
                });

                WebSettings webSettings = webView.getSettings();
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // The spinner stops at 90% progress, the same point at which the main
                        // WebView hides its loader.
                        if (newProgress >= 90) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                        Log.d(TAG, "shouldOverrideUrlLoading: coupons " + urlNewString);
                        // Links that are not http(s), such as tel: or intent: links, are handed to
                        // the system with ACTION_VIEW. Errors such as no app being able to handle
                        // the link are swallowed. The sheet's WebView never loads these links
                        // itself.
                        if (urlNewString != null && !urlNewString.startsWith("http://") && !urlNewString.startsWith("https://")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                                view.getContext().startActivity(intent);
                            } catch (Exception ignored) {

                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportMultipleWindows(false);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setAllowContentAccess(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setUseWideViewPort(true);

                // Searches coupons for the store. Uri.encode escapes the title, so "Fresh Bowl" is
                // sent as "Fresh%20Bowl".
                webView.loadUrl("https://www.grabon.in/search/" + "?q=" + Uri.encode(storeTitle));
                mBottomSheetDialog.show();

            }
        });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only logs the page title. The button is kept disabled, so in practice this
                // handler is not reached.
                Log.d("TAG", "onClick: ivBookmark "+webView.getTitle());
            }
        });


        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(mContext, "No internet", Toast.LENGTH_SHORT).show();
        }


    }

    private void loadBanner() {
        // Loads the banner with the fixed unit ID. It is used only when no app config is stored.
        loadBannerAd("YOUR_BANNER_AD_UNIT_ID");
    }

    private String getSubIdUrl(String url) {
        if (url!=null && url.contains("inr.deals")){
            return url+"&subid="+getString(R.string.app_name).toLowerCase();
        }
        return url;
    }

    private String getUrlWithoutParameters(String link) {
        try {
            if (link.contains("?")) {
                return link.substring(0, link.indexOf("?"));
            } else
                return link;
        }catch (Exception ed){
            Log.d("TAG", "getUrlWithoutParameters: "+ed.getLocalizedMessage());
        }
        return null;
    }

    // Enables the share and wishlist FABs and slides them up from the offset to 0 while fading
    // them in over 300 ms. The overshoot interpolator makes them bounce slightly past their
    // resting place.
    private void openMenu() {
        shareFab.setEnabled(true);
        wishlistFab.setEnabled(true);
        menuOpen = true;
        mainFab.setImageResource(R.drawable.arrow_down_fab);
        wishlistFab.animate().translationY(0).alpha(1).setInterpolator(interpolator).setDuration(300).start();
        shareFab.animate().translationY(0).alpha(1).setInterpolator(interpolator).setDuration(300).start();

    }

    // Reverses openMenu. The FABs are disabled first so they cannot be tapped while they are
    // invisible at alpha 0.
    private void closeMenu() {
        shareFab.setEnabled(false);
        wishlistFab.setEnabled(false);
        menuOpen = false;
        mainFab.setImageResource(R.drawable.arrow_up_fab);
        wishlistFab.animate().translationY(translationOffset).alpha(0).setInterpolator(interpolator).setDuration(300).start();
        shareFab.animate().translationY(translationOffset).alpha(0).setInterpolator(interpolator).setDuration(300).start();
    }

    // Shows the add-to-wishlist popup centred over the anchor's window. It is prefilled with the
    // page title and the URL without its query, and saves when OK is tapped.
    private void displayPopupWindow(View anchorView) {
        final PopupWindow popup = new PopupWindow(PipWebSupportActivity.this);
        View layout = getLayoutInflater().inflate(R.layout.popup_add_bookmark, null);
        popup.setContentView(layout);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);


        // Closes the popup window when touch outside of it - when looses focus
        if (!popup.isFocusable()) {
            // Making the popup focusable lets the EditText receive input and lets a touch outside
            // dismiss the popup.
            popup.setFocusable(true);
        }
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup));
        popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // The loader overlay is reused as a dim backdrop with its GIF hidden. Both the dismiss
        // listener and the OK handler hide it again.
        progressLoader.setVisibility(View.VISIBLE);
        ImageView ivLoader = findViewById(R.id.ivLoader);
        ivLoader.setVisibility(View.GONE);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("TAG", "onDismiss: ");
                progressLoader.setVisibility(View.GONE);

            }
        });

        bookmarkTitleInput = layout.findViewById(R.id.etBookmarkTitle);
        okButton = layout.findViewById(R.id.tvOk);
        bookmarkUrlText = layout.findViewById(R.id.tvBookmarkURL);
        bookmarkLogoView = layout.findViewById(R.id.ivBookmarkLogo);
        bookmarkTitleInput.requestFocus();
        // The keyboard is requested after 1000 ms, so the popup window has time to take focus
        // before the request is made.
        bookmarkTitleInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(bookmarkTitleInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1000);

        // Shows the store logo from the launch bundle in the popup, caching both the source and
        // the decoded image on disk.
        Glide.with(bookmarkLogoView.getContext())
                .load(storeLogo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bookmarkLogoView);

        // The popup shows the URL without its query, while the page title is preselected so typing
        // replaces it.
        bookmarkUrlText.setText(getUrlWithoutParameters(webView.getUrl()));
        bookmarkTitleInput.setText(webView.getTitle());
        bookmarkTitleInput.selectAll();
        Log.d("TAG", "displayPopupWindow: " + getUrlWithoutParameters(webView.getUrl()));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved entry keeps both the full URL and the query-free URL. isBookmarked and
                // removeBookmark match on the query-free one.
                BookmarkData bookmarkData = new BookmarkData();
                bookmarkData.setBookmarkTitle(bookmarkTitleInput.getText().toString());
                bookmarkData.setBookmarkStoreTitle(storeTitle);
                bookmarkData.setBookmarkUrl(webView.getUrl());
                bookmarkData.setBookmarkUrlWithoutAffiliate(getUrlWithoutParameters(webView.getUrl()));
                bookmarkData.setBookmarkLogo(storeLogo);
                // Appends to the current list, which onPageStarted's isBookmarked call has already
                // reloaded from storage. Saving the whole list therefore keeps earlier entries.
                // Adding the same page twice stores it twice.
                bookmarks.add(bookmarkData);
                Bundle bookmarkBundle = new Bundle();
                bookmarkBundle.putString("bookmarkPage", storeTitle);
                bookmarkBundle.putString("bookmarkUrl", webView.getUrl());
                mFirebaseAnalytics.logEvent("bookmarks_Usage",bookmarkBundle);
                setBookmarks();
                progressLoader.setVisibility(View.GONE);
                popup.dismiss();
                Toast toast=Toast.makeText(PipWebSupportActivity.this,"Item added to wishlist",Toast.LENGTH_SHORT);
                // getView can return null, so the dark tint and white text are only applied when a
                // view exists. Otherwise the plain system toast is shown.
                View toastView=toast.getView();
                if (toastView!=null){
                    toastView.getBackground().setColorFilter(getResources().getColor(R.color.black_75), PorterDuff.Mode.SRC_IN);
                }
                TextView text = null;
                if (toastView != null) {
                    text = toastView.findViewById(android.R.id.message);
                }

                if (text != null) {
                    text.setTextColor(getResources().getColor(R.color.white));
                }
                toast.show();
            }
        });

    }

    // Shows the earn-money popup with the same centring and loader backdrop as the wishlist popup.
    // Its submit action screenshots the whole window and passes it to share.
    private void displayPopupWindowEarnMoney(View anchorView) {
        final PopupWindow popup = new PopupWindow(PipWebSupportActivity.this);
        View layout = getLayoutInflater().inflate(R.layout.popup_earn_money, null);
        popup.setContentView(layout);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);


        // Closes the popup window when touch outside of it - when looses focus
        if (!popup.isFocusable()) {
            popup.setFocusable(true);
        }
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup));
        popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        progressLoader.setVisibility(View.VISIBLE);
        ImageView ivLoader = findViewById(R.id.ivLoader);
        ivLoader.setVisibility(View.GONE);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("TAG", "onDismiss: ");
                progressLoader.setVisibility(View.GONE);

            }
        });

        submitScreenshotView = layout.findViewById(R.id.submitScreenshot);

        submitScreenshotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Captures the root view of the whole window, so the header and the open popup's
                // host screen are both included.
                View content = findViewById(android.R.id.content).getRootView();
                content.setDrawingCacheEnabled(true);
                Bitmap bitmap = screenShot(content);
                share(bitmap);

                popup.dismiss();
            }
        });


    }

    // Draws the view into a new ARGB_8888 bitmap at four bytes per pixel, so a 1080×2340 view
    // needs about 10 MB. A view with zero width or height makes createBitmap throw.
    private Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void share(Bitmap bitmap){
        // Saves the bitmap to the shared image collection. A null result means the insert failed,
        // and the method stops after showing a toast.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,"feedback_screenshot", null);
        if (pathofBmp == null) {
            Toast.makeText(this, "Screenshot could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(pathofBmp);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The screenshot is sent as an email attachment, addressed to the fixed feedback
        // recipient, with the app name in the subject.
        String[] recipients = {"contact@feedback.example"};
        emailIntent.setType("image/*");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "User Feedback : " + getResources().getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        // The intent is limited to one mail app's package, so the chooser only offers that app.
        emailIntent.setPackage("com.google.android.gm");
        startActivity(Intent.createChooser(emailIntent, "Email via..."));
    }

    /**
     * Open of close FAB menu based on their current state.
     */
    private void showMenu() {
        // Start state: both secondary FABs are transparent and pushed down by translationOffset,
        // which matches what closeMenu produces without running its animation.
        wishlistFab.setAlpha(0f);
        shareFab.setAlpha(0f);

        wishlistFab.setTranslationY(translationOffset);
        shareFab.setTranslationY(translationOffset);
        mainFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // menuOpen decides the toggle direction. openMenu and closeMenu are the only code
                // in this class that change it.
                if (menuOpen) {
                    Log.d("checking...", "true");
                    closeMenu();
                } else {
                    Log.d("checking...", "false");
                    openMenu();
                }
            }
        });

        wishlistFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("checking...", "1");

                // The popup is anchored to the title view, but showAtLocation with CENTER places
                // it in the middle of that view's window.
                displayPopupWindow(storeTitleView);
                closeMenu();
            }
        });

        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("checking...", "2");


                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                startActivity(Intent.createChooser(sendIntent, "Share Via"));

                Bundle bundle = new Bundle();
                bundle.putString("web_page_share", storeTitle);
                mFirebaseAnalytics.logEvent("App_Visit_Analytics", bundle);

                closeMenu();

            }
        });

        // This FAB is hidden in initViews, so this toast only appears if the FAB is made visible
        // elsewhere.
        pipFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("checking...", "3");
                Toast.makeText(PipWebSupportActivity.this, "Already in Picture-in-Picture Mode", Toast.LENGTH_SHORT).show();
                closeMenu();
            }
        });

        // The header earn-money button opens the feedback screenshot popup.
        earnMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayPopupWindowEarnMoney(storeTitleView);
            }
        });
    }

    // Serialises the whole in-memory list to JSON under the "Bookmarks" key. Each save replaces
    // the stored list completely.
    private void setBookmarks() {

        Gson gson = new Gson();
        String json = gson.toJson(bookmarks);
        editor.putString("Bookmarks", json).apply();
    }

    // Replaces the in-memory list with the stored one. If nothing is stored, the list is left
    // cleared and empty. Gson creates a new list object, so earlier references to bookmarks no
    // longer see updates.
    private void getBookmarks() {
        if (bookmarks != null && !bookmarks.isEmpty()) {
            bookmarks.clear();
        }

        String jsonBookmark = sharedPreferences.getString("Bookmarks", null);
        if (jsonBookmark != null) {
            Gson gson = new Gson();
            bookmarks = gson.fromJson(jsonBookmark,
                    new TypeToken<List<BookmarkData>>() {
                    }.getType());

            if (bookmarks != null)
                Log.d("TAG", "getBookmarks: " + bookmarks.size());
        }
    }

    // Reloads from storage on every call, then returns true on the first entry whose query-free
    // URL equals the argument. An empty or missing list gives false.
    public boolean isBookmarked(String url) {
        getBookmarks();
        if (bookmarks != null) {
            for (int i = 0; i < bookmarks.size(); i++) {
                BookmarkData data = bookmarks.get(i);
                if (data.getBookmarkUrlWithoutAffiliate() != null && data.getBookmarkUrlWithoutAffiliate().equals(url)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    // Removes every entry whose query-free URL matches, without reloading from storage first, then
    // saves the list even if nothing matched. Each removal shows its own toast.
    public void removeBookmark(String url) {
        if (bookmarks != null) {
            for (int i = 0; i < bookmarks.size(); i++) {
                BookmarkData data = bookmarks.get(i);
                if (data.getBookmarkUrlWithoutAffiliate() != null && data.getBookmarkUrlWithoutAffiliate().equals(url)) {
                    // Decrementing i after the removal keeps the next element, which shifts into
                    // slot i, from being skipped. For example, with matches at 2 and 3, both are
                    // removed.
                    bookmarks.remove(i--);
                    Toast toast=Toast.makeText(PipWebSupportActivity.this,"Item removed from wishlist",Toast.LENGTH_SHORT);
                    View toastView=toast.getView();
                    if (toastView!=null){
                        toastView.getBackground().setColorFilter(getResources().getColor(R.color.black_75), PorterDuff.Mode.SRC_IN);
                    }
                    TextView text = null;
                    if (toastView != null) {
                        text = toastView.findViewById(android.R.id.message);
                    }

                    if (text != null) {
                        text.setTextColor(getResources().getColor(R.color.white));
                    }
                    toast.show();
                    Log.d("TAG", "removeBookmark: removed");
                }
            }
            setBookmarks();
        }
    }

    // Page-level client for the main WebView. Its private constructor means only this activity
    // creates it.
    public class UriWebViewClient extends WebViewClient {
        /**
         * A trace object exists from construction. onPageStarted replaces and starts a new one for
         * each load, and onPageFinished stops it.
         */
        public Trace pageTrace = FirebasePerformance.getInstance().newTrace("web_speed_trace");

        private UriWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);

            Log.d("TAG", "onPageFinished: title " + view.getTitle() + " url " + webView.getUrl());
            // Close-style dialog URLs remove the secondary WebView. Two of these three patterns
            // also reload the main page so it picks up the state the dialog changed. These URLs
            // are left out of tracing and analytics.
            if (url.contains("plugins/close_popup.php?reload") || url.contains("dialog/close_window") || url.contains("facebook.com/dialog/plugin.optin?")) {
                if (mWebviewPop != null) {
                    mWebviewPop.setVisibility(View.GONE);
                    mContainer.removeView(mWebviewPop);
                    mWebviewPop = null;
                }
                if (webView != null) {
                    if (url.contains("dialog/close_window") || url.contains("facebook.com/dialog/plugin.optin?")) {
                        webView.reload();
                    }
                }
            } else {
                // The trace that onPageStarted made for this page load is stopped here.
                pageTrace.stop();
                Bundle bundle = new Bundle();
                // Only the first keyword that matches is logged, checked in the order cart,
                // checkout, success, confirmation, bag. For example, "/cart/checkout" logs only
                // "cart".
                if (url.contains("cart")) {
                    bundle.putString("cart", storeTitle);
                    mFirebaseAnalytics.logEvent("App_Visit_Analytics", bundle);
                } else if (url.contains("checkout")) {
                    bundle.putString("checkout", storeTitle);
                    mFirebaseAnalytics.logEvent("App_Visit_Analytics", bundle);
                } else if (url.contains("success")) {
                    bundle.putString("success", storeTitle);
                    mFirebaseAnalytics.logEvent("App_Visit_Analytics", bundle);
                } else if (url.contains("confirmation")) {
                    // A confirmation page is logged only when the store title is not empty.
                    if (!storeTitle.isEmpty()) {
                        bundle.putString("confirmation", storeTitle);
                        mFirebaseAnalytics.logEvent("App_Visit_Analytics", bundle);
                    }

                } else if (url.contains("bag")) {
                    bundle.putString("bag", storeTitle);
                    mFirebaseAnalytics.logEvent("App_Visit_Analytics", bundle);
                }

            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            Log.d("onReceivedSslError", "onReceivedSslError");

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Starting a load on the listed host shows the loader again. onProgressChanged hides
            // it at 90%.
            String host = Uri.parse(url).getHost();
            Log.d(TAG, "shouldOverrideUrlLoading: " + host);
            if (host != null && host.equalsIgnoreCase("m.facebook.com")) {
                showLoader();
            }


            // A new trace is made for each page, so every load is timed separately. Starting the
            // field's first trace instead would leave it unable to time later loads.
            pageTrace = FirebasePerformance.getInstance().newTrace("web_speed_trace");
            pageTrace.start();
            Log.d("TAG", "onPageStarted: " + view.getUrl());

            // Sets the bookmark icon to filled or outline according to whether the query-free URL
            // is saved. The tag stores which drawable is shown.
            if (getUrlWithoutParameters(view.getUrl()) != null && isBookmarked(getUrlWithoutParameters(view.getUrl()))) {
                bookmarkButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_wishlist));
                bookmarkButton.setTag(R.drawable.ic_wishlist);
            } else {
                bookmarkButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_wishlist_outline));
                bookmarkButton.setTag(R.drawable.ic_wishlist_outline);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String newHost = Uri.parse(url).getHost();
            Log.d(TAG, "shouldOverrideUrlLoading: " + newHost);
            // Only http(s) URLs are considered. Every other scheme returns true at the end, which
            // blocks the link without opening anything.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                String path = Uri.parse(url).getPath();

                // This path is sent to an external browser instead of loading in the WebView.
                if (path.equals("/connection-compte.html")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.YourWebsiteAddress.com"));
                    startActivity(intent);
                    return true;
                }

                // The listed login hosts, and any URL with "ret=login", load in place and leave
                // the secondary WebView untouched.
                if (newHost.equals("m.facebook.com") || newHost.equals("www.facebook.com") || url.contains("ret=login")) {
                    return false;
                }
                // Any other http(s) link closes the secondary WebView before loading in the main
                // one.
                if (mWebviewPop != null) {
                    mWebviewPop.setVisibility(View.GONE);
                    mContainer.removeView(mWebviewPop);
                    mWebviewPop = null;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Keeps the loaded interstitial ad, or clears it when loading fails.
     */
    public class InterstitialListener extends InterstitialAdLoadCallback {

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.i(TAG, loadAdError.getMessage());
            mInterstitialAd = null;
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            mInterstitialAd = interstitialAd;
            Log.i(TAG, "onAdLoaded");
        }
    }

    // Shows the overlay and plays the loader GIF in R.id.ivLoader. The popups hide that image view
    // and reuse the overlay as a backdrop.
    public void showLoader() {
        progressLoader.setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.ivLoader);
        Glide.with(this)
                .asGif()
                .load(R.drawable.loader_gif)
                .into(imageView);
    }

    // Sets the banner size and unit ID on the layout's AdView and requests an ad. The listener
    // shows the view when an ad loads and hides it when loading fails.
    public void loadBannerAd(String id) {
        adView = findViewById(R.id.adView);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(id);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                if (adView.getVisibility() == View.VISIBLE) {
                    // Hiding on failure keeps an empty ad slot from taking up space.
                    adView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (adView.getVisibility() == View.GONE) {
                    // The view becomes visible when an ad loads. In picture-in-picture mode,
                    // onPictureInPictureModeChanged controls visibility instead.
                    adView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
    }

    // Loads the exit interstitial with the fixed unit ID. The callback does the same as
    // InterstitialListener.
    private void loadInterstitial() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback(){
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's history first. The interstitial is only considered once
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            // Each callback clears the ad and finishes the activity, so the screen closes whether
            // the ad shows, fails or is dismissed.
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        mInterstitialAd = null;
                        PipWebSupportActivity.this.finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                        mInterstitialAd = null;
                        PipWebSupportActivity.this.finish();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        PipWebSupportActivity.this.finish();
                        Log.d("TAG", "The ad was shown.");
                    }


                });
                // onAdShowedFullScreenContent finishes the activity as soon as the ad is shown, so
                // closing the ad returns to the screen below.
                mInterstitialAd.show(PipWebSupportActivity.this);
            } else {
                // With no ad loaded, the default back behaviour runs and the activity closes.
                super.onBackPressed();
            }
        }
    }

    // Switches between desktop and mobile rendering by reversing or restoring the "Mobile" and
    // "Android" tokens in the user agent. It also sets wide viewport, overview mode and zoom
    // controls to match.
    public void setDesktopMode(boolean enabled) {
        WebSettings webSettings = webView.getSettings();

        String newUserAgent = webSettings.getUserAgentString();
        if (enabled) {
            // For example, "Android 12 ... Mobile Safari" becomes "diordnA 12 ... eliboM Safari",
            // so sites no longer detect a phone. The else branch turns these back into the
            // original words, and leaves an agent without reversed tokens unchanged.
            newUserAgent = newUserAgent.replace("Mobile", "eliboM").replace("Android", "diordnA");
        } else {
            newUserAgent = newUserAgent.replace("eliboM", "Mobile").replace("diordnA", "Android");
        }

        webSettings.setUserAgentString(newUserAgent);
        // Wide viewport and overview mode make the page load at desktop width and zoom out to fit
        // the screen.
        webSettings.setUseWideViewPort(enabled);
        webSettings.setLoadWithOverviewMode(enabled);
        webSettings.setSupportZoom(enabled);
        webSettings.setBuiltInZoomControls(enabled);
    }

    // Both overrides return 0 because this screen sets its own layout in onCreate and does not use
    // a binding variable.
    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

}
