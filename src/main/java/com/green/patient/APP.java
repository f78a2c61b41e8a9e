package com.green.patient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.green.patient.page.start.InitializeLibrary;
import com.green.patient.receiver.HeadsetReceiver;

/**
 * The application: the app-wide context, the libraries on a launch after consent was given
 * (StartActivity starts them itself on the consent tap), whether the app is in the background, and
 * the headset receiver (the plug broadcast reaches only receivers registered at run time).
 */
public class APP extends Application {

    private static APP instance;

    /** true while no activity of the app is started */
    public boolean isBackstage = true;

    private int startedActivities = 0;

    public static APP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerReceiver(new HeadsetReceiver(), new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                isBackstage = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                isBackstage = startedActivities <= 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // before consent StartActivity starts the libraries on the Agree tap
        if (!getSharedPreferences("cukangyun", Context.MODE_PRIVATE).getBoolean("first", true)) {
            InitializeLibrary.initLibrary(false);
        }
    }
}
