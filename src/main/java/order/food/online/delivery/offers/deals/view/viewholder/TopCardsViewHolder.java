/*
 * Holds the name text, image and card layout of one portal card, found once when the holder is
 * created. The adapter that creates this holder sets their content and click handling, and this
 * class binds no data itself.
 */
package order.food.online.delivery.offers.deals.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import order.food.online.delivery.offers.deals.R;

public class TopCardsViewHolder extends RecyclerView.ViewHolder {

    public TextView tvPortalName;
    public ImageView ivPortalImage;
    public RelativeLayout rlCardHomePortal;
    public TopCardsViewHolder(@NonNull View itemView) {
        super(itemView);
        tvPortalName = itemView.findViewById(R.id.tvPortalName);
        ivPortalImage = itemView.findViewById(R.id.ivHomePortal);
        rlCardHomePortal = itemView.findViewById(R.id.rlCardHomePortal);
    }


}
