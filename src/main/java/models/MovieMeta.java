/*
 * An immutable pair of release date and poster path. Both are stored as plain strings and never
 * parsed.
 */
package models;

public class MovieMeta {
    public final String releasedOn;
    public final String posterPath;

    public MovieMeta(String releasedOn, String posterPath) {
        this.releasedOn = releasedOn;
        this.posterPath = posterPath;
    }
}
