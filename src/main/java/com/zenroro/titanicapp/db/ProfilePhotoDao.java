package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Rows are keyed by url: inserts replace, updates and deletes match by url.
 */
@Dao
public interface ProfilePhotoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addPhotoUrl(ProfilePhoto photo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllPhoto(ProfilePhoto... photos);

    @Update
    void updateMultiple(ProfilePhoto... photos);

    @Delete
    void deletePhoto(ProfilePhoto photo);

    /**
     * Marks the row with this url as the default and clears the flag on every other row.
     */
    @Query("UPDATE profilephoto SET isDefault = (url = :url)")
    void setDefault(String url);

    @Query("SELECT * FROM profilephoto")
    List<ProfilePhoto> getAllPhotoUrl();

    @Query("SELECT * FROM profilephoto")
    Flowable<List<ProfilePhoto>> getAllPhotoUrlReactive();
}
