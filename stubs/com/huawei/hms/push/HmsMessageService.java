/*
 * Stand-in for Huawei's push service base class (HMS push, not served; the push server is not
 * rebuilt). The app's service overrides onNewToken to pass the token on.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
