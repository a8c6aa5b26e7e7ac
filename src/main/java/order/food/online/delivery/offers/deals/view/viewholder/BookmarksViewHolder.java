/*
 * Binds one bookmark's logo, title and URL into a list row and turns taps into calls on a single
 * listener method. Tapping the row opens the bookmark full screen. The menu button shows a popup
 * whose items delete it, open it full screen or open it in picture-in-picture. Every route calls
 * onBookmarksClickListener with the bound data and the holder's position at tap time. The receiver
 * tells the routes apart by the data's delete flag and by the static isCasePIP flag, which is
 * written just before the call.
 */
package order.food.online.delivery.offers.deals.view.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import order.food.online.delivery.offers.deals.R;
import order.food.online.delivery.offers.deals.base.viewholder.BaseViewHolder;
import order.food.online.delivery.offers.deals.model.BookmarkData;
import order.food.online.delivery.offers.deals.view.listener.BookmarksCardClickListener;

public class BookmarksViewHolder extends BaseViewHolder<BookmarkData, BookmarksCardClickListener<BookmarkData>> {

    public ImageView logo;
    public TextView title;
    public TextView url;
    public RelativeLayout container;
    public ImageView menuButton;
    public Context context;
    /**
     * Static, so every bookmark row shares this one value, and the last tap decides it. A
     * full-screen tap sets it to false and a picture-in-picture tap sets it to true. A delete
     * leaves it as it was.
     */
    public static boolean isCasePIP = false;



    public BookmarksViewHolder(@NonNull View itemView) {
        super(itemView);
        logo = itemView.findViewById(R.id.ivBookmarkLogo);
        title = itemView.findViewById(R.id.ivBookmarkTitle);
        url = itemView.findViewById(R.id.tvBookmarkURL);
        container = itemView.findViewById(R.id.rlContainerBookmark);
        menuButton = itemView.findViewById(R.id.ivBookmarkMenuBar);
        context = itemView.getContext();
    }


    @Override
    public void onBind(final BookmarkData data, @Nullable final BookmarksCardClickListener<BookmarkData> listener) {
        // DiskCacheStrategy.ALL keeps both the downloaded image and the resized result on disk, so
        // a rebound row can load its logo without fetching it again.
        Glide.with(logo.getContext()).load(data.getBookmarkLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(logo);
        title.setText(data.getBookmarkTitle());
        url.setText(data.getBookmarkUrl());
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap and anchored to the menu button. Its items come
                // from R.menu.home_menu, whose ids the switch below matches.
                PopupMenu menu = new PopupMenu(context, menuButton);
                MenuInflater inflater = menu.getMenuInflater();
                inflater.inflate(R.menu.home_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // An id not matched here does nothing, but the menu still returns true, so
                        // the click counts as handled.
                        switch (item.getItemId()){
                            case R.id.Delete:
                                deleteItem(data,listener);
                                break;
                            case R.id.OpenFullScreen:
                                isCasePIP = false;
                                openInFullScreenMode(data, listener);
                                break;
                            case R.id.openPIP:
                                isCasePIP = true;
                                // Calls the listener directly. The picture-in-picture and
                                // full-screen cases send the same data and position and differ
                                // only in isCasePIP.
                                listener.onBookmarksClickListener(data, getPosition());
                        }

                        return true;
                    }
                });
                menu.show();

            }
        });

        // A tap on the whole row does the same as the menu's OpenFullScreen item.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: llBookmarkCard");
                isCasePIP = false;
                openInFullScreenMode(data, listener);
            }
        });

    }

    private void openInPIPMode(BookmarkData data, BookmarksCardClickListener<BookmarkData> listener) {

    }

    /**
     * Marks the data for deletion and reports it through the same callback as an open. The flag is
     * set on the bound object itself, so it stays set on that object after the call.
     */
    private void deleteItem(BookmarkData data, BookmarksCardClickListener<BookmarkData> listener){
        Log.d("TAG", "onClick: btnDelete");
        data.setDelete(true);
        // The position is read when the delete is tapped, not when the row was bound.
        listener.onBookmarksClickListener(data,getPosition());

    }

    private void openInFullScreenMode(BookmarkData data, BookmarksCardClickListener<BookmarkData> listener){
        Log.d("TAG", "onClick: llBookmarkCard");
        // No flag is changed here, so callers set isCasePIP first.
        listener.onBookmarksClickListener(data, getPosition());

    }


}
