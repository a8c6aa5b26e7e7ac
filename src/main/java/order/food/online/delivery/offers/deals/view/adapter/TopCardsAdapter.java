package order.food.online.delivery.offers.deals.view.adapter;

import android.content.Context;

import java.util.List;

import order.food.online.delivery.offers.deals.model.TopCard;
import order.food.online.delivery.offers.deals.view.listener.TopCardItemClickListener;

/**
 * The portal cards of FragmentHome; a top card has a brand's shape, so the brand grid shows it.
 */
public class TopCardsAdapter extends BrandCardsAdapter {

    public TopCardsAdapter(Context context, List<TopCard.Datum> cards, TopCardItemClickListener clickListener) {
        super(context, cards, brand -> clickListener.onTopCardClick((TopCard.Datum) brand));
    }
}
