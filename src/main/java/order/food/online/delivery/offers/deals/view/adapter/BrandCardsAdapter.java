/*
 * Binds store cards for the department lists and top cards. An ad-flagged brand is bound as a
 * native ad with its own NativeAd, and every other brand becomes a portal card with name, logo and
 * a tap handler. Because the list type is a wildcard, any list of Brand subtypes fits, such as
 * TopCard.Datum, which extends DepartmentDetailsCard.Brand, the class DepartmentCard.Brand names
 * through inheritance.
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
import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.utils.ImageUtils;
import order.food.online.delivery.offers.deals.view.listener.BrandCardItemClickListener;
import order.food.online.delivery.offers.deals.view.viewholder.NativeAdViewHolder;
import order.food.online.delivery.offers.deals.view.viewholder.TopCardsViewHolder;

/**
 * Shows the list that its screen keeps and refills in place; a brand with ad flag 1 is the ad row.
 */
public class BrandCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only this value picks the ad layout; 0 or any other flag falls to card_portal.
     */
    private static final int TYPE_AD = 1;
    public Context context;
    /**
     * Held by reference, so changes the owner makes in place show once the adapter is notified.
     */
    public List<? extends DepartmentCard.Brand> brands;
    public BrandCardItemClickListener<DepartmentCard.Brand> clickListener;

    public BrandCardsAdapter(Context context, List<? extends DepartmentCard.Brand> brands, BrandCardItemClickListener<DepartmentCard.Brand> clickListener) {
        this.context = context;
        this.brands = brands;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The ad flag itself is the view type, so ad holders and card holders are recycled in
        // separate pools.
        return brands.get(position).getAd();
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
        DepartmentCard.Brand brand = brands.get(position);
        // The holder's class, not the flag, decides the binding; the two agree because
        // onCreateViewHolder picks the class from the flag.
        if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).bind(brand.getNativeAd());
            return;
        }
        TopCardsViewHolder brandHolder = (TopCardsViewHolder) holder;
        brandHolder.tvPortalName.setText(brand.getName());
        ImageUtils.setImageUrl(brandHolder.ivPortalImage, brand.getLogoUrl());
        // The listener is replaced on every bind, so a recycled card reports the brand it now
        // shows, not one it showed earlier.
        brandHolder.rlCardHomePortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onBrandCardItemClick(brand);
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }
}
