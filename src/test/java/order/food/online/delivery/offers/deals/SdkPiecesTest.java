/*
 * Tests for small SDK callback classes: notifier and expiry runnables, a visibility listener, a
 * long-click listener, a prompt handler, and the app's RxJava error handling for a failing
 * request. Listeners are dynamic proxies from listener() that append each call to the shared calls
 * list. taken() drains that list, so each assertion sees only the calls made since the last drain.
 * Ad callbacks are checked by the names and arguments recorded, in call order.
 */
package order.food.online.delivery.offers.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mopub.common.CloseableLayout;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.InlineAdAdapter;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubFullscreen;
import com.mopub.mobileads.MoPubInline;
import com.onesignal.OneSignal;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ads.init.AdInitListener;
import ads.notify.CacheReadyListener;
import ads.notify.ClickedNotifier;
import ads.notify.CollapsedNotifier;
import ads.notify.DismissedNotifier;
import ads.notify.ExpandedNotifier;
import ads.notify.FailedNotifier;
import ads.notify.FullscreenExpiryTask;
import ads.notify.ImpressionNotifier;
import ads.notify.InlineExpiryTask;
import ads.notify.LoadFailedNotifier;
import ads.notify.LoadedNotifier;
import ads.notify.PauseRefreshNotifier;
import ads.notify.ResumeRefreshNotifier;
import ads.notify.RewardCompleteNotifier;
import ads.notify.ShownNotifier;
import ads.notify.VisibilityListener;
import ads.view.LayoutLongClickListener;
import order.food.online.delivery.offers.deals.viewmodel.AppViewModel;
import prompt.PromptResponseHandler;

/** The app's SDK callbacks, with the test in the SDK's part. */
@RunWith(RobolectricTestRunner.class)
public class SdkPiecesTest {

    /**
     * EXPIRED is passed into notifiers and then shows up as "[EXPIRED]" in the recorded call
     * strings.
     */
    private static final MoPubErrorCode EXPIRED = MoPubErrorCode.EXPIRED;

    /**
     * Filled by every proxy and by the overridden f() in the visibility test, and emptied by
     * taken().
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.freshProcess();
    }

    /** An SDK listener of exactly this type that records each call as name[args]. */
    private <T> T listener(Class<T> type) {
        // The handler returns null, so it fits only methods returning void or an object. A method
        // with a primitive return type would throw NullPointerException. A call with arguments
        // records as name plus Arrays.toString, such as onAdLoadFailed[EXPIRED]; a call without
        // any records as the bare name.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
    }

    private List<String> taken() {
        // Copies the list before clearing it, so the returned list is not emptied along with
        // calls.
        List<String> out = new ArrayList<>(calls);
        calls.clear();
        return out;
    }

