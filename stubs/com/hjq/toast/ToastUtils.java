/*
 * Stand-in for the Toast library (not served): shows a short platform Toast in the application's
 * context, drawn by the style set with setStyle when there is one.
 */
package com.hjq.toast;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.BlackToastStyle;

public class ToastUtils {

    private static BlackToastStyle style;

    public static void setStyle(BlackToastStyle toastStyle) {
        style = toastStyle;
    }

    public static void show(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = ActivityThread.currentApplication();
            if (style == null) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                return;
            }
            View view = style.createView(context);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
