package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.Movie;

import f.f.d.f_2;
import f.f.d.z.a_2;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores the movie list as JSON text; the captured generic type lets the JSON decode back into
 * Movie objects.
 */
public class MovieListConverter {

    public static String toJson(List<Movie> list) {
        f_2 gson = new f_2();
        return gson.t(list);
    }

    public static List<Movie> fromJson(String list) {
        Type type = new a_2<List<Movie>>(){}.e();
        f_2 gson = new f_2();
        return gson.l(list, type);
    }
}
