/*
 * Handles Xiaomi push callbacks. When a notification is tapped, its JSON content is read twice.
 * The first read gives a webUri, which is posted on EventBus as a NotifyMsg. The second gives call
 * flags, which are stored in static PushUtils fields. A successful register command hands its
 * token to EMPushHelper, and the remaining callbacks only log. The NotifyMsg is posted before the
 * call flags are parsed, so it is sent even when that parse fails.
 */
package com.green.patient.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.green.patient.page.main.MainActivity;
import com.green.patient.page.main.NotifyMsg;
import com.green.request.GsonUtil;
import com.green.util.PushUtils;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.util.EMLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MiMsgReceiver extends PushMessageReceiver {
	private static String TAG = "MiMsgReceiver";

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		String content = message.getContent();
		String description = message.getDescription();
		String title = message.getTitle();

		Log.i(TAG, "content:" + content);
		Log.i(TAG, "description:" + description);
		Log.i(TAG, "title:" + title);

		// The content becomes a string map here only to pull out webUri. The same text is parsed
		// again below as a JSONObject for the nested call data.
		Map<String,String> map1 = GsonUtil.toMap(content);
		EventBus.getDefault().post(new NotifyMsg(map1.get("webUri")));
		String messageContent = message.getContent();
		try {
			// The expected shape is {"webUri":..., "e":{"isRtcCall":true,"callType":1}}. With
			// org.json, getJSONObject, getBoolean and getInt throw when their key is missing.
			// Content without "e" therefore ends in the catch block, which starts MainActivity.
			JSONObject obj = new JSONObject(messageContent);
			JSONObject e = obj.getJSONObject("e");
			if (null != e) {
				PushUtils.isRtcCall = e.getBoolean("isRtcCall");
				PushUtils.type = e.getInt("callType");
			}
		} catch (Exception error) {
			error.getStackTrace();
			Log.e(TAG, "e:" + error.getMessage());
			context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}

		// The base receiver gets the message only after the app's own handling has run.
		super.onNotificationMessageClicked(context, message);
	}

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		EMLog.i(TAG, "onReceivePassThroughMessage is called. " + message.toString());
	}
	
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		EMLog.i(TAG, "onNotificationMessageArrived is called. " + message.toString());
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		EMLog.i(TAG, "onCommandResult is called. " + message.toString());
	
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// The register command carries its token as the first argument. Absent or short argument
		// lists yield null instead of an index error.
		String cmdArg1 = ((arguments != null && arguments.size() > 0)
				? arguments.get(0)
				: null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1)
				? arguments.get(1)
				: null);
		EMLog.i(TAG, "onReceiveRegisterResult. cmdArg1: " + cmdArg1 + "; cmdArg2:" + cmdArg2);

	
		if ("register".equals(command)) {
			// Result code 0 means registration succeeded, and the token goes to EMPushHelper. Any
			// other code is forwarded unchanged to the error path.
			if (message.getResultCode() == 0L) {
				EMPushHelper.getInstance().onReceiveToken(EMPushType.MIPUSH, cmdArg1);
			}else {
				EMPushHelper.getInstance().onErrorResponse(EMPushType.MIPUSH, message.getResultCode());
			}
		}
	}
	
}
