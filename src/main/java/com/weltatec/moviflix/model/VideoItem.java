/*
 * Mutable entry for one video as lists and grids show it. It has public fields plus getters and
 * setters for most of them, so code can use either. The file and subtitle lists start empty.
 */
package com.weltatec.moviflix.model;

import java.util.ArrayList;
import java.util.List;

public class VideoItem {

    public String genre;

    public String title;

    public String videoId;

    public String release;

    public String thumbnail;

    /**
     * year and release are separate strings, and no code here derives one from the other.
     */
    public String year;

    public String quality;

    public String runtime;

    public String description;

    /**
     * TvSeriesFragment sets this to "tvseries" for every item it builds.
     */
    public String type;

    /**
     * A real boolean here, while VideoDetail keeps its paid flag as a string.
     */
    public boolean paid;

    public String language;

    public String slug;

    /**
     * Download address of the file (read by the download list).
     */
    public String link;

    /**
     * Starts as an empty list, so getFiles returns a list before any setter runs. setFiles stores
     * the caller's list reference instead of copying it.
     */
    public List<VideoFile> files= new ArrayList<>();

    /**
     * Works like files: empty at first, and setSubtitles stores the given reference.
     */
    public List<Subtitle> subtitles = new ArrayList<>();

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGenre() {
        return genre;
    }

    public String getTitle() {
        return title;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVideoId() {
        return videoId;
    }



    public void setFiles(List<VideoFile> files) {
        this.files = files;
    }

    public List<VideoFile> getFiles() {
        return files;
    }

    public void setSubtitles(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getYear() {
        return year;
    }

    public String getQuality() {
        return quality;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Returns link as it is. It stays null until code sets the public field, since no setter
     * exists.
     */
    public String getLink() {
        return link;
    }
}
