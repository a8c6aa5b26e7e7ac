/*
 * Gson model of a deals response: a status code and message around a list of Datum entries, each
 * describing one offer with merchant, coupon, categories, dates, terms, image and link. Both
 * classes implement Serializable, so a whole response or a single entry can be written with Java
 * serialization. Datum also has two fields with no @Expose or @SerializedName, an int ad and a
 * transient NativeAd, which are meant to be filled through their setters.
 */
package order.food.online.delivery.offers.deals.model;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Deals implements Serializable {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Static nested class, so a Datum can be created or serialized without a Deals instance.
     */
    public static class Datum implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("uploadDate")
        @Expose
        private String uploadDate;
        /**
         * Dates stay as the raw strings sent; nothing here parses or compares them.
         */
        @SerializedName("endDate")
        @Expose
        private String endDate;
        @SerializedName("merchant")
        @Expose
        private String merchant;
        @SerializedName("offer")
        @Expose
        private String offer;
        @SerializedName("coupon")
        @Expose
        private String coupon;
        @SerializedName("categories")
        @Expose
        private String categories;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Typed Object, so Gson stores whatever JSON shape arrives, such as a string, number,
         * boolean, list or map; check the runtime type before casting.
         */
        @SerializedName("term")
        @Expose
        private Object term;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("affiliateName")
        @Expose
        private String affiliateName;

        private int ad;

        /**
         * transient keeps it out of both Java serialization and Gson, so a Datum restored from
         * either has nativeAd null and the ad must be set again.
         */
        private transient NativeAd nativeAd;

        public int getAd() {
            return ad;
        }

        public String getAffiliateName() {
            return affiliateName;
        }

        public String getCategories() {
            return categories;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMerchant() {
            return merchant;
        }

        public NativeAd getNativeAd() {
            return nativeAd;
        }

        public String getOffer() {
            return offer;
        }

        public String getStatus() {
            return status;
        }

        public Object getTerm() {
            return term;
        }

        public String getUploadDate() {
            return uploadDate;
        }

        public String getUrl() {
            return url;
        }

        public void setAd(int ad) {
            this.ad = ad;
        }

        public void setAffiliateName(String affiliateName) {
            this.affiliateName = affiliateName;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMerchant(String merchant) {
            this.merchant = merchant;
        }

        public void setNativeAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public void setOffer(String offer) {
            this.offer = offer;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTerm(Object term) {
            this.term = term;
        }

        public void setUploadDate(String uploadDate) {
            this.uploadDate = uploadDate;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
