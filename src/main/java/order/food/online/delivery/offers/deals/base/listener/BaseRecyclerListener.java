package order.food.online.delivery.offers.deals.base.listener;

/**
 * Marker for the click listeners that GenericRecyclerAdapter hands to its view holders.
 */
public interface BaseRecyclerListener {
}
