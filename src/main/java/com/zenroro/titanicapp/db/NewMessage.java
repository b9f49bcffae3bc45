/*
 * Defines the stored form of one chat message, with its id, thread, sender, text, send time, a
 * numeric delivery stage and a send-failure flag, plus an attachment list set only by the
 * field-by-field constructor. isSeen and isSent read the stage, which NewMessageDao moves forward
 * through setSent, setDelivered and setSeen.
 */
package com.zenroro.titanicapp.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.List;

import models.ChatModel;

/**
 * Room entity for the newmessage table. reached is the delivery state: 1 sent, 2 delivered,
 * 3 seen. Attachments are kept in memory only.
 */
@Entity
public class NewMessage {
    /**
     * NewMessageDao.setSent and setDelivered rewrite this key in place, so a message can be stored
     * under one id and later found under another.
     */
    @PrimaryKey @NonNull private String messageId;
    private String threadId;
    private String userId;
    private String text;
    /**
     * Starts at 0 from the no-argument constructor, which isSent treats as not sent.
     */
    private int reached;
    private boolean sentFailed;
    private long time;
    @Ignore private List<ChatModel.ChatMessageAttachment> attachments;

    public NewMessage() { }

    @Ignore
    public NewMessage(String messageId, String threadId, String userId, String text, List<ChatModel.ChatMessageAttachment> attachments, long time, int reached) {
        this.messageId = messageId;
        this.threadId = threadId;
        this.userId = userId;
        this.text = text;
        this.attachments = attachments;
        this.time = time;
        this.reached = reached;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getUserId() {
        return userId;
    }

    public String getText() {
        return text;
    }

    public int getReached() {
        return reached;
    }

    public boolean isSentFailed() {
        return sentFailed;
    }

    public long getTime() {
        return time;
    }

    /**
     * True only at stage 3; stage 2 counts as sent but not seen.
     */
    public boolean isSeen() {
        return reached == 3;
    }

    /**
     * Stages 1, 2 and 3 all count as sent, so a delivered or seen message also reports true.
     */
    public boolean isSent() {
        return reached >= 1;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setReached(int reached) {
        this.reached = reached;
    }

    public void setSentFailed(boolean sentFailed) {
        this.sentFailed = sentFailed;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
