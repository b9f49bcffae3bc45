package com.zenroro.titanicapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenroro.titanicapp.db.AppDatabase;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.WebSocketService;

import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import io.reactivex.schedulers.Schedulers;
import models.TitanicUser;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the app started as a user starts it, and other users acting on the backend stand-in. */
public final class AppHost {
    private static final MediaType JSON = MediaType.parse("application/json");
    private static final OkHttpClient http = new OkHttpClient();

    private AppHost() {}

    public static TestMyApplication app() {
        return (TestMyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds; the looper's clock goes
     * forward faster than the real one, so the app's delayed tasks come due.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher activity of the manifest, started and resumed. */
    public static Activity launch() {
        Application app = app();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return start(main.setClassName(app, name));
    }

    /** Starts the activity an intent names, as the system would. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves the screen with Back; the system then pauses, stops and ends it. */
    public static void leave(Activity activity) {
        activity.onBackPressed();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnDestroy(activity);
    }

    /** Waits for the app to start an activity of the given type, and starts it. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        idleUntil("a start of " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName()))) {
                intent = shadowOf(app()).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return type.cast(start(started[0]));
    }

    /** The shown view whose text this is. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** All texts on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Whether the app's socket service has authenticated its WebSocket with the backend. */
    public static boolean socketConnected() {
        WebSocketService service = app().boundService(WebSocketService.class);
        if (service == null) return false;
        try {
            Field connected = WebSocketService.class.getDeclaredField("isSocketConnected");
            connected.setAccessible(true);
            return connected.getBoolean(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the backend stand-in down, or brings it back up with its state. */
    public static void serverDown(boolean down) {
        try {
            ClassLoader.getSystemClassLoader().loadClass(StandInServers.class.getName())
                    .getMethod("setDown", boolean.class).invoke(null, down);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- users on the backend stand-in, as other phones would make them ----

    /** A user signed up by phone: the user's JSON and the session token. */
    public static final class Account {
        public final TitanicUser user;
        public final String token;

        Account(TitanicUser user, String token) {
            this.user = user;
            this.token = token;
        }

        public String id() {
            return user.id;
        }
    }

    public static Account signUp(String code, String firstName, String dob, String gender) {
        Response first = call("POST", "login/accountkit", null, new Gson().toJson(code));
        try {
            assertEquals(201, first.code());
            String signUpToken = first.body().string();
            JsonObject name = new JsonObject();
            name.addProperty("firstName", firstName);
            name.addProperty("middleName", "");
            name.addProperty("lastName", "Tester");
            JsonObject step2 = new JsonObject();
            step2.addProperty("token", signUpToken);
            step2.add("name", name);
            step2.addProperty("dob", dob);
            step2.addProperty("gender", gender);
            Response done = call("POST", "login/accountkit/2", null, step2.toString());
            assertEquals(200, done.code());
            String token = done.header("Authorization");
            assertNotNull(token);
            return new Account(TitanicUserStorage.jsonToUser(done.body().string()), token);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Stores the account as the app's signed-in user, as a past login left it. */
    public static void storeSignedIn(Account account) {
        TitanicUserStorage storage = new TitanicUserStorage(app());
        storage.addUser("current_user", account.user);
        storage.storeToken(account.token);
    }

    /** The user's phone uploads a picture to the profile; the link the backend gives it. */
    public static String uploadPicture(String token, byte[] jpeg) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg))
                .build();
        Request request = new Request.Builder().url(System.getProperty("titanic.baseUrl") + "file/")
                .header("Authorization", token).post(body).build();
        try (Response response = http.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string())
                    .getAsJsonObject().getAsJsonObject("data").get("link").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A query of the app's tables, off the main thread as Room wants it, on the thread of
     * DatabaseInstance.dbOperation, so it sees the database work the app has asked for before it.
     */
    public static <T> T fromTables(Function<AppDatabase, T> query) {
        AppDatabase db = new DatabaseInstance(app()).getAppDatabase();
        FutureTask<T> task = new FutureTask<>(() -> query.apply(db));
        try {
            Schedulers.single().scheduleDirect(task);
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            db.close();
        }
    }

    /** A call to the backend stand-in as another user's phone would make it. */
    public static Response call(String method, String path, String token, String json) {
        Request.Builder request = new Request.Builder().url(System.getProperty("titanic.baseUrl") + path);
        if (token != null) request.header("Authorization", token);
        request.method(method, json == null ? (method.equals("GET") ? null : RequestBody.create(JSON, ""))
                : RequestBody.create(JSON, json));
        try {
            return http.newCall(request.build()).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String body(Response response) {
        try {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
