/*
 * Receives Vivo push callbacks. The registration ID is handed to EMPushHelper as the Vivo token. A
 * notification tap only logs the message's content, skip content, title, tragetContent and params.
 */
package com.green.patient.receiver;

import android.content.Context;
import android.util.Log;

import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoMsgReceiver extends OpenClientPushMessageReceiver {

  private static final String TAG = "VivoPush";

  @Override
  public void onNotificationMessageClicked(Context context,
      UPSNotificationMessage msg) {
    Log.i(TAG, "content: " + msg.getContent());
    Log.i(TAG, "skipContent: " + msg.getSkipContent());
    Log.i(TAG, "title: " + msg.getTitle());
    Log.i(TAG, "tragetContent: " + msg.getTragetContent());
    Log.i(TAG, "params: " + msg.getParams().toString());
  }

  @Override
  public void onReceiveRegId(Context context, String regId) {
    // The regId is passed on as given, with no empty check.
    EMPushHelper.getInstance().onReceiveToken(EMPushType.VIVOPUSH, regId);
  }
}
