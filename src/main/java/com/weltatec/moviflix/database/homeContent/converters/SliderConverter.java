/*
 * Converts one Slider object to JSON and back with Gson for storage in a single text column.
 */
package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.Slider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SliderConverter {

    public static String toJson(Slider slider) {
        Gson gson = new Gson();
        return gson.toJson(slider);
    }

    public static Slider fromJson(String slider) {
        // Slider is not generic, so this token names the plain class; a null string gives a null
        // Slider.
        Type type = new TypeToken<Slider>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(slider, type);
    }
}
