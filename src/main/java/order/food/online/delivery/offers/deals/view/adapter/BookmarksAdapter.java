/*
 * Binds BookmarkData items to rows inflated from item_bookmarks_layout. The item list, listener
 * type and binding come from GenericRecyclerAdapter; this subclass only supplies the view holder
 * for each row.
 */
package order.food.online.delivery.offers.deals.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.adapter.GenericRecyclerAdapter;
import order.food.online.delivery.offers.deals.model.BookmarkData;
import order.food.online.delivery.offers.deals.view.listener.BookmarksCardClickListener;
import order.food.online.delivery.offers.deals.view.viewholder.BookmarksViewHolder;

public class BookmarksAdapter extends GenericRecyclerAdapter<BookmarkData, BookmarksCardClickListener<BookmarkData>, BookmarksViewHolder> {

    public BookmarksAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public BookmarksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout, so viewType is ignored.
        return new BookmarksViewHolder(inflateView(R.layout.item_bookmarks_layout,parent));
    }
}
