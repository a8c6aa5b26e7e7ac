/*
 * Hosts a store's web page in a WebView and adds shopping tools on top of it: a wishlist kept as
 * JSON in private SharedPreferences, sharing, a coupon search sheet, screenshot submission by
 * email, picture-in-picture, and banner and exit interstitial ads. onCreate sets things up in a
 * fixed order: views, launch data, the floating menu, ads chosen from the stored app config,
 * onboarding showcases, WebView settings and clients, and finally the first page load. The
 * UriWebViewClient runs on every navigation. It times each page with a Firebase Performance trace,
 * logs checkout-stage analytics and redraws the wishlist icon from the saved bookmarks. The back
 * key steps through WebView history first, and only at the first page does it show a loaded
 * interstitial and finish.
 */
package order.food.online.delivery.offers.deals.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Rational;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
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
import androidx.appcompat.app.AlertDialog;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.BaseActivity;
import order.food.online.delivery.offers.deals.model.AppConfig;
import order.food.online.delivery.offers.deals.model.BookmarkData;
import order.food.online.delivery.offers.deals.utils.AnalyticsWebInterface;
import order.food.online.delivery.offers.deals.utils.NetworkUtils;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.viewholder.BookmarksViewHolder;

public class WebActivity extends BaseActivity {

    /**
     * Static, so one value is shared by every instance in the process and outlives this one.
     * onPictureInPictureModeChanged keeps it current, onCreate reads it to skip ad loading, and
     * initData reads it to avoid entering PIP a second time.
     */
    public static boolean isPip;
    /**
     * Opened on the "Bookmarks_data" file in onCreate. getBookmarks reads its "Bookmarks" key and
     * setBookmarks writes through editor, so neither may run before onCreate has assigned both
     * fields.
     */
    private static SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    public FloatingActionButton mainFab;
    public FloatingActionButton wishlistFab;
    public FloatingActionButton shareFab;
    public FloatingActionButton pipFab;
    /**
     * Records whether the three child buttons are showing. The main button's listener reads it to
     * choose between openMenu and closeMenu, and those two methods are the only places it changes.
     */
    public Boolean menuOpen = Boolean.FALSE;
    public OvershootInterpolator interpolator = new OvershootInterpolator();
    public ImageView bookmarkLogo;
    public TextView bookmarkUrlText;
    public TextView okButton;
    public EditText bookmarkTitleInput;
    /**
     * The in-memory wishlist, mirrored to preferences as one JSON array. getBookmarks may replace
     * this object with the parsed list or with null, which is why every reader checks it for null
     * first.
     */
    public List<BookmarkData> bookmarks = new ArrayList<>();
    public AppCompatImageView backButton, exitButton, couponButton, shareButton, bookmarkButton, earnMoneyButton;
    public TextView headerStoreTitle, submitScreenshotText;
    public AppCompatTextView titleText;
    public CardView topContainer;
    public WebView webView;
    public RelativeLayout progressLoader;
    public FancyShowCaseView couponShowcase, earnMoneyShowcase, mainFabShowcase;
    /**
     * Filled from the launch intent's "bundle" extra in initData. When searchedItem is present,
     * onCreate loads searchUrl and shows the query in the title; otherwise it loads url.
     */
    public String url, searchUrl, searchedItem, storeTitle, storeLogo;
    public FancyShowCaseQueue showcaseQueue;
    public AdView bannerAd;
    public AppConfig appConfig;
    public String currentUrl;
    private String TAG = MainActivity.class.getCanonicalName();
    private FrameLayout mContainer;
    private WebView mWebviewPop;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isTelegramJoinButtonPressed = false;
    private boolean isWhatsappJoinChatButtonPressed = false;
    private Context mContext;
    /**
     * Assigned only by the load callback in loadInterstitialAd and cleared once the ad shows,
     * fails or is dismissed. A non-null value therefore means an ad that is ready and has not been
     * shown yet.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Links the request sent from askRuntimePermission to its case in onRequestPermissionsResult.
     * Any other request code falls through to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * The distance in pixels that hidden child buttons sit below their open position. showMenu and
     * closeMenu move them down by this amount, and openMenu returns them to zero.
     */
    public float menuOffset = 100;

    /**
     * Adds the permission to the list when it is not granted. It returns false only in that case
     * and only when the system reports that no rationale should be shown. It returns true when the
     * permission is already granted or when a rationale is due.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void askRuntimePermission() {
        ArrayList<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("Show Location");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "App need access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                // Returning here stops the direct request below from firing alongside the dialog,
                // so only the OK button triggers it on this path.
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Disables the child buttons first so taps during the fade-out do nothing. It then slides them
     * down by menuOffset and fades them to transparent over 300 ms, and switches the main icon to
     * the up arrow. It does not touch progressLoader, so callers hide the backdrop themselves.
     */
    private void closeMenu() {
        pipFab.setEnabled(false);
        shareFab.setEnabled(false);
        wishlistFab.setEnabled(false);
        menuOpen = false;

        mainFab.setImageResource(R.drawable.arrow_up_fab);
        wishlistFab.animate().translationY(menuOffset).alpha(0.0f).setInterpolator(interpolator).setDuration(300)
                .start();
        shareFab.animate().translationY(menuOffset).alpha(0.0f).setInterpolator(interpolator).setDuration(300)
                .start();
        pipFab.animate().translationY(menuOffset).alpha(0.0f).setInterpolator(interpolator).setDuration(300)
                .start();

    }

