/*
 * Loads an image from a URL into an ImageView with Glide, using the view's own context.
 */
package order.food.online.delivery.offers.deals.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    public static void setImageUrl(ImageView iv, String url) {
        Glide.with(iv.getContext()).load(url).into(iv);
    }
}
