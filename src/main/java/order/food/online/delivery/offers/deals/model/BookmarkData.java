/*
 * Data holder for one wishlist entry, with a Gson name for each field. MainActivity saves and
 * reads a list of these as JSON, and opens an entry's bookmarkUrl together with its store title
 * and logo. The delete flag carries a row's delete request to
 * MainActivity.onBookmarksClickListener, which removes the entry instead of opening it.
 */
package order.food.online.delivery.offers.deals.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wishlist entry, kept as a Gson list in the "Bookmarks_data" preferences.
 */
public class BookmarkData {

    /**
     * The serialized names match the field names, so the saved JSON keys are the same words.
     */
    @SerializedName("bookmarkTitle")
    @Expose
    private String bookmarkTitle;
    @SerializedName("bookmarkStoreTitle")
    @Expose
    private String bookmarkStoreTitle;
    @SerializedName("bookmarkUrl")
    @Expose
    private String bookmarkUrl;
    @SerializedName("bookmarkUrlWithoutAffiliate")
    @Expose
    private String bookmarkUrlWithoutAffiliate;
    @SerializedName("bookmarkLogo")
    @Expose
    private String bookmarkLogo;
    /**
     * Set by the row's delete entry just before it calls the listener.
     */
    private boolean delete;

    public String getBookmarkTitle() {
        return bookmarkTitle;
    }

    public void setBookmarkTitle(String bookmarkTitle) {
        this.bookmarkTitle = bookmarkTitle;
    }

    public String getBookmarkStoreTitle() {
        return bookmarkStoreTitle;
    }

    public void setBookmarkStoreTitle(String bookmarkStoreTitle) {
        this.bookmarkStoreTitle = bookmarkStoreTitle;
    }

    public String getBookmarkUrl() {
        return bookmarkUrl;
    }

    public void setBookmarkUrl(String bookmarkUrl) {
        this.bookmarkUrl = bookmarkUrl;
    }

    public String getBookmarkUrlWithoutAffiliate() {
        return bookmarkUrlWithoutAffiliate;
    }

    public void setBookmarkUrlWithoutAffiliate(String bookmarkUrlWithoutAffiliate) {
        this.bookmarkUrlWithoutAffiliate = bookmarkUrlWithoutAffiliate;
    }

    public String getBookmarkLogo() {
        return bookmarkLogo;
    }

    public void setBookmarkLogo(String bookmarkLogo) {
        this.bookmarkLogo = bookmarkLogo;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
