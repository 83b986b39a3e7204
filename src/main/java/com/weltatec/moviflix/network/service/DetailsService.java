package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.details.model.SingleDetails;
import com.weltatec.moviflix.model.Comment;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface DetailsService {
    /** The details of a movie, TV series or live-TV channel ("type" is "movie", "tvseries" or "tv"). */
    @GET("details")
    Call<SingleDetails> getDetails(@Header("API-KEY") String apiKey, @Query("type") String type, @Query("id") String id);

    /**
     * The id goes in the query string. Retrofit leaves out any query parameter whose value is
     * null.
     */
    @GET("comments")
    Call<List<Comment>> getComments(@Header("API-KEY") String apiKey, @Query("id") String videoId);
}
