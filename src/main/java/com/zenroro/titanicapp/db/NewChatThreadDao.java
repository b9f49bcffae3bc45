/*
 * Declares the Room queries on the newchatthread table: inserts that replace a row with the same
 * id, in-place updates of the latest message and unseen counter, deletes by entity or id, and
 * reads returning lists, single rows, a count or Flowable streams that re-emit when the table
 * changes.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface NewChatThreadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NewChatThread... chatThreads);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NewChatThread chatThread);

    @Delete
    void delete(NewChatThread chatThread);

    /**
     * Adds unSeenCount to the stored value instead of overwriting it, e.g. stored 2 plus 3 gives
     * 5; message_user_id and created_at keep their old values.
     */
    @Query("UPDATE newchatthread SET message_text = :lastMessage, timestamp = :timestamp, message_attachments_count = :attachmentSize, unseen_count = unseen_count + :unSeenCount " + " WHERE id=:threadId")
    void update(String threadId, String lastMessage, int attachmentSize, long timestamp, int unSeenCount);

    @Query("UPDATE newchatthread SET unseen_count = unseen_count - 1 " + " WHERE id=:threadId")
    void decreaseUnSeenCount(String threadId);

    @Query("DELETE FROM newchatthread WHERE id=:chatId")
    void delete(String chatId);

    /**
     * A limit of -1 means no upper bound in SQLite, so this skips the first skip rows and returns
     * the rest; with no ORDER BY the skipped rows follow the table's scan order.
     */
    @Query("SELECT * FROM newchatthread LIMIT :skip, -1")
    Flowable<List<NewChatThread>> getAll(int skip);

    @Query("SELECT * FROM newchatthread ORDER BY timestamp DESC")
    List<NewChatThread> getAllOrderedByTimestampDesc();

    @Query("SELECT * FROM newchatthread ORDER BY timestamp DESC")
    Flowable<List<NewChatThread>> getInDescendingOrder();

    @Query("SELECT count(*) FROM newchatthread")
    int getSize();

    @Query("SELECT * FROM newchatthread where id = :threadId")
    Flowable<NewChatThread> get(String threadId);

    @Query("SELECT * FROM newchatthread where id = :messageId")
    NewChatThread getById(String messageId);

    @Query("SELECT * FROM newchatthread WHERE id IN (:threadIds)")
    List<NewChatThread> loadAllByIds(String[] threadIds);
}
