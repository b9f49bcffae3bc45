/*
 * Decides at launch whether a user is already stored and otherwise runs Facebook or Account Kit
 * phone sign-in against the app's server. onCreate injects dependencies, reads the stored user,
 * and either jumps to ContainerActivity or inflates the login screen, sending a live Facebook
 * session's credentials straight away. Both Facebook paths post credentials through signUpFacebook
 * and end in OnLogIn. The phone path starts in mobileOtp and continues in onActivityResult, which
 * also routes Facebook SDK and invite results. toggleLogin swaps the login button and spinner
 * around each request and does nothing when the layout is absent or the activity is destroyed.
 */
package com.zenroro.titanicapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import batteries.Utils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.utilities.ChatSync;

import java.util.Arrays;

import javax.inject.Inject;

import models.FacebookLoginCredentials;
import models.TitanicUser;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private static final int REQUEST_INVITE = 0;
    private static final String TAG = "LoginActivity";
    private static final int FACEBOOK_LOGIN = 10;
    /**
     * Request code for the Account Kit phone flow, matched in onActivityResult to tell its result
     * apart from invite and Facebook SDK results.
     */
    private static final int APP_MOBILE_LOGIN_REQUEST_CODE = 884;
    @Inject
    TitanicApi titanicApi;

    @Inject
    TitanicUserStorage userStorage;
    @Inject
    DatabaseInstance databaseInstance;

    @Inject
    ChatSync chatSync;
    private Button loginButton;
    private ProgressBar fbLoginSpinner;
    private boolean mVisible;
    /**
     * Created only when the login layout branch of onCreate runs; onActivityResult hands Facebook
     * login results to it.
     */
    private CallbackManager callbackManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Injection must come first: getCurrentUser needs userStorage, and both sign-in paths need
        // titanicApi.
        MyApplication.daggerDiComponent.inject(this);
        TitanicUser user = null;
        // Any exception from the storage read leaves user null, so a failed read falls through to
        // the login flow instead of crashing.
        try {
            user = getCurrentUser();
        } catch (Exception e) {
            Log.e("ExceptionDi", MyApplication.daggerDiComponent.toString());
        } finally {
            // Without a stored user, log in with Facebook, show the login screen, or both
            if (user == null) {

                boolean loggedIn;
                AccessToken accessToken = AccessToken.getCurrentAccessToken();

                // A token counts only if present and unexpired; an expired token sends the user to
                // the login button like a missing one.
                loggedIn = (accessToken != null) && (!accessToken.isExpired());

                com.facebook.accountkit.AccessToken accountKitAccessToken =
                        AccountKit.getCurrentAccessToken();

                // A live Facebook session takes priority over an Account Kit token. Its
                // credentials go straight to the server while the login layout shows its spinner.
                if (loggedIn) {
                    String fireBaseDeviceToken =
                            FirebaseInstanceId.getInstance().getToken();

                    // The server receives the Facebook user id, the Facebook access token and the
                    // Firebase device token together.
                    FacebookLoginCredentials creds = new FacebookLoginCredentials(accessToken.getUserId(),
                            accessToken.getToken(), fireBaseDeviceToken);
                    Call<TitanicUser> call = titanicApi.nonIntercepted().signUpFacebook(creds);

                    // enqueue returns at once, and network errors reach OnLogIn.onFailure, so this
                    // catch only covers failures while enqueuing the call.
                    try {
                        call.enqueue(new OnLogIn());
                    } catch (Exception e) {
                        Toast.makeText(this, "Sign up failed, please check your internet connection",
                                Toast.LENGTH_LONG).show();
                    }
                }
                // If already logged in using account kit
                else if (accountKitAccessToken != null) {
                    Toast.makeText(LoginActivity.this, "Already logged in using account kit",
                            Toast.LENGTH_SHORT).show();
                }
                // Unless only an Account Kit token exists, show the login screen; under a live
                // Facebook session too, so a failed sign-in leaves its buttons to try again
                if (loggedIn || accountKitAccessToken == null) {

                    // If user is not logged in show login screen
                    callbackManager = CallbackManager.Factory.create();

                    LoginManager.getInstance().registerCallback(callbackManager, new
                            FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {

                                    // The application context is captured for the toasts because
                                    // this callback object is not itself a Context.
                                    final Context context = getApplicationContext();

                                    AccessToken token = loginResult.getAccessToken();

                                    loginResult.getRecentlyDeniedPermissions();
                                    loginResult.getRecentlyGrantedPermissions();

                                    String deviceToken = FirebaseInstanceId.getInstance().getToken();

                                    FacebookLoginCredentials creds = new FacebookLoginCredentials(token.getUserId(),
                                            token.getToken(), deviceToken);

                                    Log.d("FACEBOOK", "Login till now");
                                    // Same server call as the live-session path in onCreate, so
                                    // both paths finish in OnLogIn.
                                    Call<TitanicUser> call = titanicApi.nonIntercepted().signUpFacebook(creds);

                                    try {
                                        call.enqueue(new OnLogIn());
                                    } catch (Exception e) {
                                        Toast.makeText(context,
                                                "Sign up failed, please check your internet connection",
                                                Toast.LENGTH_LONG).show();
                                        // A second toast shows the exception text after the
                                        // general message.
                                        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(getApplicationContext(), "Login cancelled",
                                            Toast.LENGTH_SHORT).show();
                                    toggleLogin(false);
                                }

                                @Override
                                public void onError(FacebookException exception) {
                                    Log.e("FACEBOOK", exception.getMessage());
                                    toggleLogin(false);
                                    Toast.makeText(getApplicationContext(), "Login Error: " + exception.toString(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });

                    // The layout is not inflated when only an Account Kit token exists. Then
                    // loginButton and fbLoginSpinner stay null, and toggleLogin checks for that.
                    setContentView(R.layout.activity_fullscreen);
                    mVisible = true;

                    loginButton = findViewById(R.id.button3);
                    fbLoginSpinner = findViewById(R.id.fb_login_spinner);
                    // Inside the anonymous listener, this is the listener, so the activity is kept
                    // in ref for logInWithReadPermissions.
                    final Activity ref = this;
                    loginButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hides the button and shows the spinner. onCancel, onError and a
                            // failed OnLogIn show the button again with toggleLogin(false).
                            toggleLogin(true);
                            // The result of this request comes back through onActivityResult,
                            // which passes it to callbackManager and from there to the callback
                            // registered above.
                            LoginManager.getInstance().logInWithReadPermissions(ref,
                                    Arrays.asList("email", "public_profile", "user_gender", "user_likes",
                                            "user_birthday"));
                        }
                    });
                    // The live session's sign-in is already on its way.
                    if (loggedIn)
                        toggleLogin(true);
                }
            }
        }
        // A stored user skips the login screen entirely: no layout is inflated, and the clear-task
        // flags remove this activity from the back stack, so Back does not return to it.
        if (user != null) {
            Intent intent = new Intent(this, ContainerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Reads the user stored under the key "current_user"; a null result means nobody is signed in,
     * and onCreate handles any exception.
     */
    private TitanicUser getCurrentUser() throws Exception {
        return userStorage.getUser("current_user");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    /**
     * true means a request is in flight (spinner shown, button hidden), false restores the button.
     * The destroyed check matters because network callbacks can arrive after the activity is gone.
     */
    private void toggleLogin(boolean value) {
        if (this.isDestroyed())
            return;
        if (loginButton == null || fbLoginSpinner == null)
            return;
        if (value) {
            loginButton.setVisibility(View.GONE);
            fbLoginSpinner.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            fbLoginSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Has the public void (View) signature that an android:onClick layout attribute requires. It
     * asks Account Kit for phone sign-in with response type CODE, so a success normally returns an
     * authorization code for the server to exchange rather than an access token.
     */
    public void mobileOtp(View view) {
        final Intent intent = new Intent(LoginActivity.this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.CODE);

        // Only preselects the country in the phone number form; the user can still change it.
        configurationBuilder.setDefaultCountryCode("IN");

        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configurationBuilder.build());
        startActivityForResult(intent, APP_MOBILE_LOGIN_REQUEST_CODE);
    }

    /**
     * Opens the app invite screen; onActivityResult receives its result under REQUEST_INVITE,
     * which is 0.
     */
    public void onInviteClicked(View view) {
        Intent intent = new AppInviteInvitation.IntentBuilder("Titanic App")
                .setMessage("Checkout the world's first feminist dating application")
                .setDeepLink(Uri.parse("/"))
                .setCallToActionText("Try out Titanic App")
                .build();
        startActivityForResult(intent, REQUEST_INVITE);
    }

    /**
     * Shared by both Facebook sign-up paths. On a 2xx response the user body and response headers
     * go to Utils.onLogIn; any other status shows a toast and brings the login button back.
     */
    private class OnLogIn implements Callback<TitanicUser> {
        @Override
        public void onResponse(Call<TitanicUser> call, Response<TitanicUser> response) {

            if (response.isSuccessful()) {
                Toast.makeText(LoginActivity.this,
                        "Facebook login successful", Toast.LENGTH_SHORT).show();
                Utils.onLogIn(response.body(), response.headers(), databaseInstance, userStorage, titanicApi, chatSync, LoginActivity.this);
            } else {
                Toast.makeText(LoginActivity.this, "Bad output from server.", Toast.LENGTH_LONG).show();
                toggleLogin(false);
            }
        }

        @Override
        public void onFailure(Call<TitanicUser> call, Throwable e) {
            Toast.makeText(LoginActivity.this,
                    "Login error " + e.getMessage(), Toast.LENGTH_SHORT).show();
            toggleLogin(false);
            e.printStackTrace();
        }
    }


    void onLogIn(TitanicUser user, Headers headers) {
    }

    /**
     * Routes results by request code: Facebook SDK codes first, then the invite, then Account Kit.
     * Only the Facebook Login offset reaches callbackManager; other Facebook request codes are
     * ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String toastMessage;
        Log.d("Invite", "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == REQUEST_INVITE) {
            if (resultCode == RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                for (String id : ids) {
                    Log.d(TAG, "onActivityResult: sent invitation " + id);
                }
            }
        } else if (requestCode == APP_MOBILE_LOGIN_REQUEST_CODE) {
            Log.i("APP_MOBILE_LOGIN", "APP_MOBILE_LOGIN_REQUEST_CODE");
            // The Account Kit result has four outcomes: error, cancel, access token, or
            // authorization code. Every one ends in the toast at the end of this branch.
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
            } else if (loginResult.wasCancelled()) {
                toastMessage = "Login Cancelled";
            } else {
                // An access token only shows a success toast with the account id; the server is
                // called only in the authorization code case.
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                } else {
                    Log.i("AccountKitS", "Authorization code received");

                    // The spinner covers the server exchange, and both callbacks below bring the
                    // button back first.
                    toggleLogin(true);
                    Call<ResponseBody> call = titanicApi.nonIntercepted().signUpMobile(loginResult.getAuthorizationCode());
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            toggleLogin(false);
                            try {
                                // isSuccessful covers every 2xx status, but the switch acts only
                                // on 201 and 200; any other 2xx, such as 204, ends silently with
                                // no toast or navigation.
                                if (response.isSuccessful()) {
                                    switch (response.code()) {
                                        case 201:
                                            // Access Token from server
                                            Log.i("AccountKitS", "Account created using mobile number!");
                                            Intent intent = new Intent(LoginActivity.this, CompleteProfileActivity.class);
                                            // The body is read as a string and passed on as the
                                            // "token" extra; a body can be read only once, and an
                                            // IOException from reading it falls to the catch
                                            // below.
                                            intent.putExtra("token", response.body().string());
                                            startActivity(intent);
                                            break;
                                        case 200:
                                            Log.i("AccountKitS", "Complete the profile.");

                                            // On 200 the body is the existing user's JSON, parsed
                                            // and handed to Utils.onLogIn like a Facebook login's
                                            // user.
                                            TitanicUser titanicUser = TitanicUserStorage.jsonToUser(response.body().string());
                                            Utils.onLogIn(titanicUser,
                                                    response.headers(),
                                                    databaseInstance,
                                                    userStorage,
                                                    titanicApi,
                                                    chatSync, LoginActivity.this);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    Log.i("AccountKitS", "Error:- " + response.code() + " : " + response.message());
                                    Toast.makeText(LoginActivity.this, "Login failed!", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                Log.e("Exception", "" + e.getMessage());
                                Toast.makeText(LoginActivity.this, "Login failed!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {

                            toggleLogin(false);
                            Log.e("AccountKitS", "ErrorMessage: " + t.getMessage() + " " + t.toString());
                            Toast.makeText(LoginActivity.this, "Login failed!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Shown as soon as the request is queued, before the server answers; the
                    // server's result brings its own toast later.
                    toastMessage = "Validating with server...";
                }
            }
            Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
        }
    }


    // FB AccountKit
    void handleFacebookAccountKitLogin() {
        // With an Account Kit token it opens CompleteProfileActivity with no extras; without one
        // it shows a toast and calls AccountKit.logOut.
        if (AccountKit.getCurrentAccessToken() != null) {
            startActivity(new Intent(LoginActivity.this, CompleteProfileActivity.class));
        } else {
            Toast.makeText(this, "Mobile number login failed!", Toast.LENGTH_SHORT).show();
            AccountKit.logOut();
        }
    }


}
