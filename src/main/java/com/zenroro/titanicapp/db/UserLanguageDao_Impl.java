/*
 * Implements UserLanguageDao on a RoomDatabase. A shared insert adapter uses INSERT OR REPLACE, a
 * shared delete adapter is keyed on id, and each write is wrapped in its own transaction. A
 * blocking read maps every row of the userlanguage table into a UserLanguage list. No reactive
 * query is offered for this table.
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

public class UserLanguageDao_Impl implements UserLanguageDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public UserLanguageDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<UserLanguage>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserLanguage`(`id`,`name`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLanguage value) {
        // Placeholders 1 to 3 follow the column list id, name, time; a null name is stored as
        // NULL, while id and time are bound as integers without a null check.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserLanguage>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserLanguage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLanguage value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addLanguage(UserLanguage language) {
    // Commits only if insert returns normally; otherwise endTransaction rolls the write back.
    db.beginTransaction();
    try {
      insertionAdapter.insert(language);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void addAllLanguage(UserLanguage... userLanguages) {
    // The whole array is written in one transaction, so one failing row undoes the rest.
    db.beginTransaction();
    try {
      insertionAdapter.insert(userLanguages);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteLanguage(UserLanguage language) {
    db.beginTransaction();
    try {
      // Only the id of the argument is used to find the row; a missing id deletes nothing and
      // raises no error.
      deletionAdapter.handle(language);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<UserLanguage> getAllLanguage() {
    final String _sql = "SELECT * FROM userlanguage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // Sized to the row count, so an empty table yields an empty list; the statement is released
      // in finally because this query uses it only once.
      final List<UserLanguage> _result = new ArrayList<UserLanguage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserLanguage _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new UserLanguage(_tmpId,_tmpName,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
