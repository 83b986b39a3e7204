package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.Country;

import f.f.d.f_2;
import f.f.d.z.a_2;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores the country list as one JSON text column; null or an empty list round-trips through the
 * JSON form.
 */
public class CountryListConverter {

    public static String toJson(List<Country> list) {
        f_2 gson = new f_2();
        return gson.t(list);
    }

    public static List<Country> fromJson(String list) {
        Type type = new a_2<List<Country>>(){}.e();
        f_2 gson = new f_2();
        return gson.l(list, type);
    }
}
