/*
 * Backs the profile screen's data binding. It holds an edit flag and a typed text for each list
 * section (education, interests, music, books, languages, movies, TV series), plus the bio,
 * privacy, interested-in and distance settings, and reports each change through
 * notifyPropertyChanged. Add and save handlers trim the text, wrap it in a TitanicUser model,
 * convert it with ContentUtils under an id that nextId derives from the matching constructor list,
 * and pass it to the ProfileFragment. Gender work shares one Handler: setGenderInitial seeds the
 * choices and, 500 ms later, drops their queued saves and sets uiRendered, after which user
 * changes are saved.
 */
package handlers;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import batteries.ContentUtils;

import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.db.UserBooks;
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.db.UserInterest;
import com.zenroro.titanicapp.db.UserLanguage;
import com.zenroro.titanicapp.db.UserMovie;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.db.UserTvSeries;
import com.zenroro.titanicapp.fragment.ProfileFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import models.TitanicUser;

/**
 * As a BaseObservable, each setter must fire notifyPropertyChanged with the BR id of its getter,
 * or the bound view keeps showing the old value.
 */
public class ProfileFragmentHandler extends BaseObservable {
    private final ProfileFragment profileFragment;

    /**
     * Each xxxEdit flag says whether its section's input is open; the matching String holds the
     * text typed there until an add or save resets it to an empty string.
     */
    private Boolean educationEdit = false;
    private String education;

    private Boolean interestsEdit = false;
    /**
     * Kept by reference and only read in this class, by nextId, to pick the id of a new entry.
     */
    private ArrayList<UserInterest> interestsArrayList;
    private String interest;

    private Boolean musicEdit = false;
    private ArrayList<UserMusic> musicArrayList;
    private String music;

    private Boolean booksEdit = false;
    private ArrayList<UserEducationInstitute> educationInstituteArrayList;
    private ArrayList<UserBooks> booksArrayList;
    private String books;

    private Boolean languageEdit = false;
    private ArrayList<UserLanguage> languageArrayList;
    private String language;

    private Boolean moviesEdit = false;
    private ArrayList<UserMovie> moviesArrayList;
    private String movie;

    private Boolean tvSeriesEdit = false;
    private ArrayList<UserTvSeries> tvSeriesArrayList;
    private String series;

    private Boolean bioEdit = false;

    /**
     * isPrivate is the current privacy choice; isPrivateAvailable is set true only for the Female
     * gender, in setGenderInitial or setGender.
     */
    private Boolean isPrivate = false;
    private Boolean isPrivateAvailable = false;

    private Boolean interestedInFemale = false;
    private Boolean interestedInMale = false;
    private Boolean interestedInOthers = false;
    /**
     * Holds the interested-in choices as the strings "Male" and "Female". The two setters keep
     * each at most once, and both getters read this list rather than the Boolean fields above it.
     */
    public List<String> interestedIn = new ArrayList<>();

    /**
     * Raw slider value; the constructor replaces this default with the user's stored value, and
     * getDistanceWithInS turns it into kilometres.
     */
    private int distanceWithIn = 10;


