/*
 * Retrofit calls for the home screen's content and the user's favourites, each sending the API key
 * as the API-KEY header. HomeTabFragment enqueues getHomeContent and stores the answer in the home
 * cache.
 */
package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.home.model.HomeData;
import com.weltatec.moviflix.model.home.MovieListItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HomeService {
    @GET("home_content")
    Call<HomeData> getHomeContent(@Header("API-KEY") String apiKey);

    /** The movies and TV series that the user keeps as favourites. */
    @GET("favourites")
    Call<List<MovieListItem>> getFavourites(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
