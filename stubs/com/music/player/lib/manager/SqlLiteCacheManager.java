/*
 * Stand-in for the music player library (a local module of the app, not served): the play history,
 * newest first, one entry per audio id, kept for the life of the process.
 */
package com.music.player.lib.manager;

import com.music.player.lib.bean.BaseAudioInfo;

import java.util.LinkedList;

public class SqlLiteCacheManager {
    private static final SqlLiteCacheManager INSTANCE = new SqlLiteCacheManager();
    private final LinkedList<BaseAudioInfo> history = new LinkedList<>();

    public static SqlLiteCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void insertHistroyAudio(BaseAudioInfo audioInfo) {
        if (audioInfo == null) {
            return;
        }
        history.removeIf(item -> item.getAudioId() == audioInfo.getAudioId());
        history.addFirst(audioInfo);
    }
}
