/*
 * Shows department hashtags as tappable chips, with one chip selected at a time. A tap stores that
 * row's position in row_index and rebinds every row with notifyDataSetChanged, so the previously
 * selected chip goes back to the plain style. It then reports the hashtag to the listener set
 * through setListener. Binding gives the chip at row_index the selected background and white text,
 * and every other chip the normal background and grey text.
 */
package order.food.online.delivery.offers.deals.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.model.DepartmentDetailsCard;
import order.food.online.delivery.offers.deals.view.listener.OnRecyclerItemClickListener;
import order.food.online.delivery.offers.deals.view.viewholder.HashTagViewHolder;

public class DeptHashTagsAdapter extends RecyclerView.Adapter<HashTagViewHolder> {
    public Context context;
    public List<DepartmentDetailsCard.Hashtag> hashtags;
    public OnRecyclerItemClickListener<DepartmentDetailsCard.Hashtag> clickListener;
    /**
     * -1 matches no position, so no chip starts out selected.
     */
    public int row_index=-1;
    public DeptHashTagsAdapter(Context context, List<DepartmentDetailsCard.Hashtag> hashtags) {
        this.context = context;
        this.hashtags = hashtags;
    }
    @Override
    public int getItemCount() {
        // The constructor's list is used directly, so changes made to it elsewhere show up only
        // after a notify call.
        return hashtags.size();
    }
    public void setListener(OnRecyclerItemClickListener<DepartmentDetailsCard.Hashtag> clickListener){
        this.clickListener=clickListener;

    }
    @Override
    public void onBindViewHolder(@NonNull HashTagViewHolder holder, int position) {
        DepartmentDetailsCard.Hashtag hashtag=hashtags.get(position);
        holder.tvHashTags.setText(hashtag.getName());
        holder.llCardHashtags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. For example, tapping the third chip
                // sets row_index to 2; the full refresh then paints chip 2 as selected and any
                // earlier selected chip as plain.
                row_index=position;
                notifyDataSetChanged();
                // setListener must be called before the first tap, because the listener is called
                // without a null check.
                clickListener.onItemClicked(hashtag);
            }
        });
        Log.d("TAG", "onBindViewHolder: "+row_index+" "+position);
        // Both branches set the background and text colour because view holders are recycled. A
        // holder that last showed the selected style must be reset when it is bound to another
        // position.
        if (row_index==position) {
            holder.llCardHashtags.setBackground(holder.llCardHashtags.getResources().getDrawable(R.drawable.selected_bg_hashtags));
            holder.tvHashTags.setTextColor(holder.tvHashTags.getResources().getColor(R.color.white));

        }
        else
        {
            holder.llCardHashtags.setBackground(holder.llCardHashtags.getResources().getDrawable(R.drawable.bg_hashtags));
            holder.tvHashTags.setTextColor(holder.tvHashTags.getResources().getColor(R.color.grey_hard));

        }

    }
    @NonNull
    @Override
    public HashTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_hashtags, parent, false);
        return new HashTagViewHolder(itemView);
    }
}
