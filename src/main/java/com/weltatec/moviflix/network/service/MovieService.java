/*
 * Retrofit call for one page of the movie list; the page goes as a query and the API key as the
 * API-KEY header.
 */
package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.model.home.MovieListItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MovieService {
    @GET("movies")
    Call<List<MovieListItem>> getMovies(@Header("API-KEY") String apiKey, @Query("page") int page);
}
