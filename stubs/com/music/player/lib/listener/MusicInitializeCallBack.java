/*
 * Stand-in for the music player library (a local module of the app, not served): told when the
 * player is ready for use.
 */
package com.music.player.lib.listener;

public interface MusicInitializeCallBack {
    void onSuccess();
}
