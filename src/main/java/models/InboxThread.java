/*
 * An inbox row whose timestamp is turned into a Joda Period running from the given time up to the
 * moment the object is built.
 */
package models;

import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class InboxThread {
    public final UUID id;
    public final String message;
    public final Period time;
    public final UserContact user;

    public InboxThread(UUID id, String message, DateTime time, UUID userId) {
        this.id = id;
        this.message = message;
        // The elapsed time is fixed when the object is built and does not grow later. For example,
        // a time five minutes old gives a Period of five minutes.
        this.time = new Period(time, new DateTime());
        this.user = null;
    }
}
