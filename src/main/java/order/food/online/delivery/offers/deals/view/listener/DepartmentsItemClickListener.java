/*
 * Callback contract that receives a department item of type T, together with a category_type
 * string and an is_fav flag.
 */
package order.food.online.delivery.offers.deals.view.listener;

import order.food.online.delivery.offers.deals.base.listener.BaseRecyclerListener;

public interface DepartmentsItemClickListener<T> extends BaseRecyclerListener {
    void onDepartmentItemClickListener(T data, String category_type, boolean is_fav);
}
