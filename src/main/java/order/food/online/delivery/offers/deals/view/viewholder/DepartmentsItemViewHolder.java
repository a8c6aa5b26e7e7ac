/*
 * Shows one brand of a department as a name and logo inside a department's horizontal list, and
 * reports taps on it. The click listener, the department name and the selected flag are fixed when
 * the holder is created. onBind only sets the text and image and wires the container.
 */
package order.food.online.delivery.offers.deals.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.viewholder.BaseViewHolder;
import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.view.listener.DepartmentsItemClickListener;

public class DepartmentsItemViewHolder extends BaseViewHolder<DepartmentCard.Brand, DepartmentsItemClickListener<DepartmentCard.Brand>> {

    public TextView nameText;
    public ImageView logoImage;
    public RelativeLayout container;
    public DepartmentsItemClickListener<DepartmentCard.Brand> itemClickListener;
    public String departmentName;
    /**
     * Passed through unchanged to the click callback. This class never reads it or changes it for
     * display.
     */
    public boolean selected = false;

    /**
     * Stores the listener given here. Clicks use it, not the listener passed to onBind.
     */
    public DepartmentsItemViewHolder(@NonNull View itemView, DepartmentsItemClickListener<DepartmentCard.Brand> itemClickListener, String departmentName, boolean selected) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        nameText = itemView.findViewById(R.id.tvCategoryItemName);
        logoImage = itemView.findViewById(R.id.ivCategoryItem);
        container = itemView.findViewById(R.id.rlContainer);
        this.departmentName = departmentName;
        this.selected = selected;
    }

    @Override
    public void onBind(final DepartmentCard.Brand brand, @Nullable final DepartmentsItemClickListener<DepartmentCard.Brand> listener) {
        nameText.setText(brand.getName());
        Glide.with(logoImage.getContext())
                .load(brand.getLogoUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(logoImage);
        // The click reports the brand from the latest bind, together with the department name and
        // selected flag from construction. If the holder is reused for another department's list,
        // those two values still come from the first one.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onDepartmentItemClickListener(brand, departmentName, selected);
            }
        });
    }
}
