/*
 * Shows a spinning progress HUD over an activity and hides it either on request or on its own once
 * a timeout passes. Show and dismiss are both posted to a main-looper handler, so they run on the
 * main thread. Dismissing also cancels the pending timeout.
 */
package com.green.component.loading;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kaopiz.kprogresshud.KProgressHUD;

public class LoadingAlert {

    private KProgressHUD kProgressHUD;
    /**
     * Delay in milliseconds before runnable dismisses the HUD if dismissLoadingDialog was never
     * called; 60000 is one minute.
     */
    private long time=60000;//毫秒;
    private Handler handler;

    Runnable runnable = () -> {
        if(kProgressHUD!=null) {
            kProgressHUD.dismiss();

        }
    };

    public LoadingAlert(Activity activity) {
        init(activity);
    }

    private void init(Activity activity) {

        handler=new Handler(Looper.getMainLooper());

        kProgressHUD = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

    }

    public void setLabel(String msg){
        kProgressHUD.setLabel(msg);
    }

    public void showLoadingDialog() {

        handler.post(()->{
            if(kProgressHUD!=null){
                kProgressHUD.show();
            }
        });

        handler.postDelayed(runnable,time);
    }

    public void dismissLoadingDialog() {

        // Cancels every pending timeout for this runnable. A later show then starts a fresh full
        // delay instead of being cut short by an older one.
        handler.removeCallbacks(runnable);

        handler.post(()->{
            if(kProgressHUD!=null){
                kProgressHUD.dismiss();
            }
        });

    }

}
