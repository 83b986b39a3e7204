/*
 * Retrofit call that fetches the whole configuration, sending the API key in the API-KEY header.
 */
package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.network.response.dto.ConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ConfigService {
    @GET("config")
    Call<ConfigResponse> getConfiguration(@Header("API-KEY") String apiKey);
}
