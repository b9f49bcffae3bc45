/*
 * Binds to WebSocketService from the given Context and, once connected, registers that service as
 * an observer of the whole process's lifecycle, so it follows the app moving between foreground
 * and background.
 */
package com.zenroro.titanicapp.services;

import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceBridge {

    private Context context;

    private WebSocketService webSocketService;

    public ServiceBridge(Context context) {
        this.context = context;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to the service's own binder type works only when the service runs in this
            // process; webSocketService stays null until this callback fires.
            WebSocketService.MyServiceBinder binder = (WebSocketService.MyServiceBinder) service;
            webSocketService = binder.getService();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(webSocketService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    public void bindService() {
        Intent intent = new Intent(context, WebSocketService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unBindService() {
        Intent intent = new Intent(context, WebSocketService.class);
        context.stopService(intent);
    }
}
