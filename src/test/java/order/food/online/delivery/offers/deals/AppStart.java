package order.food.online.delivery.offers.deals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import order.food.online.delivery.offers.deals.view.splash.SplashActivity;

/**
 * The start run (README): the host's part only. Android would start the manifest's Application and
 * launcher; here Robolectric does, the clock is moved past the splash, and each screen that the
 * app opens is printed and drawn to target/screenshots/. Not a test: `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.startBackend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Activity main = AppHost.open(AppHost.nextStarted());
        if (main.isFinishing()) {
            // First run: the app shows its intro, whose thumbs-up leads on to the main screen.
            Activity intro = AppHost.open(AppHost.nextStarted());
            ViewPager slides = intro.findViewById(R.id.viewpager);
            for (int i = 0; i < 3; i++) {
                slides.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                show(intro, "intro_" + (i + 1));
            }
            intro.findViewById(R.id.iv_thumbs_up).performClick();
            main = AppHost.open(AppHost.nextStarted());
        }
        ViewPager pages = main.findViewById(R.id.mainViewPager);
        String[] names = {"home", "deals", "departments"};
        for (int i = 0; i < names.length; i++) {
            pages.setCurrentItem(i, false);
            final int page = i;
            AppHost.waitFor(() -> filled(pages, page));
            View pageView = ((FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.mainViewPager + ":" + i).getView();
            show(main, names[i], pageView);
        }
        main.findViewById(R.id.tvWishlist).performClick();
        show(main, "wishlist", main.findViewById(R.id.rvBookmarks));
    }

    private static boolean filled(ViewPager pages, int page) {
        int[] lists = {R.id.rvTopCards, R.id.rvDeals, R.id.rvDepartments};
        RecyclerView list = pages.findViewById(lists[page]);
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    private static void show(Activity activity, String name) throws Exception {
        show(activity, name, activity.getWindow().getDecorView());
    }

    /** Prints the texts of the part of the screen that the step shows, and draws the whole screen. */
    private static void show(Activity activity, String name, View part) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + name + " (" + activity.getClass().getSimpleName() + ") ====");
        System.out.print(AppHost.texts(part));
        System.out.println("[screenshot " + AppHost.screenshot(root, name) + "]");
    }
}
