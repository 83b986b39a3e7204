package com.weltatec.moviflix.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.weltatec.moviflix.model.ProgramSchedule;
import com.weltatec.moviflix.model.VideoDetail;
import com.weltatec.moviflix.model.home.MovieListItem;

import java.util.List;

/**
 * The details screen's answer: the details of a movie, a TV series or a live-TV channel with its
 * video files and download links (movie), seasons (TV series), stream and program schedule (live
 * TV) and related items.
 */
public class SingleDetails extends VideoDetail {

    /**
     * Carries the live-TV stream. Movies carry their files in videos, and series in seasons.
     */
    @SerializedName("stream_url")
    @Expose
    private String streamUrl;
    @SerializedName("videos")
    @Expose
    private List<Video> videos;
    @SerializedName("download_links")
    @Expose
    private List<DownloadLink> downloadLinks;
    /**
     * The JSON key is the singular "season", though it holds every season.
     */
    @SerializedName("season")
    @Expose
    private List<Season> seasons;
    @SerializedName("program_guide")
    @Expose
    private List<ProgramSchedule> programs;
    /**
     * Uses the same item model as the home lists.
     */
    @SerializedName("related")
    @Expose
    private List<MovieListItem> related;

    public String getStreamUrl() {
        return streamUrl;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<DownloadLink> getDownloadLinks() {
        return downloadLinks;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public List<ProgramSchedule> getPrograms() {
        return programs;
    }

    public List<MovieListItem> getRelated() {
        return related;
    }
}
