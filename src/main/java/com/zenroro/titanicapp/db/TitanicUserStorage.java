package com.zenroro.titanicapp.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

import models.TitanicUser;

/**
 * Keeps the signed-in user (as Gson JSON, under the key the caller gives) and the session token in
 * SharedPreferences, so both survive a restart.
 */
@Singleton
public class TitanicUserStorage {
    private static final String PREFERENCES_NAME = "titanic_user_storage";
    private static final String TOKEN_KEY = "token";

    private final SharedPreferences preferences;

    @Inject
    public TitanicUserStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no user is stored under key.
     */
    public TitanicUser getUser(String key) throws Exception {
        String json = preferences.getString(key, null);
        return json != null ? jsonToUser(json) : null;
    }

    public void addUser(String key, TitanicUser user) {
        preferences.edit().putString(key, new Gson().toJson(user)).apply();
    }

    /**
     * Returns null when no token is stored.
     */
    public String getToken() throws Exception {
        return preferences.getString(TOKEN_KEY, null);
    }

    public void storeToken(String token) {
        preferences.edit().putString(TOKEN_KEY, token).apply();
    }

    /**
     * Removes the stored user and the token.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    public static TitanicUser jsonToUser(String json) {
        return new Gson().fromJson(json, TitanicUser.class);
    }
}
