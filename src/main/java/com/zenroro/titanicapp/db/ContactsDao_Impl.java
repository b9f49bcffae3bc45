/*
 * Implements ContactsDao over a RoomDatabase with fixed SQL strings. Inserts go through one
 * insertion adapter whose bind copies each Contacts getter into a numbered statement slot, all
 * inside one transaction. Both lookups bind the id into a pooled query when called, then read the
 * row on each execution: isThere once per subscription via Single.fromCallable, get again after
 * every change to the contacts table via RxRoom. Each pooled query goes back to the pool only in
 * finalize.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * Room DAO for the Contacts table. Inserts replace by id; isThere fails with
 * EmptyResultSetException when the id is not stored.
 */
@SuppressWarnings("unchecked")
public class ContactsDao_Impl implements ContactsDao {
  private final RoomDatabase __db;

  /**
   * Builds and runs the INSERT OR REPLACE statement for every Contacts passed to insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContacts;

  public ContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContacts = new EntityInsertionAdapter<Contacts>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the slot numbers used in bind: id is 1, and logged_in_at,
        // filled from getTimestamp, is 7.
        return "INSERT OR REPLACE INTO `Contacts`(`id`,`firstname`,`lastname`,`middlename`,`profilepicture`,`last_seen_at`,`logged_in_at`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contacts value) {
        // Each string field is bound with bindNull when it is null, as bindString does not accept
        // null.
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
        // The two long fields are primitives, so they are always bound as numbers, with 0 when
        // never set.
        stmt.bindLong(6, value.getLast_seen_at());
        stmt.bindLong(7, value.getTimestamp());
      }
    };
  }

  @Override
  public void insertAll(Contacts... contacts) {
    // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back every row of this call, so none of three contacts stay when
    // the third fails.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContacts.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Contacts> isThere(String userId) {
    final String _sql = "SELECT * FROM contacts WHERE id = ?";
    // Takes a pooled statement with one argument and binds userId now, so every subscription to
    // the returned Single queries the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and id = NULL matches no row in SQL, so the Single fails just as
    // for an unknown id.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return Single.fromCallable(new Callable<Contacts>() {
      @Override
      public Contacts call() throws Exception {
        // The query runs only on subscription, on whatever thread subscribes, not when isThere is
        // called.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name, so a table whose column names differ from
          // these throws IllegalArgumentException here.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstname");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastname");
          final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middlename");
          final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profilepicture");
          final int _cursorIndexOfLastSeenAt = _cursor.getColumnIndexOrThrow("last_seen_at");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("logged_in_at");
          final Contacts _result;
          // Only the first row is read; id is the primary key, so at most one row can match.
          if(_cursor.moveToFirst()) {
            _result = new Contacts();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpMiddleName;
            _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            _result.setMiddleName(_tmpMiddleName);
            final String _tmpProfilePicture;
            _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
            _result.setProfilePicture(_tmpProfilePicture);
            final long _tmpLast_seen_at;
            _tmpLast_seen_at = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _result.setLast_seen_at(_tmpLast_seen_at);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
          } else {
            _result = null;
          }
          // An empty result becomes an error instead of a null value, and the Single signals it to
          // its subscriber.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on success and on the thrown error alike.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to the pool only when this callable is garbage collected,
        // so it stays bound for every resubscription.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Contacts> get(String userId) {
    final String _sql = "SELECT * FROM contacts WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // RxRoom watches the contacts table and calls the callable again after each change, emitting
    // the fresh row.
    return RxRoom.createFlowable(__db, new String[]{"contacts"}, new Callable<Contacts>() {
      @Override
      public Contacts call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstname");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastname");
          final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middlename");
          final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profilepicture");
          final int _cursorIndexOfLastSeenAt = _cursor.getColumnIndexOrThrow("last_seen_at");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("logged_in_at");
          final Contacts _result;
          if(_cursor.moveToFirst()) {
            _result = new Contacts();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpMiddleName;
            _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            _result.setMiddleName(_tmpMiddleName);
            final String _tmpProfilePicture;
            _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
            _result.setProfilePicture(_tmpProfilePicture);
            final long _tmpLast_seen_at;
            _tmpLast_seen_at = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _result.setLast_seen_at(_tmpLast_seen_at);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
          } else {
            _result = null;
          }
          // Unlike isThere, no error is raised here: a missing row yields null from the callable.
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
}
