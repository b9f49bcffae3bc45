/*
 * Application start-up: binds the service bridge, initializes Fresco, and builds the Dagger
 * component that activities such as LoginActivity use to inject themselves.
 */
package com.zenroro.titanicapp;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenroro.titanicapp.modules.ContextModule;
import com.zenroro.titanicapp.modules.DaggerDiComponent;
import com.zenroro.titanicapp.modules.DiComponent;
import com.zenroro.titanicapp.services.ServiceBridge;

public class MyApplication extends Application {
    /**
     * Static so activities reach it without a context, and null until onCreate assigns it, which
     * Android runs before any activity is created.
     */
    public static DiComponent daggerDiComponent;
    public ServiceBridge serviceBridge;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceBridge = new ServiceBridge(getApplicationContext());
        serviceBridge.bindService();
        Fresco.initialize(this);
        daggerDiComponent = DaggerDiComponent.builder().contextModule(new ContextModule(this.getApplicationContext())).build();
    }

    public ServiceBridge getServiceBridge() {
        return serviceBridge;
    }
}
