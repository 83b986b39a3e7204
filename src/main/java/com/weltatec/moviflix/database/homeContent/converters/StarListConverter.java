/*
 * Turns a list of Star into JSON text for one database column and back with Gson.
 */
package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.Star;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StarListConverter {

    public static String toJson(List<Star> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<Star> fromJson(String list) {
        // The TypeToken subclass keeps the element type, so Gson builds Star objects; malformed
        // text throws JsonSyntaxException.
        Type type = new TypeToken<List<Star>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(list, type);
    }
}
