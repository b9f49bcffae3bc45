/*
 * Drives the general-info screen's three editable lists, music, books and languages, through data
 * binding. Each has its own input text, edit flag, toggle and add/save pair. A toggle flips its
 * flag and hides the keyboard. Add and save both turn the trimmed input into a model entry,
 * convert it using the list's current size and pass it to the fragment, then clear the input; add
 * keeps the editor open and save closes it.
 */
package handlers;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import batteries.ContentUtils;

import com.zenroro.titanicapp.BR;
import com.zenroro.titanicapp.db.UserBooks;
import com.zenroro.titanicapp.db.UserLanguage;
import com.zenroro.titanicapp.db.UserMusic;
import com.zenroro.titanicapp.fragment.GeneralInfoFragment;

import java.util.ArrayList;

import models.TitanicUser;

public class GeneralInfoHandler extends BaseObservable {

    private final GeneralInfoFragment generalInfoFragment;
    /**
     * Only the sizes of these lists are read, as the index for the next entry in each category.
     */
    private ArrayList<UserMusic> musicArrayList;
    private ArrayList<UserBooks> booksArrayList;
    private ArrayList<UserLanguage> languageArrayList;

    /**
     * Input text for each category. It is null until bound and reset to empty after every save.
     */
    private String music;
    private String books;
    private String language;

    /**
     * Whether each category's inline editor is open. The click handlers toggle it and saves set
     * it.
     */
    private Boolean musicEdit = false;
    private Boolean booksEdit = false;
    private Boolean languageEdit = false;


    public GeneralInfoHandler(GeneralInfoFragment generalInfoFragment, ArrayList<UserMusic> musicArrayList, ArrayList<UserBooks> booksArrayList, ArrayList<UserLanguage> languageArrayList) {
        this.generalInfoFragment = generalInfoFragment;
        this.musicArrayList = musicArrayList;
        this.booksArrayList = booksArrayList;
        this.languageArrayList = languageArrayList;
    }


    @Bindable
    public Boolean getMusicEdit() {
        return musicEdit;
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
    public String getMusic() {
        return music;
    }

    /**
     * Called by two-way binding as the user types, and notifies only the music property.
     */
    @Bindable
    public void setMusic(final String music) {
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



    /**
     * Each toggle flips only its own flag, so several editors can be open at once.
     */
    public void onClickMusicEdit(final View view) {
        musicEdit = !musicEdit;
        notifyPropertyChanged(BR.musicEdit);
        hideKeyboard();
    }

    public void OnClickBooksEdit(final View view) {
        booksEdit = !booksEdit;
        notifyPropertyChanged(BR.booksEdit);
        hideKeyboard();
    }

    public void OnClickLanguageEdit(final View view) {
        languageEdit = !languageEdit;
        notifyPropertyChanged(BR.languageEdit);
        hideKeyboard();
    }


    /**
     * Returns quietly when the fragment, activity or focused view is missing. Otherwise it hides
     * the soft keyboard from the focused window unless it was shown with SHOW_FORCED.
     */
    private void hideKeyboard() {
        if(generalInfoFragment != null) {
            if(generalInfoFragment.getActivity() != null) {
                if(generalInfoFragment.getActivity().getCurrentFocus() != null) {
                    IBinder token = generalInfoFragment.getActivity().getCurrentFocus().getWindowToken();
                    InputMethodManager imm = (InputMethodManager) generalInfoFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (token != null && imm != null) {
                        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    /**
     * Add keeps the editor open after storing an entry. Save closes it, even when the input was
     * blank.
     */
    public void addMusic(final View view) {
        saveMusic(true);
    }

    public void saveMusic(final View view) {
        saveMusic(false);
    }

    /**
     * Forwards an entry only when trimmed text remains: with three stored tracks, "  Blue  "
     * becomes "Blue" converted at index 3. The input is then cleared and the flag set to addMore,
     * and both properties are notified so the field empties and the editor opens or closes.
     */
    public void saveMusic(final Boolean addMore) {
        if(this.music != null) {
            this.music = this.music.trim();
            if(this.music.length() > 0) {
                final TitanicUser.UserMusic userMusic = new TitanicUser.UserMusic(this.music, null);
                generalInfoFragment.addMusic(ContentUtils.convertMusic(musicArrayList.size(), userMusic));
            }
        }
        this.music = "";
        this.musicEdit = addMore;
        notifyPropertyChanged(BR.musicEdit);
        notifyPropertyChanged(BR.music);
    }




    public void addBooks(final View view) {
        saveBooks(true);
    }

    public void saveBooks(final View view) {
        saveBooks(false);
    }

    /**
     * Same flow as saveMusic for books. A null or blank title adds nothing, but the input is still
     * cleared and addMore applied.
     */
    public void saveBooks(final Boolean addMore) {
        if(this.books != null) {
            this.books = this.books.trim();
            if(this.books.length() > 0) {
                final TitanicUser.UserBooks userBooks = new TitanicUser.UserBooks(this.books, null);
                generalInfoFragment.addBooks(ContentUtils.convertBooks(booksArrayList.size(), userBooks));
            }
        }
        this.books = "";
        this.booksEdit = addMore;
        notifyPropertyChanged(BR.booksEdit);
        notifyPropertyChanged(BR.books);
    }




    public void addLanguage(final View view) {
        saveLanguage(true);
    }

    public void saveLanguage(final View view) {
        saveLanguage(false);
    }

    /**
     * Same flow for languages. The index passed is languageArrayList.size(), and this handler
     * never adds to that list itself.
     */
    public void saveLanguage(final Boolean addMore) {
        if(this.language != null) {
            this.language = this.language.trim();
            if(this.language.length() > 0) {
                final TitanicUser.UserLanguage userLanguage = new TitanicUser.UserLanguage(this.language, null);
                generalInfoFragment.addLanguage(ContentUtils.convertLanguage(languageArrayList.size(), userLanguage));
            }
        }
        this.language = "";
        this.languageEdit = addMore;
        notifyPropertyChanged(BR.languageEdit);
        notifyPropertyChanged(BR.language);
    }
}
