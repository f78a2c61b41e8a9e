/*
 * Shows two fixed alert dialogs: one asks the user to turn on system location and the other says
 * the consultation has ended. Both methods post their work to a Handler on the main looper, so
 * they can be called from any thread. The static fields only keep the latest handler and dialog.
 */
package com.green.component.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

public class OpenUserSettings {
    private final static String TAG = "OpenUserSetting";
    private static Handler handler;
    private static AlertView mAlertView;

    public static void OpenSettings(Context context){
        handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            mAlertView = new AlertView("开启系统定位", "系统定位已关闭，请开启系统定位。", "取消", new String[]{"开启"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    Log.d(TAG, "onItemClick: position"+position);
                    // Position 0 is the only extra button, so only it opens the system location
                    // settings; cancel just closes the dialog.
                    if (position == 0) {
                        //去设置页
                        Intent mIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        context.startActivity(mIntent);
                    }
                }
            }).setCancelable(true);
            mAlertView.show();
        });
    }

    public static void OpenOrderEnd(Context context){
        handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            mAlertView = new AlertView("提示", "当前问诊已结束", "我知道了", null, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    Log.d(TAG, "onItemClick: position"+position);
                    // The listener never checks position, so any button ends the screen.
                    Intent intent=new Intent();
                    intent.putExtra("Refresh","1");
                    // The context must be an Activity, or this cast throws. The screen that
                    // started this one receives result code 10086 with the extra "Refresh" set to
                    // "1".
                    Activity activity = (Activity) context;
                    activity.setResult(10086,intent);
                    activity.finish();
                }
            }).setCancelable(true);
            mAlertView.show();
        });
    }
}
