/*
 * Declares Room access to the UserEducationInstitute table. Inserts, one or many, overwrite any
 * row sharing the primary key, delete works from an entity, and the read returns all rows
 * unfiltered and in no set order.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface UserEducationInstituteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addInstitute(UserEducationInstitute institute);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllInstitute(UserEducationInstitute... institutes);

    @Delete
    void deleteInstitute(UserEducationInstitute institute);

    @Query("SELECT * FROM usereducationinstitute")
    List<UserEducationInstitute> getAllInstitute();
}
