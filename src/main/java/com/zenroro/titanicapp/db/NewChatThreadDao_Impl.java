/*
 * Reads and writes rows of the NewChatThread SQLite table through Room, implementing
 * NewChatThreadDao. The constructor builds one insert adapter, one delete-by-entity adapter and
 * three reusable SQL statements over the shared RoomDatabase. Each write method runs its statement
 * inside a database transaction that commits only once setTransactionSuccessful is reached; an
 * exception skips that call, so endTransaction rolls the work back. Read methods either query once
 * on the calling thread, or return an RxJava Flowable whose callable re-runs the query whenever
 * Room reports a change to the newchatthread table. Each entity read copies the same nine columns
 * onto a fresh NewChatThread through its setters.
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
 * Table names are written both as `NewChatThread` and as newchatthread; SQLite matches table names
 * without regard to case, so both forms reach the same table. The lower-case form is also the name
 * passed to RxRoom for change tracking.
 */
@SuppressWarnings("unchecked")
public class NewChatThreadDao_Impl implements NewChatThreadDao {
  /**
   * Shared database handle used by every method for transactions, queries and invalidation
   * tracking; all adapters and statements below are bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the nine-column INSERT OR REPLACE used by insert and insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNewChatThread;

  /**
   * Deletes one row matching an entity's id; no other field of the entity is consulted.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNewChatThread;

  /**
   * Reusable compiled UPDATE; acquire and release are paired in update so the compiled statement
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Reusable compiled statement that lowers unseen_count by one for a single id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDecreaseUnSeenCount;

  /**
   * Reusable compiled statement for deleting by a raw id string, used by delete(String).
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public NewChatThreadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means an insert whose id already exists removes the old row and writes the new
    // one whole. Every column, unseen_count included, then takes the entity's values rather than
    // being merged with the stored ones.
    this.__insertionAdapterOfNewChatThread = new EntityInsertionAdapter<NewChatThread>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NewChatThread`(`id`,`user_id`,`message_text`,`message_user_id`,`message_attachments_count`,`created_at`,`timestamp`,`seen`,`unseen_count`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewChatThread value) {
        // Placeholders are 1-based and follow the column order in the INSERT text above; a null
        // String is bound as SQL NULL, because bindString does not take null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getMessageText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageText());
        }
        if (value.getMessageUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessageUserId());
        }
        // The numeric fields are primitives, so they are always bound as integers and never as
        // NULL.
        stmt.bindLong(5, value.getMessageAttachmentsCount());
        stmt.bindLong(6, value.getCreatedAt());
        stmt.bindLong(7, value.getTimestamp());
        // SQLite has no boolean type, so seen is stored as 1 for true and 0 for false; the readers
        // below turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isSeen() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getUnseenCount());
      }
    };
    // The WHERE clause uses only `id`, so two entities with the same id delete the same row, and
    // an entity whose id matches no row deletes nothing.
    this.__deletionAdapterOfNewChatThread = new EntityDeletionOrUpdateAdapter<NewChatThread>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NewChatThread` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewChatThread value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites message_text, timestamp and message_attachments_count, but adds to
        // unseen_count instead of replacing it. For example, a stored count of 2 and an argument
        // of 3 give 5. user_id, message_user_id, created_at and seen are left unchanged.
        final String _query = "UPDATE newchatthread SET message_text = ?, timestamp = ?, message_attachments_count = ?, unseen_count = unseen_count + ? " + " WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDecreaseUnSeenCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Subtracts exactly one per call and has no lower bound in the SQL, so each call lowers
        // the stored value by one whatever it currently is.
        final String _query = "UPDATE newchatthread SET unseen_count = unseen_count - 1 " + " WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM newchatthread WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * All given entities are written in a single transaction; if any insert throws, none of them is
   * committed. An empty varargs array runs an empty transaction.
   */
  @Override
  public void insertAll(NewChatThread... chatThreads) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewChatThread.insert(chatThreads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-entity form of insertAll with the same replace-on-duplicate-id behaviour.
   */
  @Override
  public void insert(NewChatThread chatThread) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewChatThread.insert(chatThread);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the id-only DELETE for this entity inside its own transaction; a missing row is not an
   * error.
   */
  @Override
  public void delete(NewChatThread chatThread) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNewChatThread.handle(chatThread);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the UPDATE shown in the constructor to the row whose id equals threadId. The arguments
   * are bound in the order the placeholders appear in the SQL, not in the order of the Java
   * parameters, so threadId goes last at index 5.
   */
  @Override
  public void update(String threadId, String lastMessage, int attachmentSize, long timestamp,
      int unSeenCount) {
    // The shared statement is acquired before the transaction and released only after
    // endTransaction in the finally block, so it is returned even when binding or execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (lastMessage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastMessage);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, timestamp);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, attachmentSize);
      _argIndex = 4;
      // Passing a negative unSeenCount lowers the stored count, because the SQL adds this value as
      // it is.
      _stmt.bindLong(_argIndex, unSeenCount);
      _argIndex = 5;
      if (threadId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, threadId);
      }
      // The affected-row count returned here is discarded; an id that matches no row leaves the
      // table unchanged and the method returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Runs the decrement for one id in its own transaction; a null threadId is bound as NULL, and
   * `id=NULL` is never true in SQL, so nothing changes.
   */
  @Override
  public void decreaseUnSeenCount(String threadId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecreaseUnSeenCount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (threadId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, threadId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecreaseUnSeenCount.release(_stmt);
    }
  }

  /**
   * Deletes by raw id without first loading the entity; a null chatId binds NULL and therefore
   * matches no row.
   */
  @Override
  public void delete(String chatId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (chatId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, chatId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns a stream of every row after the first skip rows. skip is bound once, here, so each
   * re-emission uses that same offset.
   */
  @Override
  public Flowable<List<NewChatThread>> getAll(final int skip) {
    // In SQLite's "LIMIT a, b" form, a is the offset and b the row count, with -1 meaning no upper
    // bound. With 12 rows and skip 5, rows 6 to 12 are returned, 7 in all. There is no ORDER BY,
    // so which rows count as the first five is not fixed by this query.
    final String _sql = "SELECT * FROM newchatthread LIMIT ?, -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, skip);
    // RxRoom calls the callable below once at subscription and again each time the newchatthread
    // table is invalidated by a write. Each call therefore produces a fresh list rather than an
    // updated one.
    return RxRoom.createFlowable(__db, new String[]{"newchatthread"}, new Callable<List<NewChatThread>>() {
      @Override
      public List<NewChatThread> call() throws Exception {
        // The same bound RoomSQLiteQuery is executed on every run, which is why it is released
        // only in finalize and not after the first query.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if a
          // column is absent, so the table must keep all nine names read here.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
          final int _cursorIndexOfMessageUserId = _cursor.getColumnIndexOrThrow("message_user_id");
          final int _cursorIndexOfMessageAttachmentsCount = _cursor.getColumnIndexOrThrow("message_attachments_count");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
          final int _cursorIndexOfUnSeenCount = _cursor.getColumnIndexOrThrow("unseen_count");
          // The list is sized to the cursor's row count up front to avoid growing it during the
          // loop.
          final List<NewChatThread> _result = new ArrayList<NewChatThread>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewChatThread _item;
            _item = new NewChatThread();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpMessageText;
            _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
            _item.setMessageText(_tmpMessageText);
            final String _tmpMessageUserId;
            _tmpMessageUserId = _cursor.getString(_cursorIndexOfMessageUserId);
            _item.setMessageUserId(_tmpMessageUserId);
            final int _tmpMessageAttachmentsCount;
            _tmpMessageAttachmentsCount = _cursor.getInt(_cursorIndexOfMessageAttachmentsCount);
            _item.setMessageAttachmentsCount(_tmpMessageAttachmentsCount);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final boolean _tmpSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeen);
            // Any non-zero stored value reads back as true; only 0 reads as false.
            _tmpSeen = _tmp != 0;
            _item.setSeen(_tmpSeen);
            final int _tmpUnSeenCount;
            _tmpUnSeenCount = _cursor.getInt(_cursorIndexOfUnSeenCount);
            _item.setUnseenCount(_tmpUnSeenCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even if a column lookup or a setter throws.
          _cursor.close();
        }
      }

      // Releases the query back to Room's pool only when this callable is garbage-collected, which
      // happens after the Flowable no longer holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot read of all rows, newest timestamp first, run on the calling thread.
   */
  @Override
  public List<NewChatThread> getAllOrderedByTimestampDesc() {
    final String _sql = "SELECT * FROM newchatthread ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs immediately on the caller's thread, unlike the Flowable readers, which run it
    // only when subscribed.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfMessageUserId = _cursor.getColumnIndexOrThrow("message_user_id");
      final int _cursorIndexOfMessageAttachmentsCount = _cursor.getColumnIndexOrThrow("message_attachments_count");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUnSeenCount = _cursor.getColumnIndexOrThrow("unseen_count");
      final List<NewChatThread> _result = new ArrayList<NewChatThread>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewChatThread _item;
        _item = new NewChatThread();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _item.setMessageText(_tmpMessageText);
        final String _tmpMessageUserId;
        _tmpMessageUserId = _cursor.getString(_cursorIndexOfMessageUserId);
        _item.setMessageUserId(_tmpMessageUserId);
        final int _tmpMessageAttachmentsCount;
        _tmpMessageAttachmentsCount = _cursor.getInt(_cursorIndexOfMessageAttachmentsCount);
        _item.setMessageAttachmentsCount(_tmpMessageAttachmentsCount);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final boolean _tmpSeen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeen);
        _tmpSeen = _tmp != 0;
        _item.setSeen(_tmpSeen);
        final int _tmpUnSeenCount;
        _tmpUnSeenCount = _cursor.getInt(_cursorIndexOfUnSeenCount);
        _item.setUnseenCount(_tmpUnSeenCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable readers, this query is used once, so it is released right after the
      // cursor is closed.
      _statement.release();
    }
  }

  /**
   * Same SQL as getAllOrderedByTimestampDesc, but delivered as a Flowable that emits a new
   * newest-first list after each change to the table.
   */
  @Override
  public Flowable<List<NewChatThread>> getInDescendingOrder() {
    final String _sql = "SELECT * FROM newchatthread ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"newchatthread"}, new Callable<List<NewChatThread>>() {
      @Override
      public List<NewChatThread> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
          final int _cursorIndexOfMessageUserId = _cursor.getColumnIndexOrThrow("message_user_id");
          final int _cursorIndexOfMessageAttachmentsCount = _cursor.getColumnIndexOrThrow("message_attachments_count");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
          final int _cursorIndexOfUnSeenCount = _cursor.getColumnIndexOrThrow("unseen_count");
          final List<NewChatThread> _result = new ArrayList<NewChatThread>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewChatThread _item;
            _item = new NewChatThread();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpMessageText;
            _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
            _item.setMessageText(_tmpMessageText);
            final String _tmpMessageUserId;
            _tmpMessageUserId = _cursor.getString(_cursorIndexOfMessageUserId);
            _item.setMessageUserId(_tmpMessageUserId);
            final int _tmpMessageAttachmentsCount;
            _tmpMessageAttachmentsCount = _cursor.getInt(_cursorIndexOfMessageAttachmentsCount);
            _item.setMessageAttachmentsCount(_tmpMessageAttachmentsCount);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final boolean _tmpSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp != 0;
            _item.setSeen(_tmpSeen);
            final int _tmpUnSeenCount;
            _tmpUnSeenCount = _cursor.getInt(_cursorIndexOfUnSeenCount);
            _item.setUnseenCount(_tmpUnSeenCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * count(*) always yields exactly one row, so the else branch returning 0 is only a fallback for
   * a cursor with no first row.
   */
  @Override
  public int getSize() {
    final String _sql = "SELECT count(*) FROM newchatthread";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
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

  /**
   * Streams the single row with this id, re-read after each change to the table. The id is bound
   * once at call time, and a null id binds NULL, which matches no row.
   */
  @Override
  public Flowable<NewChatThread> get(final String threadId) {
    final String _sql = "SELECT * FROM newchatthread where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    return RxRoom.createFlowable(__db, new String[]{"newchatthread"}, new Callable<NewChatThread>() {
      @Override
      public NewChatThread call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
          final int _cursorIndexOfMessageUserId = _cursor.getColumnIndexOrThrow("message_user_id");
          final int _cursorIndexOfMessageAttachmentsCount = _cursor.getColumnIndexOrThrow("message_attachments_count");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
          final int _cursorIndexOfUnSeenCount = _cursor.getColumnIndexOrThrow("unseen_count");
          final NewChatThread _result;
          // Only the first row is read; id is the primary key of the table written by this class,
          // so at most one row can match.
          if(_cursor.moveToFirst()) {
            _result = new NewChatThread();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpMessageText;
            _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
            _result.setMessageText(_tmpMessageText);
            final String _tmpMessageUserId;
            _tmpMessageUserId = _cursor.getString(_cursorIndexOfMessageUserId);
            _result.setMessageUserId(_tmpMessageUserId);
            final int _tmpMessageAttachmentsCount;
            _tmpMessageAttachmentsCount = _cursor.getInt(_cursorIndexOfMessageAttachmentsCount);
            _result.setMessageAttachmentsCount(_tmpMessageAttachmentsCount);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result.setCreatedAt(_tmpCreatedAt);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
            final boolean _tmpSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp != 0;
            _result.setSeen(_tmpSeen);
            final int _tmpUnSeenCount;
            _tmpUnSeenCount = _cursor.getInt(_cursorIndexOfUnSeenCount);
            _result.setUnseenCount(_tmpUnSeenCount);
          } else {
            // When no row has this id, the callable returns null instead of an entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking single-row lookup by primary key. It returns null when no row matches, including when
   * messageId is null, because the bound NULL never equals an id.
   */
  @Override
  public NewChatThread getById(final String messageId) {
    final String _sql = "SELECT * FROM newchatthread where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfMessageUserId = _cursor.getColumnIndexOrThrow("message_user_id");
      final int _cursorIndexOfMessageAttachmentsCount = _cursor.getColumnIndexOrThrow("message_attachments_count");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUnSeenCount = _cursor.getColumnIndexOrThrow("unseen_count");
      final NewChatThread _result;
      if(_cursor.moveToFirst()) {
        _result = new NewChatThread();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _result.setMessageText(_tmpMessageText);
        final String _tmpMessageUserId;
        _tmpMessageUserId = _cursor.getString(_cursorIndexOfMessageUserId);
        _result.setMessageUserId(_tmpMessageUserId);
        final int _tmpMessageAttachmentsCount;
        _tmpMessageAttachmentsCount = _cursor.getInt(_cursorIndexOfMessageAttachmentsCount);
        _result.setMessageAttachmentsCount(_tmpMessageAttachmentsCount);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final boolean _tmpSeen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeen);
        _tmpSeen = _tmp != 0;
        _result.setSeen(_tmpSeen);
        final int _tmpUnSeenCount;
        _tmpUnSeenCount = _cursor.getInt(_cursorIndexOfUnSeenCount);
        _result.setUnseenCount(_tmpUnSeenCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the IN list at run time, because the number of placeholders depends on the array
   * length. Rows come back in table order, not in the order of threadIds, and ids with no row are
   * skipped.
   */
  @Override
  public List<NewChatThread> loadAllByIds(String[] threadIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM newchatthread WHERE id IN (");
    // threadIds must not be null, since its length is read before any query is built.
    final int _inputSize = threadIds.length;
    // One placeholder is appended per array element. For example, three ids give "SELECT * FROM
    // newchatthread WHERE id IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count, so indexes 1 to _inputSize are bound below,
    // one per element in array order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : threadIds) {
      // A null element binds NULL, which never matches in IN, so it contributes no row; duplicate
      // ids still return the matching row only once.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfMessageUserId = _cursor.getColumnIndexOrThrow("message_user_id");
      final int _cursorIndexOfMessageAttachmentsCount = _cursor.getColumnIndexOrThrow("message_attachments_count");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfSeen = _cursor.getColumnIndexOrThrow("seen");
      final int _cursorIndexOfUnSeenCount = _cursor.getColumnIndexOrThrow("unseen_count");
      final List<NewChatThread> _result = new ArrayList<NewChatThread>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 because the binding loop above already uses _item as its variable.
        final NewChatThread _item_1;
        _item_1 = new NewChatThread();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _item_1.setMessageText(_tmpMessageText);
        final String _tmpMessageUserId;
        _tmpMessageUserId = _cursor.getString(_cursorIndexOfMessageUserId);
        _item_1.setMessageUserId(_tmpMessageUserId);
        final int _tmpMessageAttachmentsCount;
        _tmpMessageAttachmentsCount = _cursor.getInt(_cursorIndexOfMessageAttachmentsCount);
        _item_1.setMessageAttachmentsCount(_tmpMessageAttachmentsCount);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item_1.setTimestamp(_tmpTimestamp);
        final boolean _tmpSeen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeen);
        _tmpSeen = _tmp != 0;
        _item_1.setSeen(_tmpSeen);
        final int _tmpUnSeenCount;
        _tmpUnSeenCount = _cursor.getInt(_cursorIndexOfUnSeenCount);
        _item_1.setUnseenCount(_tmpUnSeenCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
