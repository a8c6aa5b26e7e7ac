/*
 * Generic callback contract that receives one clicked item of type T, layered on
 * BaseRecyclerListener.
 */
package order.food.online.delivery.offers.deals.view.listener;

import order.food.online.delivery.offers.deals.base.listener.BaseRecyclerListener;

public interface OnRecyclerItemClickListener<T> extends BaseRecyclerListener {
    void onItemClicked(T data);
}
