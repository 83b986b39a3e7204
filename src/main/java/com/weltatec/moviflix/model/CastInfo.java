/*
 * Serializable holder for one cast member's name, photo, role and character, filled through its
 * setters. Because it is Serializable, any field added later must also be serializable.
 */
package com.weltatec.moviflix.model;

import java.io.Serializable;

public class CastInfo implements Serializable {

    private String name;
    private String photo;
    private String role;
    private String character;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRole() {
        return role;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
