/*
 * Turns a list of Genre into JSON text for one database column and back with Gson.
 */
package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.Genre;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GenreListConverter {

    public static String toJson(List<Genre> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * A null column value arrives here as a null string, and Gson returns a null list for it.
     */
    public static List<Genre> fromJson(String list) {
        Type type = new TypeToken<List<Genre>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(list, type);
    }
}
