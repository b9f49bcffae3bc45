package com.zenroro.titanicapp;

import android.Manifest;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * MyApplication as Robolectric, its host here, runs it (robolectric.properties): what a device gives
 * the app and the JVM lacks. No native libraries exist, so SoLoader is put in its test mode; the
 * manifest's content providers are created before the application, and a bound service is created, bound
 * once, and its binder handed to each connection, as the system does.
 */
public class TestMyApplication extends MyApplication {
    private final Map<String, Service> boundServices = new HashMap<>();
    private final Map<String, IBinder> binders = new HashMap<>();

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // granted at install, being a normal permission; the location ones are asked of the user
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        try {
            freshLifecycleProcess();
            for (ProviderInfo provider : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(
                        Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Robolectric starts each test in a new application but keeps the libraries' statics: the lifecycle
     * library's process-wide state is reset, as a new process would have it.
     */
    private static void freshLifecycleProcess() throws ReflectiveOperationException {
        Field initialized = Class.forName("android.arch.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        initialized.set(null, new AtomicBoolean(false));
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        Object[][] fields = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true},
                {"mStopSent", true}, {"mRegistry", new LifecycleRegistry(owner)}};
        for (Object[] field : fields) {
            Field f = ProcessLifecycleOwner.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(owner, field[1]);
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = intent.getComponent();
        if (name == null) return false; // no implicit service of another app runs here
        new Handler(Looper.getMainLooper()).post(() -> {
            Service service = boundServices.get(name.getClassName());
            if (service == null) {
                service = Robolectric.buildService(serviceClass(name), intent).create().get();
                boundServices.put(name.getClassName(), service);
                binders.put(name.getClassName(), service.onBind(intent));
            }
            connection.onServiceConnected(name, binders.get(name.getClassName()));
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

    /**
     * Robolectric ends each test by terminating its application and sets up the next one with none
     * yet: work of this test that ends later and posts to the main looper would run in that gap. It
     * is run here instead, until the app has been quiet for a while.
     */
    @Override
    public void onTerminate() {
        ShadowLooper main = Shadows.shadowOf(getMainLooper());
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 250) {
            if (!main.isIdle()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onTerminate();
    }

    public <T extends Service> T boundService(Class<T> type) {
        return type.cast(boundServices.get(type.getName()));
    }
}
