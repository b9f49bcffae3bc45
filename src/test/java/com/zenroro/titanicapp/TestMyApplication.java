package com.zenroro.titanicapp;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import com.facebook.soloader.SoLoader;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * MyApplication as Robolectric, its host here, runs it (robolectric.properties): what a device gives
 * the app and the JVM lacks. No native libraries exist, so SoLoader is put in its test mode; and a
 * bound service is created and handed to its connection, as the system does.
 */
public class TestMyApplication extends MyApplication {
    private final Map<String, Service> boundServices = new HashMap<>();

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = intent.getComponent();
        new Handler(Looper.getMainLooper()).post(() -> {
            Service service = boundServices.get(name.getClassName());
            if (service == null) {
                service = Robolectric.buildService(serviceClass(name), intent).create().get();
                boundServices.put(name.getClassName(), service);
            }
            connection.onServiceConnected(name, service.onBind(intent));
        });
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(ComponentName name) {
        try {
            return (Class<? extends Service>) Class.forName(name.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T extends Service> T boundService(Class<T> type) {
        return type.cast(boundServices.get(type.getName()));
    }
}
