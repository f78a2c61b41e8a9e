/*
 * Stand-in for the music player library (a local module of the app, not served): told of each track
 * the player starts.
 */
package com.music.player.lib.listener;

import com.music.player.lib.bean.BaseAudioInfo;

public interface MusicPlayerInfoListener {
    void onPlayMusiconInfo(BaseAudioInfo audioInfo, int position);
}
