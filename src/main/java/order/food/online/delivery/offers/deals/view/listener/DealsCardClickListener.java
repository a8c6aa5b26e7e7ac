/*
 * Callback contract that receives one Deals.Datum item from a deals card.
 */
package order.food.online.delivery.offers.deals.view.listener;

import order.food.online.delivery.offers.deals.model.Deals;

public interface DealsCardClickListener {
    void onDealsClickListener(Deals.Datum data);
}
