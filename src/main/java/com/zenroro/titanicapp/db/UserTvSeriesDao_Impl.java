/*
 * Maps UserTvSeries objects to and from the `UserTvSeries` table of a Room database. Writes go
 * through two prepared-statement adapters that the constructor builds once: one inserts or
 * replaces whole rows and one deletes by id. Each write method wraps its adapter call in its own
 * transaction. Reads take `SELECT` statements from Room's query pool and turn each cursor row into
 * a new UserTvSeries. One read returns a list at once, one returns a Flowable that queries again
 * when the table changes, and one counts the rows with a given id.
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

@SuppressWarnings({"unchecked", "deprecation"})
public class UserTvSeriesDao_Impl implements UserTvSeriesDao {
  // Every adapter, query and transaction in this class runs on this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserTvSeries;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserTvSeries;

  public UserTvSeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, an insert that conflicts with an existing row's key replaces that
    // row instead of throwing, so adding a series twice leaves one row with the latest values.
    this.__insertionAdapterOfUserTvSeries = new EntityInsertionAdapter<UserTvSeries>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserTvSeries`(`id`,`name`,`time`,`posterPath`,`releaseDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTvSeries value) {
        // Placeholders are 1-based and follow the column list in the query: id, name, time,
        // posterPath, releaseDate. id and time are bound as numbers with no null branch.
        stmt.bindLong(1, value.getId());
        // Nullable text columns get an explicit bindNull, because SQLite statements reject a null
        // String passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getTime());
        if (value.getPosterPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPosterPath());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReleaseDate());
        }
      }
    };
    // Only the id is bound, so a delete matches on id alone and ignores every other field of the
    // passed object.
    this.__deletionAdapterOfUserTvSeries = new EntityDeletionOrUpdateAdapter<UserTvSeries>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserTvSeries` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTvSeries value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addTvSeries(UserTvSeries tvSeries) {
    // If the insert throws, setTransactionSuccessful is skipped and the endTransaction in finally
    // rolls the transaction back, leaving the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserTvSeries.insert(tvSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAllTvSeries(UserTvSeries... tvSeries) {
    __db.beginTransaction();
    try {
      // All the varargs rows are written in one transaction, so if any insert throws, none are
      // kept. An empty array commits nothing.
      __insertionAdapterOfUserTvSeries.insert(tvSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTvSeries(UserTvSeries tvSeries) {
    __db.beginTransaction();
    try {
      // The number of deleted rows that handle returns is dropped, so deleting an id that is not
      // stored is not an error.
      __deletionAdapterOfUserTvSeries.handle(tvSeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<UserTvSeries>> getAllTvSeriesReactive() {
    // The query is acquired once and reused on every run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM usertvseries", 0);
    // RxRoom runs the callable again each time the usertvseries table is reported changed, and
    // each run emits a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"usertvseries"}, new Callable<List<UserTvSeries>>() {
      @Override
      public List<UserTvSeries> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query, before the loop. A missing
          // column throws rather than reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfPosterPath = _cursor.getColumnIndexOrThrow("posterPath");
          final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
          final List<UserTvSeries> _result = new ArrayList<UserTvSeries>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserTvSeries _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpPosterPath;
            _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
            final String _tmpReleaseDate;
            _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            // The arguments go in the order id, name, time, release date, poster path, and this
            // must match the parameter order of the UserTvSeries constructor.
            _item = new UserTvSeries(_tmpId,_tmpName,_tmpTime,_tmpReleaseDate,_tmpPosterPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because the
      // Flowable may need it for every later run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UserTvSeries> getAllTvSeries() {
    final String _sql = "SELECT * FROM usertvseries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfPosterPath = _cursor.getColumnIndexOrThrow("posterPath");
      final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
      // The list is sized from the cursor's row count. An empty table gives an empty list, not
      // null.
      final List<UserTvSeries> _result = new ArrayList<UserTvSeries>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserTvSeries _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpPosterPath;
        _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item = new UserTvSeries(_tmpId,_tmpName,_tmpTime,_tmpReleaseDate,_tmpPosterPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released after the cursor closes, on every exit, so it returns to Room's pool
      // even when reading throws.
      _statement.release();
    }
  }

  @Override
  public int isTvShowExist(int id) {
    final String _sql = "SELECT count(*) FROM usertvseries WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // A count(*) query yields one row holding the number of matching ids, for example 0 when the
      // id is not stored. The else branch also returns 0 if the cursor has no row.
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
