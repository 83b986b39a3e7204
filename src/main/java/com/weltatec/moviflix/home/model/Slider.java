package com.weltatec.moviflix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the home slider in the home content: its slides, each a movie or TV series.
 */
public class Slider {

    /**
     * This is null when the answer has no "slide" key. HomeTabFragment checks both the Slider and
     * this list for null.
     */
    @SerializedName("slide")
    @Expose
    private List<Movie> slide;

    public List<Movie> getSlide() {
        return slide;
    }
}
