/*
 * Holds the hashtag text view and its card container for one row, found once when the holder is
 * created. The adapter fills the text and handles clicks.
 */
package order.food.online.delivery.offers.deals.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import order.food.online.delivery.offers.deals.R;

public class HashTagViewHolder extends RecyclerView.ViewHolder {

    public TextView tvHashTags;
    public LinearLayout llCardHashtags;

    public HashTagViewHolder(@NonNull View itemView) {
        super(itemView);
        tvHashTags = itemView.findViewById(R.id.tvHashTags);
        llCardHashtags = itemView.findViewById(R.id.llCardHashtags);
    }
}
