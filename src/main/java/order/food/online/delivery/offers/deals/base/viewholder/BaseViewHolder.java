package order.food.online.delivery.offers.deals.base.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import order.food.online.delivery.offers.deals.base.listener.BaseRecyclerListener;

/**
 * A row of GenericRecyclerAdapter: binds one item together with the adapter's listener.
 */
public abstract class BaseViewHolder<T, L extends BaseRecyclerListener> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void onBind(T item, @Nullable L listener);
}