    /**
     * Reverses closeMenu. It also shows progressLoader with its animated image hidden, so the
     * overlay acts as a plain backdrop behind the open menu until one of the close paths hides it.
     */
    private void openMenu() {
        pipFab.setEnabled(true);
        shareFab.setEnabled(true);
        wishlistFab.setEnabled(true);
        menuOpen = true;

        mainFab.setImageResource(R.drawable.arrow_down_fab);
        wishlistFab.animate().translationY(0f).alpha(1.0f).setInterpolator(interpolator).setDuration(300)
                .start();
        shareFab.animate().translationY(0f).alpha(1.0f).setInterpolator(interpolator).setDuration(300)
                .start();
        pipFab.animate().translationY(0f).alpha(1.0f).setInterpolator(interpolator).setDuration(300)
                .start();
        progressLoader.setVisibility(View.VISIBLE);
        ImageView ivLoader = findViewById(R.id.ivLoader);
        ivLoader.setVisibility(View.GONE);
    }

    /**
     * Must run after initViews because it uses the button fields. It puts the child buttons in the
     * same hidden state closeMenu leaves them in, so the first tap on the main button can animate
     * them in from below.
     */
    private void showMenu() {
        wishlistFab.setAlpha(0f);
        shareFab.setAlpha(0f);
        pipFab.setAlpha(0f);
        wishlistFab.setTranslationY(menuOffset);
        shareFab.setTranslationY(menuOffset);
        pipFab.setTranslationY(menuOffset);

        mainFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle example: with menuOpen false, a tap calls openMenu, which sets it true
                // and shows the backdrop. The next tap calls closeMenu and hides the backdrop
                // here, because closeMenu leaves progressLoader alone.
                if (menuOpen) {
                    Log.d("checking...", "true");
                    closeMenu();
                    progressLoader.setVisibility(View.GONE);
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
                // The popup shows its own backdrop and hides it when dismissed, so this listener
                // only closes the menu and leaves progressLoader to the popup.
                displayPopupWindow(headerStoreTitle);
                closeMenu();
            }
        });

        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("checking...", "2");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Shares the address the WebView is showing now, query string included, not the
                // address it was launched with.
                shareIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                // Logged under the shared "App_Visit_Analytics" event. As in the other analytics
                // calls in this class, the parameter key names the action and the value is the
                // store title.
                Bundle params = new Bundle();
                params.putString("web_page_share", storeTitle);
                mFirebaseAnalytics.logEvent("App_Visit_Analytics", params);
                closeMenu();
                progressLoader.setVisibility(View.GONE);
            }
        });

        pipFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("checking...", "3");
                // closeMenu runs straight after the PIP request, and onPictureInPictureModeChanged
                // then hides the main button and header if the switch succeeds.
                onEnterPictureInPictureMode();
                closeMenu();
                progressLoader.setVisibility(View.GONE);
            }
        });

        // Wired here together with the menu, although this button is not part of the floating
        // menu.
        earnMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayPopupWindowEarnMoney(headerStoreTitle);
            }
        });
    }

    private void onEnterPictureInPictureMode() {
        // The PIP parameter builder exists only from API 26 (O), so older systems get a toast
        // instead. The 1:2 ratio asks for a portrait window twice as tall as it is wide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PictureInPictureParams params = new PictureInPictureParams.Builder()
                    .setAspectRatio(new Rational(1, 2))
                    .build();
            enterPictureInPictureMode(params);
        } else {
            Toast.makeText(this, "Your device does not support PIP mode", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadBanner() {
        // A fixed ad unit that onCreate uses only when no app config could be parsed from
        // preferences.
        loadBannerAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    private void loadInterstitial() {
        // The fixed interstitial unit that goes with loadBanner in the same no-config case.
        loadInterstitialAd("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
    }

    private void displayPopupWindow(View anchorView) {
        // Builds the add-to-wishlist popup centred on the screen. The popup is focusable and
        // closes on outside touches, and a dimmed backdrop sits behind it until the dismiss
        // listener clears it. The title field is prefilled from the page title, and the address is
        // shown without its query string.
        final PopupWindow popup = new PopupWindow(this);
        View layout = getLayoutInflater().inflate(R.layout.popup_add_bookmark, null);
        popup.setContentView(layout);
        // Set content width and height
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup));
        // Show in the center of the window
        popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // Shows progressLoader with its animated image hidden so the overlay only dims the page.
        // Both the dismiss listener and the OK button hide it again.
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
        bookmarkLogo = layout.findViewById(R.id.ivBookmarkLogo);
        // Focus is requested immediately, and the soft keyboard is asked for 1000 ms later, once
        // the popup window is on screen.
        bookmarkTitleInput.requestFocus();
        bookmarkTitleInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(bookmarkTitleInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1000);
        Glide.with(bookmarkLogo.getContext())
                .load(storeLogo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bookmarkLogo);

        bookmarkUrlText.setText(getUrlWithoutParameters(webView.getUrl()));
        bookmarkTitleInput.setText(webView.getTitle());
        // Selects the prefilled title so the first key the user types replaces it entirely.
        bookmarkTitleInput.selectAll();
        Log.d("TAG", "displayPopupWindow: " + getUrlWithoutParameters(webView.getUrl()));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adding data for bookmark storage
                BookmarkData bookmarkData = new BookmarkData();
                // Each OK appends a new entry, even when the same page is already saved. Lookups
                // compare the stripped URL, so isBookmarked matches any copy and removeBookmark
                // drops every copy.
                bookmarkData.setBookmarkTitle(bookmarkTitleInput.getText().toString());
                bookmarkData.setBookmarkStoreTitle(storeTitle);
                bookmarkData.setBookmarkUrl(webView.getUrl());
                // save url wihout parameters/affiliate injection
                bookmarkData.setBookmarkUrlWithoutAffiliate(getUrlWithoutParameters(webView.getUrl()));
                bookmarkData.setBookmarkLogo(storeLogo);
                bookmarks.add(bookmarkData);
                //  save bookmark data in firebase analytics
                Bundle params = new Bundle();
                params.putString("bookmarkPage", storeTitle);
                params.putString("bookmarkUrl", webView.getUrl());
                mFirebaseAnalytics.logEvent("bookmarks_Usage", params);
                // save data in sharedPreferences
                setBookmarks();
                progressLoader.setVisibility(View.GONE);
                popup.dismiss();
                Toast toast = Toast.makeText(WebActivity.this, "Item added to wishlist", Toast.LENGTH_SHORT);
                // Toast.getView can return null, as it does for text toasts on newer Android
                // versions. In that case the custom background and text colour are skipped and the
                // plain toast is shown.
                View toastView = toast.getView();
                if (toastView != null) {
                    toastView.getBackground().setColorFilter(getResources().getColor(R.color.black_75), PorterDuff.Mode.SRC_IN);
                }
                TextView text = null;
                if (toastView != null) {
                    text = (TextView) toastView.findViewById(android.R.id.message);
                }
                if (text != null) {
                    text.setTextColor(getResources().getColor(R.color.white));

                }
                toast.show();
            }
        });
    }

    private void displayPopupWindowEarnMoney(View anchorView) {
        // Uses the same centred popup and backdrop pattern as displayPopupWindow. Its single
        // action captures the screen, hands the image to share and closes the popup.
        final PopupWindow popup = new PopupWindow(this);
        View layout = getLayoutInflater().inflate(R.layout.popup_earn_money, null);
        popup.setContentView(layout);
        // Set content width and height
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup));
        // Show in the center of the window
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
        submitScreenshotText = layout.findViewById(R.id.submitScreenshot);
        submitScreenshotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // create bitmap screen capture
                View rootView = WebActivity.this.findViewById(android.R.id.content).getRootView();
                rootView.setDrawingCacheEnabled(true);
                Bitmap bitmap = screenShot(rootView);
                share(bitmap);
                popup.dismiss();
            }
        });

    }

    private Bitmap screenShot(View view) {
        // Draws the view into a new ARGB_8888 bitmap of its current size. A view that has not been
        // laid out has width or height 0, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Clears the current list, then replaces it with the JSON parsed from "Bookmarks". If the key
     * is absent the list stays empty. If Gson returns null, the field becomes null.
     */
    private void getBookmarks() {
        if (bookmarks != null && !bookmarks.isEmpty()) {
            bookmarks.clear();
        }
        String bookmarksJson = sharedPreferences.getString("Bookmarks", null);
        if (bookmarksJson != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<BookmarkData>>() {
            }.getType();
            bookmarks = gson.fromJson(bookmarksJson, type);
            if (bookmarks != null) {
                Log.d("TAG", "getBookmarks: " + bookmarks.size());
            }
        }
    }

    private void setBookmarks() {
        // Serialises the whole list each time and overwrites the stored array. apply writes to
        // disk in the background but updates the in-memory preferences at once, so an immediate
        // getBookmarks already sees the change.
        String bookmarksJson = new Gson().toJson(bookmarks);
        editor.putString("Bookmarks", bookmarksJson).apply();
    }

    private void share(Bitmap bitmap) {
        // insertImage returns null when the image cannot be stored, and that case ends here with a
        // toast. Otherwise the returned content URI is used as the attachment below.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "fashion_adda_screenshot", null);
        if (pathofBmp == null) {
            Toast.makeText(this, "Screenshot could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(pathofBmp);
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        String email = "contact@shop.example";
        String[] recipients = {email};
        // The send intent carries a fixed recipient, a subject built from the app name and the
        // image stream. setPackage limits the chooser to one mail app package.
        emailIntent.setType("image/*");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        String subject = "Cashback : " + getResources().getString(R.string.app_name);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.setPackage("com.google.android.gm");
        startActivity(Intent.createChooser(emailIntent, "Email via..."));
    }

    private String getUrlWithoutParameters(String url) {
        try {
            if (url.contains("?")) {
                return url.substring(0, url.indexOf("?"));
            } else {
                return url;
            }
        } catch (Exception e) {
            Log.d("TAG", "getUrlWithoutParameters: " + e.getLocalizedMessage());
        }
        return null;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Only OK carries the listener. Cancel just closes the dialog, so no permission request is
        // made on that path.
        new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Dialog)
                .setTitle("Location Permission Needed")
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    public void showLoader() {
        // Shows the full overlay with the animated GIF loaded through Glide. The main WebView's
        // onProgressChanged hides it once progress reaches 90.
        progressLoader.setVisibility(View.VISIBLE);
        ImageView ivLoader = findViewById(R.id.ivLoader);
        Glide.with(WebActivity.this)
                .asGif()
                .load(R.drawable.loader_gif)
                .into(ivLoader);

    }

    public void initData() {
        // Must run after initViews because it may hide couponButton. Without the "bundle" extra,
        // every launch field stays null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            storeTitle = bundle.getString("storeTitle");
            url = bundle.getString("url");
            searchUrl = bundle.getString("searchUrl");
            searchedItem = bundle.getString("searchedItem");
            storeLogo = bundle.getString("storeLogo");
            // The sender name is compared without regard to case, so both "blog" and "Blog" hide
            // the coupon button.
            if (bundle.getString("sendingFragment") != null && bundle.getString("sendingFragment").equalsIgnoreCase("blog")) {
                couponButton.setVisibility(View.GONE);
            }
            // PIP is entered at launch only when three things hold: the extra matches this exact
            // string, isPip is false in this process, and the static BookmarksViewHolder.isCasePIP
            // flag is set.
            if (bundle.getString("OpenPIP") != null && bundle.getString("OpenPIP").equals("RequestToOpenInPictureInPictureMode")) {
                if (!isPip && BookmarksViewHolder.isCasePIP) {
                    onEnterPictureInPictureMode();
                }
            }
        }
    }

    public void initViews() {
        // Must follow setContentView. headerStoreTitle and titleText both point to the same
        // tvStoreTitle view.
        headerStoreTitle = findViewById(R.id.tvStoreTitle);
        topContainer = findViewById(R.id.container_top);
        mContainer = findViewById(R.id.webViewFrame);
        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.iv_back_press);
        couponButton = findViewById(R.id.coupon_button);
        exitButton = findViewById(R.id.exit_button);
        titleText = findViewById(R.id.tvStoreTitle);
        shareButton = findViewById(R.id.shareButton);
        bookmarkButton = findViewById(R.id.ivBookmark);
        mainFab = findViewById(R.id.main_fab);
        wishlistFab = findViewById(R.id.wishlist_fab);
        pipFab = findViewById(R.id.pip_fab);
        shareFab = findViewById(R.id.share_fab);
        // The child buttons and the share button start disabled so they ignore taps. openMenu
        // enables the child buttons, and closeMenu disables them again.
        pipFab.setEnabled(false);
        shareFab.setEnabled(false);
        wishlistFab.setEnabled(false);
        shareButton.setEnabled(false);
        earnMoneyButton = findViewById(R.id.iv_earnMoney);
    }

    public boolean isConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            return activeNetInfo != null && activeNetInfo.isConnected();

        }

        return false;

    }

    public void removeBookmark(String url) {
        // Removes every entry whose stripped URL equals url and shows a toast for each one
        // removed. It then saves the list, even when nothing matched. A null list is left as it is
        // and nothing is saved.
        if (bookmarks != null) {
            for (int i = 0; i < bookmarks.size(); i++) {
                BookmarkData bookmarkData = bookmarks.get(i);
                String currentUrl = bookmarkData.getBookmarkUrlWithoutAffiliate();
                if (currentUrl != null && currentUrl.equals(url)) {
                    // The post-decrement removes index i and then steps i back, so the loop's i++
                    // revisits the same index, which now holds the next entry. Example: in [A, B,
                    // B] with B matching, i=1 removes B, i goes to 0 and back to 1, and the second
                    // B is removed too.
                    bookmarks.remove(i--);
                    Toast toast = Toast.makeText(WebActivity.this, "Item removed from wishlist", Toast.LENGTH_SHORT);
                    View toastView = toast.getView();
                    if (toastView != null) {
                        toastView.getBackground().setColorFilter(getResources().getColor(R.color.black_75), PorterDuff.Mode.SRC_IN);
                    }
                    TextView text = null;
                    if (toastView != null) {
                        text = (TextView) toastView.findViewById(android.R.id.message);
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

    @Override
    public void onBackPressed() {
        // History inside the page comes first. Only at the first page does back leave the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // With an ad ready, finish moves into the callbacks, so the activity ends as the ad
            // shows, fails to show or is dismissed. Without an ad, default back handling closes
            // the activity.
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        Log.d("TAG", "The ad was dismissed.");
                        mInterstitialAd = null;
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        Log.d("TAG", "The ad failed to show.");
                        mInterstitialAd = null;
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        finish();
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                mInterstitialAd.show(WebActivity.this);

            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must exist before initViews, and initViews must run before
        // initData and showMenu, which use the view fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        sharedPreferences = getSharedPreferences("Bookmarks_data", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        initViews();
        initData();
        // A search launch puts the query on a second line under the store name, for example
        // "Store\n(shoes)".
        if (searchedItem != null) {
            titleText.setText(storeTitle + "\n(" + searchedItem + ")");
        } else {
            titleText.setText(storeTitle);
        }
        showMenu();
        bookmarkButton.setEnabled(false);
        //        app config data
        Pref.initializeInstance(this);
        // The app config is stored as JSON. When parsing gives null, the fallback branch below
        // loads the fixed ad units.
        String mAppConfigData = Pref.getInstance().getAppConfig();
        Gson gson = new Gson();
        appConfig = gson.fromJson(mAppConfigData, AppConfig.class);

        // in case of PIP mode - ads not loading
        if (!isPip) {
            // With a parsed config, only entries whose status is true are loaded.
            // "admob_web_banner" loads the banner and "admob_interstitial_web_exit" loads the exit
            // interstitial; the interstitial type is compared after trimming spaces. Any other
            // type is ignored.
            if (appConfig != null) {
                for (int i = 0; i < appConfig.getData().getAdsData().size(); i++) {
                    Log.d("onCheckAds", "appConfigData " + appConfig.getData().getAdsData().get(i).getAdType());
                    AppConfig.AdsDatum adsDatum = appConfig.getData().getAdsData().get(i);
                    if (adsDatum.getAdType().equals("admob_web_banner")) {
                        if (adsDatum.isStatus() == true) {
                            loadBannerAd(appConfig.getData().getAdsData().get(i).getPlacementId());
                        }
                    } else if (adsDatum.getAdType().trim().equals("admob_interstitial_web_exit")) {
                        if (adsDatum.isStatus() == true) {
                            loadInterstitialAd(appConfig.getData().getAdsData().get(i).getPlacementId());
                        }
                    }
                }
            } else {
                loadBanner();
                loadInterstitial();
            }
        }
        Bundle params = new Bundle();
        params.putString("web_view_open", storeTitle);
        mFirebaseAnalytics.logEvent("App_Visit_Analytics", params);

        // firebase remote config
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Assigned only here, after showMenu has attached listeners that use it. Those listeners
        // run on taps, which come after onCreate returns.
        progressLoader = findViewById(R.id.iv_progress_loader);
        showLoader();

        // adding fancy showcase view to provide instructions to users.

        couponShowcase = new FancyShowCaseView.Builder(this)
                .focusOn(couponButton)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(90)
                .titleGravity(Gravity.CENTER)
                .enableAutoTextPosition()
                .showOnce("COUPON")
                .title("Unlock best coupons and offers on any platform")
                .build();

        earnMoneyShowcase = new FancyShowCaseView.Builder(this)
                .focusOn(earnMoneyButton)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(90)
                .titleGravity(Gravity.CENTER)
                .enableAutoTextPosition()
                .showOnce("EARN")
                .title("Create your own wishlist of your favourite products")
                .build();

        mainFabShowcase = new FancyShowCaseView.Builder(this)
                .focusOn(mainFab)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .roundRectRadius(90)
                .titleGravity(Gravity.CENTER)
                .enableAutoTextPosition()
                .showOnce("MAINFAB")
                .title("Create your own wishlist of your favourite products")
                .build();

        // The queue shows the three showcases one after another. The id passed to each showOnce
        // keeps that showcase from appearing again once it has been seen.
        showcaseQueue = new FancyShowCaseQueue()
                .add(couponShowcase)
                .add(earnMoneyShowcase)
                .add(mainFabShowcase);
        showcaseQueue.show();

        CookieManager.getInstance().setAcceptCookie(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            askRuntimePermission();
        }
        // Remote debugging of page content is switched on only when the app is built as
        // debuggable.
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().setDomStorageEnabled(true);
        // The user agent is read and written back unchanged here. setDesktopMode rewrites it
        // further down.
        String newUserAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(false);
        // Overview mode is turned on here, but setDesktopMode(false) further down turns it off
        // again, along with wide viewport and zoom. The later call decides the final state.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        // UriWebViewClient handles navigation in the main view. The chrome client below handles
        // progress, console output, new windows and geolocation prompts.
        webView.setWebViewClient(new UriWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                Log.d("WebChromeClient", "onCloseWindow called");
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String message = consoleMessage.message();
                int lineNumber = consoleMessage.lineNumber();
                String sourceId = consoleMessage.sourceId();

                Log.d("MyApplication", message + " -- From line " +
                        lineNumber + " of " + sourceId);
                // Returning true marks the console message as handled once it has been logged.
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Log.d(TAG, "WebChromeClient: ");
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Each origin that asks gets the user's answer for this request only.
                new AlertDialog.Builder(WebActivity.this, R.style.Base_Theme_AppCompat_Dialog)
                        .setMessage(origin + " wants to use your location")
                        .setPositiveButton("Allow", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("Block", (dialog, which) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .create()
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: at 89 the overlay stays up. At 90 or above it is hidden, which can
                // happen before the page has fully finished.
                if (newProgress >= 90) {
                    progressLoader.setVisibility(View.GONE);
                    bookmarkButton.setEnabled(false);
                }
            }
        });

        // Exposes the AnalyticsWebInterface object to scripts in every page this WebView loads,
        // under the name "AnalyticsWebInterface".
        webView.addJavascriptInterface(new AnalyticsWebInterface(this), "AnalyticsWebInterface");

        // The application context is kept for the offline toast at the end of onCreate.
        mContext = getApplicationContext();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Called with false, this puts the mobile user-agent tokens back and turns off wide
        // viewport, overview mode and zoom.
        setDesktopMode(false);
        // When offline, nothing is loaded and only a toast appears. The same check repeats at the
        // end of onCreate, so an offline start shows two toasts.
        if (NetworkUtils.isNetworkConnected(WebActivity.this)) {
            if (searchedItem != null) {
                // getSubIdUrl adds a tracking parameter only for matching URLs. Every other URL,
                // including null, passes through unchanged.
                webView.loadUrl(getSubIdUrl(searchUrl));

            } else {
                webView.loadUrl(getSubIdUrl(url));
            }
            currentUrl = webView.getUrl();
            Log.d(TAG, "loadUrl: host" + currentUrl);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
        // Does the same thing as the share button in the floating menu, but leaves the menu and
        // the backdrop alone.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                Bundle params = new Bundle();
                params.putString("web_page_share", storeTitle);
                mFirebaseAnalytics.logEvent("App_Visit_Analytics", params);
            }
        });

        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString("coupon_click", storeTitle);
                mFirebaseAnalytics.logEvent("App_Visit_Analytics", params);

                // A new bottom sheet and WebView are built on each tap, so the sheet's history
                // never carries over from one tap to the next.
                final BottomSheetDialog bottomSheet = new BottomSheetDialog(WebActivity.this);
                bottomSheet.setContentView(R.layout.bottom_sheet_layout);
                bottomSheet.setCanceledOnTouchOutside(true);

                final WebView bottomSheetWebView = bottomSheet.findViewById(R.id.home_web);
                final SwipeRefreshLayout swipeRefreshLayout = bottomSheet.findViewById(R.id.refresh_layout);
                AppCompatImageView ivBack = bottomSheet.findViewById(R.id.iv_back_press);
                AppCompatImageView ivExit = bottomSheet.findViewById(R.id.exit_button);

                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back inside the sheet steps through the sheet's own history first and
                        // closes the sheet only at its first page.
                        if (bottomSheetWebView.canGoBack()) {
                            bottomSheetWebView.goBack();
                        } else {
                            bottomSheet.dismiss();
                        }
                    }
                });

                ivExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheet.dismiss();
                    }
                });

                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //refresh webview
                        bottomSheetWebView.loadUrl("javascript:window.location.reload( true )");
                    }
                });

                WebSettings bottomSheetWebViewSetting = bottomSheetWebView.getSettings();
                bottomSheetWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);

                        if (newProgress >= 90)
                            swipeRefreshLayout.setRefreshing(false);
                    }


                });
                bottomSheetWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d(TAG, "shouldOverrideUrlLoading: coupons " + url);
                        // Any scheme other than http or https is handed to an app through
                        // ACTION_VIEW. If no app can take it, the exception is swallowed.
                        // Returning true keeps the sheet from loading it, while web URLs return
                        // false and load in the sheet.
                        if (url != null && (!url.startsWith("http://") && !url.startsWith("https://"))) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                view.getContext().startActivity(intent);
                            } catch (Exception e) {
                                // do nothing
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                bottomSheetWebViewSetting.setJavaScriptEnabled(true);
                bottomSheetWebViewSetting.setSupportMultipleWindows(false);
                bottomSheetWebViewSetting.setJavaScriptCanOpenWindowsAutomatically(false);
                bottomSheetWebViewSetting.setLoadWithOverviewMode(true);
                bottomSheetWebViewSetting.setAllowContentAccess(true);
                bottomSheetWebViewSetting.setDomStorageEnabled(true);
                bottomSheetWebViewSetting.setUseWideViewPort(true);
                // The store title is URL-encoded as the search query. For example, "Big Store"
                // becomes "Big%20Store".
                bottomSheetWebView.loadUrl("https://www.grabon.in/search/?q=" + Uri.encode(storeTitle));

                bottomSheet.show();
            }
        });

        // bookmarkButton stays disabled from onCreate onward, and when tapped it only logs the
        // page title. The wishlist is changed through the floating menu and removeBookmark.
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: ivBookmark " + webView.getTitle());

            }
        });

        if (!NetworkUtils.isNetworkConnected(WebActivity.this)) {
            Toast.makeText(mContext, "No internet", Toast.LENGTH_SHORT).show();
        }
    }

    private String getSubIdUrl(String url) {
        // Appends "&subid=" plus the app name in lower case when the URL contains the marker
        // string. The "&" assumes the URL already has a query. For example, a matching URL ending
        // in "?id=7" ends in "?id=7&subid=" followed by the app name.
        if (url != null && url.contains("inr.deals")) {
            url = url + "&subid=" + getString(R.string.app_name).toLowerCase();
        }
        return url;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // Entering PIP hides the header, menu, loader and banner so only the page fills the small
        // window. Leaving PIP brings back the header, the main button and the banner, and the menu
        // stays closed.
        if (isInPictureInPictureMode) {
            isPip = true;
            topContainer.setVisibility(View.GONE);
            closeMenu();
            progressLoader.setVisibility(View.GONE);
            mainFab.setVisibility(View.GONE);
            // Only a visible banner is hidden, and only a hidden one is shown again. A banner that
            // was never loaded is null and is skipped.
            if (bannerAd != null && bannerAd.getVisibility() == View.VISIBLE) {
                bannerAd.setVisibility(View.GONE);
            }
        } else {
            isPip = false;
            topContainer.setVisibility(View.VISIBLE);
            mainFab.setVisibility(View.VISIBLE);
            if (bannerAd != null && bannerAd.getVisibility() == View.GONE) {
                bannerAd.setVisibility(View.VISIBLE);
            }
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }


    //  handle callback from user permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The map starts with location marked as granted, so an empty result, such as a cancelled
        // request, leaves the activity running. Only an explicit denial finishes it. Example:
        // results of {ACCESS_FINE_LOCATION: DENIED} show the toast and finish the activity.
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the location permission
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for the location permission
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "One or More Permissions are DENIED Exiting App !", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop() {
        // Only a closed picture-in-picture window finishes the page when it stops.
        if (isInPictureInPictureMode()) {
            finish();
        }
        super.onStop();
    }

    public void setDesktopMode(boolean enabled) {
        // Enabling replaces "Mobile" and "Android" in the user agent with the substitute tokens,
        // so sites no longer see those words, and turns on wide viewport, overview mode and zoom.
        // Disabling maps the tokens back and turns those settings off. Only tokens this method
        // wrote are restored, so disabling an untouched agent leaves the string as it was.
        String newUserAgent;
        if (enabled) {
            String ua = webView.getSettings().getUserAgentString();
            newUserAgent = ua.replace("Mobile", "eliboM").replace("Android", "diordnA");
        } else {
            String ua = webView.getSettings().getUserAgentString();
            newUserAgent = ua.replace("eliboM", "Mobile").replace("diordnA", "Android");
        }

        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);
        webView.getSettings().setSupportZoom(enabled);
        webView.getSettings().setBuiltInZoomControls(enabled);
    }

    public boolean isBookmarked(String url) {
        getBookmarks();
        if (bookmarks != null) {
            for (int i = 0; i < bookmarks.size(); i++) {
                BookmarkData bookmarkData = bookmarks.get(i);
                String currentUrl = bookmarkData.getBookmarkUrlWithoutAffiliate();
                if (currentUrl != null && currentUrl.equals(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadBannerAd(String id) {
        // Finds the banner view on every call and loads a standard BANNER-sized ad into it using
        // the given unit id.
        bannerAd = findViewById(R.id.adView);

        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(id);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad makes the banner visible only if it is hidden and
                // BookmarksViewHolder.isCasePIP is not set. A failed load hides a visible banner.
                if (bannerAd.getVisibility() == View.GONE && !BookmarksViewHolder.isCasePIP) {
                    Log.d("checking", "gone");
                    bannerAd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadError) {
                if (bannerAd.getVisibility() == View.VISIBLE) {
                    Log.d("checking", "visble" + loadError.getMessage());
                    bannerAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public void loadInterstitialAd(String id) {
        // Loading happens in the background and the result lands in mInterstitialAd, which
        // onBackPressed reads. If back is pressed at the first page before loading finishes, the
        // activity closes normally without an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        Log.d("onLoadInterstitial", "placementId " + id);
        InterstitialAd.load(this, id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    public class UriWebViewClient extends WebViewClient {
        /**
         * A trace is created when the client is constructed. onPageStarted replaces it with a new,
         * started trace for each page, and onPageFinished stops that trace.
         */
        public Trace pageTrace = FirebasePerformance.getInstance().
                newTrace("web_speed_trace");

        /**
         * The constructor is private, so only this activity creates the client, once in onCreate.
         */
        private UriWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("TAG", "onPageFinished: title " + view.getTitle() + " url " + webView.getUrl());
            // URLs matching the three popup-close patterns skip the trace and analytics. Instead,
            // they drop any popup view, and two of the patterns also reload the main page.
            if (!url.contains("plugins/close_popup.php?reload") && !url.contains("dialog/close_window") && !url.contains("facebook.com/dialog/plugin.optin?")) {
                // mark page load/render finish here 'stop' the performance trace
                pageTrace.stop();
                Bundle params = new Bundle();
                // The first matching word wins, checked in the order cart, checkout, success,
                // confirmation, bag. Example: ".../checkout/cart" logs only "cart". A confirmation
                // page is logged only when the store title is non-empty.
                if (url.contains("cart")) {
                    params.putString("cart", storeTitle);
                    mFirebaseAnalytics.logEvent("App_Visit_Analytics", params);

                } else if (url.contains("checkout")) {
                    params.putString("checkout", storeTitle);
                    mFirebaseAnalytics.logEvent("App_Visit_Analytics", params);

                } else if (url.contains("success")) {
                    params.putString("success", storeTitle);
                    mFirebaseAnalytics.logEvent("App_Visit_Analytics", params);

                } else if (url.contains("confirmation")) {
                    if (!storeTitle.isEmpty()) {
                        params.putString("confirmation", storeTitle);
                        mFirebaseAnalytics.logEvent("App_Visit_Analytics", params);
                    }
                } else if (url.contains("bag")) {
                    params.putString("bag", storeTitle);
                    mFirebaseAnalytics.logEvent("App_Visit_Analytics", params);
                }
            } else {
                if (mWebviewPop != null) {
                    mWebviewPop.setVisibility(View.GONE);
                    mContainer.removeView(mWebviewPop);
                    mWebviewPop = null;
                }
                if (webView != null) {
                    // Only the close-window and opt-in patterns reload the main page. The
                    // close_popup pattern only removes the popup view.
                    if (url.contains("dialog/close_window") || url.contains("facebook.com/dialog/plugin.optin?")) {
                        //Here we can reload current Webview
                        webView.reload();
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Log.d(TAG, "shouldOverrideUrlLoading: " + host);
            // Only an exact match on that one mobile host, ignoring case, brings up the full
            // loader. Other hosts rely on the loader shown at launch.
            if (host != null && host.equalsIgnoreCase("m.facebook.com")) {
                showLoader();
            }
            //   start a new performance trace for this page here
            pageTrace = FirebasePerformance.getInstance().newTrace("web_speed_trace");
            pageTrace.start();
            Log.d("TAG", "onPageStarted: " + view.getUrl());
            // The icon and its tag reflect whether the stripped address is saved. The tag holds
            // the drawable id, so the current state can be read back from the view.
            if (getUrlWithoutParameters(view.getUrl()) != null && isBookmarked(getUrlWithoutParameters(view.getUrl()))) {
                bookmarkButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_wishlist));
                bookmarkButton.setTag(R.drawable.ic_wishlist);
            } else {
                bookmarkButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_wishlist_outline));
                bookmarkButton.setTag(R.drawable.ic_wishlist_outline);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("onReceivedSslError", "onReceivedSslError");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Log.d(TAG, "shouldOverrideUrlLoading: " + host);
            // Every URL that is not http or https is consumed by returning true, so the WebView
            // never tries to load it. Only the two exact invite links lead to any action.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                if (url.equals("tg://join?invite=EXAMPLEINVITE")) {
                    Log.d("checking...", "hitting telegram");
                    // The flag toggles. The first matching request only sets it, and the second
                    // launches the app and clears it, so a launch happens on every other request.
                    // Example: request 1 sets the flag, request 2 launches, and request 3 sets it
                    // again.
                    if (!isTelegramJoinButtonPressed) {
                        isTelegramJoinButtonPressed = true;
                    } else {
                        Log.d("checking...", "inside getTelegram");
                        // Telegram or Telegram X counts as installed
                        boolean telegramInstalled = true;
                        try {
                            Log.d("checking...", "check for telegram app");
                            getPackageManager().getPackageInfo("org.telegram.messenger", 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            try {
                                Log.d("checking...", "check for telegram X app");
                                getPackageManager().getPackageInfo("org.thunderdog.challegram", 0);
                            } catch (PackageManager.NameNotFoundException e1) {
                                telegramInstalled = false;
                            }
                        }
                        Intent telegramIntent;
                        // When neither package is installed, the intent opens the app's store
                        // listing instead of the invite link.
                        if (telegramInstalled) {
                            Log.d("checking...", "calling app");
                            telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        } else {
                            Log.d("checking...", "open playstore");
                            telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger"));
                        }
                        startActivity(telegramIntent);
                        isTelegramJoinButtonPressed = false;
                    }
                }
                if (url.equals("whatsapp://chat/?code=EXAMPLECODE")) {
                    // Uses the same every-other-request toggle as the invite link above, with its
                    // own flag, and checks for a single package.
                    if (!isWhatsappJoinChatButtonPressed) {
                        isWhatsappJoinChatButtonPressed = true;
                    } else {
                        Log.d("checking...", "join chat button pressed");
                        Intent whatsappIntent;
                        try {
                            Log.d("checking...", "check for Whatsapp app");
                            getPackageManager().getPackageInfo("com.whatsapp", 0);
                            Log.d("checking...", "calling app");
                            whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.d("checking...", "open playstore");
                            whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                        }
                        startActivity(whatsappIntent);
                        isWhatsappJoinChatButtonPressed = false;
                    }
                }
                return true;
            }
            // A page whose path is exactly "/connection-compte.html" is not loaded in the WebView.
            // A fixed site address is opened in an external viewer instead.
            if (Uri.parse(url).getPath().equals("/connection-compte.html")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.YourWebsiteAddress.com"));
                startActivity(intent);
                return true;
            }
            // For the two social hosts, or any URL containing "ret=login", an existing popup view
            // is kept. For every other URL it is removed. Either way, returning false lets the
            // main WebView load the URL itself.
            if (host.equals("m.facebook.com") || host.equals("www.facebook.com") || url.contains("ret=login")) {


            } else if (mWebviewPop != null) {
                mWebviewPop.setVisibility(View.GONE);
                mContainer.removeView(mWebviewPop);
                mWebviewPop = null;
            }

            return false;
        }

    }

}
