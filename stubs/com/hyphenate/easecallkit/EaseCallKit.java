/*
 * Stand-in for the call kit (com.hyphenate.easecallkit): audio and video calls need a device and a
 * call server that are not rebuilt, so starting a call only tells the user it cannot be placed.
 */
package com.hyphenate.easecallkit;

import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.util.EMLog;

import java.util.Map;

public class EaseCallKit {
    private static final EaseCallKit INSTANCE = new EaseCallKit();

    public static EaseCallKit getInstance() {
        return INSTANCE;
    }

    public void startSingleCall(EaseCallType type, String user, Map<String, Object> ext) {
        EMLog.i("EaseCallKit", "call " + type + " to " + user + " is not available");
        if (EMClient.getInstance().getContext() != null) {
            Toast.makeText(EMClient.getInstance().getContext(), "通话不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
