/*
 * Handles Meizu push callbacks. The push ID from a register status is passed to EMPushHelper as
 * the Meizu token. When a notification is tapped, its self-defined JSON content supplies a webUri,
 * which is posted on EventBus as a NotifyMsg; if that parse or post throws, MainActivity is
 * started instead. The remaining status callbacks are left empty.
 */
package com.green.patient.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.green.patient.page.main.MainActivity;
import com.green.patient.page.main.NotifyMsg;
import com.green.request.GsonUtil;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MzMsgReceiver extends MzPushMessageReceiver {

  private static final String TAG = "MeizuPush";


  @Override
  public void onRegister(Context context, String pushId) {

  }

  @Override
  public void onUnRegister(Context context, boolean success) {
  }

  @Override
  public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    // onRegister is empty, so this callback is the only path that passes the Meizu token on. It
    // forwards the ID without looking at the status.
    String pushId = registerStatus.getPushId();
    Log.i(TAG, "pushId: " + pushId);

    EMPushHelper.getInstance().onReceiveToken(EMPushType.MEIZUPUSH, pushId);

  }

  @Override
  public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

  }

  @Override
  public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

  }

  @Override
  public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

  }

  @Override
  public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

  }

  @Override
  public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    try {
      // If the JSON has no webUri key, map.get returns null and the NotifyMsg is posted carrying
      // null.
      Map<String,String> map = GsonUtil.toMap(mzPushMessage.getSelfDefineContentString());
      Log.i(TAG,"webUri:"+ map.get("webUri"));
      EventBus.getDefault().post(new NotifyMsg(map.get("webUri")));

    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "e:" + e.getMessage());
      // This is the fallback when the content cannot be parsed: the main screen opens instead of a
      // specific page.
      context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // This log sits after the try/catch, so it runs whether or not parsing succeeded.
    Log.i(TAG, "onNotificationClicked: " + mzPushMessage.toString());
  }

  /**
   * Shows the map's webUri value as a short toast.
   */
  private static void showWebUriToast(Context context,Map<String,String> map){
    String toast = map.get("webUri");
    Toast.makeText(context, toast,  Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
    Log.i(TAG, "onNotificationDeleted: " + mzPushMessage.toString());
  }


}
