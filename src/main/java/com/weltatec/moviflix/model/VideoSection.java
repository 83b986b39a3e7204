/*
 * A titled group of VideoItems with a section id. The videos list starts empty, so getVideos
 * returns a list before setVideos runs, and setVideos replaces the list reference.
 */
package com.weltatec.moviflix.model;

import java.util.ArrayList;
import java.util.List;

public class VideoSection {
    String title;
    List<VideoItem> videos=new ArrayList<>();
    String sectionId;

    public String getTitle() {
        return title;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
