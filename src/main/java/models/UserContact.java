/*
 * An immutable contact made of an id, a mood string and a name. The name is the top-level UserName
 * type in this package, which carries a mood of its own.
 */
package models;

import java.util.UUID;

public class UserContact {
    public final UUID id;
    public final UserName name;
    public final String mood;

    public UserContact(UUID id, UserName name, String mood) {
        this.id = id;
        this.name = name;
        this.mood = mood;
    }
}
