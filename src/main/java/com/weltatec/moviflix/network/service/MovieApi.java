package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.home.model.Country;
import com.weltatec.moviflix.home.model.Genre;
import com.weltatec.moviflix.model.home.MovieListItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MovieApi {
    /**
     * Neither of these two calls takes a paging or filter parameter, so each answer is the
     * server's whole list.
     */
    @GET("genres")
    Call<List<Genre>> getGenres(@Header("API-KEY") String apiKey);

    @GET("countries")
    Call<List<Country>> getCountries(@Header("API-KEY") String apiKey);

    /** The movies and TV series of a genre, country or star ("type" is "genre", "country" or "star"). */
    @GET("content_by")
    Call<List<MovieListItem>> getContentBy(@Header("API-KEY") String apiKey, @Query("type") String type, @Query("id") String id);
}
