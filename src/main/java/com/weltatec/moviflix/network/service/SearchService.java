package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.network.response.SearchResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SearchService {
    /**
     * Retrofit URL-encodes the query text before sending it.
     */
    @GET("search")
    Call<SearchResult> search(@Header("API-KEY") String apiKey, @Query("q") String query);
}
