package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room entity for the usereducationinstitute table. Field names are also the JSON keys sent to the
 * server.
 */
@Entity
public class UserEducationInstitute {
    @PrimaryKey private int id;
    private String name;

    public UserEducationInstitute(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
