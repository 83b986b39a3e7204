/*
 * Plain Gson holder for one star in the home content's popular-stars row. Gson fills the three
 * fields from their JSON keys, and the getters only return them, giving null when a key is absent.
 */
package com.weltatec.moviflix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a popular star in the home content.
 */
public class Star {

    @SerializedName("star_id")
    @Expose
    private String starId;
    @SerializedName("star_name")
    @Expose
    private String starName;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getStarId() {
        return starId;
    }

    public String getStarName() {
        return starName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
