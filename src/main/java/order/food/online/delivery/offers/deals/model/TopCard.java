package order.food.online.delivery.offers.deals.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, since FragmentHome caches the last response with ObjectOutputStream.
 */
public class TopCard implements Serializable {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    /**
     * A store portal card has a department brand's shape: name, logo, affiliate entries and the
     * ad flag with its NativeAd.
     */
    public static class Datum extends DepartmentDetailsCard.Brand {
    }
}
