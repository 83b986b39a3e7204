/*
 * Retrofit call for the live cricket scores, a JSON list of matches, sending the API key as the
 * API-KEY header.
 */
package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.network.model.CricketScore;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CricketScoreService {
    @GET("live_cricket_scores")
    Call<List<CricketScore>> getScores(@Header("API-KEY") String apiKey);
}
