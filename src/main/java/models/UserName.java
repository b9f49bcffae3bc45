/*
 * An immutable name with first, middle and last parts plus a mood. The constructor takes them in
 * that order, even though it assigns lastName before middleName.
 */
package models;

public class UserName {
    public final String firstName;
    public final String middleName;
    public final String lastName;
    public final String mood;

    public UserName(String firstName, String middleName, String lastName, String mood) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.mood = mood;
    }
}
