package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.LiveTvChannel;

import f.f.d.f_2;
import f.f.d.z.a_2;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Keeps live TV channel lists in a single JSON column; the anonymous subclass keeps the element
 * type for decoding.
 */
public class TvChannelListConverter {

    public static String toJson(List<LiveTvChannel> list) {
        f_2 gson = new f_2();
        return gson.t(list);
    }

    public static List<LiveTvChannel> fromJson(String list) {
        Type type = new a_2<List<LiveTvChannel>>(){}.e();
        f_2 gson = new f_2();
        return gson.l(list, type);
    }
}
