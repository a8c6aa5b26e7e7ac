package order.food.online.delivery.offers.deals.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.model.TopCard;
import order.food.online.delivery.offers.deals.utils.ImageUtils;
import order.food.online.delivery.offers.deals.view.listener.TopCardItemClickListener;
import order.food.online.delivery.offers.deals.view.viewholder.NativeAdViewHolder;
import order.food.online.delivery.offers.deals.view.viewholder.TopCardsViewHolder;

/**
 * Shows the list that FragmentHome keeps and refills in place; a card with ad flag 1 is the ad row.
 */
public class TopCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = 1;
    public Context context;
    public List<TopCard.Datum> cards;
    public TopCardItemClickListener clickListener;

    public TopCardsAdapter(Context context, List<TopCard.Datum> cards, TopCardItemClickListener clickListener) {
        this.context = context;
        this.cards = cards;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position).getAd();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new NativeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_native_ad, parent, false));
        }
        return new TopCardsViewHolder(LayoutInflater.from(context).inflate(R.layout.card_portal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopCard.Datum card = cards.get(position);
        if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).bind(card.getNativeAd());
            return;
        }
        TopCardsViewHolder cardHolder = (TopCardsViewHolder) holder;
        cardHolder.tvPortalName.setText(card.getName());
        ImageUtils.setImageUrl(cardHolder.ivPortalImage, card.getLogoUrl());
        cardHolder.rlCardHomePortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTopCardClick(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
