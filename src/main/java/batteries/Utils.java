package batteries;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.zenroro.titanicapp.ContainerActivity;
import com.zenroro.titanicapp.LoginActivity;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.ProfilePhoto;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.db.UserBooks;
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.db.UserInterest;
import com.zenroro.titanicapp.db.UserLanguage;
import com.zenroro.titanicapp.db.UserMovie;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.db.UserTvSeries;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.utilities.ChatSync;

import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import models.TitanicUser;

import okhttp3.Headers;

/**
 * Utility class containing generic functions.
 */
public class Utils {

    final static String DATE_FORMAT = "MM/dd/yyyy";

    /**
     * Non-lenient parsing rejects out-of-range fields instead of rolling them over. parse(String)
     * only needs a match at the start, so trailing text after a valid date still returns true.
     */
    public static boolean isValidDate(String date) {

        try {

            DateFormat df = new SimpleDateFormat(DATE_FORMAT);
            df.setLenient(false);
            df.parse(date);
            return true;
        } catch (ParseException e) {
            Log.e("Exception", e.toString());
            return false;
        }

    }

    /**
     * Drains the list: each entry is removed before it is disposed, so the list ends empty and
     * must be modifiable. If a dispose call throws, that entry is already gone and the rest stay
     * in the list.
     */
    public static void dispose(List<Disposable> ds) {
        while (!ds.isEmpty()) {
            ds.remove(0).dispose();
        }
    }

    public static void logout(TitanicUserStorage storage, Context context, DatabaseInstance instance) {
        LoginManager.getInstance().logOut();
        storage.clear();
        DatabaseInstance.dbOperation(instance.getAppDatabase(), appDatabase -> {
            appDatabase.clearAllTables();
        });
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK drops the whole back stack so Back cannot return to signed-in
        // screens; NEW_TASK also lets a non-Activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static String truncate(String s, int length) {
        return truncate(s, length, false);
    }

    /**
     * Only a newline after index 0 cuts the string: "ab\ncd" gives "ab", while "\nab" is returned
     * whole. A null string throws.
     */
    public static String firstLineOfString(String s) {
        int newLineIndex = s.indexOf("\n");
        int indexOfSubString = newLineIndex > 0 ? newLineIndex : s.length();
        return s.substring(0, indexOfSubString);
    }

    /**
     * Cuts to length, trims, then backs off to the last space so words are not split. Example:
     * "hello world foo" with length 13 gives "hello world". With no space after index 0 the last
     * character is dropped instead: "abcdefgh" with 5 gives "abcd". No ellipsis is added.
     */
    public static String truncate(String s, int length, boolean showFirstLineOnly) {

        if (showFirstLineOnly)
            s = firstLineOfString(s);

        // Strings that already fit are returned untouched, trailing spaces included.
        if (s.length() <= length)
            return s;

        String subStr = s.substring(0, length).trim();

        int indexOfSpace = subStr.lastIndexOf(" ");

        // length must be at least 1 when s is longer than it: with 0 the cut string is empty and
        // substring(0, -1) throws.
        indexOfSpace = indexOfSpace > 0 ? indexOfSpace : subStr.length() - 1;

        return subStr.substring(0, indexOfSpace);
    }

    /**
     * Counts 365-day years, so the age goes up a few days before the birthday; the long overload
     * uses 365.25. At exactly 20 × 365 days this returns 20 while getAge(long) returns 19 (7300 /
     * 365.25 ≈ 19.99). A future date gives a negative age.
     */
    public static int getAge(Date date) {
        return Double.valueOf(
                Math.floor(
                        (new Date().getTime() - date.getTime()) / (1000.0 * 60 * 60 * 24 * 365)
                )
        ).intValue();
    }

    public static int getAge(long millis) {
        long diff = new Date().getTime() - millis;
        Log.i("DoB", "" + diff);
        // Floor means a partly completed year never counts.
        Double ret = Math.floor(diff / (1000.0 * 3600 * 24 * 365.25));
        Log.i("DoBAge", "" + ret);
        return ret.intValue();
    }

