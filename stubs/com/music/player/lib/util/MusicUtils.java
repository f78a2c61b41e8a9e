/*
 * Stand-in for the music player library (a local module of the app, not served): time formatting.
 */
package com.music.player.lib.util;

import java.util.Locale;

public class MusicUtils {
    private static final MusicUtils INSTANCE = new MusicUtils();

    public static MusicUtils getInstance() {
        return INSTANCE;
    }

    /** Milliseconds as "mm:ss"; minutes go past 59 for long tracks. */
    public String stringForAudioTime(long timeMs) {
        long seconds = Math.max(timeMs, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
