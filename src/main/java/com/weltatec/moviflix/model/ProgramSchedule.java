/*
 * One scheduled program with an id, a status, a time, a title and a video URL. Gson maps it from
 * JSON, and it can also be built by hand through its setters.
 */
package com.weltatec.moviflix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramSchedule{

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("program_status")
    @Expose
    private String programStatus;
    /**
     * The time is kept as the string the server sends. Nothing here parses or checks it, so
     * callers receive it exactly as sent.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    public String getProgramStatus() {
        return programStatus;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProgramStatus(String programStatus) {
        this.programStatus = programStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
