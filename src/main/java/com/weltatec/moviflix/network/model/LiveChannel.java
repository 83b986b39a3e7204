/*
 * Gson holder for one live-TV category, used both in the configuration's tv_category list and in
 * the live_tv_categories answer; channels is null when its key is missing.
 */
package com.weltatec.moviflix.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.weltatec.moviflix.home.model.LiveTvChannel;

import java.util.List;

/**
 * A live TV category with its channels.
 */
public class LiveChannel {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("channels")
    @Expose
    private List<LiveTvChannel> channels;

    public String getTitle() {
        return title;
    }

    public List<LiveTvChannel> getChannels() {
        return channels;
    }
}
