/*
 * Declares the data access methods for UserMovie rows: replacing inserts, a delete by key,
 * full-table reads as a List or as a Flowable, and a count by id.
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
public interface UserMovieDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addMovie(UserMovie movie);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllMovie(UserMovie... userMovies);

    @Delete
    void deleteMovie(UserMovie movie);

    @Query("SELECT * FROM usermovie")
    List<UserMovie> getAllMovie();

    /**
     * Returns a count rather than a boolean; because id is the column the delete matches on, the
     * result is 0 or 1.
     */
    @Query("SELECT count(*) FROM usermovie WHERE id = :movieId")
    int isMovieExist(int movieId);

    @Query("SELECT * FROM usermovie")
    Flowable<List<UserMovie>> getAllMovieReactive();

}
