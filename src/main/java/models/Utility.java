package models;

/**
 * Small value types shared by the models.
 */
public class Utility {
    /**
     * A span of time, from and to in epoch milliseconds.
     */
    public static class TimePeriod {
        public long from;
        public long to;
    }
}
