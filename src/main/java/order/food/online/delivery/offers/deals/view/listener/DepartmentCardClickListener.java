/*
 * Callback contract that receives one department-card item of type T, layered on
 * BaseRecyclerListener.
 */
package order.food.online.delivery.offers.deals.view.listener;

import order.food.online.delivery.offers.deals.base.listener.BaseRecyclerListener;

public interface DepartmentCardClickListener<T> extends BaseRecyclerListener {
    void onDepartmentClickListener(T data);
}
