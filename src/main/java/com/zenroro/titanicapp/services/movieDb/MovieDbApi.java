/*
 * Retrofit interface for two search endpoints, one for movies and one for TV shows; each takes the
 * API key and the search text as query parameters.
 */
package com.zenroro.titanicapp.services.movieDb;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MovieDbApi
{
    @GET("3/search/movie")
    Call<MovieResponse> getMovieSearchResult(
        @Query("api_key") String key,
        @Query("query") String name);

    @GET("3/search/tv")
    Call<TvResponse> getTvSearchResult(
        @Query("api_key") String key,
        @Query("query") String name);
}
