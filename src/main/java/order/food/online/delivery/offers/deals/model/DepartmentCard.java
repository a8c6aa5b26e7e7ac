package order.food.online.delivery.offers.deals.model;

/**
 * The departments response as the lists read it: the same endpoint and shape as
 * DepartmentDetailsCard, whose Datum, Brand and AffiliateDatum it shares.
 */
public class DepartmentCard extends DepartmentDetailsCard {
}
