/*
 * Holds music metadata: a singer and an int length, and the singer has a name and a Facebook id.
 * These classes are separate from the music types nested in TitanicUser, which share the same
 * names.
 */
package models;

public class Music {
    public static class MusicMeta {
        public final MusicSinger musicSinger;
        public final int length;

        public MusicMeta(MusicSinger musicSinger, int length) {
            this.musicSinger = musicSinger;
            this.length = length;
        }
    }

    public static class MusicSinger {
        public final String name;
        public final String facebookId;

        /**
         * The constructor is package-private, so only code in the models package can create a
         * MusicSinger of this kind.
         */
        MusicSinger(String name, String facebookId) {
            this.name = name;
            this.facebookId = facebookId;
        }
    }
}
