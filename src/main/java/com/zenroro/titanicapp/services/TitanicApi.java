/*
 * Builds two clients for the Api interface from separate OkHttp clients, both with 120 second read
 * and write timeouts, and keeps the session token they share. The client from rest() sends every
 * call through HeaderInterceptor. The interceptor adds the token as the Authorization header and
 * adopts any token the server returns. On a 403 it clears stored user data and opens
 * LoginActivity. login_token is read from storage once at construction, and writes back to storage
 * run as main-thread handler posts: first 5 seconds after construction, then 1 second after the
 * latest refresh.
 */
package com.zenroro.titanicapp.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.zenroro.titanicapp.LoginActivity;
import com.zenroro.titanicapp.db.TitanicUserStorage;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class TitanicApi {
  private TitanicUserStorage userStorage;
  private final Api apiNonIntercepted;
  private final Api apiIntercepted;
  private String login_token;
  private final Handler handler;

  @Inject
  public TitanicApi(Context context, TitanicUserStorage userStorage) {
    this.userStorage = userStorage;
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.readTimeout(120L, TimeUnit.SECONDS);
    builder.writeTimeout(120L, TimeUnit.SECONDS);

    // Calls made through this client carry no Authorization header and get no 403 handling.
    apiNonIntercepted = Api.builder.client(builder.build()).build().create(Api.class);

    OkHttpClient.Builder authorizedBuilder = new OkHttpClient.Builder();
    authorizedBuilder.addInterceptor(new HeaderInterceptor(context));
    authorizedBuilder.readTimeout(120L, TimeUnit.SECONDS);
    authorizedBuilder.writeTimeout(120L, TimeUnit.SECONDS);

    apiIntercepted = Api.builder.client(authorizedBuilder.build()).build().create(Api.class);

    try {
      // If reading the token fails, login_token stays null and the failure is only logged.
      login_token = userStorage.getToken();
    } catch (Exception e) {
      Log.e("Exception", "" + e.getMessage());
    }

    handler = new Handler(Looper.getMainLooper());

    // Resolves to the private no-argument storeToken, so the token just read is written back 5000
    // ms later on the main thread.
    handler.postDelayed(this::storeToken, 5000L);
  }

  private void storeToken() {
    if (login_token != null) {
      userStorage.storeToken(login_token);
    }
  }

  public void storeToken(@NonNull String login_token) throws Exception {
    // An empty token is refused before the field changes; otherwise it is held and written at
    // once, without waiting for a handler post.
    if (login_token.isEmpty()) throw new Exception("Login token is blank");
    this.login_token = login_token;
    storeToken();
  }

  public Api rest() {
    return apiIntercepted;
  }

  public Api nonIntercepted() {
    return apiNonIntercepted;
  }

  private class HeaderInterceptor implements Interceptor {
    Context context;

    public HeaderInterceptor(Context context) {
      this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
      try {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        builder.addHeader("Authorization", login_token);
        original = builder.build();

        Response response = chain.proceed(original);

        Log.i("API", "called");

        // Storage is cleared and login started before the body is read for the log;
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-activity context.
        if (response.code() == 403) {
          userStorage.clear();
          context.startActivity(new Intent(context, LoginActivity.class)
                  .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
          Log.i("ApiFile", "" + response.body().string());
          throw new IOException("Re-login Required");
        } else {
          Log.i("ApiFile", "" + response.code());
          String authorize = response.header("Authorization");
          Log.i("ApiFile", "Authorization header " + (authorize != null ? "received" : "absent"));
          if (authorize != null) {
            login_token = authorize;
            // Debounce persisting the refreshed token
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> storeToken(), 1000L);
          }
        }

        return response;
      } catch (Exception e) {
        // Every failure, the re-login IOException too, reaches OkHttp as a new IOException with
        // the original as its cause.
        Log.i("Interceptor", "" + e.getMessage());
        throw new IOException(e);
      }
    }
  }
}
