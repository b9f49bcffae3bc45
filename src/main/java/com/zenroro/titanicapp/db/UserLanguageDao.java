/*
 * Declares the data access methods for UserLanguage rows: inserts that replace a conflicting row,
 * a delete matched on the entity's key, and a query returning every row of userlanguage as a List.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface UserLanguageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addLanguage(UserLanguage language);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllLanguage(UserLanguage... userLanguages);

    @Delete
    void deleteLanguage(UserLanguage language);

    @Query("SELECT * FROM userlanguage")
    List<UserLanguage> getAllLanguage();

}
