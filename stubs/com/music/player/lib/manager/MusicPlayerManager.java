/*
 * Stand-in for the music player library (a local module of the app, not served): plays a playlist
 * through android.media.MediaPlayer and reports states, progress and track changes to the
 * registered listeners on the main thread. No notification and no floating jukebox window (the app
 * shows its own floating button).
 */
package com.music.player.lib.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicInitializeCallBack;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.listener.MusicPlayerInfoListener;
import com.music.player.lib.model.MusicPlayerConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayerManager {
    public static final int STATE_STOP = 0;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_START = 3;
    public static final int STATE_PAUSE = 4;

    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final MusicPlayerManager INSTANCE = new MusicPlayerManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MusicPlayerEventListener> eventListeners = new ArrayList<>();
    private final List<BaseAudioInfo> playlist = new ArrayList<>();
    private Context context;
    private boolean notificationEnable;
    private boolean lockForeground;
    private MusicPlayerInfoListener playInfoListener;
    private int playerModel;
    private int index;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int bufferPercent;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            long duration = mediaPlayer.getDuration();
            long position = mediaPlayer.getCurrentPosition();
            for (MusicPlayerEventListener listener : new ArrayList<>(eventListeners)) {
                listener.onTaskRuntime(duration, position, duration * bufferPercent / 100,
                        mediaPlayer.getAudioSessionId());
            }
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public static MusicPlayerManager getInstance() {
        return INSTANCE;
    }

    public MusicPlayerManager init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public MusicPlayerManager setMusicPlayerConfig(MusicPlayerConfig config) {
        this.playerModel = config.getDefaultPlayModel();
        return this;
    }

    public MusicPlayerManager setNotificationEnable(boolean notificationEnable) {
        this.notificationEnable = notificationEnable;
        return this;
    }

    public MusicPlayerManager setLockForeground(boolean lockForeground) {
        this.lockForeground = lockForeground;
        return this;
    }

    public MusicPlayerManager setPlayInfoListener(MusicPlayerInfoListener playInfoListener) {
        this.playInfoListener = playInfoListener;
        return this;
    }

    /** The player runs in-process, so it is ready at once. */
    public void initialize(Context context, MusicInitializeCallBack callBack) {
        if (this.context == null) {
            init(context);
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void unInitialize(Context context, boolean destroy) {
        onStop();
        onReset();
        eventListeners.clear();
        playInfoListener = null;
    }

    public BaseAudioInfo getCurrentPlayerMusic() {
        return index < playlist.size() ? playlist.get(index) : null;
    }

    /** The library's floating jukebox window is not rebuilt: the app shows its own floating button. */
    public void createWindowJukebox() {
    }

    public void addOnPlayerEventListener(MusicPlayerEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void removePlayerListener(MusicPlayerEventListener listener) {
        eventListeners.remove(listener);
    }

    public void setPlayerModel(int playerModel) {
        this.playerModel = playerModel;
        for (MusicPlayerEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onPlayerConfig(playerModel, 0, false);
        }
    }

    public void startPlayMusic(List<? extends BaseAudioInfo> audios, int index) {
        playlist.clear();
        playlist.addAll(audios);
        play(index);
    }

    public void playOrPause() {
        if (mediaPlayer == null) {
            play(index);
        } else if (!prepared) {
            return;
        } else if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            mediaPlayer.start();
            notifyState(STATE_START);
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            notifyState(STATE_PAUSE);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void playLastMusic() {
        if (!playlist.isEmpty()) {
            play((index - 1 + playlist.size()) % playlist.size());
        }
    }

    public void playNextMusic() {
        if (!playlist.isEmpty()) {
            play((index + 1) % playlist.size());
        }
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /** Duration of the current track in ms, 0 until it is prepared. */
    public long getDurtion() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Stops and releases the player; the playlist and the current index stay. */
    public void onStop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            notifyState(STATE_STOP);
        }
    }

    public void onReset() {
        playlist.clear();
        index = 0;
    }

    private void play(int position) {
        if (position < 0 || position >= playlist.size()) {
            return;
        }
        onStop();
        index = position;
        BaseAudioInfo audio = playlist.get(position);
        for (MusicPlayerEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onPlayMusiconInfo(audio, position);
        }
        if (playInfoListener != null) {
            playInfoListener.onPlayMusiconInfo(audio, position);
        }
        if (TextUtils.isEmpty(audio.getAudioPath())) {
            for (MusicPlayerEventListener listener : new ArrayList<>(eventListeners)) {
                listener.onMusicPathInvalid(audio, position);
            }
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        bufferPercent = 0;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            for (MusicPlayerEventListener listener : new ArrayList<>(eventListeners)) {
                listener.onPrepared(mp.getDuration());
            }
            mp.start();
            notifyState(STATE_START);
            handler.post(progressTask);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            bufferPercent = percent;
            for (MusicPlayerEventListener listener : new ArrayList<>(eventListeners)) {
                listener.onBufferingUpdate(percent);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            for (MusicPlayerEventListener listener : new ArrayList<>(eventListeners)) {
                listener.onInfo(what, extra);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> playNextMusic());
        player.setOnErrorListener((mp, what, extra) -> {
            onStop();
            return true;
        });
        try {
            player.setDataSource(audio.getAudioPath());
            notifyState(STATE_PREPARE);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onStop();
            for (MusicPlayerEventListener listener : new ArrayList<>(eventListeners)) {
                listener.onMusicPathInvalid(audio, position);
            }
        }
    }

    private void notifyState(int state) {
        for (MusicPlayerEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onMusicPlayerState(state, null);
        }
    }
}
