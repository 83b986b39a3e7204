/*
 * Stores a cached home screen through the view model and reads it back, checking that every
 * section survives storage through the converters. A second insert with the same status code must
 * then replace the cached row.
 */
package com.weltatec.moviflix.database.homeContent;

import static com.weltatec.moviflix.database.LiveDataWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.weltatec.moviflix.database.homeContent.converters.GenreListConverter;
import com.weltatec.moviflix.database.homeContent.converters.StarListConverter;
import com.weltatec.moviflix.home.model.Country;
import com.weltatec.moviflix.home.model.GenreSection;
import com.weltatec.moviflix.home.model.HomeData;
import com.weltatec.moviflix.home.model.LiveTvChannel;
import com.weltatec.moviflix.home.model.Movie;
import com.weltatec.moviflix.home.model.Slider;
import com.weltatec.moviflix.home.model.TvSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeContentViewModelTest {

    @Test
    public void cachedHomeComesBackEqualAndSameStatusCodeReplacesIt() throws Exception {
        HomeContentViewModel viewModel = new HomeContentViewModel(RuntimeEnvironment.getApplication());
        LiveData<HomeData> content = viewModel.getContent();
        // The cache starts empty, so the first value delivered is null.
        await(content, home -> home == null);

        HomeData home = new HomeData();
        home.setStatusCode(200);
        home.setSlider(new Slider());
        home.setAllCountry(Collections.singletonList(new Country()));
        // Genres and stars are built from JSON through their converters, so each list holds a
        // fully filled entry rather than an empty one.
        home.setAllGenre(GenreListConverter.fromJson("[{\"genre_id\":\"3\",\"name\":\"Drama\",\"image_url\":\"http://h/d.png\"}]"));
        home.setFeaturedTvChannel(Collections.singletonList(new LiveTvChannel()));
        home.setLatestMovies(Collections.singletonList(new Movie()));
        home.setLatestTvseries(Collections.singletonList(new TvSeries()));
        home.setFeaturesGenreAndMovie(Collections.singletonList(new GenreSection()));
        home.setPopularStars(StarListConverter.fromJson("[{\"star_id\":\"9\",\"star_name\":\"Ann\",\"image_url\":\"http://h/a.png\"}]"));
        viewModel.insert(home);
        HomeData stored = await(content, data -> data != null);
        // Comparing the Gson JSON of both objects checks every field at once, which needs no
        // equals method on the model classes.
        assertEquals(new Gson().toJson(home), new Gson().toJson(stored));

        HomeData next = new HomeData();
        next.setStatusCode(200);
        next.setAllGenre(Collections.emptyList());
        // The new row has status 200, like the first, and holds only an empty genre list.
        viewModel.insert(next);
        // The wait needs the empty genre list because the first stored row, which has a "Drama"
        // genre, also passes a plain non-null check.
        stored = await(content, data -> data != null && data.getAllGenre().isEmpty());
        // Popular stars come back null, so the old row was replaced whole and not merged with the
        // new one.
        assertNull(stored.getPopularStars());
    }
}
