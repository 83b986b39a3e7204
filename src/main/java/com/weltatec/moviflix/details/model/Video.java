package com.weltatec.moviflix.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A video file of a movie, or an episode of a season: its name, its type ("embed" for a page that
 * embeds a player, else a file the player plays), its image and its address.
 */
public class Video {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("file_type")
    @Expose
    private String fileType;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * Depending on fileType, either a page to load or a file for the player.
     */
    @SerializedName("file_url")
    @Expose
    private String fileUrl;

    public String getLabel() {
        return label;
    }

    public String getFileType() {
        return fileType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
