/*
 * Gson model of one entry in a TvResponse results list. first_air_date is read into releasedOn and
 * poster_path into posterPath, while id and name match their JSON keys directly.
 */
package com.zenroro.titanicapp.services.movieDb;

import com.google.gson.annotations.SerializedName;

public class TvShows {
    private int id;

    private String name;

    @SerializedName("first_air_date")
    private String releasedOn;

    @SerializedName("poster_path")
    private String posterPath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getReleasedOn() {
        return releasedOn;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
