/*
 * Room DAO for cached contact rows: a bulk insert that replaces by id, plus a one-shot lookup and
 * an observing lookup by id.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

@Dao
public interface ContactsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Contacts... contacts);

    /**
     * Fails with EmptyResultSetException when no row has this id.
     */
    @Query("SELECT * FROM contacts WHERE id = :userId")
    Single<Contacts> isThere(String userId);

    /**
     * Re-runs and emits again whenever the contacts table changes, for as long as it is
     * subscribed.
     */
    @Query("SELECT * FROM contacts WHERE id = :userId")
    Flowable<Contacts> get(String userId);
}
