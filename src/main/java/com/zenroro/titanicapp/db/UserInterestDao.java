/*
 * Declares Room access to the UserInterest table, with overwrite-on-id inserts and an entity
 * delete. The rows can be read once as a list or watched as a Flowable.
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
public interface UserInterestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addInterest(UserInterest interest);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllInterest(UserInterest... interests);

    @Delete
    void deleteInterest(UserInterest interest);

    /**
     * A Room Flowable query emits the current rows, then emits again whenever the table changes.
     */
    @Query("SELECT * FROM userinterest")
    Flowable<List<UserInterest>> getAllInterestReactive();

    @Query("SELECT * FROM userinterest")
    List<UserInterest> getAllInterest();
}
