/*
 * Shows general hashtags (Hashtags.Datum) as chips with one chip selected at a time. row_index
 * records the tapped position, and a full rebind then moves the highlighted style to that chip.
 * After the rebind, the tapped item goes to the listener set through setListener. The chip at
 * row_index gets selected_bg_hashtags with white text; every other chip gets bg_hashtags with grey
 * text.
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
import order.food.online.delivery.offers.deals.model.Hashtags;
import order.food.online.delivery.offers.deals.view.listener.OnRecyclerItemClickListener;
import order.food.online.delivery.offers.deals.view.viewholder.HashTagViewHolder;

public class HashTagsAdapter extends RecyclerView.Adapter<HashTagViewHolder> {
    public Context context;
    public List<Hashtags.Datum> hashtags;
    public OnRecyclerItemClickListener<Hashtags.Datum> clickListener;
    /**
     * Starts at -1, which matches no position, so every chip first binds in the plain style.
     */
    public int row_index=-1;
    public HashTagsAdapter(Context context, List<Hashtags.Datum> hashtags) {
        this.context = context;
        this.hashtags = hashtags;
    }
    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is kept by reference rather than
        // copied.
        return hashtags.size();
    }
    public void setListener(OnRecyclerItemClickListener<Hashtags.Datum> clickListener){
        this.clickListener=clickListener;

    }
    @Override
    public void onBindViewHolder(@NonNull HashTagViewHolder holder, int position) {
        Hashtags.Datum hashtag=hashtags.get(position);
        holder.tvHashTags.setText(hashtag.getName());
        holder.llCardHashtags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound. For example, tapping the
                // first chip sets row_index to 0, and notifyDataSetChanged rebinds all rows so
                // only chip 0 shows as selected.
                row_index=position;
                notifyDataSetChanged();
                // The listener runs after the refresh request, and only once setListener has
                // supplied it.
                clickListener.onItemClicked(hashtag);
            }
        });
        Log.d("TAG", "onBindViewHolder: "+row_index+" "+position);
        // Both styles are set explicitly so that a recycled holder never keeps the selected look
        // from an earlier position.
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
