/*
 * Callback contract that receives one brand-card item of type T, layered on BaseRecyclerListener.
 */
package order.food.online.delivery.offers.deals.view.listener;

import order.food.online.delivery.offers.deals.base.listener.BaseRecyclerListener;

public interface BrandCardItemClickListener<T> extends BaseRecyclerListener {
    void onBrandCardItemClick(T data);
}
