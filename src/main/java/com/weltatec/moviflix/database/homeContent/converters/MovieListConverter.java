/*
 * Turns a list of Movie into JSON text for one database column and back with Gson.
 */
package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.Movie;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MovieListConverter {

    public static String toJson(List<Movie> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<Movie> fromJson(String list) {
        // Capturing List<Movie> in a TypeToken lets Gson create Movie elements despite generic
        // type erasure.
        Type type = new TypeToken<List<Movie>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(list, type);
    }
}
