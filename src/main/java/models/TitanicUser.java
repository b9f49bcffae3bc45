/*
 * The app's user model. It has observable top-level fields, a profile, and profile metadata that
 * holds lists of education, interests, music, movies, TV series, books and languages. UserMeta's
 * getters rebuild each list as db entity objects numbered by their position in the list.
 * TitanicUserTypeConverters let Room store each of these lists as a JSON string made with Gson,
 * and store Date as epoch milliseconds.
 */
package models;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.TypeConverter;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import batteries.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.db.UserMovie;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class TitanicUser extends BaseObservable {
    @Bindable
    public String id;
    public final String facebookId;
    @Bindable
    public final String mobileNumber;
    public String gender;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    public Boolean isPrivate;
    public int distanceWithIn;
    @Bindable
    public TitanicUserProfile profile;

    public TitanicUser(String id, String facebookId, String mobileNumber, String gender, Boolean isPrivate, int distanceWithIn, TitanicUserProfile profile) {
        this.id = id;
        this.facebookId = facebookId;
        this.mobileNumber = mobileNumber;
        this.gender = gender;
        this.isPrivate = isPrivate;
        this.distanceWithIn = distanceWithIn;
        this.profile = profile;
    }

    /**
     * Every getter that starts with getUser or getEducation walks its list without a null check. A
     * null list throws a NullPointerException, and an empty list gives back an empty ArrayList.
     */
    public static class UserMeta extends BaseObservable {
        public String bio;
        public List<UserEducation> education;
        public List<UserInterest> interests;
        public List<TitanicUser.UserMusic> music;
        public List<TitanicUser.UserMovies> movies;
        public List<TitanicUser.UserTvSeries> tvSeries;
        public List<UserBooks> books;
        public List<UserLanguage> languages;

        /**
         * The parameter order is bio, education, interests, music, books, movies, languages,
         * tvSeries. This is not the field order, so check the positions when adding or moving a
         * list.
         */
        public UserMeta(String bio, List<UserEducation> education, List<UserInterest> interests, List<UserMusic> music, List<UserBooks> books, List<UserMovies> movies, List<UserLanguage> languages, List<UserTvSeries> tvSeries) {
            this.bio = bio;
            this.education = education;
            this.interests = interests;
            this.music = music;
            this.movies = movies;
            this.tvSeries = tvSeries;
            this.books = books;
            this.languages = languages;
        }

        @Bindable
        public String getBio() {
            return bio;
        }

        /**
         * Calling notifyPropertyChanged with BR.bio makes bound views read getBio again. Writing
         * to the bio field directly would leave them showing the old text.
         */
        public void setBio(String bio) {
            this.bio = bio;
            notifyPropertyChanged(BR.bio);
        }

        /**
         * Each institute gets the index of its education entry in the list as its id. For example,
         * two entries produce ids 0 and 1 in list order. An element whose institution is null
         * throws a NullPointerException.
         */
        public ArrayList<UserEducationInstitute> getEducationInstitutes() {
            ArrayList<UserEducationInstitute> institutes = new ArrayList<>();
            int i = 0;
            for (UserEducation e : education) {
                institutes.add(new UserEducationInstitute(i++, e.institution.name));
            }
            return institutes;
        }

        public ArrayList<com.zenroro.titanicapp.db.UserInterest> getUserInterests() {
            ArrayList<com.zenroro.titanicapp.db.UserInterest> userInterests = new ArrayList<>();
            int i = 0;
            for (UserInterest e : interests) {
                // The call to createdAt.longValue() unboxes the value, so an interest with a null
                // createdAt throws a NullPointerException here.
                userInterests.add(new com.zenroro.titanicapp.db.UserInterest(i++, e.name, e.facebookId, e.createdAt.longValue()));
            }
            return userInterests;
        }

        /**
         * Only the name is copied, with 0L as the third argument. The musicMeta is dropped.
         */
        public ArrayList<com.zenroro.titanicapp.db.UserMusic> getUserMusic() {
            ArrayList<com.zenroro.titanicapp.db.UserMusic> userMusics = new ArrayList<>();
            int i = 0;
            for (UserMusic userMusic : music) {
                userMusics.add(new com.zenroro.titanicapp.db.UserMusic(i++, userMusic.name, 0L));
            }
            return userMusics;
        }

        /**
         * Like getUserMusic, this keeps only the name of each book and passes 0L. The booksMeta is
         * not copied.
         */
        public ArrayList<com.zenroro.titanicapp.db.UserBooks> getUserBooks() {
            ArrayList<com.zenroro.titanicapp.db.UserBooks> userBooks = new ArrayList<>();
            int i = 0;
            for (UserBooks book : books) {
                userBooks.add(new com.zenroro.titanicapp.db.UserBooks(i++, book.name, 0L));
            }
            return userBooks;
        }

        /**
         * Keeps only each language's name and passes 0L. The languageMeta is not copied.
         */
        public ArrayList<com.zenroro.titanicapp.db.UserLanguage> getUserLanguage() {
            ArrayList<com.zenroro.titanicapp.db.UserLanguage> userLanguages = new ArrayList<>();
            int i = 0;
            for (UserLanguage language : languages) {
                userLanguages.add(new com.zenroro.titanicapp.db.UserLanguage(i++, language.name, 0L));
            }
            return userLanguages;
        }

        /**
         * When a movie has no meta, both its release date and its poster path become empty strings
         * instead of null. getMeta() is read twice for each element.
         */
        public ArrayList<UserMovie> getUserMovie() {
            ArrayList<UserMovie> userMovies = new ArrayList<>();
            int i = 0;
            for (UserMovies movie : movies) {
                userMovies.add(new UserMovie(i++, movie.name, 0L, movie.getMeta() != null ? movie.getMeta().releasedOn : "", movie.getMeta() != null ? movie.getMeta().posterPath : ""));
            }
            return userMovies;
        }

        /**
         * Same as getUserMovie, except that it reads the meta field directly and does not go
         * through an accessor.
         */
        public ArrayList<com.zenroro.titanicapp.db.UserTvSeries> getUserTv() {
            ArrayList<com.zenroro.titanicapp.db.UserTvSeries> userTvSeries = new ArrayList<>();
            int i = 0;
            for (UserTvSeries series : tvSeries) {
                userTvSeries.add(new com.zenroro.titanicapp.db.UserTvSeries(i++, series.name, 0L, series.meta != null ? series.meta.releasedOn : "", series.meta != null ? series.meta.posterPath : ""));
            }
            return userTvSeries;
        }
    }

    /**
     * getAge returns the age field, which the constructor leaves as null. getCalculatedAge works
     * the age out again from dob with Utils.getAge on every call and returns it as a decimal
     * string. It does not read the calculatedAge field.
     */
    public static class TitanicUserProfile extends BaseObservable {
        @Bindable
        public UserName name;
        public long dob;
        public String defaultPicture;
        public List<String> picture;
        @Bindable
        public UserMeta meta;
        public String age;
        public String calculatedAge;
        public UUID id;

        public TitanicUserProfile(UserName name, long dob, String defaultPicture, List<String> picture, UserMeta meta, UUID id) {
            this.name = name;
            this.defaultPicture = defaultPicture;
            this.picture = picture;
            this.dob = dob;
            this.meta = meta;
            this.id = id;
        }

        public String getAge() {
            return age;
        }

        public String getCalculatedAge() {
            return Integer.toString(Utils.getAge(dob));
        }
    }

    /**
     * A three-part name with no mood. It is separate from the top-level models.UserName, which
     * also has a mood.
     */
    public static class UserName {
        public final String firstName;
        public final String middleName;
        public final String lastName;

        public UserName(String firstName, String middleName, String lastName) {
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
        }
    }

    public static class UserLanguage {
        public String name;
        @Embedded(prefix = "language_meta")
        LanguageMeta languageMeta;

        public UserLanguage(String name, LanguageMeta languageMeta) {
            this.name = name;
            this.languageMeta = languageMeta;
        }
    }

    public static class LanguageMeta {
        @Embedded(prefix = "region")
        public final LanguageRegion region;
        public final int length;

        public LanguageMeta(LanguageRegion region, int length) {
            this.region = region;
            this.length = length;
        }
    }

    public static class LanguageRegion {
        public final String name;

        public LanguageRegion(String name) {
            this.name = name;
        }
    }

    /**
     * The constructor order is name, createdAt, iType, facebookId, which differs from the field
     * order. createdAt is a boxed Long and may be null.
     */
    public static class UserInterest {
        public String name;
        public String iType;
        public String facebookId;
        public Long createdAt;

        public UserInterest(String name, Long createdAt, String iType, String facebookId) {
            this.name = name;
            this.createdAt = createdAt;
            this.iType = iType;
            this.facebookId = facebookId;
        }
    }

    /**
     * meta has package-private access and is exposed through getMeta and setMeta. getUserMovie
     * reads it through getMeta.
     */
    public static class UserMovies {
        public String name;
        @Embedded(prefix = "movie_meta_")
        MovieMeta meta;

        public UserMovies(String name, MovieMeta meta) {
            this.name = name;
            this.meta = meta;
        }

        public MovieMeta getMeta() {
            return meta;
        }

        public void setMeta(MovieMeta meta) {
            this.meta = meta;
        }
    }

    public static class UserEducation {
        @Embedded(prefix = "education_institution_")
        public EducationInstitution institution;
        @Embedded(prefix = "time_period_")
        public Utility.TimePeriod period;

        public UserEducation(EducationInstitution institution, Utility.TimePeriod period) {
            this.institution = institution;
            this.period = period;
        }
    }

    /**
     * It uses the same "movie_meta_" prefix and the same MovieMeta type as UserMovies. Here meta
     * is final, so it cannot be replaced after the object is built.
     */
    public static class UserTvSeries {
        public String name;
        @Embedded(prefix = "movie_meta_")
        public final MovieMeta meta;

        public UserTvSeries(String name, MovieMeta meta) {
            this.name = name;
            this.meta = meta;
        }
    }

    public static class UserBooks {
        public String name;
        @Embedded(prefix = "books_meta")
        BooksMeta booksMeta;

        public UserBooks(String name, BooksMeta booksMeta) {
            this.name = name;
            this.booksMeta = booksMeta;
        }
    }

    public static class EducationInstitution {
        public String name;
        public String place;

        public EducationInstitution(String name, String place) {
            this.name = name;
            this.place = place;
        }
    }

    public static class BooksMeta {
        @Embedded(prefix = "author")
        public final BooksAuthor author;
        public final int length;

        public BooksMeta(BooksAuthor author, int length) {
            this.author = author;
            this.length = length;
        }
    }

    public static class BooksAuthor {
        public final String name;
        public final String facebookId;

        public BooksAuthor(String name, String facebookId) {
            this.name = name;
            this.facebookId = facebookId;
        }
    }

    /**
     * This nested MusicMeta and MusicSinger are different types from Music.MusicMeta and
     * Music.MusicSinger. Their field names differ too, singer here against musicSinger there.
     */
    public static class UserMusic {
        public String name;
        @Embedded(prefix = "music_meta_")
        MusicMeta musicMeta;

        public UserMusic(String name, MusicMeta musicMeta) {
            this.name = name;
            this.musicMeta = musicMeta;
        }
    }

    public static class MusicMeta {
        @Embedded(prefix = "singer_")
        public final MusicSinger singer;
        public final int length;

        public MusicMeta(MusicSinger singer, int length) {
            this.singer = singer;
            this.length = length;
        }
    }

    public static class MusicSinger {
        public final String name;
        public final String facebookId;

        public MusicSinger(String name, String facebookId) {
            this.name = name;
            this.facebookId = facebookId;
        }
    }

    /**
     * Each pair turns a list into JSON and back with Gson, and Gson maps by field name. Renaming a
     * field in one of these element classes means strings already stored no longer fill that
     * field. A new Gson is created on every call. Gson returns null from fromJson when the input
     * string is null.
     */
    public static class TitanicUserTypeConverters {
        @TypeConverter
        public static List<UserEducation> stringToUserEducation(String data) {
            Gson gson = new Gson();
            // The anonymous subclass, made by the empty braces, keeps the List<UserEducation>
            // argument at runtime. A plain List.class would lose it, so Gson would build maps
            // instead of UserEducation objects.
            Type listType = new TypeToken<List<UserEducation>>() {
            }.getType();

            return gson.fromJson(data, listType);
        }

        @TypeConverter
        public static String userEducationToString(List<UserEducation> someObjects) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserEducation>>() {
            }.getType();
            return gson.toJson(someObjects, listType);
        }

        @TypeConverter
        public static List<UserInterest> stringToUserInterests(String data) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserInterest>>() {
            }.getType();

            return gson.fromJson(data, listType);
        }

        @TypeConverter
        public static String userInterestsToString(List<UserInterest> someObjects) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserInterest>>() {
            }.getType();

            return gson.toJson(someObjects, listType);
        }

        @TypeConverter
        public static List<UserMovies> stringToUserMovies(String data) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserMovies>>() {
            }.getType();

            return gson.fromJson(data, listType);
        }

        @TypeConverter
        public static String userMoviesToString(List<UserMovies> someObjects) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserMovies>>() {
            }.getType();

            return gson.toJson(someObjects, listType);
        }

        @TypeConverter
        public static List<UserTvSeries> stringToTvSeries(String data) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserTvSeries>>() {
            }.getType();

            return gson.fromJson(data, listType);
        }

        @TypeConverter
        public static String tvSeriesToString(List<UserTvSeries> someObjects) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserTvSeries>>() {
            }.getType();

            return gson.toJson(someObjects, listType);
        }

        @TypeConverter
        public static List<UserMusic> stringToUserMusic(String data) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserMusic>>() {
            }.getType();

            return gson.fromJson(data, listType);
        }

        @TypeConverter
        public static String userMusicToString(List<UserMusic> someObjects) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserMusic>>() {
            }.getType();

            return gson.toJson(someObjects, listType);
        }

        @TypeConverter
        public static List<UserBooks> stringToUserBooks(String data) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserBooks>>() {
            }.getType();

            return gson.fromJson(data, listType);
        }

        @TypeConverter
        public static String userBooksToString(List<UserBooks> someObjects) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserBooks>>() {
            }.getType();

            return gson.toJson(someObjects, listType);
        }

        @TypeConverter
        public static List<UserLanguage> stringToUserLanguage(String data) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserLanguage>>() {
            }.getType();

            return gson.fromJson(data, listType);
        }

        @TypeConverter
        public static String userLanguageToString(List<UserLanguage> someObjects) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserLanguage>>() {
            }.getType();

            return gson.toJson(someObjects, listType);
        }

        /**
         * Null is kept in both directions. As an example, 1000L becomes a Date one second after
         * the epoch, and dateToTimestamp turns it back into 1000L.
         */
        @TypeConverter
        public static Date fromTimestamp(Long value) {
            return value == null ? null : new Date(value);
        }

        @TypeConverter
        public static Long dateToTimestamp(Date date) {
            return date == null ? null : date.getTime();
        }
    }
}
