package com.weltatec.moviflix.utils;

import com.weltatec.moviflix.home.model.Country;
import com.weltatec.moviflix.home.model.Genre;
import com.weltatec.moviflix.network.model.LiveChannel;

import java.util.List;

/** The genre, country and TV-category lists of the configuration, set by the splash screen. */
public class ApiEndpoints {
    /**
     * Static fields start null in every new process and stay null until the splash screen assigns
     * them.
     */
    public static List<Genre> genreList;
    public static List<Country> countryList;
    public static List<LiveChannel> tvCategoryList;
}
