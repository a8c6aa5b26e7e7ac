/*
 * Shows one department as a name, a logo and a nested horizontal list of its brands. A tap on the
 * card opens DepartmentDetailedActivity. Each bind builds a fresh DepartmentsItemAdapter for the
 * nested list. That adapter receives the brand click listener given to this holder's constructor
 * and the department name, so brand taps go there. The listener passed to onBind is not used. The
 * card tap starts the activity directly.
 */
package order.food.online.delivery.offers.deals.view.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.adapter.GenericRecyclerAdapter;
import order.food.online.delivery.offers.deals.base.viewholder.BaseViewHolder;
import order.food.online.delivery.offers.deals.model.DepartmentCard;
import order.food.online.delivery.offers.deals.view.DepartmentDetailedActivity;
import order.food.online.delivery.offers.deals.view.adapter.DepartmentsItemAdapter;
import order.food.online.delivery.offers.deals.view.customview.CustomLinearLayoutManager;
import order.food.online.delivery.offers.deals.view.listener.DepartmentCardClickListener;
import order.food.online.delivery.offers.deals.view.listener.DepartmentsItemClickListener;

public class DepartmentsViewHolder extends BaseViewHolder<DepartmentCard.Datum, DepartmentCardClickListener<DepartmentCard.Datum>> {


    public TextView nameText;
    public ImageView logoImage;
    public RecyclerView itemsRecycler;
    public RelativeLayout container;
    public DepartmentsItemClickListener<DepartmentCard.Brand> itemClickListener;
    /**
     * The department's position from the last bind. The click handler reads it at tap time, so it
     * always reflects the department currently shown.
     */
    public int position = 0;

    public DepartmentsViewHolder(@NonNull View itemView, DepartmentsItemClickListener<DepartmentCard.Brand> itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        nameText = itemView.findViewById(R.id.tvCategoryName);
        logoImage = itemView.findViewById(R.id.ivCategory);
        itemsRecycler = itemView.findViewById(R.id.rvCategoryItem);
        container = itemView.findViewById(R.id.llContainerCategoryItem);
    }

    @Override
    public void onBind(DepartmentCard.Datum datum, @Nullable final DepartmentCardClickListener<DepartmentCard.Datum> listener) {
        position = datum.getPosition();
        nameText.setText(datum.getName());
        Glide.with(logoImage.getContext())
                .load(datum.getLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(logoImage);
        // A new adapter and layout manager are created on every bind rather than reused, so the
        // nested list is rebuilt each time the row is rebound.
        GenericRecyclerAdapter<DepartmentCard.Brand, DepartmentsItemClickListener<DepartmentCard.Brand>, DepartmentsItemViewHolder> adapter = new DepartmentsItemAdapter(itemsRecycler.getContext(), itemClickListener, datum.getName());
        itemsRecycler.setLayoutManager(new CustomLinearLayoutManager(itemsRecycler.getContext(), RecyclerView.HORIZONTAL, false));
        // With nested scrolling off, the inner list's scrolls are not passed up to its scrolling
        // parents.
        itemsRecycler.setNestedScrollingEnabled(false);
        // This must come before setAdapter. A RecyclerView adapter throws IllegalStateException if
        // stable ids are changed once it has observers.
        adapter.setHasStableIds(true);
        itemsRecycler.setAdapter(adapter);
        adapter.setItems(datum.getBrands());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DepartmentDetailedActivity.class);
                intent.putExtra("Dept Selected", nameText.getText());
                // The extra is one less than the datum's position. For example, a department bound
                // with position 3 sends 2. The name extra is the CharSequence shown in nameText
                // when the card is tapped.
                intent.putExtra("Dept Icon Position", position-1);
                v.getContext().startActivity(intent);
            }
        });

    }

}
