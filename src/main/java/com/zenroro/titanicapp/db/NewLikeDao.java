/*
 * Declares the Room queries over the newlike table: inserts, deletes by entity or by id, paged and
 * ordered reads, a name search, a row count and an observable single-row lookup.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface NewLikeDao {
    @Insert
    void insertAll(NewLike... likes);

    @Insert
    void insert(NewLike like);

    @Delete
    void delete(NewLike like);

    @Query("DELETE FROM newlike WHERE id = :userId")
    public void delete(String userId);

    /**
     * skip is the SQLite offset, and -1 removes the row limit, so all rows after the first skip
     * rows are emitted.
     */
    @Query("SELECT * FROM newlike LIMIT :skip, -1")
    Flowable<List<NewLike>> getAll(int skip);

    @Query("SELECT * FROM newlike WHERE id IN (:userIds)")
    List<NewLike> loadAllByIds(String[] userIds);

    /**
     * LIKE treats % and _ in the arguments as wildcards, so callers can pass patterns; only the
     * first matching row is returned.
     */
    @Query("SELECT * FROM newlike WHERE firstname  LIKE :first AND lastname LIKE :last LIMIT 1")
    NewLike findByName(String first, String last);

    @Query("SELECT * FROM newlike ORDER BY liked_at ASC")
    List<NewLike> getAllOrderedByLikeAtAsc();

    @Query("SELECT count(*) FROM newlike")
    int getSize();


    @Query("SELECT * FROM newlike where id = :id")
    Flowable<NewLike> get(String id);
}
