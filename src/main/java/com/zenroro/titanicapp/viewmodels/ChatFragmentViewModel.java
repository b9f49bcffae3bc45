/*
 * Exposes one chat room's messages as a reactive stream of paged lists, built from a DAO query on
 * the injected database. The databaseInstance field must be injected before chats is called.
 */
package com.zenroro.titanicapp.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.paging.PagedList;
import android.arch.paging.RxPagedListBuilder;
import android.content.Context;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.NewMessage;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import javax.inject.Inject;

public class ChatFragmentViewModel extends ViewModel {

    @Inject
    DatabaseInstance databaseInstance;

    public ChatFragmentViewModel() {

    }

    public final Flowable<PagedList<NewMessage>> chats(final Context context, final String roomId) {
        // Each page loads 25 rows. With LATEST backpressure, a slow subscriber skips intermediate
        // list snapshots and receives only the newest.
        return new RxPagedListBuilder<>(databaseInstance.getAppDatabase().newMessageDao().getAllWithFlowable(roomId), 25).buildFlowable(BackpressureStrategy.LATEST);
    }
}
