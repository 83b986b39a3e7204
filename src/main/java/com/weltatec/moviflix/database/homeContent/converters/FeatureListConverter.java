package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.GenreSection;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

// this calss converts and reverse convert the object associated to the fileds which are not directly stored in the sqlite database
public class FeatureListConverter {

    public static String toJson(List<GenreSection> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<GenreSection> fromJson(String list) {
        // The anonymous subclass captures the generic element type; without it the list would
        // decode as untyped maps.
        Type type = new TypeToken<List<GenreSection>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(list, type);
    }
}
