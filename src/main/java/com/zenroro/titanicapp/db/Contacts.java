/*
 * Holds one stored profile row for a user, keyed by id, with name parts, a picture string and two
 * long times. Room reads and writes the private fields through the getters and setters, so each
 * pair must keep its name matched to its field.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Room entity for the contacts table, a cached copy of another user's profile. The timestamp of
 * the last refresh is stored in the logged_in_at column.
 */
@Entity
public class Contacts {
    /**
     * Primary key; an insert with an id already stored replaces that row, because ContactsDao
     * inserts with REPLACE.
     */
    @PrimaryKey @NonNull private String id;
    /**
     * Column names are lowercase without separators, such as firstname, and SQL in queries must
     * use them, not the field names.
     */
    @ColumnInfo(name = "firstname") private String firstName;
    @ColumnInfo(name = "lastname") private String lastName;
    @ColumnInfo(name = "middlename") private String middleName;
    @ColumnInfo(name = "profilepicture") private String profilePicture;
    /**
     * A primitive long, so a value never set is stored as 0 rather than null.
     */
    @ColumnInfo(name = "last_seen_at") private long last_seen_at;
    @ColumnInfo(name = "logged_in_at") private long timestamp;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public long getLast_seen_at() {
        return last_seen_at;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setLast_seen_at(long last_seen_at) {
        this.last_seen_at = last_seen_at;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
