/*
 * Lists the brands of one department. Each row is inflated from card_category_item and built with
 * the brand click listener and the department name given at construction.
 */
package order.food.online.delivery.offers.deals.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.adapter.GenericRecyclerAdapter;
import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.view.listener.DepartmentsItemClickListener;
import order.food.online.delivery.offers.deals.view.viewholder.DepartmentsItemViewHolder;

public class DepartmentsItemAdapter  extends GenericRecyclerAdapter<DepartmentCard.Brand,DepartmentsItemClickListener<DepartmentCard.Brand>,DepartmentsItemViewHolder> {
    public DepartmentsItemClickListener<DepartmentCard.Brand> itemClickListener;
    /**
     * Passed unchanged to each view holder this adapter creates, together with the click listener.
     */
    public String departmentName;
    public DepartmentsItemAdapter(Context context,DepartmentsItemClickListener<DepartmentCard.Brand> itemClickListener,String name) {
        super(context);
        this.itemClickListener=itemClickListener;
        this.departmentName=name;
    }

    @NonNull
    @Override
    public DepartmentsItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The trailing argument is always false for holders created by this adapter.
        return new DepartmentsItemViewHolder(inflateView(R.layout.card_category_item,parent),itemClickListener,departmentName,false);
    }
}
