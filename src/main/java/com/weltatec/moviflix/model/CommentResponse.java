/*
 * Gson model of a server reply with a status, a message and numeric comment and reply ids. The
 * boxed Integer ids stay null when the reply lacks their keys.
 */
package com.weltatec.moviflix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("comments_id")
    @Expose
    private Integer commentId;


    @SerializedName("replay_id")
    @Expose
    private Integer replyId;


    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
