/*
 * Base activity that styles the status bar unless a subclass opts out, keeps itself as context,
 * and shows toasts. onCreate asks the overridable setBaseSetting before styling and only then
 * assigns context, so context is null until super.onCreate returns. Every toast method shares one
 * static Toast and cancels the previous one, so a new message replaces the current one instead of
 * queueing behind it.
 */
package com.green.patient.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.green.patient.R;
import com.green.util.NetworkUtil;
import com.green.util.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    public Context context;

    public boolean setBaseSetting() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass returns false here to skip all three status bar calls and style the bar
        // itself.
        if (setBaseSetting()) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this, true);
        }
        context = this;
    }

    /**
     * 验证是否有网络
     *
     * @return
     */
    public boolean isNetWork() {
        // When offline it also shows the Nointernet string as a short toast, so callers only need
        // the returned flag to decide whether to continue.
        boolean isNetwork = NetworkUtil.isNetworkAvailable(BaseActivity.this);
        if (isNetwork) {
            return true;
        } else {
            toastShortMessage(getResources().getString(R.string.Nointernet));
            return false;
        }
    }


    /**
     * mToast的对象
     */
    private static Toast mToast;

    /**
     * 展示Toast
     *
     * @param mesg String
     */
    public void toastLongMessage(final String mesg) {

        runOnUiThread(() -> {
            // Runs inside runOnUiThread because the Toast is created and shown there; the field is
            // static, so a toast from any BaseActivity instance cancels one shown by another.
            if (null != mToast) {
                mToast.cancel();
                mToast = null;
            }
            mToast = Toast.makeText(BaseActivity.this, mesg, Toast.LENGTH_LONG);

            mToast.show();
        });

    }

    public void toastShortMessage(final String mesg) {
        runOnUiThread(() -> {
            if (null != mToast) {
                mToast.cancel();
                mToast = null;
            }
            mToast = Toast.makeText(BaseActivity.this, mesg, Toast.LENGTH_SHORT);

            mToast.show();
        });
    }

    private void showLongToast(String msg) {
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG);
        mToast.show();
    }


    public void toastLongMessageTest(final String mesg) {
    }

    public void toastShortMessageTest(final String mesg) {
    }

    /**
     * 调试专用
     *
     * @param message
     */
    public void logiTest(String message) {
    }
}
