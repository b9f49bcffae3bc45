/*
 * Implements NewLikeDao over a RoomDatabase, turning each method into SQL on the NewLike table and
 * copying cursor rows into NewLike objects by column name. Writes run inside a transaction that is
 * marked successful only after the statement finishes, so an exception rolls back the whole call.
 * One-shot reads acquire a pooled RoomSQLiteQuery and release it in a finally block, while the
 * Flowable reads keep their query for as long as the stream's callable lives and rerun it each
 * time Room reports the newlike table as changed.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the NewLike table. Inserts abort on an existing id; deletes match by id.
 */
@SuppressWarnings("unchecked")
public class NewLikeDao_Impl implements NewLikeDao {
  /**
   * Shared by every method; all statements, transactions and queries go through this database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert and insertAll; it compiles the INSERT
   * statement and binds one NewLike per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNewLike;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNewLike;

  /**
   * Holds the compiled DELETE-by-id statement that delete(String) acquires and releases around
   * each call, so the SQL is not recompiled every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public NewLikeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewLike = new EntityInsertionAdapter<NewLike>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes below: id is 1 and liked_at is 7. Because of OR
        // ABORT, an id already in the table makes the insert throw, and inside insertAll that also
        // undoes rows already inserted in the same call.
        return "INSERT OR ABORT INTO `NewLike`(`id`,`firstname`,`lastname`,`middlename`,`profilepicture`,`gender`,`liked_at`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewLike value) {
        // bindString does not accept null, so each nullable string column takes the bindNull
        // branch instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMiddleName());
        }
        if (value.getProfilePicture() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfilePicture());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        // liked_at has no null branch and is always bound as a long.
        stmt.bindLong(7, value.getLiked_at());
      }
    };
    this.__deletionAdapterOfNewLike = new EntityDeletionOrUpdateAdapter<NewLike>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used to find the row; the other fields of the passed NewLike play no
        // part, and an id with no row deletes nothing.
        return "DELETE FROM `NewLike` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewLike value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table name still reaches the NewLike table because SQLite table names are
        // case-insensitive.
        final String _query = "DELETE FROM newlike WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(NewLike... likes) {
    // endTransaction commits only if setTransactionSuccessful was reached, so a conflict on the
    // second of three likes leaves none of them stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewLike.insert(likes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(NewLike like) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewLike.insert(like);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NewLike like) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; the number of rows removed is discarded.
      __deletionAdapterOfNewLike.handle(like);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String userId) {
    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it is returned even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    try {
      __db.beginTransaction();
      try {
        // A null userId binds NULL, and id = NULL is never true in SQL, so that call deletes
        // nothing.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          // userId is matched against the id column.
          _stmt.bindString(1, userId);
        }
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flowable<List<NewLike>> getAll(int skip) {
    // LIMIT ?, -1 is SQLite's offset form with no row cap: skip 2 on five rows returns rows 3 to
    // 5, in scan order since there is no ORDER BY.
    final String _sql = "SELECT * FROM newlike LIMIT ?, -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, skip);
    // The String array names the tables Room watches; any write to newlike, even to rows outside
    // the skipped range, makes the callable run again and emit a new list.
    return RxRoom.createFlowable(__db, new String[]{"newlike"}, new Callable<List<NewLike>>() {
      @Override
      public List<NewLike> call() throws Exception {
        // The statement acquired outside the callable is reused on every rerun, so it is not
        // released here.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter, but a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstname");
          final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middlename");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastname");
          final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profilepicture");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfLikedAt = _cursor.getColumnIndexOrThrow("liked_at");
          // getCount sizes the list to the row count up front; an empty table yields an empty
          // list, not null.
          final List<NewLike> _result = new ArrayList<NewLike>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits each row exactly once.
          while(_cursor.moveToNext()) {
            final NewLike _item;
            // Each row gets a fresh NewLike filled through setters, which relies on NewLike
            // keeping a no-argument constructor and these setters.
            _item = new NewLike();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpMiddleName;
            _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            _item.setMiddleName(_tmpMiddleName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpProfilePicture;
            _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
            _item.setProfilePicture(_tmpProfilePicture);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _item.setGender(_tmpGender);
            final long _tmpLiked_at;
            _tmpLiked_at = _cursor.getLong(_cursorIndexOfLikedAt);
            _item.setLiked_at(_tmpLiked_at);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, because the stream may rerun the
        // query at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public List<NewLike> loadAllByIds(String[] userIds) {
    // The IN list is built at call time because its placeholder count depends on the array: three
    // ids give IN (?,?,?) and bind indexes 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM newlike WHERE id IN (");
    // A null array throws NullPointerException here; an empty one yields IN (), which SQLite
    // accepts and which matches no rows.
    final int _inputSize = userIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no fixed parameters, so the argument count is just the number of ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      // Null entries bind NULL and can never match an id.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Unlike getAll, this runs the query once on the calling thread and returns a plain list.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstname");
      final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middlename");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastname");
      final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profilepicture");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfLikedAt = _cursor.getColumnIndexOrThrow("liked_at");
      // Rows come back in no set order and need not follow the order of the ids array; ids with no
      // row are simply absent.
      final List<NewLike> _result = new ArrayList<NewLike>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewLike _item_1;
        _item_1 = new NewLike();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item_1.setFirstName(_tmpFirstName);
        final String _tmpMiddleName;
        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        _item_1.setMiddleName(_tmpMiddleName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item_1.setLastName(_tmpLastName);
        final String _tmpProfilePicture;
        _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
        _item_1.setProfilePicture(_tmpProfilePicture);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item_1.setGender(_tmpGender);
        final long _tmpLiked_at;
        _tmpLiked_at = _cursor.getLong(_cursorIndexOfLikedAt);
        _item_1.setLiked_at(_tmpLiked_at);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned only after the cursor is closed, on every path, so later
      // acquire calls can reuse it.
      _statement.release();
    }
  }

  @Override
  public NewLike findByName(String first, String last) {
    // LIKE treats first and last as patterns, so % and _ inside them act as wildcards and SQLite
    // compares ASCII letters without case; with LIMIT 1 and no ORDER BY, several matches return
    // just one, picked by scan order.
    final String _sql = "SELECT * FROM newlike WHERE firstname  LIKE ? AND lastname LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name binds NULL, and LIKE NULL is never true, so such a call returns null.
    if (first == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, first);
    }
    _argIndex = 2;
    if (last == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, last);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstname");
      final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middlename");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastname");
      final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profilepicture");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfLikedAt = _cursor.getColumnIndexOrThrow("liked_at");
      final NewLike _result;
      // moveToFirst is false on an empty result, which makes the method return null rather than
      // throw.
      if(_cursor.moveToFirst()) {
        _result = new NewLike();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpMiddleName;
        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        _result.setMiddleName(_tmpMiddleName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final String _tmpProfilePicture;
        _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
        _result.setProfilePicture(_tmpProfilePicture);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final long _tmpLiked_at;
        _tmpLiked_at = _cursor.getLong(_cursorIndexOfLikedAt);
        _result.setLiked_at(_tmpLiked_at);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NewLike> getAllOrderedByLikeAtAsc() {
    // Sorted by liked_at with the smallest value first; rows with equal liked_at come in no set
    // order.
    final String _sql = "SELECT * FROM newlike ORDER BY liked_at ASC";
    // There are no arguments to bind, but the query still comes from the pool and is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstname");
      final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middlename");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastname");
      final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profilepicture");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfLikedAt = _cursor.getColumnIndexOrThrow("liked_at");
      final List<NewLike> _result = new ArrayList<NewLike>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewLike _item;
        _item = new NewLike();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpMiddleName;
        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        _item.setMiddleName(_tmpMiddleName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final String _tmpProfilePicture;
        _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
        _item.setProfilePicture(_tmpProfilePicture);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final long _tmpLiked_at;
        _tmpLiked_at = _cursor.getLong(_cursorIndexOfLikedAt);
        _item.setLiked_at(_tmpLiked_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSize() {
    // count(*) always yields exactly one row, so the else branch returning 0 only guards against
    // an empty cursor.
    final String _sql = "SELECT count(*) FROM newlike";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The single count column is read by position 0.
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

  @Override
  public Flowable<NewLike> get(String id) {
    final String _sql = "SELECT * FROM newlike where id = ?";
    // The id is bound once when the Flowable is built, so every rerun looks up the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Reruns after any change to newlike, not just to this id, so subscribers can see the same row
    // emitted again.
    return RxRoom.createFlowable(__db, new String[]{"newlike"}, new Callable<NewLike>() {
      @Override
      public NewLike call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstname");
          final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middlename");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastname");
          final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profilepicture");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfLikedAt = _cursor.getColumnIndexOrThrow("liked_at");
          final NewLike _result;
          // No matching row makes the callable return null.
          if(_cursor.moveToFirst()) {
            _result = new NewLike();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpMiddleName;
            _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            _result.setMiddleName(_tmpMiddleName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpProfilePicture;
            _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
            _result.setProfilePicture(_tmpProfilePicture);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _result.setGender(_tmpGender);
            final long _tmpLiked_at;
            _tmpLiked_at = _cursor.getLong(_cursorIndexOfLikedAt);
            _result.setLiked_at(_tmpLiked_at);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getAll, the pooled query stays held until the callable object is finalized.
        _statement.release();
      }
    });
  }
}
