/*
 * Process-wide wrapper around the app's default SharedPreferences, storing the app config JSON,
 * API status JSON, timestamps, ad timing and visibility flags, location fields and several boolean
 * switches. initializeInstance must run before getInstance, which throws IllegalStateException
 * otherwise. All writes go through apply(), so the new value can be read at once while the disk
 * write finishes in the background.
 */
package order.food.online.delivery.offers.deals.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Pref {

    /**
     * Unlike the other keys this one is a public, non-final instance field, so changing it moves
     * where setViewPager and getViewPager read and write.
     */
    public String viewPagerKey = "view";
    private static final String APP_CONFIG = "app_config";
    /**
     * Holds the JSON map written by ApiStatusHelper.setAPisStatus.
     */
    private static final String API_STATUS = "api_status";
    private static final String MAIN_BANNER_ADS = "main_time";
    private static final String WEB_BANNER_ADS = "web_time";
    /**
     * Same string as Constants.DATA_CHANGED_DATE.
     */
    private static final String DATA_CHANGED_DATE = "data_changed_date";
    private static final String LAST_FETCHED_DATE = "last_fetched_Date";
    private static final String IS_WEB_BANNER_SHOW = "web_show";
    private static final String AGE_GROUP = "age_group";
    private static final String COUNTRY = "country";
    private static final String STATE = "state";
    private static final String CITY = "city";
    private static final String INSTALL_REFERRER = "install_referrer";
    private static final String UPDATE_JSON = "update_json";
    private Context context;
    private static Pref sInstance;
    public SharedPreferences preferences;

    /**
     * The constructor is public, so an instance can also be built outside the shared singleton;
     * both would read the same default preferences.
     */
    public Pref(Context context1) {
        this.context = context1;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context1);
    }

    /**
     * Only the first call creates the instance, so later contexts are ignored and the first one is
     * kept.
     */
    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Pref(context);
        }
    }

    public static synchronized Pref getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(Pref.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }


    public void setAppConfig(String string) {
        this.preferences.edit().putString(APP_CONFIG, string).apply();
    }

    public String getAppConfig() {
        return this.preferences.getString(APP_CONFIG, null);
    }

    public void clearPref() {

        // Removes every key in the default preferences, not only the ones named here.
        this.preferences.edit().clear().apply();
    }
    public void setApiIntervalDays(long days) {
        this.preferences.edit().putLong(DATA_CHANGED_DATE, days).apply();
    }

    public long getApiIntervalDays() {
        // When nothing has been stored, the current time is returned, so the value is never zero.
        return this.preferences.getLong(DATA_CHANGED_DATE, System.currentTimeMillis());
    }

    public long getLastFetchedDate() {
        // Same default as above: with nothing stored, the result is the current time.
        return this.preferences.getLong(LAST_FETCHED_DATE, System.currentTimeMillis());
    }

    public void setLastFetchedDate(long Date) {
        this.preferences.edit().putLong(LAST_FETCHED_DATE, Date).apply();
    }

    public void setMainBannerAds(long mainBannerAds) {
        this.preferences.edit().putLong(MAIN_BANNER_ADS, mainBannerAds).apply();
    }

    public long getMainBannerAds() {
        // Defaults to 0 when never set.
        return this.preferences.getLong(MAIN_BANNER_ADS, 0L);
    }
    public void setWebBannerAds(long webBannerAds) {
        this.preferences.edit().putLong(WEB_BANNER_ADS, webBannerAds).apply();
    }

    public long getWebBannerAds() {
        return this.preferences.getLong(WEB_BANNER_ADS, 0L);
    }
    public void setWebBannerShow(boolean webBannerShow) {
        this.preferences.edit().putBoolean(IS_WEB_BANNER_SHOW, webBannerShow).apply();
    }

    public boolean getWebBannerShow() {
        // The boolean flags here, and INSTALL_REFERRER, UPDATE_JSON and the view pager flag, all
        // default to true until they are written.
        return this.preferences.getBoolean(IS_WEB_BANNER_SHOW, true);
    }
    public void setApiStatus(String string) {
        this.preferences.edit().putString(API_STATUS, string).apply();
    }

    public String getApiStatus() {
        return this.preferences.getString(API_STATUS, null);
    }

    public void setAgeGroup(String age) {
        this.preferences.edit().putString(AGE_GROUP, age).apply();
    }

    public String getAgeGroup() {
        return this.preferences.getString(AGE_GROUP, null);
    }
    public void setCOUNTRY(String country) {
        this.preferences.edit().putString(COUNTRY, country).apply();
    }

    public String getCOUNTRY() {
        return this.preferences.getString(COUNTRY, null);
    }
    public void setSTATE(String state) {
        this.preferences.edit().putString(STATE, state).apply();
    }

    public String getSTATE() {
        return this.preferences.getString(STATE, null);
    }
    public void setCITY(String city) {
        this.preferences.edit().putString(CITY, city).apply();
    }

    public String getCITY() {
        return this.preferences.getString(CITY, null);
    }

    public void setInstallReferrer(boolean isInstall) {
        this.preferences.edit().putBoolean(INSTALL_REFERRER, isInstall).apply();
    }

    public boolean getInstallReferrer() {
        return this.preferences.getBoolean(INSTALL_REFERRER, true);
    }
    public void setUpdateJson(boolean updateJson) {
        this.preferences.edit().putBoolean(UPDATE_JSON, updateJson).apply();
    }

    public boolean getUpdateJson() {
        return this.preferences.getBoolean(UPDATE_JSON, true);
    }
    public void setViewPager(boolean viewPager) {
        this.preferences.edit().putBoolean(viewPagerKey, viewPager).apply();
    }
    public boolean getViewPager() {
        return this.preferences.getBoolean(viewPagerKey, true);
    }
}
