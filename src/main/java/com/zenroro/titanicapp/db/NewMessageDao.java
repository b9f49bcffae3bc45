/*
 * Declares the Room queries on the newmessage table: bulk and single inserts, updates that move a
 * message through its delivery stages, deletes by id or thread, and reads that page a thread's
 * messages by time and return them oldest first.
 */
package com.zenroro.titanicapp.db;

import android.arch.paging.DataSource;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface NewMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NewMessage... newMessages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<NewMessage> newMessages);

    /**
     * Unlike the REPLACE inserts, rows whose messageId already exists are skipped and keep their
     * stored values.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAllIgnoreConflict(List<NewMessage> newMessages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NewMessage newMessage);

    @Delete
    void delete(NewMessage newMessage);

    @Query("UPDATE newmessage SET sentFailed=1 WHERE messageId= :oldMessageId")
    void setSentFailed(String oldMessageId);

    /**
     * Swaps the old messageId for newMessageId, sets stage 1 and clears the failure flag in one
     * statement; if newMessageId already exists the update breaks the primary key and fails.
     */
    @Query("UPDATE newmessage SET reached = 1, sentFailed = 0, messageId = :newMessageId WHERE messageId = :oldMessageId")
    void setSent(String oldMessageId, String newMessageId);

    @Query("UPDATE newmessage SET reached = 3 WHERE messageId = :messageId")
    void setSeen(String messageId);

    /**
     * Matches on both threadId and oldMessageId, so a row in another thread is left alone.
     */
    @Query("UPDATE newmessage SET reached = 2, sentFailed = 0, messageId = :newMessageId WHERE threadId = :threadId and messageId = :oldMessageId")
    void setDelivered(String threadId, String oldMessageId, String newMessageId);

    @Query("DELETE FROM newmessage WHERE messageId=:messageId")
    void delete(String messageId);

    @Query("DELETE FROM newmessage WHERE threadId=:threadId")
    void deleteAll(String threadId);

    /**
     * The inner query takes the thread's messages newest first and skips limitFrom of them; the
     * outer one restores ascending time. With times 1 to 10 and limitFrom 3, rows 10, 9 and 8 are
     * dropped and 1 to 7 come back in order.
     */
    @Query("SELECT * FROM (SELECT * FROM newmessage WHERE threadId = :threadId ORDER BY time DESC LIMIT :limitFrom, -1) ORDER BY time asc")
    Flowable<List<NewMessage>> getAllWithFlowable(String threadId, int limitFrom);

    @Query("SELECT * FROM (SELECT * FROM newmessage WHERE threadId = :threadId ORDER BY time DESC LIMIT :limitFrom, -1) ORDER BY time asc")
    List<NewMessage> getAll(String threadId, int limitFrom);

    /**
     * Returns up to limit messages older than lastTime, oldest first: times 1 to 10, lastTime 8
     * and limit 3 give 5, 6, 7.
     */
    @Query("SELECT * FROM (SELECT * FROM newmessage WHERE threadId = :threadId and time < :lastTime ORDER BY time DESC LIMIT :limit) ORDER BY time asc")
    List<NewMessage> getLimited(String threadId, long lastTime, int limit);

    @Query("SELECT * FROM (SELECT * FROM newmessage WHERE threadId = :threadId ORDER BY time DESC LIMIT :limit) ORDER BY time asc")
    List<NewMessage> getLimited(String threadId, int limit);

    @Query("SELECT * FROM newmessage WHERE threadId = :threadId ORDER BY time DESC")
    DataSource.Factory<Integer, NewMessage> getAllWithFlowable(String threadId);

    @Query("SELECT count(*) FROM newmessage")
    int getSize();

    @Query("SELECT * FROM newmessage where messageId = :messageId")
    Flowable<NewMessage> get(String messageId);

    @Query("SELECT * FROM newmessage WHERE messageId IN (:messageIds)")
    List<NewMessage> loadAllByIds(String[] messageIds);

    @Query("UPDATE newmessage SET reached = 3 WHERE messageId IN (:messageIds)")
    void setSeen(List<String> messageIds);
}
