/*
 * Turns the nested entries of a TitanicUser (interests, movies, TV series, music, books, languages
 * and education) into the matching db entities. It also adds helpers for a clock string and for
 * profile pictures. Each category has three forms: a single converter that takes its index from
 * the caller, a list converter that numbers entries 0, 1, 2… in iteration order into a new
 * ArrayList, and an array converter that does the same but returns null for a null or empty list.
 * Education entities carry no timestamp, and the interest list and array forms copy the source
 * createdAt. Every other converter stamps System.currentTimeMillis() at the moment of conversion.
 */
package batteries;

import com.zenroro.titanicapp.db.ProfilePhoto;
import com.zenroro.titanicapp.db.UserBooks;
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.db.UserInterest;
import com.zenroro.titanicapp.db.UserLanguage;
import com.zenroro.titanicapp.db.UserMovie;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.db.UserTvSeries;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import models.TitanicUser;

public class ContentUtils {

    /**
     * Unlike the list and array forms below, the single interest converter ignores the source
     * createdAt and records the current time, so the same interest converted both ways gets
     * different timestamps.
     */
    public static UserInterest convertInterest(int index, TitanicUser.UserInterest interest) {
        return new UserInterest(index, interest.name, interest.facebookId, System.currentTimeMillis());
    }

    /**
     * The counter i gives each entity its position as index: three interests get indices 0, 1 and
     * 2. A null list throws NullPointerException from the for-each, and an empty one yields an
     * empty list, not null.
     */
    public static ArrayList<UserInterest> convertListOfInterest(List<TitanicUser.UserInterest> interests) {
        ArrayList<UserInterest> userInterests = new ArrayList<>();
        int i = 0;
        for (TitanicUser.UserInterest titanicUserInterest : interests) {
            userInterests.add(new UserInterest(i++, titanicUserInterest.name, titanicUserInterest.facebookId, titanicUserInterest.createdAt));
        }
        return userInterests;
    }

    /**
     * Returns null rather than an empty array when there is nothing to convert, so callers must
     * null-check. Loop variable i is both the array slot and the entity index, so the two always
     * agree.
     */
    public static UserInterest[] convertListOfInterestToArray(List<TitanicUser.UserInterest> interests) {
        if (interests == null || interests.size() == 0)
            return null;
        UserInterest[] userInterests = new UserInterest[interests.size()];
        for (int i = 0; i < interests.size(); i++) {
            TitanicUser.UserInterest titanicUserInterest = interests.get(i);
            userInterests[i] = new UserInterest(i, titanicUserInterest.name, titanicUserInterest.facebookId, titanicUserInterest.createdAt);
        }
        return userInterests;
    }


    /**
     * Release date and poster path are read from getMeta() only when it is non-null; otherwise
     * fixed placeholder values are stored for both fields.
     */
    public static UserMovie convertMovie(int index, TitanicUser.UserMovies movies) {
        return new UserMovie(index, movies.name,
                System.currentTimeMillis(),
                movies.getMeta() != null ? movies.getMeta().releasedOn : "",
                movies.getMeta() != null ? movies.getMeta().posterPath : "noPath");
    }

    /**
     * Applies the convertMovie placeholder rule to each entry, with indices from 0 upward. The
     * time is read separately for each entry, so entries from one call can differ by a few
     * milliseconds.
     */
    public static ArrayList<UserMovie> convertListOfMovie(List<TitanicUser.UserMovies> movies) {
        ArrayList<UserMovie> userMovies = new ArrayList<>();
        int i = 0;
        for (TitanicUser.UserMovies userMovie : movies) {
            userMovies.add(new UserMovie(i++, userMovie.name,
                    System.currentTimeMillis(),
                    userMovie.getMeta() != null ? userMovie.getMeta().releasedOn : "",
                    userMovie.getMeta() != null ? userMovie.getMeta().posterPath : "noPath"));
        }
        return userMovies;
    }

