/*
 * Reacts to a headset plug broadcast by reading its plug and microphone flags, then shows them in
 * a debug log line and a short toast.
 */
package com.green.patient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hyphenate.util.EMLog;

/**
 * 接收耳机插入和拔出的监听类
 *
 */
public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any nonzero state counts as plugged in. A missing extra defaults to 0, so it reads as
        // unplugged; the microphone flag follows the same rule.
        boolean hasDevice = intent.getIntExtra("state", 0) != 0 ? true : false;
        String devName = intent.getStringExtra("name");
        boolean hasMic = intent.getIntExtra("microphone", 0) != 0 ? true : false;
        String prompt = String.format("耳机插入: %b, 有麦克风: %b", hasDevice, hasMic);
        EMLog.d("HeadsetReceiver", prompt);
        Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show();
    }

}
