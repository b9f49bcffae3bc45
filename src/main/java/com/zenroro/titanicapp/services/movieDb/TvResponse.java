/*
 * Gson wrapper whose results array becomes a list of TvShows; it stays null when the key is
 * absent.
 */
package com.zenroro.titanicapp.services.movieDb;

import java.util.List;

public class TvResponse {
    private List<TvShows> results;

    public List<TvShows> getResults() {
        return results;
    }
}
