package com.weltatec.moviflix.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subscription plan on sale. Serializable: the plan list hands it to the payment screen as the
 * "package" extra.
 */
public class PackageItem implements Serializable {

    /**
     * Every field has to stay serializable, as these Strings are, or passing the plan in the
     * "package" extra fails. Price and duration stay as text.
     */
    @SerializedName("plan_id")
    @Expose
    private String planId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("price")
    @Expose
    private String price;

    public String getPlanId() {
        return planId;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }
}