    @Test
    public void notifiersReachTheirListenersAndSkipMissingOnes() {
        AdAdapter inline = new AdAdapter();
        inline.h = listener(AdLifecycleListener.InlineInteractionListener.class);
        inline.g = listener(AdLifecycleListener.LoadListener.class);
        for (Runnable notifier : new Runnable[] {new LoadedNotifier(inline), new LoadFailedNotifier(inline, EXPIRED),
                new ClickedNotifier(inline), new FailedNotifier(inline, EXPIRED), new CollapsedNotifier(inline),
                new ExpandedNotifier(inline), new PauseRefreshNotifier(inline), new ResumeRefreshNotifier(inline)}) {
            notifier.run();
        }
        // Each notifier produces exactly one call, in the order the array runs them.
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoadFailed[EXPIRED]", "onAdClicked", "onAdFailed[EXPIRED]",
                "onAdCollapsed", "onAdExpanded", "onAdPauseAutoRefresh", "onAdResumeAutoRefresh"), taken());

        AdAdapter fullscreen = new AdAdapter();
        fullscreen.h = listener(AdLifecycleListener.FullscreenInteractionListener.class);
        MoPubReward reward = new MoPubReward();
        new DismissedNotifier(fullscreen).run();
        new RewardCompleteNotifier(fullscreen, reward).run();
        // The reward appears through its toString inside the recorded arguments.
        assertEquals(Arrays.asList("onAdDismissed", "onAdComplete[" + reward + "]"), taken());

        // No listeners: each notifier does nothing.
        AdAdapter bare = new AdAdapter();
        // None of these adapters has a listener set; the test passes as long as no notifier
        // throws.
        for (Runnable notifier : new Runnable[] {new LoadedNotifier(bare), new LoadFailedNotifier(bare, EXPIRED),
                new ClickedNotifier(bare), new FailedNotifier(bare, EXPIRED), new CollapsedNotifier(bare),
                new ExpandedNotifier(bare), new PauseRefreshNotifier(bare), new ResumeRefreshNotifier(bare),
                new DismissedNotifier(bare), new RewardCompleteNotifier(bare, reward), new ShownNotifier(bare),
                new ImpressionNotifier(bare)}) {
            notifier.run();
        }
    }

    /** The shown notifier reports the impression when the ad does not track it itself (d()). */
    @Test
    public void impressionReportedByShownOrImpressionNotifier() {
        AdAdapter adapter = new AdAdapter();
        adapter.h = listener(AdLifecycleListener.InteractionListener.class);
        new ShownNotifier(adapter).run();
        new ImpressionNotifier(adapter).run();
        // With no ad set, both notifiers report to the listener.
        assertEquals("no ad", Arrays.asList("onAdShown", "onAdImpression"), taken());

        adapter.b = new BaseAd();
        adapter.b.automaticImpressionTracking = true;
        new ShownNotifier(adapter).run();
        new ImpressionNotifier(adapter).run();
        assertEquals("d() true", Arrays.asList("onAdShown", "onAdImpression"), taken());
        // With automatic tracking on, only one of the two notifiers counts an impression on the
        // ad.
        assertEquals(1, adapter.b.impressionsTracked);

        adapter.b = new BaseAd();
        adapter.b.automaticImpressionTracking = false;
        new ShownNotifier(adapter).run();
        // With automatic tracking off, the shown notifier reports only onAdShown.
        assertEquals("d() false, shown", Arrays.asList("onAdShown"), taken());
        new ImpressionNotifier(adapter).run();
        assertEquals("d() false, impression", Arrays.asList("onAdImpression"), taken());
        assertEquals(1, adapter.b.impressionsTracked);
        adapter.h = null;
        new ImpressionNotifier(adapter).run();
        // Counting on the ad happens even with no listener set, taking the count from 1 to 2.
        assertEquals(2, adapter.b.impressionsTracked);
    }

    @Test
    public void expiryTasksReportExpired() {
        MoPubFullscreen fullscreen = new MoPubFullscreen();
        fullscreen.a = listener(AdLifecycleListener.LoadListener.class);
        new FullscreenExpiryTask(fullscreen).run();
        assertEquals(Arrays.asList("onAdLoadFailed[EXPIRED]"), taken());
        // The fullscreen task reports load failure with EXPIRED and invalidates the ad. The next
        // case shows it invalidates even with no listener.
        assertTrue(fullscreen.invalidated);
        MoPubFullscreen unheard = new MoPubFullscreen();
        new FullscreenExpiryTask(unheard).run();
        assertTrue("invalidated without a listener", unheard.invalidated);

        MoPubInline inline = new MoPubInline();
        inline.a = listener(AdLifecycleListener.LoadListener.class);
        inline.b = listener(AdLifecycleListener.InteractionListener.class);
        new InlineExpiryTask(inline).run();
        assertEquals(Arrays.asList("onAdFailed[EXPIRED]"), taken());
        // An inline ad without listeners must let the task finish without throwing.
        new InlineExpiryTask(new MoPubInline()).run();
    }

    /** Visible: the ad records its impression first, then the adapter hears shown and resume. */
    @Test
    public void visibilityTracksImpressionThenShowsAndResumes() {
        InlineAdAdapter adapter = new InlineAdAdapter();
        adapter.h = listener(AdLifecycleListener.InlineInteractionListener.class);
        // Overriding f() records "f" in the same list, so its order relative to the adapter
        // callbacks can be checked.
        BaseAd ad = new BaseAd() {
            @Override
            public void f() {
                calls.add("f");
            }
        };
        new VisibilityListener(adapter, ad).onVisibilityChanged();
        assertEquals(Arrays.asList("f", "onAdShown", "onAdResumeAutoRefresh"), taken());

        // Neither reads its argument.
        CacheReadyListener.instance.onReady(null);
        AdInitListener.instance.onInitializationComplete(null);
    }

    @Test
    public void longClickClosesTheLayout() {
        // The application from AddaApplication.get() serves as the layout's context.
        CloseableLayout layout = new CloseableLayout(AddaApplication.get());
        layout.setOnLongClickListener(new LayoutLongClickListener(layout));
        // performLongClick returns true only if the listener consumed the long click.
        assertTrue("consumed", layout.performLongClick());
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void promptAnswerGrantsOrDenies() {
        List<OneSignal.PromptActionResult> results = new ArrayList<>();
        // Each answer is passed to results::add in call order: true becomes PERMISSION_GRANTED and
        // false becomes PERMISSION_DENIED.
        PromptResponseHandler handler = new PromptResponseHandler(results::add);
        handler.response(true);
        handler.response(false);
        assertEquals(Arrays.asList(OneSignal.PromptActionResult.PERMISSION_GRANTED,
                OneSignal.PromptActionResult.PERMISSION_DENIED), results);
    }

    /** AddaApplication's RxJava error handler logs an undeliverable error instead of crashing. */
    @Test
    public void undeliverableErrorIsLogged() {
        // The thread's handler is saved and restored in finally, so the capturing handler never
        // outlives this test.
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = thread.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        thread.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        IOException error = new IOException("socket closed");
        try {
            // RxJava wraps an IOException in UndeliverableException before handing it to the
            // installed error handler. That is why the expected log text comes from a new
            // UndeliverableException built around the same error.
            RxJavaPlugins.onError(error);
        } finally {
            thread.setUncaughtExceptionHandler(before);
        }
        // An empty list means the handler did not pass the error on to the thread as a crash.
        assertEquals(Arrays.asList(), crashes);
        assertEquals("onCreate: " + new UndeliverableException(error).getMessage(),
                ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    /** A request that finds no server ends in the error handler's log line. */
    @Test
    public void unansweredRequestEndsInTheErrorLog() throws Exception {
        String port = System.getProperty("http.proxyPort");
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        AppViewModel model = new AppViewModel();
        try {
            model.loadData();
            AppHost.waitFor(() -> AppHost.logged("TAG", "onCreate: "));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(AppHost.logged("TAG", "onCreate: The exception was not handled"));
        assertTrue(AppHost.logged("TAG", "java.net.ConnectException: Failed to connect to /127.0.0.1:" + closed));
        // The failed request leaves the LiveData without a value and never logs the success line.
        assertNull(model.appConfigMutableLiveData.getValue());
        assertFalse(AppHost.logged("TAG", "accept: fetchAppConfig"));
    }
}
