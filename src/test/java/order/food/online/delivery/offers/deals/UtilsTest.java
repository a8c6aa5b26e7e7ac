/*
 * Checks the helpers in the utils package the way their callers use them, under Robolectric. It
 * covers installer verification, ApiStatusHelper's rule for storing the date, the deals grid's
 * spacing, RandomGenerator's range, LocalAnalytics log lines, NetworkUtils, the tap scale
 * animation, ImageUtils loading and the Pref first-run flags. Analytics output is read back from
 * ShadowLog entries under the FirebaseAnalytics tag. Asynchronous results are awaited with
 * AppHost.waitFor before they are asserted. Each test starts from AppHost's backend and process
 * setup.
 */
package order.food.online.delivery.offers.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import order.food.online.delivery.offers.deals.utils.ApiStatusHelper;
import order.food.online.delivery.offers.deals.utils.Constants;
import order.food.online.delivery.offers.deals.utils.ImageUtils;
import order.food.online.delivery.offers.deals.utils.LocalAnalytics;
import order.food.online.delivery.offers.deals.utils.NetworkUtils;
import order.food.online.delivery.offers.deals.utils.Pref;
import order.food.online.delivery.offers.deals.utils.RandomGenerator;
import order.food.online.delivery.offers.deals.utils.Utils;
import order.food.online.delivery.offers.deals.utils.ViewAnimationUtils;
import order.food.online.delivery.offers.deals.view.MainActivity;

