/*
 * Callback contract that receives a bookmark item of type T and its position, layered on
 * BaseRecyclerListener.
 */
package order.food.online.delivery.offers.deals.view.listener;

import order.food.online.delivery.offers.deals.base.listener.BaseRecyclerListener;

public interface BookmarksCardClickListener<T> extends BaseRecyclerListener {
    void onBookmarksClickListener(T data, int position);
}
