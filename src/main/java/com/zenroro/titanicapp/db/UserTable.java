/*
 * Holds string constants naming a table and its columns in a class that cannot be instantiated;
 * UserEntry also inherits the _ID and _COUNT column names from BaseColumns.
 */
package com.zenroro.titanicapp.db;

import android.provider.BaseColumns;

public final class UserTable {
    /**
     * Private, so the class serves only as a namespace for its constants.
     */
    private UserTable(){

    }
    public static class UserEntry implements BaseColumns{
        public static final String TABLE_NAME="user_entry";
        public static final String COLUMN_NAME_LAST_NAME = "lastnamme";
        public static final String COLUMN_NAME_FIRST_NAME = "firstnamme";
        public static final String COLUMN_NAME_MIDDLE_NAME = "middlename";
        public static final String COLUMN_NAME_LAST_SEEN_AT = "last_seen_at";
        public static final String COLUMN_NAME_LOGGED_IN_AT="logged_in_at";
        public static final String COLUMN_NAME_MOBILE_NUMBER="profilePicture";

    }
}
