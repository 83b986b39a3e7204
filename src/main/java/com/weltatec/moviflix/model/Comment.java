/*
 * Gson model of one comment on a video, filled from JSON only, since it has getters but no
 * setters. Each @SerializedName gives the JSON key for its field. @Expose keeps the field when
 * Gson is built to skip unexposed fields, and the replay_id key must match the server's spelling
 * exactly.
 */
package com.weltatec.moviflix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("videos_id")
    @Expose
    private String videoId;


    @SerializedName("comments_id")
    @Expose
    private String commentId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_img_url")
    @Expose
    private String userImageUrl;
    @SerializedName("comments")
    @Expose
    private String text;
    @SerializedName("replay_id")
    @Expose
    private String replyId;

    public String getText() {
        return text;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoId() {
        return videoId;
    }
}