    /**
     * Null or empty input yields null; otherwise there is one entity per movie, with the array
     * slot as its index.
     */
    public static UserMovie[] convertListOfMovieToArray(List<TitanicUser.UserMovies> movies) {
        if (movies == null || movies.size() == 0)
            return null;
        UserMovie[] userMovies = new UserMovie[movies.size()];
        for (int i = 0; i < movies.size(); i++) {
            TitanicUser.UserMovies movie = movies.get(i);
            userMovies[i] = new UserMovie(i, movie.name,
                    System.currentTimeMillis(),
                    movie.getMeta() != null ? movie.getMeta().releasedOn : "",
                    movie.getMeta() != null ? movie.getMeta().posterPath : "noPath");
        }
        return userMovies;
    }


    /**
     * TV series read meta as a field rather than through a getter, but follow the same placeholder
     * rule as movies when it is null.
     */
    public static UserTvSeries convertTvSeries(int index, TitanicUser.UserTvSeries series) {
        return new UserTvSeries(index, series.name, System.currentTimeMillis(),
                series.meta != null ? series.meta.releasedOn : "",
                series.meta != null ? series.meta.posterPath : "noPath"
        );
    }

    public static ArrayList<UserTvSeries> convertListOfTvSeries(List<TitanicUser.UserTvSeries> series) {

        ArrayList<UserTvSeries> userTvSeries = new ArrayList<>();
        int i = 0;
        for (TitanicUser.UserTvSeries userTvSerie : series) {
            userTvSeries.add(new UserTvSeries(i++, userTvSerie.name,
                    System.currentTimeMillis(),
                    userTvSerie.meta != null ? userTvSerie.meta.releasedOn : "",
                    userTvSerie.meta != null ? userTvSerie.meta.posterPath : "noPath"));
        }
        return userTvSeries;
    }

    /**
     * Null or empty input yields null, as with the other array converters.
     */
    public static UserTvSeries[] convertListOfTvSeriesToArray(List<TitanicUser.UserTvSeries> series) {
        if (series == null || series.size() == 0)
            return null;
        UserTvSeries[] userTvSeries = new UserTvSeries[series.size()];
        for (int i = 0; i < series.size(); i++) {
            TitanicUser.UserTvSeries tvSeries = series.get(i);
            userTvSeries[i] = new UserTvSeries(i, tvSeries.name, System.currentTimeMillis(),
                    tvSeries.meta != null ? tvSeries.meta.releasedOn : "",
                    tvSeries.meta != null ? tvSeries.meta.posterPath : "noPath");
        }
        return userTvSeries;
    }


    /**
     * Music, books and languages take only the name from the source and pair it with the index and
     * the conversion time.
     */
    public static UserMusic convertMusic(int index, TitanicUser.UserMusic music) {
        return new UserMusic(index, music.name, System.currentTimeMillis());
    }

    public static ArrayList<UserMusic> convertListOfMusic(List<TitanicUser.UserMusic> music) {

        ArrayList<UserMusic> userMusics = new ArrayList<>();
        int i = 0;
        for (TitanicUser.UserMusic userMusic : music) {
            userMusics.add(new UserMusic(i++, userMusic.name,
                    System.currentTimeMillis()));
        }
        return userMusics;
    }

    /**
     * Null or empty input yields null; otherwise each entry's array slot becomes its index.
     */
    public static UserMusic[] convertListOfMusicToArray(List<TitanicUser.UserMusic> music) {
        if (music == null || music.size() == 0)
            return null;
        UserMusic[] userMusics = new UserMusic[music.size()];
        for (int i = 0; i < music.size(); i++) {
            TitanicUser.UserMusic userMusic = music.get(i);
            userMusics[i] = new UserMusic(i, userMusic.name, System.currentTimeMillis());
        }
        return userMusics;
    }


    public static UserBooks convertBooks(int index, TitanicUser.UserBooks book) {
        return new UserBooks(index, book.name, System.currentTimeMillis());
    }

    public static ArrayList<UserBooks> convertListOfBooks(List<TitanicUser.UserBooks> book) {

        ArrayList<UserBooks> userBooks = new ArrayList<>();
        int i = 0;
        for (TitanicUser.UserBooks userBook : book) {
            userBooks.add(new UserBooks(i++, userBook.name,
                    System.currentTimeMillis()));
        }
        return userBooks;
    }

