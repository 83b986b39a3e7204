/*
 * Serializable Gson model of one video's details: ids, title, description, release, runtime,
 * quality, image URLs and two flags. It has getters only, so Gson fills its fields by reflection.
 */
package com.weltatec.moviflix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoDetail implements Serializable {
    @SerializedName("videos_id")
    @Expose
    private String videoId;
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("release")
    @Expose
    private String release;

    @SerializedName("is_tvseries")
    @Expose
    private String tvSeries;


    @SerializedName("runtime")
    @Expose
    private String runtime;

    @SerializedName("video_quality")
    @Expose
    private String quality;

    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;

    @SerializedName("poster_url")
    @Expose
    private String posterUrl;

    /**
     * is_paid is kept as a string, unlike the boolean paid of VideoItem.
     */
    @SerializedName("is_paid")
    @Expose
    private String paid;

    /**
     * Returns the is_tvseries value as the raw JSON string rather than a boolean. Callers must
     * compare the text themselves.
     */
    public String isTvSeries() {
        return tvSeries;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getQuality() {
        return quality;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getDescription() {
        return description;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
