/*
 * Callback contract that receives one TopCard.Datum item from a top card.
 */
package order.food.online.delivery.offers.deals.view.listener;

import order.food.online.delivery.offers.deals.model.TopCard;

public interface TopCardItemClickListener {
    void onTopCardClick(TopCard.Datum data);
}
