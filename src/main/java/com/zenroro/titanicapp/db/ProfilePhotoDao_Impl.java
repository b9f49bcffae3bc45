/*
 * Implements ProfilePhotoDao over a RoomDatabase: inserts, updates and deletes go through adapters
 * that bind ProfilePhoto fields to SQL with url as the key, each write in its own transaction that
 * rolls back on an exception. setDefault rewrites the flag on every row with one shared statement.
 * Reads map cursor rows back through the three-argument constructor plus setDefault, either once
 * or as a Flowable that reruns whenever Room sees the profilephoto table change.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for ProfilePhoto rows, keyed by url. Inserts replace; updates and deletes match by url.
 */
@SuppressWarnings("unchecked")
public class ProfilePhotoDao_Impl implements ProfilePhotoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProfilePhoto;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProfilePhoto;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProfilePhoto;

  private final SharedSQLiteStatement __preparedStmtOfSetDefault;

  public ProfilePhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfilePhoto = new EntityInsertionAdapter<ProfilePhoto>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row with the same url before inserting, so re-adding a url
        // overwrites its id, status and default flag.
        return "INSERT OR REPLACE INTO `ProfilePhoto`(`id`,`url`,`status`,`isDefault`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfilePhoto value) {
        // Binding order follows the column list: id 1, url 2, status 3, isDefault 4.
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getStatus());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as non-zero.
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfProfilePhoto = new EntityDeletionOrUpdateAdapter<ProfilePhoto>(__db) {
      @Override
      public String createQuery() {
        // Only url identifies the row; id, status and the flag of the passed object play no part.
        return "DELETE FROM `ProfilePhoto` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfilePhoto value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfProfilePhoto = new EntityDeletionOrUpdateAdapter<ProfilePhoto>(__db) {
      @Override
      public String createQuery() {
        // url is bound twice, at 2 as the new value and at 5 as the WHERE key, so an update can
        // change id, status and flag but never the url itself; a url with no row updates nothing.
        return "UPDATE OR ABORT `ProfilePhoto` SET `id` = ?,`url` = ?,`status` = ?,`isDefault` = ? WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfilePhoto value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getStatus());
        final int _tmp;
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfSetDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // url = ? evaluates to 1 or 0 on each row, so one statement sets the match and clears the
        // rest: with rows a, b and c and url b, only b gets 1. A null url makes the comparison
        // NULL on every row.
        final String _query = "UPDATE profilephoto SET isDefault = (url = ?)";
        return _query;
      }
    };
  }

  @Override
  public void addPhotoUrl(ProfilePhoto photo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfilePhoto.insert(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAllPhoto(ProfilePhoto... photos) {
    __db.beginTransaction();
    try {
      // All photos share one transaction, so an exception on any of them leaves none inserted.
      __insertionAdapterOfProfilePhoto.insert(photos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePhoto(ProfilePhoto photo) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfProfilePhoto.handle(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMultiple(ProfilePhoto... photos) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per photo inside this single transaction.
      __updateAdapterOfProfilePhoto.handleMultiple(photos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setDefault(String url) {
    // The shared statement is released in the outer finally, whether or not the transaction
    // succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefault.acquire();
    try {
      __db.beginTransaction();
      try {
        if (url == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, url);
        }
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetDefault.release(_stmt);
    }
  }

  @Override
  public List<ProfilePhoto> getAllPhotoUrl() {
    final String _sql = "SELECT * FROM profilephoto";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      // getCount presizes the list; an empty table gives an empty list.
      final List<ProfilePhoto> _result = new ArrayList<ProfilePhoto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProfilePhoto _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // ProfilePhoto has no no-argument constructor, so the first three columns go through its
        // constructor and isDefault is applied afterwards.
        _item = new ProfilePhoto(_tmpId,_tmpUrl,_tmpStatus);
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        // Any non-zero stored value reads as true.
        _tmpIsDefault = _tmp != 0;
        _item.setDefault(_tmpIsDefault);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back only after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ProfilePhoto>> getAllPhotoUrlReactive() {
    final String _sql = "SELECT * FROM profilephoto";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching profilephoto means any insert, update, delete or setDefault call reruns the
    // callable and emits a fresh full list.
    return RxRoom.createFlowable(__db, new String[]{"profilephoto"}, new Callable<List<ProfilePhoto>>() {
      @Override
      public List<ProfilePhoto> call() throws Exception {
        // The statement is reused on every rerun, which is why it is released in finalize rather
        // than here.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
          final List<ProfilePhoto> _result = new ArrayList<ProfilePhoto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProfilePhoto _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item = new ProfilePhoto(_tmpId,_tmpUrl,_tmpStatus);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            _item.setDefault(_tmpIsDefault);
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
}
