/*
 * Asks Huawei's push service for this app's token on a worker thread (the service must not be
 * asked on the main thread) and sends a non-empty token to the chat server, as HMSPushService does
 * with a token the service hands over by itself.
 */
package com.green.patient.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

public class HMSPushHelper {

    /** The app ID registered with Huawei's push service. */
    public static final String APPID = "YOUR_HMS_APP_ID";

    private static final String TAG = "HMSPushHelper";
    private static final HMSPushHelper INSTANCE = new HMSPushHelper();

    public static HMSPushHelper getInstance() {
        return INSTANCE;
    }

    public void getToken(Context context) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            String token = HmsInstanceId.getInstance(appContext).getToken(APPID, "HCM");
            if (!TextUtils.isEmpty(token)) {
                EMLog.d(TAG, "get huawei hms push token success token:" + token);
                EMClient.getInstance().sendHMSPushTokenToServer(token);
            } else {
                EMLog.e(TAG, "get huawei hms push token fail!");
            }
        }).start();
    }
}
