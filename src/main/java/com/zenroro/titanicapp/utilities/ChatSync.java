/*
 * Sits between the local chat database, UI observers and the outgoing socket stream. Outgoing
 * actions become serialized socket messages and pass through sendPush, which holds them in
 * pendingPush until a subscriber to toBeSent provides a live emitter, then flushes them in order.
 * Updates passed to onUpdate go to every live emitter registered through observeMessages; when
 * none is live and the update is a new message, a system notification is posted instead. The
 * connection status is kept in connectedToServer and given to each new observer as soon as it
 * subscribes.
 */
package com.zenroro.titanicapp.utilities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import batteries.Utils;

import com.zenroro.titanicapp.ContainerActivity;
import com.zenroro.titanicapp.R;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.NewMessage;
import com.zenroro.titanicapp.services.CacheService;
import com.zenroro.titanicapp.services.WebSocketService;
import com.zenroro.titanicapp.services.WebSocketTypes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import models.WebSocketModel;

@Singleton
public class ChatSync
{
    /**
     * Update type codes carried in MessageUpdate.type.
     */
    public static final int SERVER_CONNECTION_STATUS = 0;
    public static final int NEW_MESSAGE = 1;
    public static final int MESSAGE_UPDATE = 2;
    public static final int MESSAGE_DELETED = 3;
    public static final int UNMATCHED = 4;

    public static final int MESSAGE_SENT = 11;
    public static final int MESSAGE_DELIVERED = 12;
    public static final int MESSAGE_SEEN = 13;
    public static final int MESSAGE_UNSEND = 14;

    public static final int SEND_MESSAGE = 101;
    public static final int SEND_MESSAGE_SEEN = 102;

    /**
     * Last value given to onConnection, so an observer that subscribes later still starts with the
     * current status.
     */
    private boolean connectedToServer = false;

    @Inject
    public ChatSync() {

    }

    /**
     * Holder creates its instance with the plain constructor when instance() is first called, so
     * that instance gets context, cacheService and databaseInstance only if members injection is
     * run on it.
     */
    private static class Holder
    {
        static ChatSync chatSync = new ChatSync();
    }

    /**
     * Envelope handed to observers; the two-argument constructor sets threadId to the empty
     * string, as for connection status updates that belong to no thread.
     */
    public static class MessageUpdate<T>
    {
        public final int type;
        public final T message;
        public final String threadId;

        public MessageUpdate(int type, String threadId, T message) {
            this.type = type;
            this.message = message;
            this.threadId = threadId;
        }

        public MessageUpdate(int type, T message) {
            this.type = type;
            this.message = message;
            this.threadId = "";
        }
    }

    @Inject
    Context context;

    @Inject
    CacheService cacheService;

    @Inject
    DatabaseInstance databaseInstance;
    /**
     * Set by the latest subscription to toBeSent; while it is live, sendPush writes straight to
     * it.
     */
    private ObservableEmitter<String> emitterToSocket;
    /**
     * Messages produced while no live socket emitter existed, kept in the order they were
     * produced.
     */
    private List<String> pendingPush = new ArrayList<>();

