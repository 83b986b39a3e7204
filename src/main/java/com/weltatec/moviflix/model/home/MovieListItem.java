/*
 * Gson holder shared by the paged and grouped video lists; the home content's Movie and TvSeries
 * types reuse it unchanged. Every field is a string, flags included, so callers compare text
 * rather than numbers or booleans.
 */
package com.weltatec.moviflix.model.home;

import com.google.gson.annotations.SerializedName;

/** One movie or TV series of a paged list. */
public class MovieListItem {
    @SerializedName("videos_id")
    private String videosId;
    @SerializedName("title")
    private String title;
    @SerializedName("release")
    private String release;
    /**
     * Kept as text: the home tab treats only "1" as a TV series, and any other value, null
     * included, as a movie.
     */
    @SerializedName("is_tvseries")
    private String isTvseries;
    @SerializedName("video_quality")
    private String videoQuality;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("is_paid")
    private String isPaid;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getRelease() {
        return release;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getIsPaid() {
        return isPaid;
    }
}
