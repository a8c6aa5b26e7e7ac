/*
 * Gson model of a department listing: a status code and message around a list of Datum
 * departments. Each Datum holds a name, logo, position, hashtags and brands; each Brand holds id,
 * name, logo URL, status and position plus AffiliateDatum entries that give a search URL and a
 * brand URL per affiliate. Every class here implements Serializable, and Brand adds an int ad and
 * a transient NativeAd that carry no @Expose and are set through setters.
 */
package order.food.online.delivery.offers.deals.model;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DepartmentDetailsCard implements Serializable {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    /**
     * Null, not empty, when the data key is absent.
     */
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
     * Non-static inner class: its hidden reference to the enclosing DepartmentDetailsCard is
     * serialized with it, so writing one entry also writes the whole response.
     */
    public class AffiliateDatum implements Serializable {

        @SerializedName("searchUrl")
        @Expose
        private String searchUrl;
        @SerializedName("brandUrl")
        @Expose
        private String brandUrl;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("status")
        @Expose
        private String status;

        public String getBrandUrl() {
            return brandUrl;
        }

        public String getName() {
            return name;
        }

        public String getSearchUrl() {
            return searchUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setBrandUrl(String brandUrl) {
            this.brandUrl = brandUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSearchUrl(String searchUrl) {
            this.searchUrl = searchUrl;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    /**
     * Static, unlike the other nested classes here, so a Brand can be created or serialized
     * without an enclosing DepartmentDetailsCard.
     */
    public static class Brand implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("logoUrl")
        @Expose
        private String logoUrl;
        @SerializedName("status")
        @Expose
        private String status;

        /**
         * Boxed Integer, null when position is absent, so comparing or unboxing it needs a null
         * check.
         */
        @SerializedName("position")
        @Expose
        private Integer position;

        private int ad;
        /**
         * transient, so Java serialization and Gson both drop it and any restored Brand has
         * nativeAd null.
         */
        private transient NativeAd nativeAd;
        /**
         * Null rather than empty when affiliateData is absent.
         */
        @SerializedName("affiliateData")
        @Expose
        private List<AffiliateDatum> affiliateData = null;


        public int getAd() {
            return ad;
        }

        public List<AffiliateDatum> getAffiliateData() {
            return affiliateData;
        }

        public String getId() {
            return id;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getName() {
            return name;
        }

        public NativeAd getNativeAd() {
            return nativeAd;
        }

        public Integer getPosition() {
            return position;
        }

        public String getStatus() {
            return status;
        }

        public void setAd(int ad) {
            this.ad = ad;
        }

        public void setAffiliateData(List<AffiliateDatum> affiliateData) {
            this.affiliateData = affiliateData;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNativeAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    /**
     * Non-static inner class, so serializing one department also writes the enclosing response
     * through its hidden outer reference.
     */
    public class Datum implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Typed Object, so Gson gives whatever JSON value arrives, such as a string, number,
         * boolean, list, map or null; check the type before use.
         */
        @SerializedName("logo")
        @Expose
        private Object logo;
        @SerializedName("position")
        @Expose
        private Integer position;

        /**
         * Both lists stay null, not empty, when their keys are absent.
         */
        @SerializedName("hashtags")
        @Expose
        private List<Hashtag> hashtags = null;
        @SerializedName("brands")
        @Expose
        private List<Brand> brands = null;

        public List<Brand> getBrands() {
            return brands;
        }

        public List<Hashtag> getHashtags() {
            return hashtags;
        }

        public Object getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public Integer getPosition() {
            return position;
        }

        public void setBrands(List<Brand> brands) {
            this.brands = brands;
        }

        public void setHashtags(List<Hashtag> hashtags) {
            this.hashtags = hashtags;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

    }

    /**
     * A name with a boxed position that is null when the position key is missing; like Datum it is
     * an inner class tied to its enclosing response.
     */
    public class Hashtag implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("position")
        @Expose
        private Integer position;

        public String getName() {
            return name;
        }

        public Integer getPosition() {
            return position;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

    }

}
