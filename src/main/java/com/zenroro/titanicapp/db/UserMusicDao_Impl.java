/*
 * Implements UserMusicDao on a RoomDatabase. Shared insert and delete adapters run
 * single-statement writes, each inside its own transaction that commits only when the statement
 * completes. Reads map the id, name and time columns of usermusic into UserMusic objects. They run
 * either once into a List or repeatedly through an RxRoom Flowable that re-queries on each change
 * to that table.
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

public class UserMusicDao_Impl implements UserMusicDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public UserMusicDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<UserMusic>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserMusic`(`id`,`name`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMusic value) {
        // Binds id, name and time in VALUES order; a null name becomes SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getTime());
      }
    };
    // The delete matches on id alone, so the other field values of the argument are ignored.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserMusic>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserMusic` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMusic value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addMusic(UserMusic music) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    db.beginTransaction();
    try {
      insertionAdapter.insert(music);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void addAllMusic(UserMusic... userMusic) {
    // The varargs array is inserted in one transaction, so a failure on any element discards the
    // whole batch.
    db.beginTransaction();
    try {
      insertionAdapter.insert(userMusic);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteMusic(UserMusic music) {
    db.beginTransaction();
    try {
      // The deleted-row count from handle is dropped; deleting music that is not stored does
      // nothing, silently.
      deletionAdapter.handle(music);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Flowable<List<UserMusic>> getAllMusicReactive() {
    final String _sql = "SELECT * FROM usermusic";
    // Held by the Callable across every re-query and released only in finalize, so it must not be
    // released after a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each invalidation of usermusic makes RxRoom call the Callable again and emit a new list.
    return RxRoom.createFlowable(db, new String[]{"usermusic"}, new Callable<List<UserMusic>>() {
      @Override
      public List<UserMusic> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final List<UserMusic> _result = new ArrayList<UserMusic>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserMusic _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item = new UserMusic(_tmpId,_tmpName,_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement is not released here because the next re-query reuses it.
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
  public List<UserMusic> getAllMusic() {
    final String _sql = "SELECT * FROM usermusic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // Sized to the row count; an empty table returns an empty list rather than null.
      final List<UserMusic> _result = new ArrayList<UserMusic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMusic _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new UserMusic(_tmpId,_tmpName,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally because this one-shot query never reuses the statement.
      _statement.release();
    }
  }
}
