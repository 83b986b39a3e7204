package com.weltatec.moviflix.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A season of a TV series: its name, its episodes and its download links. */
public class Season {

    @SerializedName("seasons_name")
    @Expose
    private String name;
    /**
     * Gson leaves these lists null when their keys are absent, so callers can get null rather than
     * an empty list.
     */
    @SerializedName("episodes")
    @Expose
    private List<Video> episodes;
    @SerializedName("download_links")
    @Expose
    private List<DownloadLink> downloadLinks;

    public String getName() {
        return name;
    }

    public List<Video> getEpisodes() {
        return episodes;
    }

    public List<DownloadLink> getDownloadLinks() {
        return downloadLinks;
    }
}
