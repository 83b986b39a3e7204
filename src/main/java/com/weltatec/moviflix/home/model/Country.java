package com.weltatec.moviflix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a country in the home content and the country list.
 */
public class Country {

    /**
     * The id is text. CountryFragment puts it in VideoItem's title for CountryAdapter.
     */
    @SerializedName("country_id")
    @Expose
    private String countryId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * CountryFragment carries this in VideoItem's videoId.
     */
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
