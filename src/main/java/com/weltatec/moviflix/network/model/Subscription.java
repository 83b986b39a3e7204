package com.weltatec.moviflix.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One past or current subscription of the user, with its dates as the server writes them.
 */
public class Subscription {

    /**
     * All four values are text for display. Nothing here parses the dates, so their format is
     * whatever the server sends.
     */
    @SerializedName("plan_title")
    @Expose
    private String planTitle;
    @SerializedName("purchase_date")
    @Expose
    private String purchaseDate;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public String getPlanTitle() {
        return planTitle;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
