/*
 * Stand-in for the music player library (a local module of the app, not served): the player's
 * defaults, given to MusicPlayerManager.setMusicPlayerConfig.
 */
package com.music.player.lib.model;

public class MusicPlayerConfig {
    private int defaultAlarmModel;
    private int defaultPlayModel;

    public static MusicPlayerConfig Build() {
        return new MusicPlayerConfig();
    }

    public MusicPlayerConfig setDefaultAlarmModel(int defaultAlarmModel) {
        this.defaultAlarmModel = defaultAlarmModel;
        return this;
    }

    public MusicPlayerConfig setDefaultPlayModel(int defaultPlayModel) {
        this.defaultPlayModel = defaultPlayModel;
        return this;
    }

    public int getDefaultPlayModel() {
        return defaultPlayModel;
    }
}
