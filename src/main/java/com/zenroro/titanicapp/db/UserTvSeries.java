/*
 * Holds one TV series the user added as a Room row keyed by id. The name, poster path and release
 * date are kept as strings and the time as a long.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room entity for the usertvseries table. Field names are also the JSON keys sent to the server.
 */
@Entity
public class UserTvSeries {
    @PrimaryKey private int id;
    private String name;
    private long time;
    private String posterPath;
    private String releaseDate;

    /**
     * releaseDate comes before posterPath here, the reverse of the field order; both are strings,
     * so a swapped call compiles and stores the values in the wrong columns.
     */
    public UserTvSeries(int id, String name, long time, String releaseDate, String posterPath) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.releaseDate = releaseDate;
        this.posterPath = posterPath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }
}
