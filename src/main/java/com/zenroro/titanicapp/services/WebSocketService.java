/*
 * Keeps one authenticated OkHttp WebSocket to Api.SOCKET_ADDR open while the app is in the
 * foreground, carrying chat messages out and server pushes in. A socket counts as connected only
 * after the server answers the authenticate request sent in onOpen with success. After that a Ping
 * is sent 2 seconds after each Pong, chatSync is told, and queued messages are sent. Messages from
 * chatSync.toBeSent are queued while no socket is connected, which also asks startSocket for one,
 * and a failed socket is started again 500 ms later. The lifecycle callbacks set
 * realTimePushRequired, which startSocket checks, and the socket fields are shared between the
 * main thread and OkHttp's reader threads.
 */
package com.zenroro.titanicapp.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import batteries.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenroro.titanicapp.LoginActivity;
import com.zenroro.titanicapp.MyApplication;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.utilities.ChatSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

import models.TitanicUser;
import models.WebSocketModel;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketService extends Service implements AppLifecycleListener {
    /**
     * Sent when closing by choice: on stop, in answer to a server close, and when authentication
     * cannot be attempted.
     */
    private static final int NORMAL_CLOSURE_STATUS = 1000;
    /**
     * Sent when a socket is closed to be restarted, after a failure or a failed send.
     */
    private static final int INTERNET_ERROR = 1011;
    @Inject
    TitanicUserStorage userStorage;
    @Inject
    ChatSync chatSync;
    @Inject
    DatabaseInstance databaseInstance;
    @Inject
    PushNotificationHandler pushHandler;

    /**
     * Set true only by a successful Authenticate reply and cleared by onClosing, onClosed and
     * onFailure, so an opened but unauthenticated socket counts as not connected.
     */
    private boolean isSocketConnected;
    private TitanicUser titanicUser;
    /**
     * True only between onAppForegrounded and the next onAppBackgrounded or onDestroy; startSocket
     * does nothing while it is false.
     */
    private boolean realTimePushRequired = false;
    private WebSocket webSocket;
    private WebSocketListener socketListener;
    /**
     * Created with the looper of the thread building the service, the main thread for an Android
     * service; it runs the Ping timer and the 500 ms restarts.
     */
    Handler socketConnectionHandler = new Handler();
    /**
     * Messages waiting for an authenticated socket, sent oldest first. Added to on the main thread
     * and drained on the socket's reader thread.
     */
    private List<String> messageQueue = Collections.synchronizedList(new ArrayList<>());
    private Disposable toBeSent;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Returned from onBind, so a bound client can reach this service object through getService.
     */
    private MyServiceBinder binder = new MyServiceBinder();

    public class MyServiceBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    private interface SafeExecute {
        void run();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.daggerDiComponent.inject(this);

        // Every message chatSync emits goes through sendMessage, queued if no socket is connected;
        // the subscription is disposed in onDestroy.
        toBeSent = chatSync.toBeSent().subscribe(this::sendMessage);
    }

    private TitanicUser loadTitanicUser() throws Exception {
        // May return null, which createSocketClient treats as no user.
        return userStorage.getUser("current_user");
    }

    private final class ChatSocketListener extends WebSocketListener {
        void safeExecute(SafeExecute safeExecute) {
            try {
                safeExecute.run();
            } catch (Exception e) {
                Log.e("SocketService", e.getMessage());
            }
        }
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Sends an authenticate request holding a new random UUID and the stored token; if the
            // token cannot be read, the socket is closed, stored user data cleared and
            // LoginActivity started.
            try {
                Log.e("WebSocketService", "Authenticating...");
                webSocket.send(new WebSocketTypes.SocketParsedMessage(
                        Utils.WebSocketMessageTypes.AUTHENTICATE,
                        new WebSocketTypes.SocketAuthenticationRequest(UUID.randomUUID(), userStorage.getToken())).toString());
            } catch (Exception e) {
                webSocket.close(NORMAL_CLOSURE_STATUS,"");
                userStorage.clear();
                startActivity(new Intent(WebSocketService.this, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Only the listener of the newest socket acts on text; a replaced socket's messages
            // are dropped.
            if (this != socketListener) return;
            WebSocketModel.SocketParsedMessageFromServer socketParsedMessage = new Gson().fromJson(text, new TypeToken<WebSocketModel.SocketParsedMessageFromServer<JsonObject>>(){}.getType());
            switch (socketParsedMessage.msgType) {
                case "Authenticate":
                    safeExecute(()-> {
                        Log.i("WebSocketService", "Connected");
                        if(socketParsedMessage.data.success) {
                            pingPong();
                            isSocketConnected = true;
                            onSocketConnected();
                        } else {
                            // onMessage runs on OkHttp's reader thread, so the toast is posted to
                            // the main looper before logout runs.
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(
                                    WebSocketService.this, "Authentication failed", Toast.LENGTH_SHORT).show());
                            Utils.logout(userStorage, getApplication(), databaseInstance);
                        }
                    });
                    break;
                case "Pong":
                    // Each Pong restarts the 2 second timer, so Pings go out about 2 seconds after
                    // each answer rather than on a fixed beat.
                    pingPong();
                    break;
                default:
                    pushHandler.onSocketPush(socketParsedMessage);
                    break;
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            output("Receiving bytes : " + bytes.hex());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            isSocketConnected = false;
            // Answers the server's close with the normal close code.
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
            output("Closing : " + code + " / " + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.e("SocketService", "Socket Closed");
            isSocketConnected = false;
            // onClosed and onFailure are the two places that tell chatSync the connection is lost.
            chatSync.onConnection(false);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            output("Failure Error : " + t.getMessage());
            // A socket replaced by a newer one was cancelled; its failure is not the service's.
            if (this != socketListener) return;
            isSocketConnected = false;
            // onClosed does not follow a failure, so the loss is told here.
            chatSync.onConnection(false);
            // isSocketConnected is already false, so reStartSocket starts the socket again after
            // 500 ms.
            webSocket.close(INTERNET_ERROR,null);
            reStartSocket();
        }
    }

    private void pingPong() {
        // At most one Ping waits: a new one replaces it, so a reconnect does not add a second chain.
        socketConnectionHandler.removeCallbacksAndMessages(PingPong.class);
        // Example: a Pong at uptime 10000 ms schedules a Ping at 12000 ms; if no socket is
        // connected then, the Ping is queued like any message and a start is asked for.
        socketConnectionHandler
                .postAtTime(()-> {
                sendMessage(
                        new WebSocketModel.SocketParsedMessage("Ping",new PingPong()).toString(), true);
        }, PingPong.class, SystemClock.uptimeMillis() + 2000L);
    }

    private void onSocketConnected() {
        Log.i("SocketService", "Connected");
        chatSync.onConnection(true);
        // Drains the messages queued now, oldest first; null and empty entries are dropped. One
        // whose send fails is queued again behind them and waits for the next connection.
        for (int queued = messageQueue.size(); queued > 0; queued--) {
            String message = messageQueue.remove(0);
            if (message != null && !message.isEmpty()) sendMessage(message);
        }
    }

    private void output(String s) {

    }

    private void stopSocket() {
        // Only closes; webSocket keeps pointing at the closed socket, and isSocketConnected is
        // cleared later by the close callbacks.
        if (webSocket != null) {
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
        }
    }

    private void reStartSocket() {
        // A connected socket is only closed here; otherwise the socket is started again after 500
        // ms, unless another one has connected by then.
        if (webSocket != null && isSocketConnected) {
            Log.e("SocketService", "Restart relying on closure of socket");
            webSocket.close(INTERNET_ERROR, null);
        } else {
            socketConnectionHandler.postDelayed(()-> startSocket(), 500L);
        }
    }

    private void startSocket() {
        // A start is needed only in the foreground and when no socket exists or the current one is
        // not authenticated; an opening socket therefore counts as absent, and a second call
        // replaces it.
        if (getApplicationContext() != null) {
            if (realTimePushRequired && (webSocket == null || !isSocketConnected)) {
                createSocketClient();
            } else Log.w("WebSocketService","Socket is not null or need not to start");
        }
    }

    private void createSocketClient() {
        try {
            // If the user cannot be loaded, or none is stored, no socket is created and only a
            // stack trace is printed.
            titanicUser = loadTitanicUser();
            if (titanicUser == null) throw new IllegalStateException("No user is stored");
            // The socket is created on the main thread, so socketListener and webSocket change
            // there together.
            new Handler(Looper.getMainLooper()).post(()-> {
                Request request = new Request.Builder().url(Api.SOCKET_ADDR).build();
                ChatSocketListener listener = new ChatSocketListener();
                // The socket replaced is cancelled, and its listener ignored, so only one socket
                // stays open and authenticates.
                socketListener = listener;
                WebSocket replaced = webSocket;
                webSocket = client.newWebSocket(request, listener);
                if (replaced != null) replaced.cancel();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void sendMessage(String message) {
        sendMessage(message, true);
    }

    private void sendMessage(String message, Boolean queueIfUnavailable) {
        // A send is tried only on an authenticated socket; a false return from send queues the
        // message again and asks for a restart.
        if(isSocketConnected && webSocket != null) {
            boolean sendStatus = webSocket.send(message);
            if(!sendStatus){
                messageQueue.add(message);
                reStartSocket();
                Log.e("WebSocketService","Message send failed");
            }
        } else {
            // With queueIfUnavailable false the message is dropped; both callers in this class
            // pass true.
            if (queueIfUnavailable && messageQueue != null) {
                Log.e("WebSocketService","Socket not available");
                messageQueue.add(message);
                startSocket();
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.w("SocketService", "Binded");
        // Binding asks for a socket too, which still needs realTimePushRequired to be set.
        startSocket();
        return binder;
    }

    @Override
    public void onAppBackgrounded() {
        ((MyApplication) getApplication()).serviceBridge.unBindService();
        realTimePushRequired = false;
        stopSocket();
    }

    @Override
    public void onAppForegrounded() {
        ((MyApplication) getApplication()).serviceBridge.bindService();
        // The flag is set before startSocket, which would otherwise do nothing.
        realTimePushRequired = true;
        startSocket();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startSocket();
        // With START_NOT_STICKY, a service killed by the system is not recreated until a new start
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag first leaves any pending 500 ms restart with nothing to do.
        realTimePushRequired = false;
        stopSocket();
        toBeSent.dispose();
        super.onDestroy();
    }

    /**
     * Payload of each Ping; the class object also tags the pending Ping on
     * socketConnectionHandler.
     */
    public static class PingPong {
        public String ping = "hello";
    }
}
