package com.weltatec.moviflix.database.homeContent.converters;

import com.weltatec.moviflix.home.model.Slider;

import f.f.d.f_2;
import f.f.d.z.a_2;

import java.lang.reflect.Type;

/**
 * Stores a single Slider object, not a list, as JSON text; a null column decodes back through the
 * same path.
 */
public class SliderConverter {

    public static String toJson(Slider slider) {
        f_2 gson = new f_2();
        return gson.t(slider);
    }

    public static Slider fromJson(String slider) {
        Type type = new a_2<Slider>(){}.e();
        f_2 gson = new f_2();
        return gson.l(slider, type);
    }
}
