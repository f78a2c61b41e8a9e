/*
 * Stand-in for the chat SDK's (com.hyphenate) push helper: keeps the push channel and the token the
 * phone maker's push service handed over (the push server itself is not rebuilt). An error from the
 * maker's service falls back to the chat connection itself (NORMAL) with no token.
 */
package com.hyphenate.push;

import com.hyphenate.util.EMLog;

public class EMPushHelper {
    private static final EMPushHelper INSTANCE = new EMPushHelper();
    private EMPushType pushType = EMPushType.NORMAL;
    private String pushToken;

    public static EMPushHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void onReceiveToken(EMPushType type, String token) {
        EMLog.d("EMPushHelper", "push token of " + type + ": " + token);
        pushType = type;
        pushToken = token;
    }

    public synchronized void onErrorResponse(EMPushType type, long resultCode) {
        EMLog.e("EMPushHelper", "push error of " + type + ": " + resultCode);
        pushType = EMPushType.NORMAL;
        pushToken = null;
    }

    public synchronized EMPushType getPushType() {
        return pushType;
    }

    public synchronized String getPushToken() {
        return pushToken;
    }
}
