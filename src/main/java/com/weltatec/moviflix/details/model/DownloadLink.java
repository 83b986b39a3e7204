package com.weltatec.moviflix.details.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A download link of an episode or file: saved by the app itself when in-app download is on,
 * otherwise opened in another app.
 */
public class DownloadLink {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Gson leaves this false when the key is absent, so such links open in another app.
     */
    @SerializedName("in_app_download")
    @Expose
    private boolean inAppDownload;
    @SerializedName("resolution")
    @Expose
    private String resolution;
    /**
     * Kept as the text the server sends, not a byte count.
     */
    @SerializedName("file_size")
    @Expose
    private String fileSize;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public boolean isInAppDownload() {
        return inAppDownload;
    }

    public String getResolution() {
        return resolution;
    }

    public String getFileSize() {
        return fileSize;
    }
}
