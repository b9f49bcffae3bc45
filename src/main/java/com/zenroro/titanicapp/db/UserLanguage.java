package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room entity for the userlanguage table. Field names are also the JSON keys sent to the server.
 */
@Entity
public class UserLanguage {
    @PrimaryKey private int id;
    private String name;
    private long time;

    public UserLanguage(int id, String name, long time) {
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