    /**
     * Null or empty input yields null; otherwise each entry's array slot becomes its index.
     */
    public static UserBooks[] convertListOfBooksToArray(List<TitanicUser.UserBooks> book) {
        if (book == null || book.size() == 0)
            return null;
        UserBooks[] userBooks = new UserBooks[book.size()];
        for (int i = 0; i < book.size(); i++) {
            TitanicUser.UserBooks userBook = book.get(i);
            userBooks[i] = new UserBooks(i, userBook.name, System.currentTimeMillis());
        }
        return userBooks;
    }


    public static UserLanguage convertLanguage(int index, TitanicUser.UserLanguage language) {
        return new UserLanguage(index, language.name, System.currentTimeMillis());
    }

    public static ArrayList<UserLanguage> convertListOfLanguage(List<TitanicUser.UserLanguage> language) {

        ArrayList<UserLanguage> userLanguages = new ArrayList<>();
        int i = 0;
        for (TitanicUser.UserLanguage userLanguage : language) {
            userLanguages.add(new UserLanguage(i++, userLanguage.name,
                    System.currentTimeMillis()));
        }
        return userLanguages;
    }

    /**
     * Null or empty input yields null; otherwise each entry's array slot becomes its index.
     */
    public static UserLanguage[] convertListOfLanguageToArray(List<TitanicUser.UserLanguage> language) {
        if (language == null || language.size() == 0)
            return null;
        UserLanguage[] userLanguages = new UserLanguage[language.size()];
        for (int i = 0; i < language.size(); i++) {
            TitanicUser.UserLanguage userLanguage = language.get(i);
            userLanguages[i] = new UserLanguage(i, userLanguage.name, System.currentTimeMillis());
        }
        return userLanguages;
    }


    /**
     * Reads education.institution.name, so an entry with a null institution throws
     * NullPointerException. Only the institution name and the index are kept.
     */
    public static UserEducationInstitute convertEducation(int index, TitanicUser.UserEducation education) {
        return new UserEducationInstitute(index, education.institution.name);
    }

    public static ArrayList<UserEducationInstitute> convertListOfEducation(List<TitanicUser.UserEducation> education) {

        ArrayList<UserEducationInstitute> userEducationInstitutes = new ArrayList<>();
        int i = 0;
        for (TitanicUser.UserEducation userEducation : education) {
            userEducationInstitutes.add(new UserEducationInstitute(i++, userEducation.institution.name));
        }
        return userEducationInstitutes;
    }

    /**
     * Returns null for null or empty input, and throws like convertEducation for an entry without
     * an institution.
     */
    public static UserEducationInstitute[] convertListOfEducationToArray(List<TitanicUser.UserEducation> education) {
        if (education == null || education.size() == 0)
            return null;
        UserEducationInstitute[] userEducationInstitutes = new UserEducationInstitute[education.size()];
        for (int i = 0; i < education.size(); i++) {
            TitanicUser.UserEducation userEducation = education.get(i);
            userEducationInstitutes[i] = new UserEducationInstitute(i, userEducation.institution.name);
        }
        return userEducationInstitutes;
    }

    /**
     * Formats epoch milliseconds as 12-hour clock text with an AM/PM marker, using the default
     * locale and time zone. In a UTC zone, 0 gives 12:00 AM and 46800000 (13 hours) gives 01:00
     * PM. A fresh SimpleDateFormat is built per call because that class is not thread-safe to
     * share.
     */
    public static String getTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Wraps each profile picture URL in a ProfilePhoto whose id is its position, and every photo
     * gets the same type value 3. Returns null, not an empty array, when the profile has no
     * pictures.
     */
    public static ProfilePhoto[] getProfilePhotoList(TitanicUser user) {
        ArrayList<String> photoList = new ArrayList<>();
        // addAll throws NullPointerException when user, profile or picture is null; this method
        // does no null checks of its own.
        photoList.addAll(user.profile.picture);

        if (photoList.size() == 0)
            return null;

        ProfilePhoto[] photos = new ProfilePhoto[photoList.size()];
        for (int i = 0; i < photoList.size(); i++) {
            int type;
            type = 3;

            photos[i] = new ProfilePhoto(i, photoList.get(i), type);
        }
        return photos;
    }

    /**
     * A missing user or profile gives null, the same result as a profile whose defaultPicture is
     * null.
     */
    public static String getDefaultProfilePic(TitanicUser user) {
        if (user == null || user.profile == null)
            return null;
        return user.profile.defaultPicture;
    }

}
