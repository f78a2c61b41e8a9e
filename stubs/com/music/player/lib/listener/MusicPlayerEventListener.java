/*
 * Stand-in for the music player library (a local module of the app, not served): the player's
 * states (MusicPlayerManager.STATE_*), progress and track changes.
 */
package com.music.player.lib.listener;

import com.music.player.lib.bean.BaseAudioInfo;

public interface MusicPlayerEventListener {
    void onMusicPlayerState(int state, String value);

    void onPrepared(long totalDuration);

    void onBufferingUpdate(int percent);

    void onInfo(int what, int extra);

    void onPlayMusiconInfo(BaseAudioInfo baseAudioInfo, int index);

    void onMusicPathInvalid(BaseAudioInfo baseAudioInfo, int index);

    void onTaskRuntime(long totalDuration, long currentPosition, long playableDuration, int audio_session_id);

    void onPlayerConfig(int playerModel, int cycleCount, boolean randomEnable);
}
