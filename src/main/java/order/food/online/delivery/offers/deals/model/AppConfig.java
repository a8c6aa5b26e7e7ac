/*
 * Holds the app configuration response as Gson fills it: a status code and message around one Data
 * object. Data carries a version string, an update-required flag with its URL, a list of AdsDatum
 * placements and an EnvData block of app-level strings such as name, colors, icon, splash
 * background and several ids. Every field is tied to its JSON key by @SerializedName, so a Java
 * field can be renamed freely but the key string must match the payload exactly. Getters return
 * what Gson stored, which for object-typed fields is null when the key was absent.
 */
package order.food.online.delivery.offers.deals.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {

    /**
     * Boxed Integer, so it stays null when the payload has no statusCode and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    /**
     * Null when the response has no data key; every config value below is reached through it, so
     * check it first.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Non-static inner class, so code outside AppConfig needs an AppConfig instance to create one
     * with new.
     */
    public class Data {

        @SerializedName("creationTime")
        @Expose
        private String creationTime;
        @SerializedName("updationTime")
        @Expose
        private String updationTime;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("addaId")
        @Expose
        private String addaId;
        /**
         * The JSON key is DATA_CHANGED_DATE while the field is camel case; the getter and setter
         * keep the upper-case form, as do the other KEY_ fields.
         */
        @SerializedName("DATA_CHANGED_DATE")
        @Expose
        private String dataChangedDate;
        /**
         * Kept as the raw string sent, with no parsing or format check here, so any version
         * comparison must parse it first.
         */
        @SerializedName("KEY_CURRENT_VERSION")
        @Expose
        private String keyCurrentVersion;
        /**
         * Boxed Boolean: null when KEY_UPDATE_REQUIRED is missing, so treat null apart from false
         * before unboxing it in a condition.
         */
        @SerializedName("KEY_UPDATE_REQUIRED")
        @Expose
        private Boolean keyUpdateRequired;
        /**
         * Raw URL string, unvalidated; it can be null when KEY_UPDATE_URL is missing.
         */
        @SerializedName("KEY_UPDATE_URL")
        @Expose
        private String keyUpdateUrl;
        /**
         * The explicit null equals the default; the list stays null, not empty, when adsData is
         * absent, so iterate only after a null check.
         */
        @SerializedName("adsData")
        @Expose
        private List<AdsDatum> adsData = null;
        /**
         * Null when envData is missing, in which case none of the EnvData values are available.
         */
        @SerializedName("envData")
        @Expose
        private EnvData envData;

        public String getAddaId() {
            return addaId;
        }

        public List<AdsDatum> getAdsData() {
            return adsData;
        }

        public String getCreationTime() {
            return creationTime;
        }

        public String getDATACHANGEDDATE() {
            return dataChangedDate;
        }

        public EnvData getEnvData() {
            return envData;
        }

        public String getId() {
            return id;
        }

        public String getKEYCURRENTVERSION() {
            return keyCurrentVersion;
        }

        public Boolean getKEYUPDATEREQUIRED() {
            return keyUpdateRequired;
        }

        public String getKEYUPDATEURL() {
            return keyUpdateUrl;
        }

        public String getUpdationTime() {
            return updationTime;
        }

        public void setAddaId(String addaId) {
            this.addaId = addaId;
        }

        public void setAdsData(List<AdsDatum> adsData) {
            this.adsData = adsData;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }

        public void setDATACHANGEDDATE(String dataChangedDate) {
            this.dataChangedDate = dataChangedDate;
        }

        public void setEnvData(EnvData envData) {
            this.envData = envData;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKEYCURRENTVERSION(String keyCurrentVersion) {
            this.keyCurrentVersion = keyCurrentVersion;
        }

        public void setKEYUPDATEREQUIRED(Boolean keyUpdateRequired) {
            this.keyUpdateRequired = keyUpdateRequired;
        }

        public void setKEYUPDATEURL(String keyUpdateUrl) {
            this.keyUpdateUrl = keyUpdateUrl;
        }

        public void setUpdationTime(String updationTime) {
            this.updationTime = updationTime;
        }

    }

    /**
     * Inner class of app-level settings kept as plain strings; colors, URLs and ids are neither
     * parsed nor checked here, so a color string must be converted by whoever applies it.
     */
    public class EnvData {

        @SerializedName("appIcon")
        @Expose
        private String appIcon;
        @SerializedName("appGif")
        @Expose
        private String appGif;
        @SerializedName("appName")
        @Expose
        private String appName;
        @SerializedName("primaryColor")
        @Expose
        private String primaryColor;
        @SerializedName("secondaryColor")
        @Expose
        private String secondaryColor;
        @SerializedName("accentColor")
        @Expose
        private String accentColor;
        @SerializedName("splashBackground")
        @Expose
        private String splashBackground;
        @SerializedName("couponUrl")
        @Expose
        private String couponUrl;
        @SerializedName("oneSignalId")
        @Expose
        private String oneSignalId;
        @SerializedName("packageName")
        @Expose
        private String packageName;
        @SerializedName("facebookAppId")
        @Expose
        private String facebookAppId;
        /**
         * jksAlias and jksPassword are read from the payload as plain strings, the same way as the
         * other settings.
         */
        @SerializedName("jksAlias")
        @Expose
        private String jksAlias;
        @SerializedName("jksPassword")
        @Expose
        private String jksPassword;

        public String getAccentColor() {
            return accentColor;
        }

        public String getAppGif() {
            return appGif;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppName() {
            return appName;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public String getFacebookAppId() {
            return facebookAppId;
        }

        public String getJksAlias() {
            return jksAlias;
        }

        public String getJksPassword() {
            return jksPassword;
        }

        public String getOneSignalId() {
            return oneSignalId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPrimaryColor() {
            return primaryColor;
        }

        public String getSecondaryColor() {
            return secondaryColor;
        }

        public String getSplashBackground() {
            return splashBackground;
        }

        public void setAccentColor(String accentColor) {
            this.accentColor = accentColor;
        }

        public void setAppGif(String appGif) {
            this.appGif = appGif;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setCouponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
        }

        public void setFacebookAppId(String facebookAppId) {
            this.facebookAppId = facebookAppId;
        }

        public void setJksAlias(String jksAlias) {
            this.jksAlias = jksAlias;
        }

        public void setJksPassword(String jksPassword) {
            this.jksPassword = jksPassword;
        }

        public void setOneSignalId(String oneSignalId) {
            this.oneSignalId = oneSignalId;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
        }

        public void setSecondaryColor(String secondaryColor) {
            this.secondaryColor = secondaryColor;
        }

        public void setSplashBackground(String splashBackground) {
            this.splashBackground = splashBackground;
        }
    }

    /**
     * One ad placement entry with vendor, placement id and ad type strings and a boolean status.
     */
    public class AdsDatum {

        @SerializedName("adVendor")
        @Expose
        private String adVendor;
        @SerializedName("placementId")
        @Expose
        private String placementId;
        @SerializedName("adType")
        @Expose
        private String adType;
        /**
         * Primitive boolean, so a missing status key leaves it false rather than null.
         */
        @SerializedName("status")
        @Expose
        private boolean status;

        public String getAdType() {
            return adType;
        }

        public String getAdVendor() {
            return adVendor;
        }

        public String getPlacementId() {
            return placementId;
        }

        /**
         * Named isStatus after the boolean getter convention instead of getStatus.
         */
        public boolean isStatus() {
            return status;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setAdVendor(String adVendor) {
            this.adVendor = adVendor;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
