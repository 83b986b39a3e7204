/*
 * Gson holder for the user that the login call returns; the stored copy's id is what AccessChecker
 * sends as user_id when it asks for the active plan.
 */
package com.weltatec.moviflix.network.model;

import com.google.gson.annotations.SerializedName;

/** The signed-in user, as the server's login answers it. */
public class User {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