    /**
     * Every non-null emitter that is not disposed receives the update; an emitter leaves the list
     * when its subscription is disposed.
     */
    public void onUpdate(MessageUpdate messageUpdate) {
        int count = 0;
        for (ObservableEmitter<MessageUpdate> emitter : emitters)
        {
            if(emitter != null && !emitter.isDisposed())
            {
                count ++;
                emitter.onNext(messageUpdate);
            }
        }

        // nobody is listening, so show a notification instead
        if(count == 0 && messageUpdate.type == NEW_MESSAGE)
        {
            // The cast relies on NEW_MESSAGE updates carrying a NewMessage, as sendMessage builds
            // them.
            final NewMessage newMessage = (NewMessage)messageUpdate.message;
            // The lookup is disposed after the first contact, so a later change of that contact
            // does not post this message again.
            List closeables = new ArrayList<>();
            closeables.add(cacheService.getUser(newMessage.getUserId(), (contact) -> {
                // Tapping the notification opens ContainerActivity with the sender's userId and
                // the threadId as extras.
                Intent notificationIntent = new Intent(context, ContainerActivity.class);
                notificationIntent.putExtra("userId", newMessage.getUserId());
                notificationIntent.putExtra("threadId", newMessage.getThreadId());

                String channelId = Utils.createChannel(context, "default", NotificationManagerCompat.IMPORTANCE_HIGH);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true)
                    .setContentTitle(contact.getFirstName())
                    .setContentText(newMessage.getText())
                    .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                // The fixed id 1 makes each new notification replace the previous one instead of
                // stacking.
                notificationManager.notify(1, builder.build());
                Utils.dispose(closeables);
            }));
        }
    }

    public void unsubscribe(Observer<MessageUpdate> observer) {
        emitters.remove(observer);
    }

    /**
     * Each subscription replaces the stored emitter and then flushes the queue into it, so a
     * second subscriber takes over later pushes from the first.
     */
    public Observable<String> toBeSent() {
        return Observable.create(emitterToSocket -> {
           this.emitterToSocket = emitterToSocket;
           sendPendingPush();
        });
    }

    /**
     * Writes to a live socket emitter; otherwise queues the message for the next toBeSent
     * subscription.
     */
    private void sendPush(String data) {
        if(emitterToSocket == null || emitterToSocket.isDisposed())
        {
            pendingPush.add(data);
        }else{
            emitterToSocket.onNext(data);
        }
    }

    /**
     * Drains from the front so order is kept, e.g. a queue [A, B] goes out as A then B; if the
     * emitter is missing or disposed it stops and leaves the rest queued.
     */
    private void sendPendingPush() {
        while(!pendingPush.isEmpty())
        {
            if(emitterToSocket != null && !emitterToSocket.isDisposed())
            {
                String data = pendingPush.remove(0);
                emitterToSocket.onNext(data);
            } else break;
        }
    }

    /**
     * Only pushes the unsend request; the local database is not touched here.
     */
    public void unsendChatMessage(String chatThreadId, String messageId) {
        WebSocketModel.SocketParsedMessage<WebSocketTypes.ChatMessageActionMeta> messageActionMetaSocketMessage = new WebSocketModel.SocketParsedMessage<>(
            "ChatMessageUnsend",
            new WebSocketTypes.ChatMessageActionMeta(
                chatThreadId,
                messageId));

        sendPush(messageActionMetaSocketMessage.toString());
    }

    /**
     * Marks the message seen and lowers the thread's unseen count by one in the database, then
     * pushes the seen action.
     */
    public void markChatMessageSeen(String chatThreadId, String messageId) {
        WebSocketModel.SocketParsedMessage<WebSocketTypes.ChatMessageActionMeta> messageActionMetaSocketMessage = new WebSocketModel.SocketParsedMessage<>(
            "ChatMessageActionMeta",
            new WebSocketTypes.ChatMessageActionMeta(
                chatThreadId,
                messageId));

        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), db -> {
            db.newMessageDao().setSeen(messageId);
            db.newChatThreadDao().decreaseUnSeenCount(chatThreadId);
        });

        sendPush(messageActionMetaSocketMessage.toString());
    }

    public void sendMessage(String chatThreadId, UUID userId, String text)
    {
        // The id is made on the client, so the stored row and the socket payload carry the same
        // id.
        final String messageId = UUID.randomUUID().toString();
        final NewMessage newMessage = new NewMessage(
            messageId,
            chatThreadId,
            userId.toString(),
            text,
            new ArrayList<>(),
            new Date().getTime(),
            0);

        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(), db -> {
            db.newMessageDao().insert(newMessage);
            db.newChatThreadDao().update(
                newMessage.getThreadId(),
                newMessage.getText(),
                0,
                newMessage.getTime(),
                0
            );
            // Raised inside the database operation, so observers hear of the message only after it
            // is inserted and its thread updated.
            onUpdate(new MessageUpdate<>(ChatSync.NEW_MESSAGE, chatThreadId, newMessage));
        });

        WebSocketModel.SocketParsedMessage<WebSocketTypes.ChatMessageInput> parsedMessage = new WebSocketModel.SocketParsedMessage<>(
            "ChatMessage",
            new WebSocketTypes.ChatMessageInput(
                messageId,
                text,
                chatThreadId,
                new ArrayList<>()
            )
        );

        sendPush(parsedMessage.toString());
    }

    /**
     * CopyOnWriteArrayList lets onUpdate iterate while subscriptions add or remove emitters,
     * without a ConcurrentModificationException.
     */
    private List<ObservableEmitter<MessageUpdate>> emitters = new CopyOnWriteArrayList<>();
    /**
     * Each subscriber is added to emitters, removed again when its subscription is disposed, and
     * first receives the current connection status.
     */
    public Observable<MessageUpdate> observeMessages() {
        return Observable.create(emitter -> {
           emitters.add(emitter);
           emitter.setCancellable(() -> emitters.remove(emitter));
           emitter.onNext(new MessageUpdate<>(SERVER_CONNECTION_STATUS, connectedToServer));
        });
    }

    /**
     * Stores the status before broadcasting it, so current observers and later subscribers agree.
     */
    public void onConnection(boolean connectedToServer) {
        this.connectedToServer = connectedToServer;
        onUpdate(new MessageUpdate<>(SERVER_CONNECTION_STATUS, connectedToServer));
    }

    /**
     * Queued like any other push when no socket emitter is live.
     */
    public void pingSocket() {
        WebSocketModel.SocketParsedMessage<WebSocketService.PingPong> pingPong = new WebSocketModel.SocketParsedMessage<>(
            "Ping",
            new WebSocketService.PingPong()
        );

        sendPush(pingPong.toString());
    }

    /**
     * Returns the Holder instance, which is a different object from the ones ChatSync_Factory
     * builds.
     */
    public static ChatSync instance() {
        return Holder.chatSync;
    }
}
