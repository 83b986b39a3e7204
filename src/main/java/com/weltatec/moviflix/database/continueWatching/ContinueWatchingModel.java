package com.weltatec.moviflix.database.continueWatching;

/**
 * Row of the continue_watching table: where the user stopped in a video. name and vType are read
 * and written as fields by ContinueWatchingDao_Impl.
 */
public class ContinueWatchingModel {

    private String contentId;
    /**
     * Package-private rather than private, so the DAO can reach it directly. It is exposed as
     * title through getTitle and setTitle.
     */
    String name;
    private String imageUrl;
    private float progress;
    private long position;
    private String streamUrl;
    /**
     * The one field behind both getType and getServerType.
     */
    private String type;
    /**
     * Package-private for the same reason as name; read and written through the category
     * accessors.
     */
    String vType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The stream's server type, kept in the type column. */
    public String getServerType() {
        return type;
    }

    /** The content's category (vType), kept in the v_type column. */
    public String getCategoryType() {
        return vType;
    }

    public void setCategoryType(String categoryType) {
        this.vType = categoryType;
    }
}
