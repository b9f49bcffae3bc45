/*
 * Applies server push events to the local chat database and announces them through ChatSync. A raw
 * socket message enters onSocketPush(String), where Gson parses it into an envelope whose
 * data.data is a JsonObject, and it is dispatched by msgType. Each case decodes that object inside
 * safeExecute, so a bad payload is logged rather than thrown, and hands the result to one private
 * handler. Those handlers write through dbOperation and call chatSync.onUpdate, either before the
 * write or inside it depending on the event. onNewLike and onNewMatch are public and call their
 * DAOs directly rather than through dbOperation.
 */
package com.zenroro.titanicapp.services;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenroro.titanicapp.db.AppDatabase;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.NewChatThread;
import com.zenroro.titanicapp.db.NewMessage;
import com.zenroro.titanicapp.utilities.ChatSync;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import models.ChatModel;
import models.WebSocketModel;

@Singleton
public class PushNotificationHandler {
    @Inject Context context;
    @Inject
    DatabaseInstance databaseInstance;

    @Inject
    ChatSync chatSync;

    @Inject
    public PushNotificationHandler() {
    }

    private Gson gson = new Gson();
    /**
     * Inserts the like produced by toNewLike(). Any failure, including a null inboxLike, is logged
     * under the SQL tag and dropped, and no ChatSync update is sent for likes.
     */
    public void onNewLike(ChatModel.InboxLike inboxLike) {
        try {
            databaseInstance.getAppDatabase().newLikeDao().insert(inboxLike.toNewLike());
        } catch (Exception e) {
            Log.e("SQL", e.getMessage());
        }
    }

    /**
     * Inserts the thread, then announces its first message to ChatSync as a ChatSync.NEW_MESSAGE
     * update, the same type onNewChatMessage uses. The thread's id serves as both the message id
     * and the thread id.
     */
    public void onNewMatch(NewChatThread newChatThread) {
        try {
            // If the insert throws, the catch below also skips the ChatSync update.
            databaseInstance.getAppDatabase().newChatThreadDao().insert(newChatThread);
            chatSync.onUpdate(
                new ChatSync.MessageUpdate<>(
                    ChatSync.NEW_MESSAGE,
                    new NewMessage(
                        newChatThread.getId(),
                        newChatThread.getId(),
                        newChatThread.getUserId(),
                        newChatThread.getMessageText(),
                        new ArrayList<>(),
                        newChatThread.getTimestamp(),
                        3
                    )
                )
            );
        } catch (Exception e) {
            Log.e("SQL", e.getMessage());
        }
    }

