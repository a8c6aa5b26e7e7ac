/*
 * Adds spacing between items of a three-column StaggeredGridLayoutManager grid, splitting the gap
 * so that each column ends up the same width. With includeEdge the outer edges get spacing as
 * well; without it, only the gaps between items do.
 */
package order.food.online.delivery.offers.deals.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    public StaggeredGridLayoutManager layoutManager;

    public GridSpacingItemDecoration(StaggeredGridLayoutManager layoutManager, int spacing, boolean includeEdge) {
        this.spanCount = layoutManager.getSpanCount();
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.layoutManager = layoutManager;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         // The span count is read again on every layout pass, so a span change on the layout
         // manager takes effect without building a new decoration.
         spanCount = layoutManager.getSpanCount();
        // For any span count other than 3 the offsets stay as RecyclerView passed them in, which
        // is zero on every side.
        if(spanCount!=3){
            return;
        }
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Worked example with spacing 30: column 0 gets left 30 and right 10, column 1 gets 20
            // and 20, column 2 gets 10 and 30. Each column keeps 40 in total, and every inner gap
            // adds up to 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                // The top row uses a fixed 20 rather than spacing.
                outRect.top = 20;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
