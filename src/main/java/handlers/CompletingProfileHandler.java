/*
 * Backs the profile-completion screen with binding state for gender interests, privacy, education
 * entries and bio editing, and hands saves to the owning fragment. Interests live in interestedIn
 * and are written back through a debounced save: each interest setter reposts a 1500 ms task on
 * genderHandler, and the fragment's saveGender runs once edits stop. setGenderInitial must run
 * first to seed defaults. Its 500 ms task cancels the saves those seed calls queued and opens
 * uiRendered, after which setGender responds. Education and bio follow a toggle-edit-then-save
 * pattern.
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
import com.zenroro.titanicapp.db.UserEducationInstitute;
import com.zenroro.titanicapp.fragment.CompletingProfileFragment;

import java.util.ArrayList;
import java.util.List;

import models.TitanicUser;

public class CompletingProfileHandler extends BaseObservable {

    private final CompletingProfileFragment completingProfileFragment;
    /**
     * Text being typed for a new education entry. It is null until first set and reset to empty
     * after each save.
     */
    private String education;
    /**
     * Only the size of this list is read, as the index for the next converted entry.
     */
    private ArrayList<UserEducationInstitute> educationInstituteArrayList;
    private Boolean educationEdit = false;
    private Boolean bioEdit = false;
    /**
     * isPrivate is the privacy choice. isPrivateAvailable says whether the option applies, which
     * this code ties to the Female gender.
     */
    private Boolean isPrivate = false;
    private Boolean isPrivateAvailable = false;
    /**
     * Holds "Male" and/or "Female". The two interest setters keep each value at most once.
     */
    public List<String> interestedIn = new ArrayList<>();
    /**
     * One handler carries both the 500 ms startup task and the 1500 ms saves, so
     * removeCallbacksAndMessages(null) cancels either kind.
     */
    Handler genderHandler = new Handler();
    /**
     * Stays false until the startup task in setGenderInitial runs. It gates setGender and decides
     * whether saveGender cancels earlier pending saves.
     */
    Boolean uiRendered = false;
    /**
     * Set when a scheduled save or the startup task runs, and cleared by setGender.
     */
    Boolean saveGenderCalled = false;

    public CompletingProfileHandler(CompletingProfileFragment completingProfileFragment, ArrayList<UserEducationInstitute> educationInstituteArrayList) {
        this.completingProfileFragment = completingProfileFragment;
        this.educationInstituteArrayList = educationInstituteArrayList;
    }

    /**
     * Seeds defaults from the stored gender without notifying the privacy fields. Female takes the
     * saved privacy flag and defaults to interest in Male, Male defaults to Female, and Others to
     * neither. Any other string leaves interests unchanged.
     */
    public void setGenderInitial(final String gender) {
        switch(gender) {
            case "Female": {
                isPrivateAvailable = true;
                this.isPrivate = completingProfileFragment.titanicUser.isPrivate;
                Log.i("isPrivate - initial-> ", isPrivate.toString());
                setInterestedInMale(true);
                setInterestedInFemale(false);
                break;
            }
            case "Male": {
                setInterestedInMale(false);
                setInterestedInFemale(true);
                break;
            }
            case "Others": {
                setInterestedInMale(false);
                setInterestedInFemale(false);
                break;
            }
        }
        // This runs at 500 ms, before the 1500 ms saves queued by the seed setters, so clearing
        // all callbacks drops them and the seeded defaults are never written back. Only then is
        // uiRendered opened.
        genderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("GENDER", "removed callback");
                genderHandler.removeCallbacksAndMessages(null);
                saveGenderCalled = true;
                uiRendered = true;
            }
        }, 500L);
        Log.d("GENDER-Initial SGI", gender);
    }

    /**
     * Ignored until uiRendered, so binding callbacks fired while the screen first fills in cannot
     * overwrite the seeded state. Privacy is offered and switched on only for Female, not restored
     * from the user. Unlike the initial defaults, Others selects both interests.
     */
    public void setGender(final String gender) {
        if(!uiRendered) {
            return;
        }
        saveGenderCalled = false;
        isPrivateAvailable = gender.equals("Female");
        this.isPrivate = gender.equals("Female");
        notifyPropertyChanged(BR.isPrivate);
        notifyPropertyChanged(BR.isPrivateAvailable);
        switch(gender) {
            case "Male": {
                setInterestedInMale(false);
                setInterestedInFemale(true);
                break;
            }
            case "Female": {
                setInterestedInMale(true);
                setInterestedInFemale(false);
                break;
            }
            case "Others": {
                setInterestedInMale(true);
                setInterestedInFemale(true);
                break;
            }
        }
    }

    /**
     * Adds or removes "Male" only when the list needs it, so repeated calls add no duplicates. A
     * save is scheduled even when nothing changed.
     */
    @Bindable
    public void setInterestedInMale(final Boolean interestedInMale) {
        if(interestedInMale && !interestedIn.contains("Male")) {
            interestedIn.add("Male");
        } else if(!interestedInMale && interestedIn.contains("Male")) {
            interestedIn.remove("Male");
        }
        saveGender();
        notifyPropertyChanged(BR.interestedInMale);
    }

    @Bindable
    public void setInterestedInFemale(final Boolean interestedInFemale) {
        if(interestedInFemale && !interestedIn.contains("Female")) {
            interestedIn.add("Female");
        } else if(!interestedInFemale && interestedIn.contains("Female")) {
            interestedIn.remove("Female");
        }
        saveGender();
        notifyPropertyChanged(BR.interestedInFemale);
    }

    /**
     * Once uiRendered is true, each call cancels the pending save and reposts it. Changes at 0 s,
     * 1 s and 2 s therefore yield one fragment.saveGender call at 3.5 s. Before that, nothing is
     * cancelled and posts pile up until the startup task clears them.
     */
    private void saveGender() {
        if(uiRendered) {
            genderHandler.removeCallbacksAndMessages(null);
        }
        genderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                completingProfileFragment.saveGender();
                saveGenderCalled = true;
            }
        }, 1500L);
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
    public void setEducation(final String education) {
        this.education = education;
        notifyPropertyChanged(BR.education);
    }

    /**
     * Flips the inline editor open or closed, and dismisses the keyboard either way.
     */
    public void onClickEducationEdit(final View view) {
        this.educationEdit = !educationEdit;
        notifyPropertyChanged(BR.educationEdit);
        hideKeyboard();
    }

    /**
     * Checks the fragment, activity and focused view and returns quietly if any is missing, then
     * hides the soft keyboard from the focused view's window. HIDE_NOT_ALWAYS leaves the keyboard
     * up if it was shown with SHOW_FORCED.
     */
    private void hideKeyboard() {
        if(completingProfileFragment != null) {
            if(completingProfileFragment.getActivity() != null) {
                if(completingProfileFragment.getActivity().getCurrentFocus() != null) {
                    IBinder token = completingProfileFragment.getActivity().getCurrentFocus().getWindowToken();
                    InputMethodManager imm = (InputMethodManager) completingProfileFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (token != null && imm != null) {
                        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    /**
     * Add keeps the editor open for another entry, while save closes it.
     */
    public void addEducation(View view) {
        saveEducation(true);
    }

    public void saveEducation(View view) {
        saveEducation(false);
    }

    /**
     * Trims the text and adds an entry only if something remains. The index is the current list
     * size, so with two stored entries "  Art School " is added as "Art School" at index 2.
     * Afterwards the text is cleared and edit mode is set to addMore, so blank input just closes
     * or keeps the editor.
     */
    private void saveEducation(final Boolean addMore) {
        if(this.education != null) {
            this.education = this.education.trim();
            if(this.education.length() > 0) {
                final TitanicUser.EducationInstitution educationInstitution = new TitanicUser.EducationInstitution(this.education, "");
                final TitanicUser.UserEducation userEducation = new TitanicUser.UserEducation(educationInstitution, null);
                completingProfileFragment.addEducation(ContentUtils.convertEducation(educationInstituteArrayList.size(), userEducation));
            }
        }
        this.educationEdit = addMore;
        this.education = "";
        notifyPropertyChanged(BR.educationEdit);
        notifyPropertyChanged(BR.education);
    }



    @Bindable
    public Boolean getBioEdit() {
        return bioEdit;
    }

    public void onClickEditBio(final View view) {
        bioEdit = !bioEdit;
        notifyPropertyChanged(BR.bioEdit);
    }

    /**
     * Toggles bioEdit rather than clearing it, so the editor closes only if it was open.
     */
    public void saveBio(final View view) {
        completingProfileFragment.saveBio();
        bioEdit = !bioEdit;
        notifyPropertyChanged(BR.bioEdit);
    }
}