/** The public calls in utils, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * The application context that every helper under test is given.
     */
    private final Context app = AddaApplication.get();

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.freshProcess();
    }

    /**
     * setInstallerPackageName is deprecated in the platform, so the warning is suppressed for this
     * test only.
     */
    @SuppressWarnings("deprecation")
    @Test
    public void verifyInstallerIdAcceptsOnlyPlayInstallers() {
        PackageManager packageManager = app.getPackageManager();
        // Before any installer is recorded the check fails. The Play Store and Play feedback
        // packages pass, and any other package name fails.
        assertFalse("no installer", Utils.verifyInstallerId(app));
        packageManager.setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue("Play Store", Utils.verifyInstallerId(app));
        packageManager.setInstallerPackageName(app.getPackageName(), "com.google.android.feedback");
        assertTrue("Play feedback", Utils.verifyInstallerId(app));
        packageManager.setInstallerPackageName(app.getPackageName(), "com.example.sideloader");
        assertFalse("another installer", Utils.verifyInstallerId(app));
    }

    @Test
    public void apiStatusStoresDateOnlyWithTheThreeFlags() {
        // shouldStoreDate stays false with app config, top cards and hash tags set. It turns true
        // once deals is also true, and false again as soon as hash tags is set back to false.
        assertFalse("nothing stored", ApiStatusHelper.shouldStoreDate(app));
        ApiStatusHelper.setAPisStatus(app, Constants.API_APP_CONFIG, true);
        ApiStatusHelper.setAPisStatus(app, Constants.API_TOP_CARDS, true);
        ApiStatusHelper.setAPisStatus(app, Constants.API_HASH_TAGS, true);
        assertFalse("deals missing", ApiStatusHelper.shouldStoreDate(app));
        ApiStatusHelper.setAPisStatus(app, Constants.API_DEALS, true);
        assertTrue("all three", ApiStatusHelper.shouldStoreDate(app));
        ApiStatusHelper.setAPisStatus(app, Constants.API_HASH_TAGS, false);
        assertFalse("hash tags false", ApiStatusHelper.shouldStoreDate(app));
    }

    /** The deals grid's decoration: nothing at its two columns, spacing 30 at three. */
    @Test
    public void gridSpacingOnlyAtThreeSpans() throws Exception {
        // With the intro flag cleared, MainActivity shows its content. The wait needs at least 4
        // deals because offsets reads positions 0 to 3.
        Pref.getInstance().setViewPager(false);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView deals = main.findViewById(R.id.rvDeals);
        AppHost.waitFor(() -> deals.getAdapter() != null && deals.getAdapter().getItemCount() >= 4);
        // A 720 x 4000 px layout is tall enough for all four deals to exist as child views.
        // Without it, findViewByPosition would give null.
        deals.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        deals.layout(0, 0, 720, 4000);
        RecyclerView.ItemDecoration spacing = deals.getItemDecorationAt(0);

        // At two spans every offset is zero. At three spans each column loses 20 px in all: column
        // 0 gets right 20, column 1 gets 10 on each side, column 2 gets left 20. Position 3 starts
        // the second row in column 0, so it also gets top 30.
        assertEquals("0,0,0,0 0,0,0,0 0,0,0,0 0,0,0,0", offsets(deals, spacing));
        ((StaggeredGridLayoutManager) deals.getLayoutManager()).setSpanCount(3);
        assertEquals("0,0,20,0 10,0,10,0 20,0,0,0 0,30,20,0", offsets(deals, spacing));
    }

    /** left,top,right,bottom of adapter positions 0-3. */
    private static String offsets(RecyclerView list, RecyclerView.ItemDecoration spacing) {
        // Asks the decoration for each child's offsets, passing null for the state. The four
        // results come back as "l,t,r,b" groups separated by single spaces.
        StringBuilder out = new StringBuilder();
        for (int position = 0; position < 4; position++) {
            View child = list.getLayoutManager().findViewByPosition(position);
            Rect rect = new Rect();
            spacing.getItemOffsets(rect, child, list, null);
            out.append(position == 0 ? "" : " ").append(rect.left).append(',').append(rect.top)
                    .append(',').append(rect.right).append(',').append(rect.bottom);
        }
        return out.toString();
    }

    @Test
    public void randomSlotBetweenExcludesTheSlotSize() {
        // 3000 draws are enough to see each of the six values. The result is exactly 4 to 9, so
        // getRandomNumberBetween(3, 10) never returns either bound.
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 3000; i++) {
            seen.add(RandomGenerator.getRandomNumberBetween(3, 10));
        }
        assertEquals(new HashSet<>(Arrays.asList(4, 5, 6, 7, 8, 9)), seen);
    }

    @Test
    public void localAnalyticsLogsImpressionAndErrorEvents() {
        // An impression is logged as a "purchase" event with the type, status and placement id
        // plus content_type=Count. An error code is logged as "ad_error" with the type and the
        // code.
        LocalAnalytics.logImpressionEvent(app, "native_home", "ca-app-pub-1/2", Constants.AD_STATUS_SUCCESS);
        LocalAnalytics.logErrorCode(app, "web_banner", 3);
        assertEquals(words("event purchase Type=native_home status=success placementId=ca-app-pub-1/2"
                + " content_type=Count"), event(0));
        assertEquals(words("event ad_error Type=web_banner code=3"), event(1));
    }

    /** The words of the n-th analytics line (the parameters come in no set order). */
    private static Set<String> event(int n) {
        return words(ShadowLog.getLogsForTag("FirebaseAnalytics").get(n).msg);
    }

    private static Set<String> words(String line) {
        return new HashSet<>(Arrays.asList(line.split(" ")));
    }

    @Test
    public void networkConnectedWhileConnectedOrConnecting() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default shadow network counts as connected, and so does a CONNECTING state.
        // DISCONNECTED and having no active network do not.
        assertTrue("default network", NetworkUtils.isNetworkConnected(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue("connecting", NetworkUtils.isNetworkConnected(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse("disconnected", NetworkUtils.isNetworkConnected(app));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse("no network", NetworkUtils.isNetworkConnected(app));
    }

    @Test
    public void scaleAnimationShrinksFrom115PercentAroundTheCentre() {
        // scaleAnimateView attaches a 100 ms ScaleAnimation to the view.
        View view = new TextView(app);
        ViewAnimationUtils.scaleAnimateView(view);
        Animation animation = view.getAnimation();
        assertTrue(animation instanceof ScaleAnimation);
        assertEquals(100, animation.getDuration());
        // The view is 200 x 100, so the pivot is the centre (100, 50). The first getTransformation
        // at 1000 ms takes the start position; at scale 1.15 the corner (0, 0) moves to (-15,
        // -7.5). At 1100 ms the full 100 ms has passed and the scale is back to 1.0, which is an
        // identity matrix.
        animation.initialize(200, 100, 200, 100);
        Transformation frame = new Transformation();
        animation.getTransformation(1000, frame);
        float[] corner = {0, 0};
        frame.getMatrix().mapPoints(corner);
        assertEquals(-15f, corner[0], 0.01f); // 100 - 100 * 1.15
        assertEquals(-7.5f, corner[1], 0.01f); // 50 - 50 * 1.15
        animation.getTransformation(1100, frame);
        assertTrue(frame.getMatrix().isIdentity());
    }

    @Test
    public void imageUrlIsLoadedIntoTheView() throws Exception {
        // The ImageView is laid out at 96 x 96 px inside a real activity, so the loader has a size
        // to fit the image to.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView view = new ImageView(host);
        host.setContentView(view);
        view.layout(0, 0, 96, 96);
        ImageUtils.setImageUrl(view, "http://api.deals.example/pages/logo.png");
        AppHost.waitFor(() -> view.getDrawable() != null);
        // A missing image leaves the view empty; the logo comes in fitted to the 96 px view.
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertEquals(96, view.getDrawable().getIntrinsicWidth());
    }

    /** The first-run flags that the install referrer, the intro and the cached lists read: true until set, kept on restart. */
    @Test
    public void firstRunFlagsAreTrueUntilStoredFalse() throws Exception {
        // All three flags read true on a fresh install. After each is set to false and the process
        // is restarted, all three still read false, so the values are persisted.
        Pref pref = Pref.getInstance();
        assertTrue(pref.getViewPager() && pref.getInstallReferrer() && pref.getUpdateJson());
        pref.setViewPager(false);
        pref.setInstallReferrer(false);
        pref.setUpdateJson(false);
        AppHost.freshProcess();
        pref = Pref.getInstance();
        assertFalse(pref.getViewPager() || pref.getInstallReferrer() || pref.getUpdateJson());
    }
}
