/*
 * Stand-in for the live-streaming helper (not served; the video engine under it is a renderer and a
 * server): keeps the app id and the engine settings the app gives it.
 */
package com.easemob.fastlive;

import android.content.Context;

public class FastLiveHelper {
    private static final FastLiveHelper INSTANCE = new FastLiveHelper();
    private final EngineConfig engineConfig = new EngineConfig();
    private Context context;
    private String appId;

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

    public static class EngineConfig {
        private boolean lowLatency;

        public void setLowLatency(boolean lowLatency) {
            this.lowLatency = lowLatency;
        }
    }
}
