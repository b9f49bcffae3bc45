/*
 * The Room DAO for TitanicUser rows. Insert replaces any row that has the same primary key, while
 * update and delete find rows by their primary key. load returns every row of titanic_user as
 * LiveData, and Room runs the query again whenever that table changes.
 */
package models;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

@Dao
public interface TitanicUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(TitanicUser... users);

    @Update
    void updateUsers(TitanicUser... users);

    @Delete
    void deleteUsers(TitanicUser... users);

    @Query("SELECT * FROM titanic_user")
    LiveData<TitanicUser[]> load();
}