    public ProfileFragmentHandler(ProfileFragment profileFragment,
                                  ArrayList<UserInterest> interestsArrayList,
                                  ArrayList<UserMovie> moviesArrayList,
                                  ArrayList<UserTvSeries> tvSeriesArrayList,
                                  ArrayList<UserMusic> musicArrayList,
                                  ArrayList<UserEducationInstitute> educationInstituteArrayList,
                                  ArrayList<UserBooks> booksArrayList,
                                  ArrayList<UserLanguage> languageArrayList) {
        this.profileFragment = profileFragment;
        this.distanceWithIn = profileFragment.titanicUser.distanceWithIn;
        // Must follow the assignment of profileFragment, because the Female case reads titanicUser
        // through it; gender must be non-null, since a switch on a null String throws
        // NullPointerException.
        setGenderInitial(profileFragment.titanicUser.gender);
        this.interestsArrayList = interestsArrayList;
        this.moviesArrayList = moviesArrayList;
        this.tvSeriesArrayList = tvSeriesArrayList;
        this.musicArrayList = musicArrayList;
        this.educationInstituteArrayList = educationInstituteArrayList;
        this.booksArrayList = booksArrayList;
        this.languageArrayList = languageArrayList;
    }
    /**
     * Single queue for the 500 ms start-up runnable and the 1500 ms gender saves, so one
     * removeCallbacksAndMessages(null) cancels all of them.
     */
    Handler genderHandler = new Handler();
    /**
     * False until the start-up runnable has run; until then setGender returns at once, distance
     * changes are not saved and saveGender cancels nothing.
     */
    Boolean uiRendered = false;
    /**
     * Lets setIsPrivate save only when true; setGender sets it false, and a finished gender save
     * or the start-up runnable sets it true.
     */
    Boolean saveGenderCalled = false;
    /**
     * Seeds privacy and interested-in choices for the loaded gender without saving them: each
     * setInterestedIn call queues a 1500 ms save, and the 500 ms runnable cancels them first.
     * Female defaults to Male, Male to Female, Others to neither; any other value leaves the list
     * as it is but still schedules the runnable.
     */
    public void setGenderInitial(String gender) {
        switch(gender) {
            case "Female":
                this.isPrivateAvailable = true;
                this.isPrivate = this.profileFragment.titanicUser.isPrivate;
                Log.i("isPrivate - initial-> ", this.isPrivate.toString());
                setInterestedInMale(true);
                setInterestedInFemale(false);
                break;
            case "Male":
                setInterestedInMale(false);
                setInterestedInFemale(true);
                break;
            case "Others":
                setInterestedInMale(false);
                setInterestedInFemale(false);
                break;
        }
        // Drop the pending initial save and mark the UI as rendered
        genderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("GENDER", "removed callback");
                // Since uiRendered was still false, saveGender cancelled nothing, so both saves
                // queued by the switch above are still pending and are dropped here.
                genderHandler.removeCallbacksAndMessages(null);
                saveGenderCalled = true;
                uiRendered = true;
            }
        }, 500);
        Log.d("GENDER-Initial SGI", gender);
    }

    /**
     * Handles a gender change once start-up is over. Privacy is offered and switched on only for
     * Female; for Male or Others both flags end up false.
     */
    public void setGender(String gender) {
        if(!uiRendered) return;
        // Stops setIsPrivate from saving until the gender save queued by the setters below has
        // run.
        saveGenderCalled = false;
        this.isPrivateAvailable = gender.equals("Female") ? true : false;
        // Assigns the field directly, not through setIsPrivate, so no privacy save happens here.
        this.isPrivate = this.isPrivateAvailable;
        notifyPropertyChanged(BR.isPrivate);
        notifyPropertyChanged(BR.isPrivateAvailable);
        switch(gender) {
            case "Female":
                setInterestedInMale(true);
                setInterestedInFemale(false);
                break;
            case "Male":
                setInterestedInMale(false);
                setInterestedInFemale(true);
                break;
            case "Others":
                // Unlike setGenderInitial, where Others selects neither, a user change to Others
                // selects both.
                setInterestedInMale(true);
                setInterestedInFemale(true);
                break;
        }
    }

    @Bindable
    public Boolean getEducationEdit() {
        return educationEdit;
    }

    @Bindable
    public String getEducation() {
        return education;
    }

    @Bindable
    public void setEducation(String education) {
        this.education = education;
        notifyPropertyChanged(BR.education);
    }

    @Bindable
    public Boolean getIsPrivate() {
        return isPrivate;
    }

    @Bindable
    public Boolean getIsPrivateAvailable() {
        Log.d("Sam: handler", ""+isPrivateAvailable);
        // Reading this has a side effect: each time binding reads it while true, the fragment is
        // asked to display its privacy tutorial.
        if(isPrivateAvailable) {
            this.profileFragment.displayPrivateTutorial();
        }
        return isPrivateAvailable;
    }

    @Bindable
    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
        Log.i("isPrivate - Setter", isPrivate.toString());
        // Values set during start-up, or after setGender until its queued save has run, update the
        // view but are not passed to the fragment.
        if(this.saveGenderCalled) {
            Log.d("GENDER", "saving is private");
            this.profileFragment.setPrivate(this.isPrivate);
        }
        notifyPropertyChanged(BR.isPrivate);
    }

    @Bindable
    public int getDistanceWithIn() {
        return distanceWithIn;
    }

    @Bindable
    public String getDistanceWithInS() {
        // Maps the slider linearly from 10 km: 10 gives floor(10 + 21.5) = 31.0, shown as "31.0
        // Km"; 0 gives "10.0 Km". Double.toString keeps the trailing ".0".
        double distanceKm = Math.floor(10 + (distanceWithIn * 2.15));
        return Double.toString(distanceKm).concat(" Km");

    }

    @Bindable
    public void setDistanceWithIn(int distanceWithIn) {
        this.distanceWithIn = distanceWithIn;
        // The kilometre text is derived from the same field, so both ids are notified.
        notifyPropertyChanged(BR.distanceWithIn);
        notifyPropertyChanged(BR.distanceWithInS);
        // Changes made before the start-up runnable has run are shown but not saved.
        if(uiRendered)
            profileFragment.saveDistanceWithIn(this.distanceWithIn);
    }

    @Bindable
    public Boolean getMusicEdit() {
        return musicEdit;
    }

    @Bindable
    public Boolean getInterestsEdit() {
        return interestsEdit;
    }

    @Bindable
    public Boolean getBooksEdit() {
        return booksEdit;
    }

    @Bindable
    public Boolean getLanguageEdit() {
        return languageEdit;
    }

    @Bindable
    public String getInterest() {
        return interest;
    }

    @Bindable
    public void setInterest(String interest) {
        this.interest = interest;
        notifyPropertyChanged(BR.interest);
    }

    @Bindable
    public String getMusic() {
        return music;
    }

    @Bindable
    public void setMusic(String music) {
        this.music = music;
        notifyPropertyChanged(BR.music);
    }

    @Bindable
    public String getBooks() {
        return books;
    }

    @Bindable
    public void setBooks(String books) {
        this.books = books;
        notifyPropertyChanged(BR.books);
    }

    @Bindable
    public String getLanguage() {
        return language;
    }

    @Bindable
    public void setLanguage(String language) {
        this.language = language;
        notifyPropertyChanged(BR.language);
    }

    @Bindable
    public String getMovie() {
        return movie;
    }

    @Bindable
    public void setMovie(String movie) {
        this.movie = movie;
        notifyPropertyChanged(BR.movie);
    }

    @Bindable
    public String getSeries() {
        return series;
    }

    @Bindable
    public void setSeries(String series) {
        this.series = series;
        notifyPropertyChanged(BR.series);
    }

    @Bindable
    public Boolean getMoviesEdit() {
        return moviesEdit;
    }

    @Bindable
    public Boolean getTvSeriesEdit() {
        return tvSeriesEdit;
    }

    @Bindable
    public Boolean getBioEdit() {
        return bioEdit;
    }

    @Bindable
    public Boolean getInterestedInFemale() {
        // True only when "Female" is in interestedIn, whatever the interestedInFemale field holds.
        return interestedIn.contains("Female");
    }



    @Bindable
    public Boolean getInterestedInMale() {
        return interestedIn.contains("Male");
    }

    @Bindable
    public void setInterestedInMale(Boolean interestedInMale) {
        // Adds or removes only on a real change, so repeated calls never leave a duplicate entry.
        if(interestedInMale && !interestedIn.contains("Male")) {
            interestedIn.add("Male");
        } else if(!interestedInMale && interestedIn.contains("Male")) {
            interestedIn.remove("Male");
        }
        // Called even when the list did not change, so every call restarts the gender-save
        // debounce once start-up is over.
        saveGender();
        notifyPropertyChanged(BR.interestedInMale);
    }

    @Bindable
    public void setInterestedInFemale(Boolean interestedInFemale) {
        if(interestedInFemale && !interestedIn.contains("Female")) {
            interestedIn.add("Female");
        } else if(!interestedInFemale && interestedIn.contains("Female")) {
            interestedIn.remove("Female");
        }
        // Same rule as setInterestedInMale; setGender calls both, and the second call's saveGender
        // replaces the first one's pending save.
        saveGender();
        notifyPropertyChanged(BR.interestedInFemale);
    }



    void notifyInterest() {

    }

    /**
     * Flips the section's input open or closed and hides the keyboard; the other section toggles
     * below follow the same pattern.
     */
    public void onClickEducationEdit(View view) {
        educationEdit = !educationEdit;
        notifyPropertyChanged(BR.educationEdit);
        hideKeyboard();
    }

    public void onClickInterestsEdit(View view) {
        interestsEdit = !interestsEdit;
        notifyPropertyChanged(BR.interestsEdit);
        hideKeyboard();
    }

    public void onClickMusicEdit(View view) {
        musicEdit = !musicEdit;
        notifyPropertyChanged(BR.musicEdit);
        hideKeyboard();
    }

    public void OnClickBooksEdit(View view) {
        booksEdit = !booksEdit;
        notifyPropertyChanged(BR.booksEdit);
        hideKeyboard();
    }

    public void OnClickLanguageEdit(View view) {
        languageEdit = !languageEdit;
        notifyPropertyChanged(BR.languageEdit);
        hideKeyboard();
    }

    public void onClickMoviesEdit(View view) {
        moviesEdit = !moviesEdit;
        notifyPropertyChanged(BR.moviesEdit);
        hideKeyboard();
    }

    public void onClickTvSeriesEdit(View view) {
        tvSeriesEdit = !tvSeriesEdit;
        notifyPropertyChanged(BR.tvSeriesEdit);
        hideKeyboard();
    }

    /**
     * Returns quietly when the fragment is detached or no view has focus, so the click handlers
     * can call it at any time.
     */
    private void hideKeyboard() {
        if(profileFragment == null) return;
        if(profileFragment.getActivity() == null) return;
        if(profileFragment.getActivity().getCurrentFocus() == null) return;
        IBinder windowToken = profileFragment.getActivity().getCurrentFocus().getWindowToken();
        InputMethodManager inputManager = (InputMethodManager) profileFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(windowToken != null && inputManager != null) {
            inputManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Add keeps the section open for the next entry, save closes it; both share one private method
     * that takes that flag.
     */
    public void addEducation(View view) {
        saveEducation(true);
    }

    public void saveEducation(View view) {
        saveEducation(false);
    }

    /**
     * Blank or whitespace-only text adds nothing, but the text is still reset and the edit flag
     * still applied; for example "  Art school " is added as "Art school". The name is wrapped in
     * an institution with an empty second value and a null second argument.
     */
    private void saveEducation(Boolean educationEdit) {
        if(education != null) {
            education =education.trim();
            if (education.length() > 0) {
                TitanicUser.EducationInstitution educationInstitution = new TitanicUser.EducationInstitution(this.education, "");
                TitanicUser.UserEducation userEducation = new TitanicUser.UserEducation(educationInstitution, null);
                // Existing ids 0, 3 and 1 give the new entry id 4.
                profileFragment.addEducation(ContentUtils.convertEducation(nextId(educationInstituteArrayList, UserEducationInstitute::getId), userEducation));
            }
        }
        this.educationEdit = educationEdit;
        this.education = "";
        notifyPropertyChanged(BR.educationEdit);
        notifyPropertyChanged(BR.education);
    }

    public void addInterest(View view) {
        saveInterest(true);
    }

    public void saveInterest(View view) {
        saveInterest(false);
    }

    private void saveInterest(Boolean interestsEdit) {
        if(interest !=null) {
            interest = interest.trim();
            if (interest.length() > 0) {
                // Unlike the other sections, an interest also carries the current time in
                // milliseconds.
                TitanicUser.UserInterest userInterest = new TitanicUser.UserInterest(this.interest, (new Date()).getTime(), null, null);
                profileFragment.addInterest(ContentUtils.convertInterest(nextId(interestsArrayList, UserInterest::getId), userInterest));
            }
        }
        this.interestsEdit = interestsEdit;
        this.interest = "";
        notifyPropertyChanged(BR.interestsEdit);
        notifyPropertyChanged(BR.interest);
        // saveInterest is the only save path here that hides the keyboard itself.
        hideKeyboard();
    }

    public void addMusic(View view) {
        saveMusic(true);
    }

    public void saveMusic(View view) {
        saveMusic(false);
    }

    /**
     * Same flow as saveInterest; resetting the text before setting the flag is harmless, since
     * both are notified afterwards.
     */
    public void saveMusic(Boolean musicEdit) {
        if(music !=null) {
            music = music.trim();
            if (music.length() > 0) {
                TitanicUser.UserMusic userMusic = new TitanicUser.UserMusic(this.music, null);
                profileFragment.addMusic(ContentUtils.convertMusic(nextId(musicArrayList, UserMusic::getId), userMusic));
            }
        }
        this.music = "";
        this.musicEdit = musicEdit;
        notifyPropertyChanged(BR.musicEdit);
        notifyPropertyChanged(BR.music);
    }

    public void addBooks(View view) {
        saveBooks(true);
    }

    public void saveBooks(View view) {
        saveBooks(false);
    }

    /**
     * Same trim, skip-if-blank, convert and reset flow, with ids from booksArrayList.
     */
    public void saveBooks(Boolean booksEdit) {
        if(books !=null) {
            books = books.trim();
            if (books.length() > 0) {
                TitanicUser.UserBooks userBooks = new TitanicUser.UserBooks(this.books, null);
                profileFragment.addBooks(ContentUtils.convertBooks(nextId(booksArrayList, UserBooks::getId), userBooks));
            }
        }
        this.books = "";
        this.booksEdit = booksEdit;
        notifyPropertyChanged(BR.booksEdit);
        notifyPropertyChanged(BR.books);
    }

    public void addLanguage(View view) {
        saveLanguage(true);
    }

    public void saveLanguage(View view) {
        saveLanguage(false);
    }

    /**
     * Same flow again, with ids from languageArrayList.
     */
    public void saveLanguage(Boolean languageEdit) {
        if(language !=null) {
            language = language.trim();
            if (language.length() > 0) {
                TitanicUser.UserLanguage userLanguage = new TitanicUser.UserLanguage(this.language, null);
                profileFragment.addLanguage(ContentUtils.convertLanguage(nextId(languageArrayList, UserLanguage::getId), userLanguage));
            }
        }
        this.language = "";
        this.languageEdit = languageEdit;
        notifyPropertyChanged(BR.languageEdit);
        notifyPropertyChanged(BR.language);
    }

    public void addMovie(View view) {
        saveMovie(true);
    }

    public void saveMovie(View view) {
        saveMovie(false);
    }

    /**
     * Same flow, with the movie wrapped in TitanicUser.UserMovies and ids from moviesArrayList.
     */
    public void saveMovie(Boolean moviesEdit) {
        if(movie !=null) {
            movie = movie.trim();
            if (movie.length() > 0) {
                TitanicUser.UserMovies userMovies = new TitanicUser.UserMovies(this.movie, null);
                profileFragment.addMovie(ContentUtils.convertMovie(nextId(moviesArrayList, UserMovie::getId), userMovies));
            }
        }
        this.movie = "";
        this.moviesEdit = moviesEdit;
        notifyPropertyChanged(BR.moviesEdit);
        notifyPropertyChanged(BR.movie);
    }

    public void addTvSeries(View view) {
        saveSeries(true);
    }

    public void saveTvSeries(View view) {
        saveSeries(false);
    }

    /**
     * Called by addTvSeries and saveTvSeries; ids come from tvSeriesArrayList.
     */
    public void saveSeries(Boolean tvSeriesEdit) {
        if(series !=null) {
            series = series.trim();
            if (series.length() > 0) {
                TitanicUser.UserTvSeries userTvSeries = new TitanicUser.UserTvSeries(this.series, null);
                userTvSeries.name = userTvSeries.name.trim();
                profileFragment.addSeries(ContentUtils.convertTvSeries(nextId(tvSeriesArrayList, UserTvSeries::getId), userTvSeries));
            }
        }
        this.series = "";
        this.tvSeriesEdit = tvSeriesEdit;
        notifyPropertyChanged(BR.tvSeriesEdit);
        notifyPropertyChanged(BR.series);
    }

    /**
     * Unlike the section toggles, this does not hide the keyboard.
     */
    public void onClickEditBio(View view) {
        bioEdit = !bioEdit;
        notifyPropertyChanged(BR.bioEdit);
    }

    /**
     * Asks the fragment to persist the bio, then flips the flag rather than setting it false, so
     * it closes the editor only if it was open.
     */
    public void saveBio(View view) {
        profileFragment.saveBio();
        bioEdit = !bioEdit;
        notifyPropertyChanged(BR.bioEdit);
    }


    /**
     * Before start-up ends nothing is cancelled, so each call adds another pending save and the
     * start-up runnable later removes them all. Afterwards each call cancels whatever is queued,
     * so a burst of changes yields one save 1500 ms after the last change.
     */
    private void saveGender() {
        if(uiRendered)
            genderHandler.removeCallbacksAndMessages(null);

        // Debounce: save only after the selection has been stable for a while
        genderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                profileFragment.saveGender();
                // Lets setIsPrivate save again after setGender blocked it.
                saveGenderCalled = true;
            }
        }, 1500);
    }

    /**
     * Lets nextId read the id of any entry type; callers pass getter references such as
     * UserMusic::getId.
     */
    private interface IdOf<T> {
        int of(T entry);
    }

    /**
     * One more than the largest id in the list (0 for an empty list), so that a new entry never
     * takes the id of one still listed.
     */
    private static <T> int nextId(List<T> list, IdOf<T> idOf) {
        int next = 0;
        // Ids 2, 0 and 5 give 6; because next starts at 0, a lone id of -1 still gives 0.
        for (T entry : list) next = Math.max(next, idOf.of(entry) + 1);
        return next;
    }

}
