/*
 * Drives the app's start-up paths under Robolectric: the splash screen's timed hand-off to the
 * main screen, its routing of a notification_handle extra, the install-referrer flow run by
 * ReferrerStarter, the first-run intro slider and OneSignal notification opens. Time moves only
 * when a test idles the main Looper. AppHost.nextStarted is then read to see which activity was
 * asked for next; it gives null when nothing was started. PlayStoreClient answers the referrer
 * connection at once with a response code chosen per test and can make the referrer read throw.
 * This lets ReferrerStarter's success path and both failure paths be driven from one place.
 */
package order.food.online.delivery.offers.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.view.MainActivity;
import order.food.online.delivery.offers.deals.view.WebActivity;
import order.food.online.delivery.offers.deals.view.introSlider.IntroSlider;
import order.food.online.delivery.offers.deals.view.splash.SplashActivity;

import splash.referrer.ReferrerStarter;

/**
 * Start and splash, install referrer, intro, push-notification open.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Every test runs against the backend and process that AppHost prepares here, so state written
     * by one test is not read by the next.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.freshProcess();
    }

    @Test
    public void splashShowsItselfThenOpensMainAfterThreeSeconds() {
        // setup() takes the splash through create, start and resume. Its text, its typeface and
        // its GENERATE_LEAD analytics event are therefore in place before any time passes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView description = splash.findViewById(R.id.splashDesc);
        assertNotNull(description.getTypeface());
        assertTrue(AppHost.texts(splash.getWindow().getDecorView()).contains("FoodDeals"));
        assertTrue(AppHost.logged("FirebaseAnalytics", "event GENERATE_LEAD"));

        // 2900 ms is just short of the splash delay, so nothing has started yet. The extra 100 ms
        // brings the total to 3000 ms, which launches MainActivity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(AppHost.nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = AppHost.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashRoutesByNotificationHandle() {
        // The three known handles are passed on to MainActivity unchanged. "web" also carries the
        // url extra.
        assertEquals("HOME", routeFromSplash("HOME").getStringExtra("notification_handle"));
        Intent web = routeFromSplash("web");
        assertEquals("web", web.getStringExtra("notification_handle"));
        assertEquals("http://stores.deals.example/pages/store.html", web.getStringExtra("url"));
        assertEquals("rate", routeFromSplash("rate").getStringExtra("notification_handle"));
        // A value that matches no route opens the main screen as without one.
        assertNull(routeFromSplash("promo").getStringExtra("notification_handle"));
    }

    /**
     * Builds a splash holding the given handle and a url, and idles the full 3 s delay. It checks
     * that MainActivity follows and that the splash finishes, then returns the intent so the
     * caller can read the extras that were forwarded.
     */
    private Intent routeFromSplash(String handle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("notification_handle", handle)
                .putExtra("url", "http://stores.deals.example/pages/store.html");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = AppHost.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void installReferrerIsLoggedForwardedAndClearedOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // An OK response with no exception takes the success path. The referrer string is logged
        // as an Install_Referrer event and under the CampaignTrackingReceiver tag. The
        // install-referrer flag is set to false, so the work is not repeated, and the connection
        // is ended.
        PlayStoreClient client = new PlayStoreClient(InstallReferrerClient.InstallReferrerResponse.OK, false);
        new ReferrerStarter(splash, client).run();
        // Drains any work that ReferrerStarter posted to the main thread before the logs and the
        // flag are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppHost.logged("FirebaseAnalytics", "event Install_Referrer"));
        assertTrue(AppHost.logged("FirebaseAnalytics", "referrerUrl=utm_source=ads&utm_medium=cpc"));
        assertTrue(AppHost.logged("CampaignTrackingReceiver", "utm_source=ads&utm_medium=cpc"));
        assertFalse(Pref.getInstance().getInstallReferrer());
        assertTrue(client.ended);
    }

    @Test
    public void referrerFlagStaysWhenTheServiceFailsOrThrows() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two failures in a row: the service is unavailable, then it connects but the referrer
        // read throws RemoteException. Neither clears the flag or logs the event, so a later start
        // can try again.
        new ReferrerStarter(splash, new PlayStoreClient(
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE, false)).run();
        new ReferrerStarter(splash, new PlayStoreClient(InstallReferrerClient.InstallReferrerResponse.OK, true)).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Pref.getInstance().getInstallReferrer());
        assertFalse(AppHost.logged("FirebaseAnalytics", "event Install_Referrer"));
    }

    @Test
    public void firstRunShowsTheIntroUntilThumbsUp() {
        // On first run the install flag for the intro is still true. MainActivity therefore
        // finishes at once and asks for IntroSlider instead of showing itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent introIntent = AppHost.nextStarted();
        assertEquals(IntroSlider.class.getName(), introIntent.getComponent().getClassName());

        IntroSlider intro = Robolectric.buildActivity(IntroSlider.class, introIntent).setup().get();
        ViewPager slides = intro.findViewById(R.id.viewpager);
        LinearLayout dots = intro.findViewById(R.id.linear_layout);
        // Three dots means three slides, indexed 0 to 2. Two right-arrow taps go 0 to 1 to 2. On
        // the last slide the thumbs-up icon replaces the right arrow.
        assertEquals(3, dots.getChildCount());
        intro.findViewById(R.id.iv_right_arrow).performClick();
        intro.findViewById(R.id.iv_right_arrow).performClick();
        assertEquals(2, slides.getCurrentItem());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.iv_thumbs_up).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.iv_right_arrow).getVisibility());
        // The left arrow steps back to slide 1. The following right tap returns to slide 2, so the
        // thumbs-up icon is shown again before it is tapped.
        intro.findViewById(R.id.iv_left_arrow).performClick();
        assertEquals(1, slides.getCurrentItem());
        intro.findViewById(R.id.iv_right_arrow).performClick();

        // Thumbs-up stores the intro flag as false, opens MainActivity and finishes the intro. A
        // MainActivity built afterwards sees the flag and stays open.
        intro.findViewById(R.id.iv_thumbs_up).performClick();
        assertFalse(Pref.getInstance().getViewPager());
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void openedWebNotificationReachesTheStorePage() throws Exception {
        // A web-handle payload as the push service would deliver it: the store's title, its page
        // address and its logo.
        JSONObject data = new JSONObject()
                .put("notification_handle", "web")
                .put("storeTitle", "Crustwell Pizza")
                .put("url", "http://stores.deals.example/pages/store.html?store=crustwell")
                .put("storeLogo", "http://api.deals.example/pages/logo.png");
        // Opening the notification starts the splash, not the store page. The intent carries
        // FLAG_ACTIVITY_NEW_TASK and is then played forward through the splash delay.
        OneSignal.handleNotificationOpen(opened(data, OSNotificationAction.ActionType.Opened));

        Intent toSplash = AppHost.nextStarted();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue((toSplash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Robolectric.buildActivity(SplashActivity.class, toSplash).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Clearing the intro flag keeps MainActivity from diverting to the intro. It then forwards
        // the payload to WebActivity, with the store fields in the "bundle" extra.
        Pref.getInstance().setViewPager(false);
        Robolectric.buildActivity(MainActivity.class, AppHost.nextStarted()).setup();
        Intent store = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), store.getComponent().getClassName());
        Bundle bundle = store.getBundleExtra("bundle");
        assertEquals("Crustwell Pizza", bundle.getString("storeTitle"));
        assertEquals("http://stores.deals.example/pages/store.html?store=crustwell", bundle.getString("url"));
    }

    @Test
    public void notificationHandlerRoutesHomeAndRateAndIgnoresOtherPayloads() throws Exception {
        // The handle is lower-cased on the way, so "Home" arrives as "home". An ActionTaken open
        // also logs the id of the pressed button.
        OneSignal.handleNotificationOpen(opened(new JSONObject().put("notification_handle", "Home"),
                OSNotificationAction.ActionType.Opened));
        assertEquals("home", AppHost.nextStarted().getStringExtra("notification_handle"));
        OneSignal.handleNotificationOpen(opened(new JSONObject().put("notification_handle", "rate"),
                OSNotificationAction.ActionType.ActionTaken));
        assertEquals("rate", AppHost.nextStarted().getStringExtra("notification_handle"));
        assertTrue(AppHost.logged("OneSignalExample", "Button pressed with id: button-1"));

        OneSignal.handleNotificationOpen(opened(new JSONObject().put("title", "Hello"),
                OSNotificationAction.ActionType.Opened));
        OneSignal.handleNotificationOpen(opened(null, OSNotificationAction.ActionType.Opened));
        // After a payload with no handle and an open with null data, nothing is waiting to be
        // started. This shows that both are ignored.
        assertNull(AppHost.nextStarted());
    }

    /**
     * Wraps the payload and an action of the given type in an opened result. The action's id
     * "button-1" is the id that the ActionTaken log line reports.
     */
    private static OSNotificationOpenedResult opened(JSONObject data, OSNotificationAction.ActionType type) {
        return new OSNotificationOpenedResult(new OSNotification(data), new OSNotificationAction(type, "button-1"));
    }

    /** Stands in for the Play Store's side of the referrer service. */
    private static class PlayStoreClient extends InstallReferrerClient {
        /**
         * The code handed to onInstallReferrerSetupFinished, which picks ReferrerStarter's path.
         */
        private final int response;
        /**
         * When true, getInstallReferrer throws RemoteException instead of returning details.
         */
        private final boolean throwing;
        /**
         * Set by endConnection so a test can check that the connection was closed.
         */
        public boolean ended;

        PlayStoreClient(int response, boolean throwing) {
            this.response = response;
            this.throwing = throwing;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            // The callback runs inside startConnection, so ReferrerStarter.run has handled the
            // response by the time it returns.
            listener.onInstallReferrerSetupFinished(response);
        }

        @Override
        public void endConnection() {
            ended = true;
        }

        @Override
        public ReferrerDetails getInstallReferrer() throws RemoteException {
            if (throwing) {
                throw new RemoteException("service died");
            }
            // ReferrerDetails reads its values from these bundle keys. The install_referrer string
            // is the one the log assertions look for.
            Bundle details = new Bundle();
            details.putString("install_referrer", "utm_source=ads&utm_medium=cpc");
            details.putLong("referrer_click_timestamp_seconds", 1700000000L);
            details.putLong("install_begin_timestamp_seconds", 1700000100L);
            details.putString("install_version", "1.0");
            return new ReferrerDetails(details);
        }
    }
}
