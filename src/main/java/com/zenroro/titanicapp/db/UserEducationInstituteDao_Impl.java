/*
 * Implements UserEducationInstituteDao on a RoomDatabase. Two adapters, made once in the
 * constructor, hold the insert and delete SQL and copy entity values into the placeholders. Each
 * write opens a transaction around one adapter call, and the read turns each cursor row into a new
 * UserEducationInstitute.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for UserEducationInstitute rows. Inserts replace by id; deletes match by id.
 */
@SuppressWarnings("unchecked")
public class UserEducationInstituteDao_Impl implements UserEducationInstituteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserEducationInstitute;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserEducationInstitute;

  public UserEducationInstituteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEducationInstitute = new EntityInsertionAdapter<UserEducationInstitute>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserEducationInstitute`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEducationInstitute value) {
        // Index 1 is id and index 2 is name, matching the column list in the INSERT text.
        stmt.bindLong(1, value.getId());
        // A null name is stored as SQL NULL; the primitive id needs no null check.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfUserEducationInstitute = new EntityDeletionOrUpdateAdapter<UserEducationInstitute>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserEducationInstitute` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEducationInstitute value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addInstitute(UserEducationInstitute institute) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEducationInstitute.insert(institute);
      // Marked successful only after insert returns; an exception skips this line, so
      // endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAllInstitute(UserEducationInstitute... institutes) {
    __db.beginTransaction();
    try {
      // The whole array is inserted in one transaction: if any row fails, none of them stay, and
      // an empty array writes nothing.
      __insertionAdapterOfUserEducationInstitute.insert(institutes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInstitute(UserEducationInstitute institute) {
    __db.beginTransaction();
    try {
      // Only id is bound, so deletion matches on id alone and ignores the object's name.
      __deletionAdapterOfUserEducationInstitute.handle(institute);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserEducationInstitute> getAllInstitute() {
    final String _sql = "SELECT * FROM usereducationinstitute";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name before the loop and reused for every row.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // The list is presized to the cursor's row count.
      final List<UserEducationInstitute> _result = new ArrayList<UserEducationInstitute>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEducationInstitute _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new UserEducationInstitute(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
