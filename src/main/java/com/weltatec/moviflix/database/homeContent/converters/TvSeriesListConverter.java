/*
 * Turns a list of TvSeries into JSON text for one database column and back with Gson.
 */
package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.TvSeries;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TvSeriesListConverter {

    public static String toJson(List<TvSeries> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<TvSeries> fromJson(String list) {
        // The TypeToken subclass keeps the element type, so Gson builds TvSeries objects; a null
        // string returns null.
        Type type = new TypeToken<List<TvSeries>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(list, type);
    }
}
