package com.weltatec.moviflix.network.response;

import com.google.gson.annotations.SerializedName;

/** The user's active subscription plan, as the server sends it; dates are written yyyy-MM-dd. */
public class ActivePlan {
    @SerializedName("plan_id")
    private String planId;
    @SerializedName("plan_title")
    private String planTitle;
    /**
     * This is compared as text with today's date, so it must stay in zero-padded yyyy-MM-dd form.
     */
    @SerializedName("end_date")
    private String endDate;
    /**
     * A missing key leaves 0, which hasRemainingQuota reads as nothing left.
     */
    @SerializedName("quota")
    private int quota;

    public String getPlanTitle() {
        return planTitle;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getQuota() {
        return quota;
    }
}
