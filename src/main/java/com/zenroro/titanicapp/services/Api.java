/*
 * Declares the backend REST endpoints as Retrofit methods, along with the shared base URL, Gson
 * settings and Retrofit builders a caller uses to create an implementation. Interface fields are
 * implicitly static and final, so the URL, Gson and builders are built once, when Api is first
 * loaded. Each method returns an unexecuted Call, and the caller chooses execute() or enqueue().
 * Relative paths are resolved against BASE_URL.
 */
package com.zenroro.titanicapp.services;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenroro.titanicapp.db.UserBooks;
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.db.UserInterest;
import com.zenroro.titanicapp.db.UserLanguage;
import com.zenroro.titanicapp.db.UserMovie;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.db.UserTvSeries;

import java.text.DateFormat;
import java.util.List;

import models.AccountKitLogin;
import models.ChatModel;
import models.FacebookLoginCredentials;
import models.MobileDetails;
import models.ProfilePhotoResponse;
import models.TitanicUser;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface Api {

    /**
     * Read once from the titanic.baseUrl system property, falling back to the default. Retrofit's
     * baseUrl() rejects a URL whose path does not end in '/', so an override without the trailing
     * slash fails when this interface is initialized.
     */
    String BASE_URL = System.getProperty("titanic.baseUrl", "https://api.app.example/v1/");
    /**
     * Plain string concatenation, so this also relies on BASE_URL ending in '/'; the socket
     * endpoint lives under the same path as the REST calls.
     */
    String SOCKET_ADDR = BASE_URL + "socket";

    Gson gson = new GsonBuilder()
            .setLenient()
            .enableComplexMapKeySerialization()
            .serializeNulls()
            .setDateFormat(DateFormat.LONG)
            .setPrettyPrinting()
            .setVersion(1.0)
            .create();

    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson));

    /**
     * With no converter, a service built from this can only use Retrofit's built-in body types,
     * such as ResponseBody, RequestBody and Void.
     */
    Retrofit.Builder builderWithoutGson = new Retrofit.Builder().baseUrl(BASE_URL);

    @POST("login/accountkit")
    Call<ResponseBody> signUpMobile(@Body String code);

    @POST("login/accountkit/2")
    Call<TitanicUser> signUpMobileStep2(@Body AccountKitLogin.Step2 data);

    @POST("login/mobile/otp")
    Call<Void> generateOtp(@Body MobileDetails mobileDetails);

    @POST("login/mobile/otp/verify")
    Call<Void> verifyOtp(@Body String otp);

    @POST("login/facebook")
    Call<TitanicUser> signUpFacebook(@Body FacebookLoginCredentials credentials);

    @POST("profile/location") Call<Void> postLocation(@Body Location data);

    @POST("profile")
    Call<Void> updateProfile(@Body TitanicUser.TitanicUserProfile profile);

    @GET("profile")
    Call<TitanicUser.TitanicUserProfile> getProfile();

    @GET("profile/{userId}")
    Call<TitanicUser.TitanicUserProfile> getProfile(@Path("userId") String userId);

    @GET("chat/threads")
    Call<List<ChatModel.ChatThread>> getChatThreads();

    /**
     * Both numbers go into the path, not the query: getChatThreads(20, 10) requests
     * inbox/threads/20/10.
     */
    @GET("inbox/threads/{skipN}/{pageSize}")
    Call<List<ChatModel.ChatThread>> getChatThreads(@Path("skipN") int skip,
                                                    @Path("pageSize") int pageSize);

    @GET("inbox/likes/")
    Call<List<ChatModel.InboxLike>> getLikes();

    @GET("inbox/matches/{pointer}/{pageSize}")
    Call<List<ChatModel.InboxLike>> getMatches(@Path("pointer") int pointer,
                                               @Path("pageSize") int pageSize);

    @GET("home/cards")
    Call<List<TitanicUser.TitanicUserProfile>> getCards();

    @POST("home/like/{userId}")
    Call<Void> like(@Path("userId") String userId);

    @POST("home/skip/{userId}")
    Call<Void> skip(@Path("userId") String userId);

    @GET("chat/{threadId}")
    Call<ChatModel.ChatThread> getChatThread(@Path("threadId") String chatId);

    @GET("chat/{threadId}/{pageSize}")
    Call<List<ChatModel.ChatMessage>> getChatsByThreadId(@Path("threadId") String chatId,
                                                         @Path("pageSize") int pageSize);

    /**
     * The before timestamp is written into the path as a long, so chatId "abc", time 1500 and
     * pageSize 25 give chat/abc/1500/25.
     */
    @GET("chat/{threadId}/{before}/{pageSize}")
    Call<List<ChatModel.ChatMessage>> getChatsByThreadId(@Path("threadId") String chatId,
                                                         @Path("before") long time,
                                                         @Path("pageSize") int pageSize);

    @POST("chat/{threadId}/block")
    Call<Void> block(@Path("threadId") String chatId);

    @POST("chat/{threadId}/unmatch")
    Call<Void> unMatch(@Path("threadId") String chatId);

    @POST("profile/picture/default")
    Call<Void> setDefaultProfilePic(@Body String url);

    @POST("profile/picture/remove")
    Call<Void> deleteProfilePic(@Body String profile);

    /**
     * The Boolean is written into the path as true or false; a null value makes Retrofit throw
     * IllegalArgumentException while it builds the request.
     */
    @POST("profile/privacy/{private}")
    Call<Void> updatePrivacy(@Path("private") Boolean isPrivate);

    @POST("profile/gender/{gender}/{interestedIn}")
    Call<Void> updateGender(@Path("gender") String gender,
                            @Path("interestedIn") String interestedIn);

    @POST("profile/distance/{distance}")
    Call<Void> updateDistance(@Path("distance") String distance);

    @POST("profile/meta/interest")
    Call<Void> updateInterest(@Body UserInterest userInterest);

    @POST("profile/meta/bio")
    Call<Void> updateBio(@Body String bio);

    @POST("profile/meta/language")
    Call<Void> updateLanguage(@Body UserLanguage userLanguage);

    @POST("notification/fcmtoken/{token}")
    Call<Void> postFcmToken(@Path("token") String registrationId);

    @POST("profile/meta/music")
    Call<Void> updateMusic(@Body UserMusic userMusic);

    @POST("profile/meta/tv-series")
    Call<Void> updateTvSeries(@Body UserTvSeries userTvSeries);

    @POST("profile/meta/books")
    Call<Void> updateBooks(@Body UserBooks userBooks);

    @POST("profile/meta/movie")
    Call<Void> updateMovies(@Body UserMovie userMovie);

    @POST("profile/meta/music/delete")
    Call<Void> deleteMusic(@Body UserMusic userMusic);

    @POST("profile/meta/interest/delete")
    Call<Void> deleteInterest(@Body UserInterest userInterest);

    @POST("profile/meta/tv-series/delete")
    Call<Void> deleteTvSeries(@Body UserTvSeries userTvSeries);

    @POST("profile/meta/books/delete")
    Call<Void> deleteBooks(@Body UserBooks userBooks);

    @POST("profile/meta/movie/delete")
    Call<Void> deleteMovie(@Body UserMovie userMovie);

    @POST("profile/meta/language/delete")
    Call<Void> deleteLanguage(@Body UserLanguage userLanguage);

    @POST("profile/meta/education")
    Call<Void> updateEducation(@Body UserEducationInstitute userEducationInstitute);

    @POST("profile/meta/education/delete")
    Call<Void> deleteEducation(@Body UserEducationInstitute userEducationInstitute);

    @Multipart
    @POST("file/")
    Call<ProfilePhotoResponse> uploadImage(@Part MultipartBody.Part image);

    @POST("profile/deactivate")
    Call<Void> deactivateProfile();
}
