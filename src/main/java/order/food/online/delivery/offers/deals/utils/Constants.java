/*
 * Shared string and number constants: JSON storage file names, ad unit IDs, ad placement type
 * keys, ad status values, API status keys and banner dimensions.
 */
package order.food.online.delivery.offers.deals.utils;

public class Constants {
    /**
     * The *_STORAGE_FILE_NAME values are plain file names ending in .json.
     */
    public static final String TOP_CARD_STORAGE_FILE_NAME = "top_card_storage.json";
    public static final String DEALS_CARD_STORAGE_FILE_NAME = "deals_card_storage.json";
    public static final String DEPARTMENTS_CARD_STORAGE_FILE_NAME = "departments_card_storage.json";
    /**
     * Holds the same string as the key Pref uses for setApiIntervalDays and getApiIntervalDays.
     */
    public static String DATA_CHANGED_DATE ="data_changed_date";
    public static final String INTERSTITIAL_ADS_TEST = "ca-app-pub-3940256099942544/1033173712";
    public static final String APP_OPEN_AD = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static final String APP_OPEN_AD_TEST = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static final String INTERSTITIAL_ADS = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * ADS_TYPE_* keys each have an ADMOB_-prefixed counterpart built as "admob_" plus the same
     * value, for example native_home and admob_native_home.
     */
    public static final String ADS_TYPE_NATIVE_HOME = "native_home";
    public static final String ADS_TYPE_NATIVE_DEPARTMENTS = "native_departments";
    public static final String ADS_TYPE_BANNER = "web_banner";
    public static final String ADS_TYPE_BANNER_DEPARTMENTS = "web_banner_departments";
    public static final String ADMOB_ADS_TYPE_NATIVE_HOME = "admob_native_home";
    public static final String ADMOB_ADS_APP_OPEN = "admob_appopen";
    public static final String ADMOB_ADS_TYPE_NATIVE_DEPARTMENTS = "admob_native_departments";
    public static final String ADMOB_ADS_TYPE_BANNER = "admob_web_banner";
    public static final String ADMOB_ADS_TYPE_BANNER_DEPARTMENTS = "admob_web_banner_departments";
    /**
     * Status strings of the kind LocalAnalytics.logImpressionEvent sends in its status field.
     */
    public static final String AD_STATUS_FAILED = "failed";
    public static final String AD_STATUS_SUCCESS = "success";
    /**
     * API_DEALS, API_HASH_TAGS and API_TOP_CARDS are the keys ApiStatusHelper.shouldStoreDate
     * checks; API_APP_CONFIG is not among them.
     */
    public static final String API_APP_CONFIG = "app_config";
    public static final String API_HASH_TAGS = "hash_tags";
    public static final String API_TOP_CARDS = "top_cards";
    public static final String API_DEALS = "api_deals";
    public static final String ADS_TYPE_INTERSTITIAL = "interstitial_web_exit";
    public static final String ADS_TYPE_NATIVE_DEALS = "native_deals";
    public static final String ADMOB_ADS_TYPE_INTERSTITIAL = "admob_interstitial_web_exit";
    public static final String ADMOB_ADS_TYPE_NATIVE_DEALS = "admob_native_deals";
    public static final String ADS_TYPE_NATIVE_BOOKMARKS = "native_bookmark";
    public static final String ADMOB_ADS_TYPE_NATIVE_BOOKMARKS = "admob_native_bookmark";
    public static final String NATIVE_ADS_TEST = "ca-app-pub-3940256099942544/2247696110";
    public static final String NATIVE_ADS_HOME = "YOUR_NATIVE_HOME_AD_UNIT_ID";
    public static final String NATIVE_ADS_DEALS = "YOUR_NATIVE_DEALS_AD_UNIT_ID";
    public static final String NATIVE_ADS_BOOKMARK = "YOUR_NATIVE_BOOKMARK_AD_UNIT_ID";
    public static final String BANNER_AD = "YOUR_BANNER_AD_UNIT_ID";

    public static final String BANNER_AD_DEPARTMENT = "YOUR_BANNER_DEPARTMENT_AD_UNIT_ID";
    public static final String BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";
    /**
     * Together with BANNER_WIDTH this gives the standard 320 by 50 banner size.
     */
    public static final int BANNER_HEIGHT = 50;
    public static final int BANNER_WIDTH = 320;

}
