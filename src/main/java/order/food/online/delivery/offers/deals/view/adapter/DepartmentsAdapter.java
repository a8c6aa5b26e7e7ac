/*
 * Shows department cards (DepartmentCard.Datum) through GenericRecyclerAdapter. Each view holder
 * gets a separate listener typed on DepartmentCard.Brand, so taps on brand entries inside a card
 * reach the caller.
 */
package order.food.online.delivery.offers.deals.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.adapter.GenericRecyclerAdapter;
import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.view.listener.DepartmentCardClickListener;
import order.food.online.delivery.offers.deals.view.listener.DepartmentsItemClickListener;
import order.food.online.delivery.offers.deals.view.viewholder.DepartmentsViewHolder;

public class DepartmentsAdapter  extends GenericRecyclerAdapter<DepartmentCard.Datum,DepartmentCardClickListener<DepartmentCard.Datum>,DepartmentsViewHolder> {
    /**
     * Set in the constructor and passed to each view holder as it is created. Because the field is
     * public, reassigning it affects only holders created afterwards.
     */
    public DepartmentsItemClickListener<DepartmentCard.Brand> itemClickListener;

    public DepartmentsAdapter(Context context,DepartmentsItemClickListener<DepartmentCard.Brand> itemClickListener) {
        super(context);
        this.itemClickListener=itemClickListener;

    }

    @NonNull
    @Override
    public DepartmentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates card_category, so viewType is ignored.
        return new DepartmentsViewHolder(inflateView(R.layout.card_category,parent),itemClickListener);
    }
}
