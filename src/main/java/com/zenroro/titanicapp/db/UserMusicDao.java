/*
 * Declares the data access methods for UserMusic rows: inserts that replace a conflicting row, a
 * delete matched by key, and a full read of usermusic returned once as a List or as a Flowable
 * that emits on each table change.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface UserMusicDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addMusic(UserMusic music);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllMusic(UserMusic... userMusic);

    @Delete
    void deleteMusic(UserMusic music);

    @Query("SELECT * FROM usermusic")
    List<UserMusic> getAllMusic();

    @Query("SELECT * FROM usermusic")
    Flowable<List<UserMusic>> getAllMusicReactive();

}
