/*
 * Room entity that stores one like: a row id, the liker's name parts, picture, gender and a
 * liked_at number. The convenience constructor copies a UUID and a TitanicUser.UserName into these
 * fields, and the no-argument constructor plus setters let Room build instances from rows.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.UUID;

import models.TitanicUser;

@Entity
public class NewLike {
    /**
     * Primary key held as the UUID's string form; Room requires it to be non-null.
     */
    @PrimaryKey @NonNull private String id;
    @ColumnInfo(name = "firstname") private String firstName;
    @ColumnInfo(name = "middlename") private String middleName;
    @ColumnInfo(name = "lastname") private String lastName;
    @ColumnInfo(name = "profilepicture") private String profilePicture;
    @ColumnInfo(name = "gender") private String gender;
    /**
     * liked_at is a primitive long, so it always holds a number and defaults to 0 when never set.
     */
    @ColumnInfo(name = "liked_at") @Nullable private long liked_at;

    public NewLike(){ }

    /**
     * id, userName and liked_at must be non-null. id is dereferenced through toString, userName
     * through its fields, and liked_at is unboxed into the long setter, so a null throws
     * NullPointerException.
     */
    public NewLike(UUID id, TitanicUser.UserName userName, String profilePicture, String gender, Long liked_at){
        this.setId(id.toString());
        this.setFirstName(userName.firstName);
        this.setMiddleName(userName.middleName);
        this.setLastName(userName.lastName);
        this.setProfilePicture(profilePicture);
        this.setGender(gender);
        this.setLiked_at(liked_at);
    }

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

    public String getProfilePicture() { return profilePicture; }

    public String getGender() {
        return gender;
    }

    public long getLiked_at() {
        return liked_at;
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

    public void setProfilePicture(String profilePicture) { this.profilePicture = profilePicture; }

    public void setLiked_at(long liked_at) {
        this.liked_at = liked_at;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
