/*
 * Declares the Room schema as twelve entity tables at version 7, with one abstract accessor for
 * each table's DAO.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * The app's Room database. AppDatabase_Impl holds the schema and builds the DAOs.
 */
@Database(entities = {Contacts.class, NewLike.class, NewMessage.class, NewChatThread.class, UserMovie.class,
        UserTvSeries.class, UserMusic.class, UserBooks.class, UserLanguage.class, UserInterest.class,
        UserEducationInstitute.class, ProfilePhoto.class}, version = 7)
public abstract class AppDatabase extends RoomDatabase {
    // The entity list and version in the annotation together define the schema; changing any
    // listed entity's columns needs a higher version there.
    public abstract ContactsDao contactsDao();

    public abstract NewLikeDao newLikeDao();

    public abstract NewMessageDao newMessageDao();

    public abstract NewChatThreadDao newChatThreadDao();

    public abstract UserMovieDao newUserMovieDao();

    public abstract UserTvSeriesDao newUserTvSeriesDao();

    public abstract UserMusicDao newUserMusicDao();

    public abstract UserInterestDao newUserInterestDao();

    public abstract UserEducationInstituteDao newUserEducationInstituteDao();

    public abstract ProfilePhotoDao newProfilePhotoDao();

    public abstract UserBooksDao newUserBooksDao();

    public abstract UserLanguageDao newUserLanguageDao();
}
