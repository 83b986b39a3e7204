/*
 * Gson model of one subtitle track of a video, with its language, kind, source language and file
 * URL. Only language and url can be read or set in code; Gson alone fills the other fields.
 */
package com.weltatec.moviflix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subtitle{

    @SerializedName("subtitle_id")
    @Expose
    private String subtitleId;
    @SerializedName("videos_id")
    @Expose
    private String videoId;
    @SerializedName("video_file_id")
    @Expose
    private String videoFileId;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("srclang")
    @Expose
    private String srclang;

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
