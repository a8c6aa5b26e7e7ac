/*
 * Binds the deal rows for FragmentDeals. Each ordinary deal shows merchant, offer text and image
 * and reports taps to the listener. Deals flagged as ads reuse NativeAdViewHolder with the deal's
 * NativeAd.
 */
package order.food.online.delivery.offers.deals.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.model.Deals;
import order.food.online.delivery.offers.deals.utils.ImageUtils;
import order.food.online.delivery.offers.deals.view.listener.DealsCardClickListener;
import order.food.online.delivery.offers.deals.view.viewholder.DealsViewHolder;
import order.food.online.delivery.offers.deals.view.viewholder.NativeAdViewHolder;

/**
 * Shows the list that FragmentDeals keeps and refills in place; a deal with ad flag 1 is the ad
 * row.
 */
public class DealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only flag value 1 selects item_native_ad; 0 or any other value gives item_deals.
     */
    private static final int TYPE_AD = 1;
    public Context context;
    /**
     * Kept by reference, not copied, so the owner's in-place refills appear once it notifies the
     * adapter.
     */
    public List<Deals.Datum> deals;
    public DealsCardClickListener clickListener;

    public DealsAdapter(Context context, List<Deals.Datum> deals, DealsCardClickListener clickListener) {
        this.context = context;
        this.deals = deals;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the flag as the view type keeps ad rows and deal rows in separate recycling
        // pools.
        return deals.get(position).getAd();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new NativeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_native_ad, parent, false));
        }
        return new DealsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deals, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Deals.Datum deal = deals.get(position);
        // Ad rows are bound from the deal's NativeAd only; merchant, offer and image are left
        // unused for them.
        if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).bind(deal.getNativeAd());
            return;
        }
        DealsViewHolder dealHolder = (DealsViewHolder) holder;
        dealHolder.tvDealsName.setText(deal.getMerchant());
        dealHolder.tvDealsDesc.setText(deal.getOffer());
        ImageUtils.setImageUrl(dealHolder.ivDeals, deal.getImageUrl());
        // Set again on every bind, so a recycled row passes the deal now shown to
        // onDealsClickListener.
        dealHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onDealsClickListener(deal);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }
}