    /**
     * Any delimiter is used between elements, with no prefix or suffix. An empty iterable gives ""
     * and a null element is written as "null".
     */
    public static String listToCommaSeparated(CharSequence delimiter, Iterable<? extends CharSequence> elements) {
        Objects.requireNonNull(delimiter);
        Objects.requireNonNull(elements);
        CStringJoiner joiner = new CStringJoiner(delimiter);
        for (CharSequence cs : elements) {
            joiner.add(cs);
        }
        return joiner.toString();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception stops the copy and is rethrown
     * as a RuntimeException, so a partial copy is not taken for a full one. Neither stream is closed
     * or flushed here.
     */
    public static void CopyStream(InputStream source, OutputStream destination) {
        try {
            byte[] buffer = new byte[1024];

            int bytesRead;

            while ((bytesRead = source.read(buffer, 0, buffer.length)) != -1) {
                destination.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns channelId on every API level so callers can pass it to a notification builder
     * unconditionally; below API 26 nothing is registered.
     */
    public static String createChannel(Context context, String channelId, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Some Channel", importance);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.MAGENTA);
            notificationChannel.enableVibration(true);
            // Values alternate off and on durations in milliseconds, starting with a 100 ms wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Once a channel with this id exists, calling this again does not change its lights or
            // vibration settings.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return channelId;
    }

    public static void runOnMain(Runnable r) {
        // Always posts, even from the main thread, so r runs later rather than inline.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Removes item from the list its adapter shows. The item is looked up, not taken by position,
     * since the list may have changed since it was chosen. Returns where it stood, or -1 if it is
     * no longer listed.
     */
    public static <T> int removeShownItem(List<T> list, T item, RecyclerView.Adapter<?> adapter) {
        int at = list.indexOf(item);
        if (at >= 0) {
            list.remove(at);
            adapter.notifyItemRemoved(at);
        }
        return at;
    }

    /**
     * Puts a removed item back at the position it had, or at the end if the list has shrunk since.
     */
    public static <T> void reinsertShownItem(List<T> list, int position, T item, RecyclerView.Adapter<?> adapter) {
        int at = Math.min(position, list.size());
        list.add(at, item);
        adapter.notifyItemInserted(at);
    }

    /**
     * Two abstract methods, so this is not a functional interface and cannot be implemented with a
     * lambda.
     */
    public interface LambdaCallback<A> {
        void run(A param);

        void run();
    }

    public static void onLogIn(
            TitanicUser user,
            Headers headers,
            DatabaseInstance databaseInstance,
            TitanicUserStorage storage,
            TitanicApi titanicApi,
            ChatSync chatSync,
            Context context) {
        // Opens ContainerActivity after a successful login.
        onLogIn(
                user,
                headers,
                databaseInstance,
                storage,
                titanicApi,
                chatSync,
                context,
                ContainerActivity.class
        );
    }

    /**
     * The arrays are built on the calling thread, and the database writes are handed to
     * dbOperation before the token check below, whatever its outcome.
     */
    public static void onLogIn(
            TitanicUser user,
            Headers headers,
            DatabaseInstance databaseInstance,
            TitanicUserStorage storage,
            TitanicApi titanicApi,
            ChatSync chatSync,
            Context context,
            Class nextActivity) {

        UserEducationInstitute[] ueDB = ContentUtils
                .convertListOfEducationToArray(user.profile.meta.education);

        UserMovie[] umDB = ContentUtils
                .convertListOfMovieToArray(user.profile.meta.movies);

        UserTvSeries[] usDB = ContentUtils
                .convertListOfTvSeriesToArray(user.profile.meta.tvSeries);

        UserMusic[] umuDB = ContentUtils
                .convertListOfMusicToArray(user.profile.meta.music);

        UserBooks[] ubDB = ContentUtils
                .convertListOfBooksToArray(user.profile.meta.books);

        UserLanguage[] ulDB = ContentUtils
                .convertListOfLanguageToArray(user.profile.meta.languages);

        UserInterest[] uiDB = ContentUtils
                .convertListOfInterestToArray(user.profile.meta.interests);

        ProfilePhoto[] ppDB = ContentUtils
                .getProfilePhotoList(user);

        String defaultPhoto = ContentUtils.getDefaultProfilePic(user);

        DatabaseInstance.dbOperation(databaseInstance.getAppDatabase(),
                appDatabase -> {
                    // One try covers all writes: the first DAO call that throws skips every later
                    // write, including the default photo.
                    try {

                        // Null or empty arrays are skipped so no DAO is called with nothing to
                        // add.
                        if (ueDB != null && ueDB.length > 0)
                            databaseInstance
                                    .getAppDatabase()
                                    .newUserEducationInstituteDao().addAllInstitute(ueDB);

                        if (umDB != null && umDB.length > 0)
                            databaseInstance
                                    .getAppDatabase()
                                    .newUserMovieDao()
                                    .addAllMovie(umDB);

                        if (usDB != null && usDB.length > 0)
                            databaseInstance
                                    .getAppDatabase()
                                    .newUserTvSeriesDao()
                                    .addAllTvSeries(usDB);

                        if (umuDB != null && umuDB.length > 0)
                            databaseInstance
                                    .getAppDatabase()
                                    .newUserMusicDao()
                                    .addAllMusic(umuDB);

                        if (ubDB != null && ubDB.length > 0)
                            databaseInstance
                                    .getAppDatabase()
                                    .newUserBooksDao()
                                    .addAllBooks(ubDB);

                        if (ulDB != null && ulDB.length > 0)
                            databaseInstance
                                    .getAppDatabase()
                                    .newUserLanguageDao()
                                    .addAllLanguage(ulDB);

                        if (uiDB != null && uiDB.length > 0)
                            databaseInstance
                                    .getAppDatabase()
                                    .newUserInterestDao()
                                    .addAllInterest(uiDB);

                        if (ppDB != null && ppDB.length > 0)
                            databaseInstance
                                    .getAppDatabase()
                                    .newProfilePhotoDao()
                                    .addAllPhoto(ppDB);

                        // A default picture from the profile wins; otherwise the first stored
                        // photo becomes the default. With neither, no default is set.
                        if (defaultPhoto != null)
                            databaseInstance
                                    .getAppDatabase()
                                    .newProfilePhotoDao()
                                    .setDefault(defaultPhoto);
                        else if (ppDB != null && ppDB.length > 0)
                            databaseInstance
                                    .getAppDatabase()
                                    .newProfilePhotoDao()
                                    .setDefault(Arrays.asList(ppDB).get(0).getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });


        try {
            // Only a non-empty Authorization header counts as a successful login; without it
            // nothing is stored and the user stays on the current screen.
            String tokenHeader = headers.get("Authorization");

            if (tokenHeader != null && !tokenHeader.isEmpty()) {

                storage.addUser("current_user", user);
                // The token is saved before the next activity is started.
                storage.storeToken(tokenHeader);
                titanicApi.storeToken(tokenHeader);
                Intent intent = new Intent(context, nextActivity);
                intent.putExtra("openProfile", "openProfile");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                chatSync.pingSocket();
                context.startActivity(intent);
            } else
                Toast.makeText(context, "Login failed. Please retry.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any failure while saving or navigating ends here with a message asking for a
            // restart.
            Log.d("LOGIN", e.toString());
            Toast.makeText(context, "Problem saving login state, please restart application."
                    + " If problem still persists, please contact support.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds prefix, elements separated by the delimiter, then suffix. value stays null until the
     * first element, which is how an empty joiner differs from one holding a single empty string:
     * add("") makes toString return prefix plus suffix, not emptyValue.
     */
    public static final class CStringJoiner {
        private final String prefix;
        private final String delimiter;
        private final String suffix;

        // Insertion is done at the end of this value
        private StringBuilder value;
        private String emptyValue;

        /**
         * Constructs a {@code CStringJoiner} with no characters in it with
         * no {@code prefix} or {@code suffix}, and a copy of the
         * supplied {@code delimiter}.
         *
         * @param delimiter the sequence of characters to be used between each
         * element added to the {@code CStringJoiner} value
         */
        public CStringJoiner(CharSequence delimiter) {
            this(delimiter, "", "");
        }

        /**
         * Constructs a {@code CStringJoiner} with no characters in it using copies
         * of the supplied {@code prefix}, {@code delimiter} and {@code suffix}.
         *
         * If no characters are added and the string value is requested,
         * {@code prefix plus suffix} will be returned, unless
         * {@link #setEmptyValue} has first been called.
         *
         * @param delimiter the sequence of characters to be used between each
         * element added to the {@code CStringJoiner}
         * @param prefix the sequence of characters to be used at the beginning
         * @param suffix the sequence of characters to be used at the end
         * @throws NullPointerException if {@code prefix}, {@code delimiter},
         * or {@code suffix} is {@code null}
         */
        public CStringJoiner(CharSequence delimiter,
                             CharSequence prefix,
                             CharSequence suffix) {
            Objects.requireNonNull(prefix, "The prefix must not be null");
            Objects.requireNonNull(delimiter, "The delimiter must not be null");
            Objects.requireNonNull(suffix, "The suffix must not be null");
            // make defensive copies of arguments
            this.prefix = prefix.toString();
            this.delimiter = delimiter.toString();
            this.suffix = suffix.toString();
            this.emptyValue = this.prefix + this.suffix;
        }

        /**
         * Sets the sequence of characters returned by {@link #toString()}
         * while no elements have been added yet.
         *
         * @param emptyValue the characters to return as the value of an empty
         * {@code CStringJoiner}
         * @return this {@code CStringJoiner} itself so the calls may be chained
         * @throws NullPointerException when the {@code emptyValue} parameter is
         * {@code null}
         */
        public CStringJoiner setEmptyValue(CharSequence emptyValue) {
            this.emptyValue = Objects.requireNonNull(emptyValue,
                    "The empty value must not be null").toString();
            return this;
        }

        /**
         * Returns the current value, consisting of the {@code prefix}, the values
         * added so far separated by the {@code delimiter}, and the {@code suffix},
         * or the empty value if nothing has been added.
         *
         * @return the string representation of this {@code CStringJoiner}
         */
        @Override
        public String toString() {
            if (value == null) {
                return emptyValue;
            } else {
                // The suffix is never stored in value, so with no suffix the builder's text is the
                // result as it stands.
                if (suffix.equals("")) {
                    return value.toString();
                } else {
                    // Otherwise the suffix is appended just for this result and cut off again, so
                    // repeated toString calls do not pile up suffixes.
                    int initialLength = value.length();
                    String result = value.append(suffix).toString();
                    // reset value to pre-append initialLength
                    value.setLength(initialLength);
                    return result;
                }
            }
        }

        /**
         * Adds a copy of the given {@code CharSequence} value as the next
         * element of the {@code CStringJoiner} value unless {@code newElement} is
         * {@code null}, in which case the string {@code "null"} is added.
         *
         * @param newElement The element to add
         * @return a reference to this {@code CStringJoiner}
         */
        public CStringJoiner add(CharSequence newElement) {
            prepareBuilder().append(newElement);
            return this;
        }

        /**
         * Adds the contents of the given {@code CStringJoiner} without prefix and
         * suffix as the next element if it is non-empty. If the given {@code CStringJoiner}
         * is empty, the call has no effect.
         *
         * If the other {@code CStringJoiner} is using a different delimiter,
         * then elements from the other {@code CStringJoiner} are concatenated with
         * that delimiter and the result is appended to this {@code CStringJoiner}
         * as a single element.
         *
         * @param other The {@code CStringJoiner} whose contents should be merged
         * into this one
         * @throws NullPointerException if the other {@code CStringJoiner} is null
         * @return This {@code CStringJoiner}
         */
        public CStringJoiner merge(CStringJoiner other) {
            Objects.requireNonNull(other);
            if (other.value != null) {
                final int length = other.value.length();
                // lock the length so that we can seize the data to be appended
                // before initiate copying to avoid interference, especially when
                // merge 'this'
                StringBuilder builder = prepareBuilder();
                // Copies other's elements without its prefix; other's suffix is never in value, so
                // it is left out too. Merging itself with prefix "[": "[a,b" has length 4, becomes
                // "[a,b," and then gains characters 1 to 4, giving "[a,b,a,b".
                builder.append(other.value, other.prefix.length(), length);
            }
            return this;
        }

        /**
         * The first element gets the prefix in front of it and every later one a delimiter, so a
         * delimiter only ever sits between elements.
         */
        private StringBuilder prepareBuilder() {
            if (value != null) {
                value.append(delimiter);
            } else {
                value = new StringBuilder().append(prefix);
            }
            return value;
        }

        /**
         * Returns the length of the {@code String} representation
         * of this {@code CStringJoiner}. The value should be equivalent to
         * {@code toString().length()}.
         *
         * @return the length of the current value of {@code CStringJoiner}
         */
        public int length() {
            // The suffix is added to the count because value never holds it.
            return (value != null ? value.length() + suffix.length() :
                    emptyValue.length());
        }
    }

    /**
     * The string values, not the constant names, are what callers receive; CHAT_MESSAGE_SEEN, for
     * one, holds "ChatMessageActionMeta".
     */
    public static class WebSocketMessageTypes {
        public static final String ONLINE_STUDENTS = "OnlineStudents";
        public static String AUTHENTICATE = "Authenticate";
        public static String LISTEN_USER_STATUS = "ListenUserStatus";
        public static String CALL = "Call";
        public static String CALL_DECLINED = "CallDeclined";
        public static String CALL_ERROR = "CallError";
        public static String CALL_PEER_NOT_REACHABLE = "CallPeerNotReachable";
        public static final String CALL_ACCEPT = "CallAccept";
        public static final String CALL_DECLINE = "CallDecline";
        public static final String CHAT_MESSAGE_DELIVERY_STATUS = "ChatMessageDeliveryStatus";
        public static final String CHAT_MESSAGE_UNSEND = "ChatMessageUnsend";
        public static final String CHAT_MESSAGE_SEEN = "ChatMessageActionMeta";
        public static final String CHAT_MESSAGE = "ChatMessage";
        public static final String CALL_ACCEPTED = "CallAccepted";
        public static final String NO_MULTI_WINDOW = "NoMultiWindow";
        public static final String CALL_INITIATED = "CallInitiated";
        public static final String NOTIFICATION = "Notification";
        public static final String CHAT_MESSAGE_SEEN_STATUS = "ChatMessageSeenStatus";
        public static final String PING = "Ping";
        public static final String GET_ONLINE_STUDENTS = "GetOnlineStudents";
    }
}
