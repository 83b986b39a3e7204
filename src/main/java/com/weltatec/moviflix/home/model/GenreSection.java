package com.weltatec.moviflix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a featured genre with its movies in the home content.
 */
public class GenreSection {

    @SerializedName("genre_id")
    @Expose
    private String genreId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Each featured genre brings its own list of movies.
     */
    @SerializedName("videos")
    @Expose
    private List<Movie> videos;

    public String getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public List<Movie> getVideos() {
        return videos;
    }
}
