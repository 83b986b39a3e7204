package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.TvSeries;

import f.f.d.f_2;
import f.f.d.z.a_2;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores the TV series list as JSON text; the captured generic type lets the JSON decode back into
 * TvSeries objects.
 */
public class TvSeriesListConverter {

    public static String toJson(List<TvSeries> list) {
        f_2 gson = new f_2();
        return gson.t(list);
    }

    public static List<TvSeries> fromJson(String list) {
        Type type = new a_2<List<TvSeries>>(){}.e();
        f_2 gson = new f_2();
        return gson.l(list, type);
    }
}
