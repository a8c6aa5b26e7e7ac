/*
 * Records a success flag per API as a JSON object stored in Pref, and reports whether the deals,
 * hash tags and top cards calls have all been marked true. setAPisStatus reads the stored JSON,
 * updates one key and writes the whole map back; shouldStoreDate only reads it.
 */
package order.food.online.delivery.offers.deals.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ApiStatusHelper {

    public static void setAPisStatus(Context context, String apiName, boolean status) {
        // Pref.getInstance throws until a Pref instance exists, so initialize first; later calls
        // reuse the existing instance.
        Pref.initializeInstance(context);
        String apiStatusJson = Pref.getInstance().getApiStatus();
        HashMap<String, Boolean> map;
        if (apiStatusJson == null) {
            map = new HashMap<>();
        } else {
            map = new Gson().fromJson(apiStatusJson,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
        }

        // A repeated apiName overwrites its earlier flag, so the map keeps only the latest status
        // per API.
        map.put(apiName, status);

        String jsonString = new Gson().toJson(map);

        Pref.getInstance().setApiStatus(jsonString);


    }
    public static boolean shouldStoreDate(Context context) {
        try {
            Pref.initializeInstance(context);
            String apiStatusJson = Pref.getInstance().getApiStatus();
            if (apiStatusJson == null) {
                return false;
            }
            HashMap<String, Boolean> map = new Gson().fromJson(apiStatusJson,
                    new TypeToken<HashMap<String, Boolean>>() {
                    }.getType());
            // If any of the three keys was never recorded, map.get returns null and unboxing it
            // throws; the catch below turns that into false.
            if(map!=null && map.get(Constants.API_DEALS) && map.get(Constants.API_HASH_TAGS) && map.get(Constants.API_TOP_CARDS)){
                return true;
            }
            return false;

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
