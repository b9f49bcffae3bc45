/*
 * Holds one movie the user added as a Room row keyed by id. The name, release date and poster path
 * are kept as strings and the time as a long.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room entity for the usermovie table. Field names are also the JSON keys sent to the server.
 */
@Entity
public class UserMovie {
    @PrimaryKey private int id;
    private String name;
    private String releaseDate;
    private long time;
    private String posterPath;

    /**
     * The parameter order, time before releaseDate and posterPath, differs from the field order;
     * callers must follow the parameter order, since both later values are strings and a swap
     * would still compile.
     */
    public UserMovie(int id, String name, long time, String releaseDate, String posterPath) {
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

    public String getReleaseDate() {
        return releaseDate;
    }

    public long getTime() {
        return time;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
