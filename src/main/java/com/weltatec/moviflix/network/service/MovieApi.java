package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.home.model.Genre;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface MovieApi {
    @GET("genres")
    Call<List<Genre>> getGenres(@Header("API-KEY") String apiKey);
}
