package com.weltatec.moviflix.network.model;

import com.google.gson.annotations.SerializedName;

/** One cricket match's live score, as the server gives it. */
public class CricketScore {
    /**
     * These are shown as the server writes them. No field is parsed, and any of them may be null.
     */
    @SerializedName("match")
    private String match;
    @SerializedName("score")
    private String score;
    @SerializedName("status")
    private String status;

    public String getMatch() {
        return match;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }
}
