/*
 * Retrofit call for one page of the TV-series list, with the API key in the API-KEY header and the
 * page number as a query.
 */
package com.weltatec.moviflix.network.api;

import com.weltatec.moviflix.model.home.MovieListItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VideoService {
    @GET("tv_series")
    Call<List<MovieListItem>> getTvSeries(@Header("API-KEY") String apiKey, @Query("page") int page);
}
