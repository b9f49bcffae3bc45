/*
 * Gson wrapper whose results array becomes a list of Movie; it stays null when the key is absent.
 */
package com.zenroro.titanicapp.services.movieDb;

import java.util.List;

public class MovieResponse {
    private List<Movie> results;

    public List<Movie> getResults() {
        return results;
    }
}
