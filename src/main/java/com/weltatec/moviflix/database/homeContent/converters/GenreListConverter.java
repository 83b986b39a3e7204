package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.Genre;

import f.f.d.f_2;
import f.f.d.z.a_2;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores the genre list as one JSON text column; the captured element type lets the JSON decode
 * back into Genre objects.
 */
public class GenreListConverter {

    public static String toJson(List<Genre> list) {
        f_2 gson = new f_2();
        return gson.t(list);
    }

    public static List<Genre> fromJson(String list) {
        Type type = new a_2<List<Genre>>(){}.e();
        f_2 gson = new f_2();
        return gson.l(list, type);
    }
}
