/*
 * Defines the stored form of one chat thread: its id, a user id, the text, sender id and
 * attachment count of the latest message, a creation time, a sort timestamp, a seen flag and an
 * unseen counter. The field-by-field constructor builds a row from a ChatModel.ChatThreadMessage,
 * while Room creates rows from the no-argument constructor and fills them through the setters.
 * NewChatThreadDao later patches the message text, attachment count, timestamp and counter in
 * place by id.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import models.ChatModel;

/**
 * Room entity for the newchatthread table. The last message is flattened into the message_*
 * columns.
 */
@Entity
public class NewChatThread {
    /**
     * Room needs a non-null primary key, so each row needs an id before insertion;
     * NewChatThreadDao inserts with an existing id replace the old row.
     */
    @PrimaryKey @NonNull private String id;
    @ColumnInfo(name = "user_id") private String userId;
    @ColumnInfo(name = "message_text") private String messageText;
    /**
     * Stored as a string: the constructor calls toString on the message's userId, so a null sender
     * becomes a NULL column.
     */
    @ColumnInfo(name = "message_user_id") private String messageUserId;
    @ColumnInfo(name = "message_attachments_count") private int messageAttachmentsCount;
    @ColumnInfo(name = "created_at") private long createdAt;
    /**
     * Overwritten by NewChatThreadDao.update and sorted on in descending order there, while
     * createdAt changes only through the constructor or its setter.
     */
    @ColumnInfo(name = "timestamp") private long timestamp;
    @ColumnInfo(name = "seen") private boolean seen;
    /**
     * Changed in SQL as well: update adds to it and decreaseUnSeenCount subtracts one, so an
     * object loaded earlier can hold an out-of-date count.
     */
    @ColumnInfo(name = "unseen_count") private int unseenCount;

    public NewChatThread() { }

    /**
     * lastMessage must be non-null; its userId may be null.
     */
    @Ignore
    public NewChatThread(String id, ChatModel.ChatThreadMessage lastMessage, String userId, long createdAt, long timestamp, boolean seen, int unseenCount) {
        this.id = id;
        this.userId = userId;
        this.messageText = lastMessage.text;
        this.messageUserId = lastMessage.userId != null ? lastMessage.userId.toString() : null;
        this.messageAttachmentsCount = lastMessage.attachmentsCount;
        this.createdAt = createdAt;
        this.timestamp = timestamp;
        this.seen = seen;
        this.unseenCount = unseenCount;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageUserId() {
        return messageUserId;
    }

    public int getMessageAttachmentsCount() {
        return messageAttachmentsCount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSeen() {
        return seen;
    }

    public int getUnseenCount() {
        return unseenCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageUserId(String messageUserId) {
        this.messageUserId = messageUserId;
    }

    public void setMessageAttachmentsCount(int messageAttachmentsCount) {
        this.messageAttachmentsCount = messageAttachmentsCount;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setUnseenCount(int unseenCount) {
        this.unseenCount = unseenCount;
    }
}
