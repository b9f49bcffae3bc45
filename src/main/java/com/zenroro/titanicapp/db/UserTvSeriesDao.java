/*
 * Declares the data access methods for UserTvSeries rows: replacing inserts, a delete by key, full
 * reads of usertvseries as a List or a Flowable, and a count by id.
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
public interface UserTvSeriesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addTvSeries(UserTvSeries tvSeries);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllTvSeries(UserTvSeries... tvSeries);

    @Delete
    void deleteTvSeries(UserTvSeries tvSeries);

    @Query("SELECT * FROM usertvseries")
    List<UserTvSeries> getAllTvSeries();

    /**
     * Returns how many rows have an id equal to tvId, bound through the :tvId placeholder; 0 means
     * none is stored.
     */
    @Query("SELECT count(*) FROM usertvseries WHERE id = :tvId")
    int isTvShowExist(int tvId);

    /**
     * Emits the full list again after each change to the usertvseries table.
     */
    @Query("SELECT * FROM usertvseries")
    Flowable<List<UserTvSeries>> getAllTvSeriesReactive();

}
