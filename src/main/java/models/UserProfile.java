/*
 * A profile for data binding. It has bindable final text fields, an age turned into a string, an
 * array of profile bitmaps and a privacy flag. Every new instance starts with isPrivate set to
 * false.
 */
package models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Bitmap;

public class UserProfile extends BaseObservable {
    @Bindable
    public final String firstName;
    @Bindable
    public final String lastName;
    @Bindable
    public final String bio;
    @Bindable
    public final String jobTitle;
    @Bindable
    public final String gender;
    @Bindable
    public final String age;
    /**
     * This field is not bindable and not final. The array reference is stored as passed in, so
     * changes the caller makes to that array show up here.
     */
    public Bitmap[] profilePictures;
    /**
     * This is the only bindable field that is not final. It is set to false by both the field
     * initializer and the constructor.
     */
    @Bindable
    public Boolean isPrivate = false;

    public UserProfile(String firstName, String lastName, String bio, String jobTitle, String gender, int age, Bitmap[] profilePictures) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.bio = bio;
        this.jobTitle = jobTitle;
        this.gender = gender;
        this.isPrivate = false;
        // Stored as text so a binding can show it directly. For example, 27 becomes "27".
        this.age = Integer.toString(age);
        this.profilePictures = profilePictures;
    }
}
