/*
 * Implements UserInterestDao over a RoomDatabase: each write runs one prepared SQL statement
 * inside its own transaction, and each read maps every row of the UserInterest table to a
 * UserInterest object. The constructor builds two statement adapters that all write methods share.
 * The insert adapter's INSERT OR REPLACE overwrites any conflicting row, and the delete adapter
 * matches rows by id alone. Reads come either as a one-off List or as a Flowable that RxRoom
 * re-runs whenever the userinterest table changes.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class UserInterestDao_Impl implements UserInterestDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public UserInterestDao_Impl(RoomDatabase db) {
    this.db = db;
    // Binds the four columns in the order of the VALUES list, so placeholder 1 is id and
    // placeholder 4 is time; name and facebookId are bound as SQL NULL when their getters return
    // null, while id and time are bound as integers without a null check.
    this.insertionAdapter = new EntityInsertionAdapter<UserInterest>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInterest`(`id`,`name`,`facebookId`,`time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInterest value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getFacebookId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFacebookId());
        }
        stmt.bindLong(4, value.getTime());
      }
    };
    // Deletes by id only: bind reads nothing but getId, so the other fields of the passed object
    // need not match the stored row, and an id with no row deletes nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserInterest>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserInterest` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInterest value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addInterest(UserInterest interest) {
    // The transaction commits only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction in finally rolls the write back.
    db.beginTransaction();
    try {
      insertionAdapter.insert(interest);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void addAllInterest(UserInterest... interests) {
    // All interests are written in one transaction, so a failure on any element also undoes the
    // rows written before it.
    db.beginTransaction();
    try {
      insertionAdapter.insert(interests);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteInterest(UserInterest interest) {
    db.beginTransaction();
    try {
      // The deleted-row count that handle returns is dropped, so deleting an interest that is not
      // stored is silent.
      deletionAdapter.handle(interest);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Flowable<List<UserInterest>> getAllInterestReactive() {
    final String _sql = "SELECT * FROM userinterest";
    // Acquired once per call to this method and reused by every re-run of the Callable below, so
    // it is released only in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom calls the Callable again whenever the userinterest table is invalidated, emitting a
    // freshly built full list each time.
    return RxRoom.createFlowable(db, new String[]{"userinterest"}, new Callable<List<UserInterest>>() {
      @Override
      public List<UserInterest> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          // Column indices are looked up once per query, and getColumnIndexOrThrow fails fast if a
          // column is missing; the list is sized to the row count, so an empty table yields an
          // empty list, never null.
          final List<UserInterest> _result = new ArrayList<UserInterest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserInterest _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpFacebookId;
            _tmpFacebookId = _cursor.getString(_cursorIndexOfFacebookId);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item = new UserInterest(_tmpId,_tmpName,_tmpFacebookId,_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement has to stay alive for later re-runs of
          // this Callable.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UserInterest> getAllInterest() {
    final String _sql = "SELECT * FROM userinterest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<UserInterest> _result = new ArrayList<UserInterest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInterest _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpFacebookId;
        _tmpFacebookId = _cursor.getString(_cursorIndexOfFacebookId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new UserInterest(_tmpId,_tmpName,_tmpFacebookId,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the reactive variant, this one-shot query returns the statement to Room's pool
      // right after use.
      _statement.release();
    }
  }
}