    public void onSocketPush(String message) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson decodes the inner
        // payload as a JsonObject rather than a map. Parse errors here happen outside safeExecute
        // and reach the caller.
        Type type = new TypeToken<WebSocketModel.SocketParsedMessageFromServer<JsonObject>>() {
        }.getType();
        WebSocketModel.SocketParsedMessageFromServer<JsonObject> msg = gson.fromJson(
            message,
            type
        );
        onSocketPush(msg);
    }

    private interface SafeExecute {
        void run();
    }

    /**
     * Logs the message of any exception from one push case under the SocketService tag and
     * swallows it, so a malformed payload, such as a NewMatch without a time field, stops only
     * that push.
     */
    private void safeExecute(SafeExecute c) {
        try {
            c.run();
        } catch (Exception e) {
            Log.e("SocketService", e.getMessage());
        }
    }

    public void onSocketPush(WebSocketModel.SocketParsedMessageFromServer<JsonObject> message) {
        onSocketPush(message, true);
    }

    /**
     * withUI is not read here. Each known msgType decodes message.data.data into its own type;
     * unknown types do nothing. A null msgType throws before any case runs.
     */
    public void onSocketPush(WebSocketModel.SocketParsedMessageFromServer<JsonObject> message, Boolean withUI) {
        switch (message.msgType) {
            case "ChatMessage":
                safeExecute(() -> {
                    Type type = new TypeToken<ChatModel.ChatMessage>() {
                    }.getType();
                    ChatModel.ChatMessage msg = gson.fromJson(
                        message.data.data,
                        type
                    );
                    onNewChatMessage(msg);
                });
                break;
            case "NewMatch":
                safeExecute(() -> {
                    JsonObject match = message.data.data;
                    // A NewMatch payload carries time, threadId and userId. The time fills both
                    // timestamps of the thread and of its "New match!" preview. A missing key
                    // makes get return null, and the call on it then throws, which safeExecute
                    // logs.
                    long matchedAt = match.get("time").getAsLong();
                    onNewMatch(new NewChatThread(match.get("threadId").getAsString(), new ChatModel.ChatThreadMessage("New match!", null, 0, matchedAt), match.get("userId").getAsString(), matchedAt, matchedAt, false , 0));
                });
                break;
            case "ChatMessageSeenStatus": {
                safeExecute(() -> {
                    Type type = new TypeToken<WebSocketTypes.ChatMessageActionMeta>() {
                    }.getType();
                    WebSocketTypes.ChatMessageActionMeta msg = gson.fromJson(
                        message.data.data,
                        type
                    );
                    // success is copied from the outer envelope, because the decoded payload holds
                    // only the identifiers.
                    onMessageSeen(new WebSocketModel.SocketData<>(message.data.success, msg));
                });
            }
            break;
            case "ChatMessageUnsend":
                safeExecute(() -> {
                    Type type = new TypeToken<WebSocketTypes.ChatMessageActionMeta2>() {
                    }.getType();
                    WebSocketTypes.ChatMessageActionMeta2 msg = gson.fromJson(
                        message.data.data,
                        type
                    );
                    onMessageUnsend(new WebSocketModel.SocketData<>(message.data.success, msg));
                });
                break;
            case "Unmatched":
                safeExecute(() -> {
                    Type type = new TypeToken<WebSocketTypes.ChatMessageActionMeta2>() {
                    }.getType();
                    WebSocketTypes.ChatMessageActionMeta2 msg = gson.fromJson(
                        message.data.data,
                        type
                    );
                    onUnmatched(new WebSocketModel.SocketData<>(message.data.success, msg));
                });
                break;
            case "ChatMessageDeliveryStatus":
                safeExecute(() -> {
                    Type type = new TypeToken<WebSocketTypes.ChatMessageDeliveryStatus>() {
                    }.getType();
                    WebSocketTypes.ChatMessageDeliveryStatus msg = gson.fromJson(
                        message.data.data,
                        type
                    );
                    onMessageSentStatus(new WebSocketModel.SocketData<>(message.data.success, msg));
                });
                break;
            default:
                break;
        }
    }

    /**
     * Each message is converted before its database task is queued, so a conversion error surfaces
     * inside the caller's safeExecute. The task inserts the message, then updates its thread's
     * preview with the text, attachment count and time, and only then publishes NEW_MESSAGE, so
     * observers hear of a message already stored.
     */
    private void onNewChatMessage(ChatModel.ChatMessage... chatMessages) {
        for(ChatModel.ChatMessage message: chatMessages) {
            NewMessage msg = message.toNewMessage();
            dbOperation(database-> {
                database.newMessageDao().insert(msg);
                database.newChatThreadDao().update(
                    message.threadId,
                    message.text,
                    message.attachments.size(),
                    message.time,
                    1
                );
                chatSync.onUpdate(new ChatSync.MessageUpdate<>(ChatSync.NEW_MESSAGE, msg));
            });

        }
    }

    private void onMessageSeen(WebSocketModel.SocketData<WebSocketTypes.ChatMessageActionMeta> message) {
        if (message.success) {
            // ChatSync is told about the seen status before the database changes; a push with
            // success false is ignored.
            chatSync.onUpdate(new ChatSync.MessageUpdate<>(ChatSync.MESSAGE_SEEN, message.data.messageId));
            dbOperation(database -> database.newMessageDao().setSeen(message.data.messageId));
        }
    }

    private void onMessageUnsend(WebSocketModel.SocketData<WebSocketTypes.ChatMessageActionMeta2> message) {
        if (message.success) {
            chatSync.onUpdate(new ChatSync.MessageUpdate<>(ChatSync.MESSAGE_UNSEND, message.data.messageId));
            dbOperation(
                database -> database.newMessageDao().delete(message.data.messageId)
            );
        }
    }

    private void onUnmatched(WebSocketModel.SocketData<WebSocketTypes.ChatMessageActionMeta2> message) {
        if (message.success) {
            // The thread row and all of its messages are removed in one task, both keyed by
            // threadId.
            chatSync.onUpdate(new ChatSync.MessageUpdate<>(ChatSync.UNMATCHED, message.data.threadId));
            dbOperation(
                    database -> {
                        database.newChatThreadDao().delete(message.data.threadId);
                        database.newMessageDao().deleteAll(message.data.threadId);
                    }
            );
        }
    }

    /**
     * refId ties the locally sent message to the server's messageId. On failure only the local row
     * is marked failed, and ChatSync is not told. On success ChatSync is told after the row is
     * updated, in the database work queued behind the message's insert, so observers have the
     * message before it turns to sent.
     */
    private void onMessageSentStatus(WebSocketModel.SocketData<WebSocketTypes.ChatMessageDeliveryStatus> message) {
        if (message.success) {
            dbOperation(database -> {
                database.newMessageDao().setSent(message.data.refId.toString(), message.data.messageId.toString());
                chatSync.onUpdate(new ChatSync.MessageUpdate<>(ChatSync.MESSAGE_SENT, message.data));
            });
        } else {
            dbOperation(
                database -> database.newMessageDao().setSentFailed(message.data.refId.toString())
            );
        }
    }

    /**
     * Every private handler writes through here, passing the shared AppDatabase to
     * DatabaseInstance.dbOperation, which decides how the task runs.
     */
    private void dbOperation(Consumer<AppDatabase> task) {
        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), task);
    }

}
