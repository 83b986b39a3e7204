/*
 * Turns a list of LiveTvChannel into JSON text for one database column and back with Gson.
 */
package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.LiveTvChannel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TvChannelListConverter {

    public static String toJson(List<LiveTvChannel> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<LiveTvChannel> fromJson(String list) {
        // Capturing List<LiveTvChannel> in a TypeToken lets Gson create channel elements despite
        // type erasure; null input returns null.
        Type type = new TypeToken<List<LiveTvChannel>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(list, type);
    }
}
