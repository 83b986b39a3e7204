package com.weltatec.moviflix.network.response;

import com.google.gson.annotations.SerializedName;
import com.weltatec.moviflix.home.model.LiveTvChannel;
import com.weltatec.moviflix.model.home.MovieListItem;

import java.util.List;

/** The server's answer to a search: the matching movies and TV series, and the matching live-TV channels. */
public class SearchResult {
    /**
     * Either list is null when its key is absent, because Gson does not put an empty list in its
     * place.
     */
    @SerializedName("videos")
    private List<MovieListItem> videos;
    @SerializedName("tv_channels")
    private List<LiveTvChannel> tvChannels;

    public List<MovieListItem> getVideos() {
        return videos;
    }

    public List<LiveTvChannel> getTvChannels() {
        return tvChannels;
    }
}
