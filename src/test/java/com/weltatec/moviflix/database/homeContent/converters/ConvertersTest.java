/*
 * Plain JUnit checks of the home content converters on null and empty input, run without
 * Robolectric.
 */
package com.weltatec.moviflix.database.homeContent.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class ConvertersTest {

    @Test
    public void nullAndEmptyInput() {
        // A null value turns into the JSON text "null", not into a Java null.
        assertEquals("null", SliderConverter.toJson(null));
        assertEquals("null", GenreListConverter.toJson(null));
        assertNull(SliderConverter.fromJson(null));
        assertNull(StarListConverter.fromJson(null));
        // An empty string reads back as null, just as null input does.
        assertNull(MovieListConverter.fromJson(""));
        assertEquals("[]", CountryListConverter.toJson(Collections.emptyList()));
        // Empty lists survive both ways, written as "[]" and read back as an empty list rather
        // than null.
        assertTrue(TvSeriesListConverter.fromJson("[]").isEmpty());
    }
}
