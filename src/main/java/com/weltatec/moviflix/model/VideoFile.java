/*
 * One playable file of a video, with its URL, label, size, quality, format and its own subtitle
 * list, set through setters rather than by Gson. The fields are package-private, so code in the
 * model package can also reach them directly.
 */
package com.weltatec.moviflix.model;

import java.util.List;

public class VideoFile {
    String url;
    String label;
    String size;
    String quality;

    String format;
    /**
     * Starts null, unlike the lists in VideoItem, and stays null until setSubtitles is called.
     */
    List<Subtitle> subtitles;

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public String getSize() {
        return size;
    }

    public String getQuality() {
        return quality;
    }

    public String getFormat() {
        return format;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSubtitles(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }
}
