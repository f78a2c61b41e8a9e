/*
 * Stand-in for the live-streaming helper (not served; the video engine under it is a renderer and a
 * server): keeps the app id and the engine settings the app gives it, lets an audience join and leave
 * a channel, and lets the host side (a run or a test playing the anchor) end the live on a channel,
 * which tells the audience joined to it.
 */
package com.easemob.fastlive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FastLiveHelper {
    private static final FastLiveHelper INSTANCE = new FastLiveHelper();
    private final EngineConfig engineConfig = new EngineConfig();
    private Context context;
    private String appId;
    private String channel;
    private LiveListener listener;

    public static FastLiveHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    /** Joins the channel as audience; the listener hears when the anchor ends the live. */
    public synchronized void joinChannel(String channel, LiveListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    public synchronized void leaveChannel() {
        channel = null;
        listener = null;
    }

    /** Host side: the anchor ends the live on this channel; the audience joined to it is told on the main thread. */
    public synchronized void endLive(String channel) {
        if (this.channel == null || !this.channel.equals(channel)) return;
        final LiveListener ended = listener;
        leaveChannel();
        new Handler(Looper.getMainLooper()).post(() -> ended.onLiveEnded(channel));
    }

    public interface LiveListener {
        void onLiveEnded(String channel);
    }

    public static class EngineConfig {
        private boolean lowLatency;

        public void setLowLatency(boolean lowLatency) {
            this.lowLatency = lowLatency;
        }
    }
}
