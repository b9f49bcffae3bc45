package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room entity for the userinterest table. Field names are also the JSON keys sent to the server.
 */
@Entity
public class UserInterest {
    @PrimaryKey private int id;
    private String name;
    private String facebookId;
    private long time;

    public UserInterest(int id, String name, String facebookId, long time) {
        this.id = id;
        this.name = name;
        this.facebookId = facebookId;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public long getTime() {
        return time;
    }
}
