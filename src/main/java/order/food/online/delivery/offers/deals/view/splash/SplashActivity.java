/*
 * Shows an animated splash with a caption in a custom font and logs an analytics event. After a
 * fixed delay it hands off to MainActivity, passing a notification_handle extra along when the
 * launching intent has one. While the Pref install-referrer flag is set, it gives an
 * InstallReferrerClient to ReferrerStarter on a single background thread. On an OK response,
 * InstallReferrerListener logs the referrer details to Firebase and replays the referrer URL into
 * CampaignTrackingReceiver on the main thread through forwardInstallReferrer. It then clears the
 * flag.
 */
package order.food.online.delivery.offers.deals.view.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.BaseActivity;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.MainActivity;

import splash.referrer.ReferrerStarter;

public class SplashActivity extends BaseActivity {

    private static SharedPreferences sharedPreferences;
    public ImageView logoImage;
    public TextView description;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * A single worker keeps the referrer work off the main thread. It is shut down right after its
     * one task is queued.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread. onDestroy
     * clears its pending routing callback.
     */
    private final Handler handler = new Handler();
    /**
     * This key is written as true to the default SharedPreferences each time the splash is
     * created.
     */
    private static final String SPLASH_SCREEN_OPENED = "splash screen opened";


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SPLASH_SCREEN_OPENED, true);
        editor.apply();
        setContentView(R.layout.activity_splash);
        logoImage = findViewById(R.id.ivSplash);
        description = findViewById(R.id.splashDesc);
        // Glide decodes the splash drawable as an animated GIF. DiskCacheStrategy.ALL caches both
        // the source and the decoded data on disk.
        Glide.with(logoImage.getContext())
                .asGif()
                .load(R.drawable.splash)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(logoImage);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "EtharnigSc.ttf");
        description.setTypeface(typeface);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Pref must be initialized before getInstance is read just below.
        Pref.initializeInstance(this);


        // The referrer is queried only while this flag is true. InstallReferrerListener clears it
        // after a successful read, so later launches skip this block.
        if (Pref.getInstance().getInstallReferrer()) {
            InstallReferrerClient mReferrerClient = InstallReferrerClient.newBuilder(this).build();

            backgroundExecutor.execute(new ReferrerStarter(this, mReferrerClient));
            // shutdown still lets the queued ReferrerStarter run to completion, but the executor
            // rejects any later task.
            backgroundExecutor.shutdown();
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, FirebaseAnalytics.Param.CURRENCY);
        bundle.putString(FirebaseAnalytics.Param.VALUE, FirebaseAnalytics.Param.VALUE);
        mFirebaseAnalytics.logEvent("GENERATE_LEAD", bundle);

        // After 3000 ms, a notification_handle extra chooses the route. Without one, openActivity
        // is called with no bundle. The splash finishes either way.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                if (getIntent().getStringExtra("notification_handle") != null) {
                    String stringExtra = getIntent().getStringExtra("notification_handle");
                    Log.d("TAG", "initData: splash notification_handle " + stringExtra);

                    // The match ignores case, so "HOME" also matches. A value that matches none of
                    // the three opens MainActivity as without one.
                    if (stringExtra.equalsIgnoreCase("home")) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("notification_handle", "home");
                        intent.putExtras(getIntent().getExtras());
                        startActivity(intent);
                    } else if (stringExtra.equalsIgnoreCase("rate")) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("notification_handle", "web");
                        intent.putExtras(getIntent().getExtras());
                        startActivity(intent);
                    } else if (stringExtra.equalsIgnoreCase("web")) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("notification_handle", "rate");
                        Bundle extras = getIntent().getExtras();
                        Log.d("TAG", "initData: splash" + extras.toString());
                        intent.putExtras(extras);
                        startActivity(intent);
                    } else {
                        openActivity(null, MainActivity.class);
                    }
                    // Finishing inside the callback keeps the splash off the back stack on every
                    // notification route.
                    finish();
                } else {
                    openActivity(null, MainActivity.class);
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A splash that is gone before the delay routes nothing; its replacement posts its own.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns the analytics instance set in onCreate, so the nested listener can log through the
     * same instance.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(SplashActivity activity) {
        return activity.mFirebaseAnalytics;
    }

    /**
     * Entry point the referrer listener uses to replay a referrer URL. The replay itself is posted
     * to the main looper.
     */
    public static void forwardInstallReferrer(SplashActivity activity, String referrerUrl) {
        activity.trackInstallReferrer(referrerUrl);
    }

    private void trackInstallReferrer(final String referrerUrl) {
        // This should be executed on the main thread
        new Handler(getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // The receiver is created and its onReceive is called directly with a built
                // INSTALL_REFERRER intent, with no system broadcast. It therefore runs
                // synchronously inside this posted task, using the application context.
                CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", referrerUrl);
                receiver.onReceive(getApplicationContext(), intent);
            }
        });
    }

    /**
     * Handles the result of connecting an InstallReferrerClient. It keeps the splash activity for
     * analytics and forwarding, and keeps the client so it can read the referrer and then close
     * the connection.
     */
    public static class InstallReferrerListener implements InstallReferrerStateListener {

        public final SplashActivity activity;
        public final InstallReferrerClient client;

        public InstallReferrerListener(SplashActivity activity, InstallReferrerClient client) {
            this.activity = activity;
            this.client = client;
        }

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            // Any code other than OK leaves the Pref flag set, so the next launch asks again.
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                try {
                    // A failed service call throws RemoteException. The catch then skips the
                    // analytics event, the forwarding and the flag reset.
                    ReferrerDetails details = this.client.getInstallReferrer();
                    String referrerUrl = details.getInstallReferrer();
                    Log.d("TAG", "onInstallReferrerSetupFinished: " + referrerUrl);
                    Bundle bundle = new Bundle();
                    bundle.putString("referrerUrl", referrerUrl);
                    // The API reports both timestamps in seconds, not milliseconds.
                    bundle.putLong("referrerClickTime", details.getReferrerClickTimestampSeconds());
                    bundle.putLong("appInstallTime", details.getInstallBeginTimestampSeconds());
                    bundle.putString("installVersion", details.getInstallVersion());

                    SplashActivity.getFirebaseAnalytics(activity).logEvent("Install_Referrer", bundle);
                    SplashActivity.forwardInstallReferrer(this.activity, referrerUrl);
                    Pref.getInstance().setInstallReferrer(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // Runs for every response code, and also after the OK path finishes or its
            // RemoteException is caught, releasing the connection to the referrer service.
            this.client.endConnection();
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
        }
    }
}
