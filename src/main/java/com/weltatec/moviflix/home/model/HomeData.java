/*
 * Holds the sections of the home screen. Gson fills every annotated field from the matching JSON
 * key. Every field except statusCode has both SerializedName and Expose, and every field has a
 * setter, so a HomeData can be built section by section as well as parsed whole.
 */
package com.weltatec.moviflix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home screen content, as the server sends it and as home_content_table caches it: one row keyed
 * by statusCode, each section stored as JSON text.
 */
public class HomeData {

    /**
     * Has no SerializedName or Expose annotation. With a Gson built to require Expose, it is
     * neither read nor written, and only setStatusCode sets it.
     */
    private int statusCode;
    /**
     * Any section whose key is missing from the JSON stays null after parsing, and the getters
     * return that null as is.
     */
    @SerializedName("slider")
    @Expose
    private Slider slider;
    @SerializedName("all_country")
    @Expose
    private List<Country> allCountry;
    @SerializedName("all_genre")
    @Expose
    private List<Genre> allGenre;
    @SerializedName("featured_tv_channel")
    @Expose
    private List<LiveTvChannel> featuredTvChannel;
    @SerializedName("latest_movies")
    @Expose
    private List<Movie> latestMovies;
    @SerializedName("latest_tvseries")
    @Expose
    private List<TvSeries> latestTvseries;
    /**
     * Featured genres, each with its own list of movies.
     */
    @SerializedName("features_genre_and_movie")
    @Expose
    private List<GenreSection> featuresGenreAndMovie;
    @SerializedName("popular_stars")
    @Expose
    private List<Star> popularStars;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Slider getSlider() {
        return slider;
    }

    public void setSlider(Slider slider) {
        this.slider = slider;
    }

    public List<Country> getAllCountry() {
        return allCountry;
    }

    public void setAllCountry(List<Country> allCountry) {
        this.allCountry = allCountry;
    }

    public List<Genre> getAllGenre() {
        return allGenre;
    }

    public void setAllGenre(List<Genre> allGenre) {
        this.allGenre = allGenre;
    }

    public List<LiveTvChannel> getFeaturedTvChannel() {
        return featuredTvChannel;
    }

    public void setFeaturedTvChannel(List<LiveTvChannel> featuredTvChannel) {
        this.featuredTvChannel = featuredTvChannel;
    }

    public List<Movie> getLatestMovies() {
        return latestMovies;
    }

    public void setLatestMovies(List<Movie> latestMovies) {
        this.latestMovies = latestMovies;
    }

    public List<TvSeries> getLatestTvseries() {
        return latestTvseries;
    }

    public void setLatestTvseries(List<TvSeries> latestTvseries) {
        this.latestTvseries = latestTvseries;
    }

    public List<GenreSection> getFeaturesGenreAndMovie() {
        return featuresGenreAndMovie;
    }

    public void setFeaturesGenreAndMovie(List<GenreSection> featuresGenreAndMovie) {
        this.featuresGenreAndMovie = featuresGenreAndMovie;
    }

    public List<Star> getPopularStars() {
        return popularStars;
    }

    public void setPopularStars(List<Star> popularStars) {
        this.popularStars = popularStars;
    }
}
