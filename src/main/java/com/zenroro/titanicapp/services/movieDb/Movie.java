/*
 * Gson model of one entry in a MovieResponse results list. @SerializedName maps the keys
 * release_date and poster_path onto releasedOn and posterPath, while id and title match by name.
 */
package com.zenroro.titanicapp.services.movieDb;

import com.google.gson.annotations.SerializedName;

public class Movie {
    private int id;

    private String title;

    @SerializedName("release_date")
    private String releasedOn;

    @SerializedName("poster_path")
    private String posterPath;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReleasedOn() {
        return releasedOn;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
