/*
 * Plays a 100 ms scale animation that shrinks a view from 115% to its normal size around its own
 * center.
 */
package order.food.online.delivery.offers.deals.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class ViewAnimationUtils {
  private ViewAnimationUtils() {
  }

  public static void scaleAnimateView(final View view) {
    ScaleAnimation animation = new ScaleAnimation(1.15f, 1, 1.15f, 1,
        Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

    view.setAnimation(animation);
    animation.setDuration(100);
    animation.start();
  }
}
