/*
 * Turns a list of Country into JSON text for one database column and back with Gson.
 */
package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.Country;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CountryListConverter {

    public static String toJson(List<Country> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<Country> fromJson(String list) {
        // The TypeToken subclass keeps the element type, so Gson builds Country objects; a null
        // string returns null.
        Type type = new TypeToken<List<Country>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(list, type);
    }
}
