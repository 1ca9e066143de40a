/*
 * Retrofit endpoints relative to the feed base URL: three GETs for the matches, the home feed and
 * the news list, and one form-encoded POST for a match's Playing XI.
 */
package com.liveline.onlinecricket.utility;

import app.cricket.models.NewsResponse;
import app.cricket.models.SeriesItem;
import app.cricket.models.match.LineupResponse;
import app.cricket.models.match.MatchItem;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @GET("matches")
    Call<ArrayList<MatchItem>> getMatchList();

    @GET("homefeed")
    Call<ArrayList<SeriesItem>> getHomeFeed();

    @GET("list")
    Call<NewsResponse> getNews();

    /**
     * Each map entry becomes one form field in the request body.
     */
    @FormUrlEncoded
    @POST("playingxi")
    Call<LineupResponse> getPlayingXi(@FieldMap HashMap<String, String> params);
}
