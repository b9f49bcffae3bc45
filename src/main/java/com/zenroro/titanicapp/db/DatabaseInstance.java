package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the one AppDatabase of the app. dbOperation runs database work on one background thread,
 * in the order it is asked for, so a read asked for after a write sees it.
 */
@Singleton
public class DatabaseInstance {
    private final AppDatabase appDatabase;

    @Inject
    public DatabaseInstance(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "titanic-database")
                .fallbackToDestructiveMigration()
                .build();
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * Runs task off the main thread. An exception from the task is logged, not rethrown.
     */
    public static Disposable dbOperation(AppDatabase db, Consumer<AppDatabase> task) {
        return Completable.fromAction(() -> task.accept(db))
                .subscribeOn(Schedulers.single())
                .subscribe(() -> { }, e -> Log.e("DatabaseInstance", "" + e.getMessage()));
    }
}
