/*
 * Retrofit call for every live-TV category with its channels, sending the API key in the API-KEY
 * header.
 */
package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.network.model.LiveChannel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LiveTvService {
    @GET("live_tv_categories")
    Call<List<LiveChannel>> getLiveChannels(@Header("API-KEY") String apiKey);
}
