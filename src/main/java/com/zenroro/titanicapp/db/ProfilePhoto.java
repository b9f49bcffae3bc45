/*
 * Defines a stored profile photo keyed by its url, with a numeric id, an upload status and a
 * default flag that the constructor leaves false.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Room entity for the profilephoto table, keyed by url. status: 1 uploading, 2 failed,
 * 3 uploaded, 4 waiting.
 */
@Entity
public class ProfilePhoto {
    /**
     * Not the primary key and has no setter, so it is fixed by the constructor; rows with equal
     * ids can coexist.
     */
    private int id;
    @PrimaryKey @NonNull private String url;
    private int status;
    /**
     * Set apart from the constructor; ProfilePhotoDao_Impl builds each row with the three-argument
     * constructor and then calls setDefault.
     */
    private boolean isDefault;

    public ProfilePhoto(int id, String url, int status) {
        this.id = id;
        this.url = url;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
