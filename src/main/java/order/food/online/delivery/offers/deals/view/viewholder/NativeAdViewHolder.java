/*
 * Shows a native ad's headline in a grid row. bind hides the whole row while it has no ad and
 * shows it with the headline once it has one.
 */
package order.food.online.delivery.offers.deals.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import order.food.online.delivery.offers.deals.R;

/**
 * The ad row of the card grids. It stays empty until its native ad has loaded.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public TextView tvAdHeadline;

    public NativeAdViewHolder(@NonNull View itemView) {
        super(itemView);
        tvAdHeadline = itemView.findViewById(R.id.tvAdHeadline);
    }

    public void bind(NativeAd nativeAd) {
        if (nativeAd == null) {
            // GONE rather than INVISIBLE, so the empty row takes no space in the grid.
            itemView.setVisibility(View.GONE);
        } else {
            // Visibility is set back on every bind, because RecyclerView may reuse a holder that
            // an earlier null ad left hidden.
            itemView.setVisibility(View.VISIBLE);
            tvAdHeadline.setText(nativeAd.getHeadline());
        }
    }
}
