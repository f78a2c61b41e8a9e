package com.green.patient.page.chat;

import com.green.patient.page.start.InitializeLibrary;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts what the chat pages need as the app does (database, chat layer, server stand-in) and signs in. */
final class ChatTestSupport {
    private ChatTestSupport() {
    }

    static String start() {
        StubServer.start();
        InitializeLibrary.initializeData();
        EMClient.getInstance().logout(true, null);
        String user = "cky" + System.nanoTime();
        EMClient.getInstance().login(user, "pw", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }
        });
        return user;
    }

    /**
     * Runs what the test left on the main looper (a LiveData postValue whose dispatch is dropped by
     * the looper reset between tests would keep that LiveData from ever posting again), then signs out.
     */
    static void finish() {
        ShadowLooper.idleMainLooper();
        EMClient.getInstance().logout(true, null);
    }

    /** Runs the main looper until the condition holds (HTTP answers come back on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
