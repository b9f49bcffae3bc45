/*
 * Implements UserBooksDao over a RoomDatabase. The constructor builds an insert adapter and a
 * delete adapter, each pairing a SQL string with a bind step that fills its placeholders from a
 * UserBooks. Each write method runs its adapter inside a transaction, and the read maps every
 * cursor row back through the UserBooks constructor.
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
 * Room DAO for UserBooks rows. Inserts replace by id; deletes match by id.
 */
@SuppressWarnings("unchecked")
public class UserBooksDao_Impl implements UserBooksDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserBooks;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserBooks;

  public UserBooksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBooks = new EntityInsertionAdapter<UserBooks>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserBooks`(`id`,`name`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBooks value) {
        // Placeholder indexes start at 1: id, name and time bind to 1, 2 and 3, the column order
        // written in the INSERT.
        stmt.bindLong(1, value.getId());
        // name may be null and is then written as SQL NULL; id and time are primitives and need no
        // check.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getTime());
      }
    };
    this.__deletionAdapterOfUserBooks = new EntityDeletionOrUpdateAdapter<UserBooks>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserBooks` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBooks value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addBooks(UserBooks books) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserBooks.insert(books);
      // Reached only when insert returns normally; if it throws, endTransaction in the finally
      // block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAllBooks(UserBooks... userBooks) {
    __db.beginTransaction();
    try {
      // The varargs rows share one transaction, so one failing row leaves none of them stored.
      __insertionAdapterOfUserBooks.insert(userBooks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBooks(UserBooks books) {
    __db.beginTransaction();
    try {
      // The delete binds only the id, so a row goes whenever its id matches, whatever name or time
      // the argument holds.
      __deletionAdapterOfUserBooks.handle(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserBooks> getAllBooks() {
    final String _sql = "SELECT * FROM userbooks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if the table lacks a column; the indexes are found
      // once, before the loop.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<UserBooks> _result = new ArrayList<UserBooks>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserBooks _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new UserBooks(_tmpId,_tmpName,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes and the query goes back to its pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
