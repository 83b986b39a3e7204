package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.GenreSection;

import f.f.d.f_2;
import f.f.d.z.a_2;

import java.lang.reflect.Type;
import java.util.List;

// this calss converts and reverse convert the object associated to the fileds which are not directly stored in the sqlite database
public class FeatureListConverter {

    public static String toJson(List<GenreSection> list) {
        f_2 gson = new f_2();
        return gson.t(list);
    }

    public static List<GenreSection> fromJson(String list) {
        // The anonymous subclass captures the generic element type; without it the list would
        // decode as untyped maps.
        Type type = new a_2<List<GenreSection>>(){}.e();
        f_2 gson = new f_2();
        return gson.l(list, type);
    }
}
