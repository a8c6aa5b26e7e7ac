/*
 * Generic list adapter for RecyclerView. setItems fills the held list and redraws, and each bind
 * hands the row's item and the shared listener to the view holder, which does all the drawing.
 * Subclasses build their holders in onCreateViewHolder, usually with inflateView.
 */
package order.food.online.delivery.offers.deals.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import order.food.online.delivery.offers.deals.base.listener.BaseRecyclerListener;
import order.food.online.delivery.offers.deals.base.viewholder.BaseViewHolder;

/**
 * Holds its own copy of the rows; subclasses only create the view holders.
 */
public abstract class GenericRecyclerAdapter<T, L extends BaseRecyclerListener, VH extends BaseViewHolder<T, L>> extends RecyclerView.Adapter<VH> {

    public Context context;
    public List<T> items = new ArrayList<>();
    public L listener;

    public GenericRecyclerAdapter(Context context) {
        this.context = context;
    }

    public View inflateView(int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /**
     * The argument is copied, not kept, so later changes to the caller's list only show after
     * another setItems. Null just empties the list: setItems(null) after three rows leaves zero.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBind(items.get(position), listener);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the row index, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
