/*
 * Holds the views of one deal row, found once when the holder is created. An adapter can then fill
 * the name, image and description and attach clicks to the container without looking the views up
 * again. It binds no data itself.
 */
package order.food.online.delivery.offers.deals.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import order.food.online.delivery.offers.deals.R;

public class DealsViewHolder extends RecyclerView.ViewHolder {


    public TextView tvDealsName;
    public ImageView ivDeals;
    public TextView tvDealsDesc;
    public LinearLayout llContainer;

    public DealsViewHolder(View itemView) {
        super(itemView);
        tvDealsName =  itemView.findViewById(R.id.tvDealsName);
        ivDeals = itemView.findViewById(R.id.ivDeals);
        tvDealsDesc =  itemView.findViewById(R.id.tvDealsDesc);
        llContainer = itemView.findViewById(R.id.llContainer);

    }

}
