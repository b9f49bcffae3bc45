/*
 * Implements the Room database behind AppDatabase. It builds the SQLite open helper, creates,
 * drops and checks twelve entity tables, and hands out one lazily built DAO per table.
 * RoomOpenHelper drives the lifecycle: createAllTables runs on a fresh file, validateMigration
 * runs after migrations, and onOpen runs on every open, where the shared mDatabase and the
 * invalidation tracker are set up. The same twelve table names appear in createAllTables,
 * dropAllTables, validateMigration, createInvalidationTracker and clearAllTables, so a table
 * change must be made in all five places. The identity string in the master table insert must also
 * stay equal to the one passed to the helper. DAO accessors pass this instance to each DAO and
 * lock on it only while building one.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Supplies the hooks that AppDatabase and Room's base class leave open: open helper construction,
 * change tracking, table clearing and one accessor per DAO.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once by its accessor. Volatile lets the unlocked
   * fast path in the accessor see a DAO that another thread has fully built and published.
   */
  private volatile ContactsDao _contactsDao;

  private volatile NewLikeDao _newLikeDao;

  private volatile NewMessageDao _newMessageDao;

  private volatile NewChatThreadDao _newChatThreadDao;

  private volatile UserMovieDao _userMovieDao;

  private volatile UserTvSeriesDao _userTvSeriesDao;

  private volatile UserMusicDao _userMusicDao;

  private volatile UserInterestDao _userInterestDao;

  private volatile UserEducationInstituteDao _userEducationInstituteDao;

  private volatile ProfilePhotoDao _profilePhotoDao;

  private volatile UserBooksDao _userBooksDao;

  private volatile UserLanguageDao _userLanguageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 7 is the schema version Room compares with the file's stored version to decide
    // whether migrations run. The two strings passed after the delegate are the identity hashes
    // RoomOpenHelper checks against room_master_table when opening. The first of them must stay
    // equal to the value inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs only when the file has no schema yet, or after dropAllTables during a destructive
      // rebuild. It creates every entity table and then records the schema identity.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets the statement rerun on a file that already has the table without
        // failing. Each NOT NULL here must match the notNull flag in validateMigration, or the
        // check after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`id` TEXT NOT NULL, `firstname` TEXT, `lastname` TEXT, `middlename` TEXT, `profilepicture` TEXT, `last_seen_at` INTEGER NOT NULL, `logged_in_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewLike` (`id` TEXT NOT NULL, `firstname` TEXT, `lastname` TEXT, `middlename` TEXT, `profilepicture` TEXT, `gender` TEXT, `liked_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewMessage` (`messageId` TEXT NOT NULL, `threadId` TEXT, `userId` TEXT, `text` TEXT, `reached` INTEGER NOT NULL, `sentFailed` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
        // NewChatThread stores its counters and the seen flag as NOT NULL integers, so rows
        // without them cannot be inserted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewChatThread` (`id` TEXT NOT NULL, `user_id` TEXT, `message_text` TEXT, `message_user_id` TEXT, `message_attachments_count` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `unseen_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserMovie` (`id` INTEGER NOT NULL, `name` TEXT, `releaseDate` TEXT, `time` INTEGER NOT NULL, `posterPath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserTvSeries` (`id` INTEGER NOT NULL, `name` TEXT, `time` INTEGER NOT NULL, `posterPath` TEXT, `releaseDate` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserMusic` (`id` INTEGER NOT NULL, `name` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserBooks` (`id` INTEGER NOT NULL, `name` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserLanguage` (`id` INTEGER NOT NULL, `name` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInterest` (`id` INTEGER NOT NULL, `name` TEXT, `facebookId` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserEducationInstitute` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        // Unlike the other tables, ProfilePhoto keys on url, not id. Two rows may share an id but
        // never a url.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProfilePhoto` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `status` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        // The master table holds the row that records which schema this file was built with.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for that key even if creation runs again. The
        // stored string must match the one handed to RoomOpenHelper, or opening the file fails its
        // identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2b3cac43a4db0be716052ce96a3b7184\")");
      }

      // Drops every entity table but leaves room_master_table. RoomOpenHelper calls this before
      // createAllTables when it rebuilds the file instead of migrating it, which the builder
      // configuration must allow.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps the drop from failing when a table is missing, for example on a partly
        // built file.
        _db.execSQL("DROP TABLE IF EXISTS `Contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `NewLike`");
        _db.execSQL("DROP TABLE IF EXISTS `NewMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `NewChatThread`");
        _db.execSQL("DROP TABLE IF EXISTS `UserMovie`");
        _db.execSQL("DROP TABLE IF EXISTS `UserTvSeries`");
        _db.execSQL("DROP TABLE IF EXISTS `UserMusic`");
        _db.execSQL("DROP TABLE IF EXISTS `UserBooks`");
        _db.execSQL("DROP TABLE IF EXISTS `UserLanguage`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInterest`");
        _db.execSQL("DROP TABLE IF EXISTS `UserEducationInstitute`");
        _db.execSQL("DROP TABLE IF EXISTS `ProfilePhoto`");
      }

      // Forwards first-time creation to the callbacks registered on the builder, in registration
      // order. A null list means none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file, not only the first one.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the tracker set-up and the callbacks below already see the
        // open connection.
        mDatabase = _db;
        // Change tracking is prepared on this connection before user callbacks run, so writes made
        // from onOpen callbacks can still be observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // After migrations run, checks that each table read back from the file matches the schema
      // expected here: column names, types, not-null flags and primary key positions, plus empty
      // foreign key and index sets. The first mismatch throws IllegalStateException with both
      // schemas in the message. For example, a migration that left firstname in Contacts declared
      // NOT NULL stops the open instead of running on a wrong schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity is the table's column count, seven for Contacts.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, SQL type, not-null flag and position in the primary key. 0
        // means the column is not part of the key and 1 marks the first key column.
        _columnsContacts.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsContacts.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0));
        _columnsContacts.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0));
        _columnsContacts.put("middlename", new TableInfo.Column("middlename", "TEXT", false, 0));
        _columnsContacts.put("profilepicture", new TableInfo.Column("profilepicture", "TEXT", false, 0));
        _columnsContacts.put("last_seen_at", new TableInfo.Column("last_seen_at", "INTEGER", true, 0));
        _columnsContacts.put("logged_in_at", new TableInfo.Column("logged_in_at", "INTEGER", true, 0));
        // Empty sets mean the expected table has no foreign keys and no indices. A table that
        // gained either on disk would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        // TableInfo.read queries the live file for the table's actual layout, which the equals
        // check below compares with the expected one.
        final TableInfo _existingContacts = TableInfo.read(_db, "Contacts");
        // A missing table reads back with no columns, so it also fails this check rather than
        // passing silently.
        if (! _infoContacts.equals(_existingContacts)) {
          throw new IllegalStateException("Migration didn't properly handle Contacts(com.zenroro.titanicapp.db.Contacts).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // NewLike mirrors Contacts' text columns but adds gender and keeps a single not-null
        // timestamp, liked_at.
        final HashMap<String, TableInfo.Column> _columnsNewLike = new HashMap<String, TableInfo.Column>(7);
        _columnsNewLike.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsNewLike.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0));
        _columnsNewLike.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0));
        _columnsNewLike.put("middlename", new TableInfo.Column("middlename", "TEXT", false, 0));
        _columnsNewLike.put("profilepicture", new TableInfo.Column("profilepicture", "TEXT", false, 0));
        _columnsNewLike.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsNewLike.put("liked_at", new TableInfo.Column("liked_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewLike = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewLike = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewLike = new TableInfo("NewLike", _columnsNewLike, _foreignKeysNewLike, _indicesNewLike);
        final TableInfo _existingNewLike = TableInfo.read(_db, "NewLike");
        if (! _infoNewLike.equals(_existingNewLike)) {
          throw new IllegalStateException("Migration didn't properly handle NewLike(com.zenroro.titanicapp.db.NewLike).\n"
                  + " Expected:\n" + _infoNewLike + "\n"
                  + " Found:\n" + _existingNewLike);
        }
        // NewMessage keys on messageId. Of its seven columns only messageId and the three integers
        // reached, sentFailed and time are not null.
        final HashMap<String, TableInfo.Column> _columnsNewMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsNewMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1));
        _columnsNewMessage.put("threadId", new TableInfo.Column("threadId", "TEXT", false, 0));
        _columnsNewMessage.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsNewMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsNewMessage.put("reached", new TableInfo.Column("reached", "INTEGER", true, 0));
        _columnsNewMessage.put("sentFailed", new TableInfo.Column("sentFailed", "INTEGER", true, 0));
        _columnsNewMessage.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewMessage = new TableInfo("NewMessage", _columnsNewMessage, _foreignKeysNewMessage, _indicesNewMessage);
        final TableInfo _existingNewMessage = TableInfo.read(_db, "NewMessage");
        if (! _infoNewMessage.equals(_existingNewMessage)) {
          throw new IllegalStateException("Migration didn't properly handle NewMessage(com.zenroro.titanicapp.db.NewMessage).\n"
                  + " Expected:\n" + _infoNewMessage + "\n"
                  + " Found:\n" + _existingNewMessage);
        }
        // Nine columns: user_id, message_text and message_user_id may be null, and the other six
        // may not, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsNewChatThread = new HashMap<String, TableInfo.Column>(9);
        _columnsNewChatThread.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsNewChatThread.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsNewChatThread.put("message_text", new TableInfo.Column("message_text", "TEXT", false, 0));
        _columnsNewChatThread.put("message_user_id", new TableInfo.Column("message_user_id", "TEXT", false, 0));
        _columnsNewChatThread.put("message_attachments_count", new TableInfo.Column("message_attachments_count", "INTEGER", true, 0));
        _columnsNewChatThread.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsNewChatThread.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsNewChatThread.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0));
        _columnsNewChatThread.put("unseen_count", new TableInfo.Column("unseen_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewChatThread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewChatThread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewChatThread = new TableInfo("NewChatThread", _columnsNewChatThread, _foreignKeysNewChatThread, _indicesNewChatThread);
        final TableInfo _existingNewChatThread = TableInfo.read(_db, "NewChatThread");
        if (! _infoNewChatThread.equals(_existingNewChatThread)) {
          throw new IllegalStateException("Migration didn't properly handle NewChatThread(com.zenroro.titanicapp.db.NewChatThread).\n"
                  + " Expected:\n" + _infoNewChatThread + "\n"
                  + " Found:\n" + _existingNewChatThread);
        }
        // UserMovie and UserTvSeries have the same five columns in a different order. A map
        // compares by name, so order is irrelevant here.
        final HashMap<String, TableInfo.Column> _columnsUserMovie = new HashMap<String, TableInfo.Column>(5);
        _columnsUserMovie.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserMovie.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserMovie.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0));
        _columnsUserMovie.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsUserMovie.put("posterPath", new TableInfo.Column("posterPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMovie = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMovie = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMovie = new TableInfo("UserMovie", _columnsUserMovie, _foreignKeysUserMovie, _indicesUserMovie);
        final TableInfo _existingUserMovie = TableInfo.read(_db, "UserMovie");
        if (! _infoUserMovie.equals(_existingUserMovie)) {
          throw new IllegalStateException("Migration didn't properly handle UserMovie(com.zenroro.titanicapp.db.UserMovie).\n"
                  + " Expected:\n" + _infoUserMovie + "\n"
                  + " Found:\n" + _existingUserMovie);
        }
        final HashMap<String, TableInfo.Column> _columnsUserTvSeries = new HashMap<String, TableInfo.Column>(5);
        _columnsUserTvSeries.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserTvSeries.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserTvSeries.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsUserTvSeries.put("posterPath", new TableInfo.Column("posterPath", "TEXT", false, 0));
        _columnsUserTvSeries.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTvSeries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTvSeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTvSeries = new TableInfo("UserTvSeries", _columnsUserTvSeries, _foreignKeysUserTvSeries, _indicesUserTvSeries);
        final TableInfo _existingUserTvSeries = TableInfo.read(_db, "UserTvSeries");
        if (! _infoUserTvSeries.equals(_existingUserTvSeries)) {
          throw new IllegalStateException("Migration didn't properly handle UserTvSeries(com.zenroro.titanicapp.db.UserTvSeries).\n"
                  + " Expected:\n" + _infoUserTvSeries + "\n"
                  + " Found:\n" + _existingUserTvSeries);
        }
        // UserMusic, UserBooks and UserLanguage share one three-column layout, an integer key, a
        // nullable name and a not-null time.
        final HashMap<String, TableInfo.Column> _columnsUserMusic = new HashMap<String, TableInfo.Column>(3);
        _columnsUserMusic.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserMusic.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserMusic.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMusic = new TableInfo("UserMusic", _columnsUserMusic, _foreignKeysUserMusic, _indicesUserMusic);
        final TableInfo _existingUserMusic = TableInfo.read(_db, "UserMusic");
        if (! _infoUserMusic.equals(_existingUserMusic)) {
          throw new IllegalStateException("Migration didn't properly handle UserMusic(com.zenroro.titanicapp.db.UserMusic).\n"
                  + " Expected:\n" + _infoUserMusic + "\n"
                  + " Found:\n" + _existingUserMusic);
        }
        final HashMap<String, TableInfo.Column> _columnsUserBooks = new HashMap<String, TableInfo.Column>(3);
        _columnsUserBooks.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserBooks.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserBooks.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserBooks = new TableInfo("UserBooks", _columnsUserBooks, _foreignKeysUserBooks, _indicesUserBooks);
        final TableInfo _existingUserBooks = TableInfo.read(_db, "UserBooks");
        if (! _infoUserBooks.equals(_existingUserBooks)) {
          throw new IllegalStateException("Migration didn't properly handle UserBooks(com.zenroro.titanicapp.db.UserBooks).\n"
                  + " Expected:\n" + _infoUserBooks + "\n"
                  + " Found:\n" + _existingUserBooks);
        }
        final HashMap<String, TableInfo.Column> _columnsUserLanguage = new HashMap<String, TableInfo.Column>(3);
        _columnsUserLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserLanguage.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserLanguage.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLanguage = new TableInfo("UserLanguage", _columnsUserLanguage, _foreignKeysUserLanguage, _indicesUserLanguage);
        final TableInfo _existingUserLanguage = TableInfo.read(_db, "UserLanguage");
        if (! _infoUserLanguage.equals(_existingUserLanguage)) {
          throw new IllegalStateException("Migration didn't properly handle UserLanguage(com.zenroro.titanicapp.db.UserLanguage).\n"
                  + " Expected:\n" + _infoUserLanguage + "\n"
                  + " Found:\n" + _existingUserLanguage);
        }
        // UserInterest adds a nullable facebookId to that three-column layout.
        final HashMap<String, TableInfo.Column> _columnsUserInterest = new HashMap<String, TableInfo.Column>(4);
        _columnsUserInterest.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserInterest.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserInterest.put("facebookId", new TableInfo.Column("facebookId", "TEXT", false, 0));
        _columnsUserInterest.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInterest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInterest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInterest = new TableInfo("UserInterest", _columnsUserInterest, _foreignKeysUserInterest, _indicesUserInterest);
        final TableInfo _existingUserInterest = TableInfo.read(_db, "UserInterest");
        if (! _infoUserInterest.equals(_existingUserInterest)) {
          throw new IllegalStateException("Migration didn't properly handle UserInterest(com.zenroro.titanicapp.db.UserInterest).\n"
                  + " Expected:\n" + _infoUserInterest + "\n"
                  + " Found:\n" + _existingUserInterest);
        }
        // UserEducationInstitute is the only table without a time column.
        final HashMap<String, TableInfo.Column> _columnsUserEducationInstitute = new HashMap<String, TableInfo.Column>(2);
        _columnsUserEducationInstitute.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserEducationInstitute.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEducationInstitute = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserEducationInstitute = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserEducationInstitute = new TableInfo("UserEducationInstitute", _columnsUserEducationInstitute, _foreignKeysUserEducationInstitute, _indicesUserEducationInstitute);
        final TableInfo _existingUserEducationInstitute = TableInfo.read(_db, "UserEducationInstitute");
        if (! _infoUserEducationInstitute.equals(_existingUserEducationInstitute)) {
          throw new IllegalStateException("Migration didn't properly handle UserEducationInstitute(com.zenroro.titanicapp.db.UserEducationInstitute).\n"
                  + " Expected:\n" + _infoUserEducationInstitute + "\n"
                  + " Found:\n" + _existingUserEducationInstitute);
        }
        final HashMap<String, TableInfo.Column> _columnsProfilePhoto = new HashMap<String, TableInfo.Column>(4);
        // id is not null but has key position 0, while url has position 1, mirroring PRIMARY
        // KEY(url) in createAllTables. Giving id position 1 would make every existing file fail
        // validation.
        _columnsProfilePhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsProfilePhoto.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsProfilePhoto.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsProfilePhoto.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfilePhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfilePhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfilePhoto = new TableInfo("ProfilePhoto", _columnsProfilePhoto, _foreignKeysProfilePhoto, _indicesProfilePhoto);
        final TableInfo _existingProfilePhoto = TableInfo.read(_db, "ProfilePhoto");
        if (! _infoProfilePhoto.equals(_existingProfilePhoto)) {
          throw new IllegalStateException("Migration didn't properly handle ProfilePhoto(com.zenroro.titanicapp.db.ProfilePhoto).\n"
                  + " Expected:\n" + _infoProfilePhoto + "\n"
                  + " Found:\n" + _existingProfilePhoto);
        }
      }
    }, "2b3cac43a4db0be716052ce96a3b7184", "19d90c1e4032edff3e4d8a1271ca0bda");
    // The file name and the callback come from this database's configuration. The callback is what
    // routes create, upgrade and open events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so whoever built the database picks the SQLite
    // implementation. The returned helper is not opened until its first getWritableDatabase or
    // getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes notify observers. A table left off this list would never
    // trigger refreshes for queries that read it.
    return new InvalidationTracker(this, "Contacts","NewLike","NewMessage","NewChatThread","UserMovie","UserTvSeries","UserMusic","UserBooks","UserLanguage","UserInterest","UserEducationInstitute","ProfilePhoto");
  }

  /**
   * Empties every entity table in one transaction, then folds the write-ahead log into the file
   * and compacts it when possible. room_master_table is left untouched.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes,
    // checkpoint and VACUUM can block.
    super.assertNotMainThread();
    // The writable handle is kept after the transaction ends, because the checkpoint and VACUUM
    // below need it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the deletes back. A failure therefore does not leave some tables
      // emptied and others not.
      super.beginTransaction();
      // Order does not matter here because the expected schema has no foreign keys between the
      // tables.
      _db.execSQL("DELETE FROM `Contacts`");
      _db.execSQL("DELETE FROM `NewLike`");
      _db.execSQL("DELETE FROM `NewMessage`");
      _db.execSQL("DELETE FROM `NewChatThread`");
      _db.execSQL("DELETE FROM `UserMovie`");
      _db.execSQL("DELETE FROM `UserTvSeries`");
      _db.execSQL("DELETE FROM `UserMusic`");
      _db.execSQL("DELETE FROM `UserBooks`");
      _db.execSQL("DELETE FROM `UserLanguage`");
      _db.execSQL("DELETE FROM `UserInterest`");
      _db.execSQL("DELETE FROM `UserEducationInstitute`");
      _db.execSQL("DELETE FROM `ProfilePhoto`");
      super.setTransactionSuccessful();
    } finally {
      // Ending through the base class rather than on _db directly also lets the invalidation
      // tracker notify observers of the emptied tables.
      super.endTransaction();
      // The FULL checkpoint writes logged pages into the main file before compaction. The cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller wrapped this call in an outer
      // transaction, the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns an existing DAO without locking, and
   * the second null check inside the lock stops two threads that both saw null from building two
   * instances.
   */
  @Override
  public ContactsDao contactsDao() {
    if (_contactsDao != null) {
      return _contactsDao;
    } else {
      synchronized(this) {
        if(_contactsDao == null) {
          // The DAO gets this database so its queries run on the same helper and are seen by the
          // same invalidation tracker.
          _contactsDao = new ContactsDao_Impl(this);
        }
        return _contactsDao;
      }
    }
  }

  /**
   * Same pattern as contactsDao: built once on first call, then the same NewLikeDao is returned.
   */
  @Override
  public NewLikeDao newLikeDao() {
    if (_newLikeDao != null) {
      return _newLikeDao;
    } else {
      synchronized(this) {
        if(_newLikeDao == null) {
          _newLikeDao = new NewLikeDao_Impl(this);
        }
        return _newLikeDao;
      }
    }
  }

  /**
   * Repeated calls return the single NewMessageDao built on first use.
   */
  @Override
  public NewMessageDao newMessageDao() {
    if (_newMessageDao != null) {
      return _newMessageDao;
    } else {
      synchronized(this) {
        if(_newMessageDao == null) {
          _newMessageDao = new NewMessageDao_Impl(this);
        }
        return _newMessageDao;
      }
    }
  }

  /**
   * Repeated calls return the single NewChatThreadDao built on first use.
   */
  @Override
  public NewChatThreadDao newChatThreadDao() {
    if (_newChatThreadDao != null) {
      return _newChatThreadDao;
    } else {
      synchronized(this) {
        if(_newChatThreadDao == null) {
          _newChatThreadDao = new NewChatThreadDao_Impl(this);
        }
        return _newChatThreadDao;
      }
    }
  }

  /**
   * Repeated calls return the single UserMovieDao built on first use.
   */
  @Override
  public UserMovieDao newUserMovieDao() {
    if (_userMovieDao != null) {
      return _userMovieDao;
    } else {
      synchronized(this) {
        if(_userMovieDao == null) {
          _userMovieDao = new UserMovieDao_Impl(this);
        }
        return _userMovieDao;
      }
    }
  }

  /**
   * Repeated calls return the single UserTvSeriesDao built on first use.
   */
  @Override
  public UserTvSeriesDao newUserTvSeriesDao() {
    if (_userTvSeriesDao != null) {
      return _userTvSeriesDao;
    } else {
      synchronized(this) {
        if(_userTvSeriesDao == null) {
          _userTvSeriesDao = new UserTvSeriesDao_Impl(this);
        }
        return _userTvSeriesDao;
      }
    }
  }

  /**
   * Repeated calls return the single UserMusicDao built on first use.
   */
  @Override
  public UserMusicDao newUserMusicDao() {
    if (_userMusicDao != null) {
      return _userMusicDao;
    } else {
      synchronized(this) {
        if(_userMusicDao == null) {
          _userMusicDao = new UserMusicDao_Impl(this);
        }
        return _userMusicDao;
      }
    }
  }

  /**
   * Repeated calls return the single UserInterestDao built on first use.
   */
  @Override
  public UserInterestDao newUserInterestDao() {
    if (_userInterestDao != null) {
      return _userInterestDao;
    } else {
      synchronized(this) {
        if(_userInterestDao == null) {
          _userInterestDao = new UserInterestDao_Impl(this);
        }
        return _userInterestDao;
      }
    }
  }

  /**
   * Repeated calls return the single UserEducationInstituteDao built on first use.
   */
  @Override
  public UserEducationInstituteDao newUserEducationInstituteDao() {
    if (_userEducationInstituteDao != null) {
      return _userEducationInstituteDao;
    } else {
      synchronized(this) {
        if(_userEducationInstituteDao == null) {
          _userEducationInstituteDao = new UserEducationInstituteDao_Impl(this);
        }
        return _userEducationInstituteDao;
      }
    }
  }

  /**
   * Repeated calls return the single ProfilePhotoDao built on first use.
   */
  @Override
  public ProfilePhotoDao newProfilePhotoDao() {
    if (_profilePhotoDao != null) {
      return _profilePhotoDao;
    } else {
      synchronized(this) {
        if(_profilePhotoDao == null) {
          _profilePhotoDao = new ProfilePhotoDao_Impl(this);
        }
        return _profilePhotoDao;
      }
    }
  }

  /**
   * Repeated calls return the single UserBooksDao built on first use.
   */
  @Override
  public UserBooksDao newUserBooksDao() {
    if (_userBooksDao != null) {
      return _userBooksDao;
    } else {
      synchronized(this) {
        if(_userBooksDao == null) {
          _userBooksDao = new UserBooksDao_Impl(this);
        }
        return _userBooksDao;
      }
    }
  }

  /**
   * Repeated calls return the single UserLanguageDao built on first use. Because the lock is this
   * database object, the first-time builds of different DAOs briefly wait on each other.
   */
  @Override
  public UserLanguageDao newUserLanguageDao() {
    if (_userLanguageDao != null) {
      return _userLanguageDao;
    } else {
      synchronized(this) {
        if(_userLanguageDao == null) {
          _userLanguageDao = new UserLanguageDao_Impl(this);
        }
        return _userLanguageDao;
      }
    }
  }
}
