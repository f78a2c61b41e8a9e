/*
 * Receives new Huawei HMS push tokens and sends each non-empty one to the server through EMClient.
 * A null or empty token is only logged as an error.
 */
package com.green.patient.service;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

public class HMSPushService extends HmsMessageService {

    private String TAG = "查看-华为推送";

    @Override
    public void onNewToken(String s) {
        if(s != null && !s.equals("")) {
            EMLog.d(TAG, "service register huawei hms push token success token:" + s);
            EMClient.getInstance().sendHMSPushTokenToServer(s);
        }else{
            EMLog.e(TAG, "service register huawei hms push token fail!");
        }
    }
}
