package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room entity for the userbooks table. Field names are also the JSON keys sent to the server.
 */
@Entity
public class UserBooks {
    @PrimaryKey private int id;
    private String name;
    private long time;

    public UserBooks(int id, String name, long time) {
        this.id = id;
        this.name = name;
        this.time = time;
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
}
