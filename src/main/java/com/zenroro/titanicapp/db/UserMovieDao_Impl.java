/*
 * Implements UserMovieDao on a RoomDatabase. Two shared statement adapters perform replacing
 * inserts and id-keyed deletes, and each write runs in its own transaction. Reads map every column
 * of the usermovie table into UserMovie objects, either once into a List or repeatedly through an
 * RxRoom Flowable that re-queries whenever the table changes. isMovieExist runs a bound count
 * query and returns the number of rows with that id.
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

public class UserMovieDao_Impl implements UserMovieDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  public UserMovieDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<UserMovie>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserMovie`(`id`,`name`,`releaseDate`,`time`,`posterPath`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMovie value) {
        // Placeholders follow the column list id, name, releaseDate, time, posterPath; each of the
        // three string columns is bound as NULL when its getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReleaseDate());
        }
        stmt.bindLong(4, value.getTime());
        if (value.getPosterPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPosterPath());
        }
      }
    };
    // Only getId is bound, so a UserMovie holding just the right id is enough to delete the stored
    // row.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserMovie>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserMovie` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMovie value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addMovie(UserMovie movie) {
    // Commit happens only if insert returns; an exception skips setTransactionSuccessful, and
    // endTransaction rolls back.
    db.beginTransaction();
    try {
      insertionAdapter.insert(movie);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void addAllMovie(UserMovie... userMovies) {
    // All movies share one transaction: either every row is written or, if one fails, none are.
    db.beginTransaction();
    try {
      insertionAdapter.insert(userMovies);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteMovie(UserMovie movie) {
    db.beginTransaction();
    try {
      deletionAdapter.handle(movie);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Flowable<List<UserMovie>> getAllMovieReactive() {
    final String _sql = "SELECT * FROM usermovie";
    // Captured by the Callable and reused on every re-query, so it is released in finalize when
    // the Callable is collected rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells RxRoom which invalidations trigger a new emission; each emission
    // is a freshly built full list.
    return RxRoom.createFlowable(db, new String[]{"usermovie"}, new Callable<List<UserMovie>>() {
      @Override
      public List<UserMovie> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfPosterPath = _cursor.getColumnIndexOrThrow("posterPath");
          final List<UserMovie> _result = new ArrayList<UserMovie>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserMovie _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpReleaseDate;
            _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpPosterPath;
            _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
            // The constructor receives time third and releaseDate fourth, which differs from the
            // column order read above; keep the two in step if either changes.
            _item = new UserMovie(_tmpId,_tmpName,_tmpTime,_tmpReleaseDate,_tmpPosterPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; releasing the statement here would break later re-runs.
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
  public List<UserMovie> getAllMovie() {
    final String _sql = "SELECT * FROM usermovie";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfPosterPath = _cursor.getColumnIndexOrThrow("posterPath");
      // Capacity is the row count; an empty table returns an empty list.
      final List<UserMovie> _result = new ArrayList<UserMovie>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMovie _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpPosterPath;
        _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
        _item = new UserMovie(_tmpId,_tmpName,_tmpTime,_tmpReleaseDate,_tmpPosterPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The one-shot read releases its statement straight away, returning it to Room's pool.
      _statement.release();
    }
  }

  @Override
  public int isMovieExist(int movieId) {
    final String _sql = "SELECT count(*) FROM usermovie WHERE id = ?";
    // One argument slot is reserved for the single id placeholder; bind indices start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, movieId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      // count(*) with no GROUP BY yields exactly one row, so moveToFirst normally succeeds; the
      // else branch returns 0 if the cursor is empty anyway. An id stored once gives 1.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
