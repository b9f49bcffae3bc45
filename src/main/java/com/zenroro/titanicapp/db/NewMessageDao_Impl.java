/*
 * Persists chat message rows in the `NewMessage` table through Room, using one database handle
 * shared by every method. The constructor builds three kinds of helper: two insert adapters that
 * differ only in conflict handling, a delete-by-key adapter, and reusable update/delete
 * statements. Each write runs inside its own transaction and commits only when it reaches
 * setTransactionSuccessful. Reads bind their arguments into a RoomSQLiteQuery and copy each cursor
 * row column by column into a fresh NewMessage. The observable variants, a Flowable or a paging
 * DataSource.Factory, register on the "newmessage" table and re-run their query when it changes.
 */
package com.zenroro.titanicapp.db;

import android.arch.paging.DataSource;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.paging.LimitOffsetDataSource;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class NewMessageDao_Impl implements NewMessageDao {
  /**
   * Database handle passed in by the caller and shared by every adapter, statement and query
   * below; all transactions in this class begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert and both insertAll overloads; replaces a row whose key already exists.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNewMessage;

  /**
   * Used only by insertAllIgnoreConflict; keeps the existing row when the key already exists.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNewMessage_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNewMessage;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands out the compiled statement through
   * acquire; every caller must give it back with release in a finally block, or later calls cannot
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetSentFailed;

  private final SharedSQLiteStatement __preparedStmtOfSetSent;

  private final SharedSQLiteStatement __preparedStmtOfSetSeen;

  private final SharedSQLiteStatement __preparedStmtOfSetDelivered;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NewMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The same column list and binding order appear in both insert adapters, so a schema change
    // has to be made in both.
    this.__insertionAdapterOfNewMessage = new EntityInsertionAdapter<NewMessage>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with an existing key, REPLACE deletes the old row and inserts the new one,
        // so every column takes the incoming values, including reached and sentFailed.
        return "INSERT OR REPLACE INTO `NewMessage`(`messageId`,`threadId`,`userId`,`text`,`reached`,`sentFailed`,`time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMessage value) {
        // Placeholders are numbered from 1 in the same order as the column list in the query; a
        // null string field is bound as SQL NULL rather than skipped.
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getThreadId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThreadId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        // reached is stored as a plain integer; the update statements below write the values 1, 2
        // and 3 into it.
        stmt.bindLong(5, value.getReached());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and turned back into a
        // boolean on read by testing for a non-zero value.
        _tmp = value.isSentFailed() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getTime());
      }
    };
    this.__insertionAdapterOfNewMessage_1 = new EntityInsertionAdapter<NewMessage>(__db) {
      @Override
      public String createQuery() {
        // IGNORE skips the incoming row when its key already exists and leaves the stored row
        // untouched, so locally changed status fields survive a bulk load of rows with the same
        // keys.
        return "INSERT OR IGNORE INTO `NewMessage`(`messageId`,`threadId`,`userId`,`text`,`reached`,`sentFailed`,`time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMessage value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getThreadId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThreadId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        stmt.bindLong(5, value.getReached());
        final int _tmp;
        _tmp = value.isSentFailed() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getTime());
      }
    };
    this.__deletionAdapterOfNewMessage = new EntityDeletionOrUpdateAdapter<NewMessage>(__db) {
      @Override
      public String createQuery() {
        // Only messageId is bound, so the other fields of the object passed to delete are ignored
        // and any row with that id is removed.
        return "DELETE FROM `NewMessage` WHERE `messageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMessage value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
      }
    };
    this.__preparedStmtOfSetSentFailed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets only the failure flag and leaves reached unchanged.
        final String _query = "UPDATE newmessage SET sentFailed=1 WHERE messageId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the failure flag, sets reached to 1 and rekeys the row from the old id to the new
        // one in one statement. After this runs, the row can be found only by the new id.
        final String _query = "UPDATE newmessage SET reached = 1, sentFailed = 0, messageId = ? WHERE messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Works by messageId alone, with no thread filter; it writes reached = 3 whatever the
        // current value is.
        final String _query = "UPDATE newmessage SET reached = 3 WHERE messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDelivered = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the set-sent update, but it writes reached = 2 and also requires the thread id to
        // match, so an old id under another thread is not changed.
        final String _query = "UPDATE newmessage SET reached = 2, sentFailed = 0, messageId = ? WHERE threadId = ? and messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM newmessage WHERE messageId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one thread, not the whole table.
        final String _query = "DELETE FROM newmessage WHERE threadId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(NewMessage... newMessages) {
    // One transaction around the whole array makes the batch all-or-nothing: if any row throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back rows already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewMessage.insert(newMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<NewMessage> newMessages) {
    __db.beginTransaction();
    try {
      // Same as the varargs overload but takes a List; both use the replace adapter.
      __insertionAdapterOfNewMessage.insert(newMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllIgnoreConflict(List<NewMessage> newMessages) {
    __db.beginTransaction();
    try {
      // The only write path that uses the ignore adapter.
      __insertionAdapterOfNewMessage_1.insert(newMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(NewMessage newMessage) {
    __db.beginTransaction();
    try {
      // The single-row insert also runs in a transaction, so it takes the same commit path as the
      // batch overloads.
      __insertionAdapterOfNewMessage.insert(newMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NewMessage newMessage) {
    __db.beginTransaction();
    try {
      // handle deletes by messageId only; a missing row is not an error.
      __deletionAdapterOfNewMessage.handle(newMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setSentFailed(String oldMessageId) {
    // acquire sits outside both try blocks, so release in the outer finally runs even when
    // beginTransaction or the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSentFailed.acquire();
    try {
      __db.beginTransaction();
      try {
        // A null id is bound as NULL, and `messageId = NULL` is never true in SQL, so a null
        // argument updates no row.
        if (oldMessageId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, oldMessageId);
        }
        // executeUpdateDelete returns the number of rows changed; that count is dropped, so an id
        // with no row passes silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetSentFailed.release(_stmt);
    }
  }

  @Override
  public void setSent(String oldMessageId, String newMessageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSent.acquire();
    try {
      __db.beginTransaction();
      try {
        // The new id goes into placeholder 1 because the SET clause comes before the WHERE clause;
        // swapping the two bindings would rekey rows the wrong way round.
        if (newMessageId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, newMessageId);
        }
        if (oldMessageId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, oldMessageId);
        }
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetSent.release(_stmt);
    }
  }

  @Override
  public void setSeen(String messageId) {
    // The same acquire / transaction / release nesting as setSentFailed, with a single bound id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSeen.acquire();
    try {
      __db.beginTransaction();
      try {
        if (messageId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, messageId);
        }
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetSeen.release(_stmt);
    }
  }

  @Override
  public void setDelivered(String threadId, String oldMessageId, String newMessageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDelivered.acquire();
    try {
      __db.beginTransaction();
      try {
        // Bindings follow placeholder order: new id (SET), then thread id, then old id (both in
        // WHERE).
        if (newMessageId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, newMessageId);
        }
        if (threadId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, threadId);
        }
        if (oldMessageId == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, oldMessageId);
        }
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetDelivered.release(_stmt);
    }
  }

  @Override
  public void delete(String messageId) {
    // Same effect as the entity overload delete(NewMessage), but it takes the raw id and uses a
    // shared statement instead of the deletion adapter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    try {
      __db.beginTransaction();
      try {
        if (messageId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, messageId);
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
  public void deleteAll(String threadId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // A null thread id matches no rows, for the same NULL-comparison reason as in the updates.
        if (threadId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, threadId);
        }
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<NewMessage>> getAllWithFlowable(String threadId, int limitFrom) {
    // The inner query sorts newest first and uses SQLite's `LIMIT offset, count` form with count
    // -1, meaning no upper bound, so it skips the newest limitFrom rows and keeps all older ones.
    // The outer query puts them back in ascending time. Example: times 1..10 and limitFrom 3 drop
    // 10, 9 and 8 and return 1..7 in that order.
    final String _sql = "SELECT * FROM (SELECT * FROM newmessage WHERE threadId = ? ORDER BY time DESC LIMIT ?, -1) ORDER BY time asc";
    // The second argument is the number of placeholders; binding must fill exactly indices 1 and
    // 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limitFrom);
    // RxRoom re-runs this callable each time the "newmessage" table is invalidated by a write, so
    // the same bound statement is queried many times and must not be released after each run.
    return RxRoom.createFlowable(__db, new String[]{"newmessage"}, new Callable<List<NewMessage>>() {
      @Override
      public List<NewMessage> call() throws Exception {
        // Each run opens a new cursor and closes it in finally; the list returned is a new object
        // each time.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per run rather than per row;
          // getColumnIndexOrThrow fails fast if the table lacks a column.
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
          final int _cursorIndexOfThreadId = _cursor.getColumnIndexOrThrow("threadId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
          final int _cursorIndexOfReached = _cursor.getColumnIndexOrThrow("reached");
          final int _cursorIndexOfSentFailed = _cursor.getColumnIndexOrThrow("sentFailed");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          // getCount is used only to presize the list.
          final List<NewMessage> _result = new ArrayList<NewMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewMessage _item;
            _item = new NewMessage();
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            _item.setThreadId(_tmpThreadId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item.setText(_tmpText);
            final int _tmpReached;
            _tmpReached = _cursor.getInt(_cursorIndexOfReached);
            _item.setReached(_tmpReached);
            final boolean _tmpSentFailed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSentFailed);
            // Any non-zero integer reads as true, matching the 1 / 0 written by the insert
            // adapters.
            _tmpSentFailed = _tmp != 0;
            _item.setSentFailed(_tmpSentFailed);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable object is finalized, because the
        // Flowable can re-query it for as long as it is alive.
        _statement.release();
      }
    });
  }

  @Override
  public List<NewMessage> getAll(String threadId, int limitFrom) {
    // Same query and offset behaviour as the Flowable version, run once on the calling thread.
    final String _sql = "SELECT * FROM (SELECT * FROM newmessage WHERE threadId = ? ORDER BY time DESC LIMIT ?, -1) ORDER BY time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limitFrom);
    // Unlike the Flowable path, the statement is used once, so it is released together with the
    // cursor in finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfThreadId = _cursor.getColumnIndexOrThrow("threadId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfReached = _cursor.getColumnIndexOrThrow("reached");
      final int _cursorIndexOfSentFailed = _cursor.getColumnIndexOrThrow("sentFailed");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<NewMessage> _result = new ArrayList<NewMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewMessage _item;
        _item = new NewMessage();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpThreadId;
        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
        _item.setThreadId(_tmpThreadId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final int _tmpReached;
        _tmpReached = _cursor.getInt(_cursorIndexOfReached);
        _item.setReached(_tmpReached);
        final boolean _tmpSentFailed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentFailed);
        _tmpSentFailed = _tmp != 0;
        _item.setSentFailed(_tmpSentFailed);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NewMessage> getLimited(String threadId, long lastTime, int limit) {
    // Pages backwards by time: the inner query takes the limit newest rows strictly older than
    // lastTime, and the outer query returns them oldest first. Example: times 1..10, lastTime 8
    // and limit 3 give candidates 1..7, the inner query keeps 7, 6 and 5, and the result is 5, 6,
    // 7. Because the test is strict, rows whose time equals lastTime are left out.
    final String _sql = "SELECT * FROM (SELECT * FROM newmessage WHERE threadId = ? and time < ? ORDER BY time DESC LIMIT ?) ORDER BY time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    // Bindings follow placeholder order: thread id, then lastTime, then limit.
    _statement.bindLong(_argIndex, lastTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfThreadId = _cursor.getColumnIndexOrThrow("threadId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfReached = _cursor.getColumnIndexOrThrow("reached");
      final int _cursorIndexOfSentFailed = _cursor.getColumnIndexOrThrow("sentFailed");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<NewMessage> _result = new ArrayList<NewMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewMessage _item;
        _item = new NewMessage();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpThreadId;
        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
        _item.setThreadId(_tmpThreadId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final int _tmpReached;
        _tmpReached = _cursor.getInt(_cursorIndexOfReached);
        _item.setReached(_tmpReached);
        final boolean _tmpSentFailed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentFailed);
        _tmpSentFailed = _tmp != 0;
        _item.setSentFailed(_tmpSentFailed);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NewMessage> getLimited(String threadId, int limit) {
    // The first page: the limit newest rows of the thread, returned in ascending time. Example:
    // times 1..10 and limit 4 return 7, 8, 9, 10; limit 0 returns an empty list.
    final String _sql = "SELECT * FROM (SELECT * FROM newmessage WHERE threadId = ? ORDER BY time DESC LIMIT ?) ORDER BY time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfThreadId = _cursor.getColumnIndexOrThrow("threadId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfReached = _cursor.getColumnIndexOrThrow("reached");
      final int _cursorIndexOfSentFailed = _cursor.getColumnIndexOrThrow("sentFailed");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<NewMessage> _result = new ArrayList<NewMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewMessage _item;
        _item = new NewMessage();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpThreadId;
        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
        _item.setThreadId(_tmpThreadId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final int _tmpReached;
        _tmpReached = _cursor.getInt(_cursorIndexOfReached);
        _item.setReached(_tmpReached);
        final boolean _tmpSentFailed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentFailed);
        _tmpSentFailed = _tmp != 0;
        _item.setSentFailed(_tmpSentFailed);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // time is read as a long to match bindLong in the insert adapters.
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, NewMessage> getAllWithFlowable(String threadId) {
    // Sorted newest first with no LIMIT; the paging source adds its own limit and offset to this
    // query for each page it loads.
    final String _sql = "SELECT * FROM newmessage WHERE threadId = ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    // Every DataSource made by this factory shares the one bound statement, which this method
    // never releases.
    return new DataSource.Factory<Integer, NewMessage>() {
      @Override
      public LimitOffsetDataSource<NewMessage> create() {
        // The last argument names the table to observe: a write to "newmessage" invalidates the
        // current source, and the pager then calls create again for a fresh one.
        return new LimitOffsetDataSource<NewMessage>(__db, _statement, false, "newmessage") {
          @Override
          protected List<NewMessage> convertRows(Cursor cursor) {
            final int _cursorIndexOfMessageId = cursor.getColumnIndexOrThrow("messageId");
            final int _cursorIndexOfThreadId = cursor.getColumnIndexOrThrow("threadId");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfText = cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfReached = cursor.getColumnIndexOrThrow("reached");
            final int _cursorIndexOfSentFailed = cursor.getColumnIndexOrThrow("sentFailed");
            final int _cursorIndexOfTime = cursor.getColumnIndexOrThrow("time");
            final List<NewMessage> _result = new ArrayList<NewMessage>(cursor.getCount());
            while(cursor.moveToNext()) {
              final NewMessage _item;
              _item = new NewMessage();
              final String _tmpMessageId;
              _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
              _item.setMessageId(_tmpMessageId);
              final String _tmpThreadId;
              _tmpThreadId = cursor.getString(_cursorIndexOfThreadId);
              _item.setThreadId(_tmpThreadId);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              _item.setUserId(_tmpUserId);
              final String _tmpText;
              _tmpText = cursor.getString(_cursorIndexOfText);
              _item.setText(_tmpText);
              final int _tmpReached;
              _tmpReached = cursor.getInt(_cursorIndexOfReached);
              _item.setReached(_tmpReached);
              final boolean _tmpSentFailed;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfSentFailed);
              _tmpSentFailed = _tmp != 0;
              _item.setSentFailed(_tmpSentFailed);
              final long _tmpTime;
              _tmpTime = cursor.getLong(_cursorIndexOfTime);
              _item.setTime(_tmpTime);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public int getSize() {
    // Counts rows in the whole table across all threads, not one thread.
    final String _sql = "SELECT count(*) FROM newmessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // A count query yields one row; the else branch returns 0 if the cursor is empty anyway.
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

  @Override
  public Flowable<NewMessage> get(String messageId) {
    // Watches a single message by id; the query is re-run whenever "newmessage" changes, not only
    // when this row changes.
    final String _sql = "SELECT * FROM newmessage where messageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    return RxRoom.createFlowable(__db, new String[]{"newmessage"}, new Callable<NewMessage>() {
      @Override
      public NewMessage call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
          final int _cursorIndexOfThreadId = _cursor.getColumnIndexOrThrow("threadId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
          final int _cursorIndexOfReached = _cursor.getColumnIndexOrThrow("reached");
          final int _cursorIndexOfSentFailed = _cursor.getColumnIndexOrThrow("sentFailed");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final NewMessage _result;
          // Only the first row is mapped; when no row matches, the callable returns null.
          if(_cursor.moveToFirst()) {
            _result = new NewMessage();
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _result.setMessageId(_tmpMessageId);
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            _result.setThreadId(_tmpThreadId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _result.setText(_tmpText);
            final int _tmpReached;
            _tmpReached = _cursor.getInt(_cursorIndexOfReached);
            _result.setReached(_tmpReached);
            final boolean _tmpSentFailed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSentFailed);
            _tmpSentFailed = _tmp != 0;
            _result.setSentFailed(_tmpSentFailed);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _result.setTime(_tmpTime);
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
        // As in the list Flowable, the statement lives as long as the callable and is released
        // only when the callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public List<NewMessage> loadAllByIds(String[] messageIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM newmessage WHERE messageId IN (");
    // Reading length means a null array throws before any SQL runs.
    final int _inputSize = messageIds.length;
    // Writes one comma-separated placeholder per id, so three ids give `IN (?,?,?)`; the bound
    // argument count below must equal this number.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // _argIndex starts at 1 and advances once per element, so a null element is bound as NULL and
    // simply matches nothing.
    for (String _item : messageIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Rows come back in the database's order, not the order of messageIds; ids with no row are
    // left out, and a repeated id still yields its row once.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfThreadId = _cursor.getColumnIndexOrThrow("threadId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfReached = _cursor.getColumnIndexOrThrow("reached");
      final int _cursorIndexOfSentFailed = _cursor.getColumnIndexOrThrow("sentFailed");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<NewMessage> _result = new ArrayList<NewMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewMessage _item_1;
        _item_1 = new NewMessage();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item_1.setMessageId(_tmpMessageId);
        final String _tmpThreadId;
        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
        _item_1.setThreadId(_tmpThreadId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item_1.setText(_tmpText);
        final int _tmpReached;
        _tmpReached = _cursor.getInt(_cursorIndexOfReached);
        _item_1.setReached(_tmpReached);
        final boolean _tmpSentFailed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentFailed);
        _tmpSentFailed = _tmp != 0;
        _item_1.setSentFailed(_tmpSentFailed);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1.setTime(_tmpTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setSeen(List<String> messageIds) {
    // Builds the SQL on each call because the number of placeholders depends on the list size,
    // which is why no shared statement is used here.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE newmessage SET reached = 3 WHERE messageId IN (");
    // size() is read once, and the loop below binds the same list, so the list must not change in
    // between.
    final int _inputSize = messageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A statement is compiled for each call and is not cached; bindings are applied before the
    // transaction begins.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : messageIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction makes the multi-row update atomic: either every listed id gets reached = 3
    // or, if an exception is thrown, none does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
