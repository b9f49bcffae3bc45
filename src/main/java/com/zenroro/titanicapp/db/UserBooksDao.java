/*
 * Declares Room access to the UserBooks table. Inserts overwrite an existing row with the same
 * primary key instead of failing, and the read returns every row with no filter or order.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface UserBooksDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addBooks(UserBooks books);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllBooks(UserBooks... userBooks);

    @Delete
    void deleteBooks(UserBooks books);

    @Query("SELECT * FROM userbooks")
    List<UserBooks> getAllBooks();
}
