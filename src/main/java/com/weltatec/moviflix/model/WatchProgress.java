/*
 * Serializable record of how far a title was watched: a position and a duration as longs, plus a
 * title and an image URL. Nothing here keeps the position within the duration or fixes their unit,
 * so callers must agree on one.
 */
package com.weltatec.moviflix.model;

import java.io.Serializable;

public class WatchProgress implements Serializable {

    private String title;
    private long position;
    private long duration;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public long getPosition() {
        return position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
