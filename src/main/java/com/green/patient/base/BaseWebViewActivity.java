/*
 * Base activity hosting a DWebView2 page. onCreate shows a loading dialog, finds views, lets the
 * subclass configure the WebView, fetches version data to choose the home URL, then reports the
 * device. The version callback stores the home URL in PageUrl, loads it on the UI thread and
 * offers an app store update dialog when compareVersions returns -1. Back presses walk WebView
 * history before a double-press exit check, and onDestroy detaches and destroys the WebView.
 */
package com.green.patient.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.green.commonconfiguration.PageUrl;
import com.green.component.floatbutton.FloatingDraftButton;
import com.green.component.loading.LoadingAlert;
import com.green.component.selector.MyMenu;
import com.green.patient.R;
import com.green.request.HttpCallback;
import com.green.request.bean.GetVersion;
import com.green.request.model.DevicePost;
import com.green.request.model.GetVersionModel;
import com.green.util.AppUtils;
import com.green.util.DeviceIdUtils;
import com.green.util.DeviceUuidFactory;
import com.green.util.SystemUtil;
import com.green.util.VersionUtils;

import java.util.UUID;

import wendu.dsbridge.DWebView2;
import wendu.dsbridge.OnReturnValue;

/**
 * webView的封装
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    public DWebView2 mMyBaseWebView;
    public FloatingDraftButton mShowmusic;

    private TextView mStatusRefresh;
    public LoadingAlert loadingAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_base);
        loadingAlert = new LoadingAlert(this);
        loadingAlert.showLoadingDialog();
        // initView must run before setWebViewSetting, load and the click listener, since all of
        // them use views it assigns.
        initView();
        setWebViewSetting(mMyBaseWebView);
        load();
        mStatusRefresh.setOnClickListener(view -> reLoadWebView());
        // Any exception while building the device UUID or posting it is caught and ignored, so
        // device reporting never stops the screen from opening.
        try {
            DeviceUuidFactory deviceUuidFactory = DeviceUuidFactory.getInstance(context);
            UUID deviceUuid = deviceUuidFactory.getDeviceUuid();
            DevicePost devicePost = DevicePost.getInstance();
        devicePost.post(deviceUuid.toString(), SystemUtil.getDeviceModel(), SystemUtil.getDeviceAndroidVersion(), 0);
        } catch (Exception e) {

    }

    }

    public void load() {

        GetVersionModel.getInstance().getData(new HttpCallback<GetVersion>() {

            @Override
            public void onError(String errorMessage, int code) {
                // On failure only the dialog is dismissed; no page is loaded and
                // PageUrl.PATIENT_HOME_URL keeps its previous value.
                loadingAlert.dismissLoadingDialog();
            }

            @Override
            public void onDataSuccess(GetVersion getVersion) {
                // The static URL is written before loading, so other code reading PageUrl sees the
                // server-provided address.
                PageUrl.PATIENT_HOME_URL = getVersion.html.patUrl;
                int code = AppUtils.getVersionCode(context);
                int compare = VersionUtils.compareVersions(getVersion.android.patVersion, code);
                // View work is wrapped in runOnUiThread, so it is correct whichever thread
                // HttpCallback uses.
                runOnUiThread(() -> {
                    loadWebView(PageUrl.PATIENT_HOME_URL);
                    Log.d("查看",PageUrl.PATIENT_HOME_URL);
                    if (compare == -1) {
                        MyMenu.createUpdata(context)
                                .setDestructive("前往应用宝更新")
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        AlertView temp = (AlertView) o;

                                        if (position == 0) {

                                            // Position 0 opens the market details URI for this
                                            // package inside that store app, or shows a toast when
                                            // it is not installed; the dialog is dismissed for
                                            // every position.
                                            if (DeviceIdUtils.isAvilible(context, "com.tencent.android.qqdownloader")) {
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");

                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                Uri content_url = Uri.parse("market://details?id=" + getPackageName());
                                                try {
                                                    intent.setPackage("com.tencent.android.qqdownloader");

                                                    intent.setData(content_url);

                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(context, "您没有安装应用宝", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        temp.dismiss();
                                    }
                                })
                                .build()
                                .show();
                    }
                });
            }

            private void loadHomePage() {
                loadWebView(PageUrl.PATIENT_HOME_URL);
            }
        });
    }

    /**
     * 由子类配置 WebView
     */
    protected abstract void setWebViewSetting(DWebView2 myBaseWebView);


    public void loadWebView(String loadUrl) {

        // Because isNetWork toasts when offline, an offline call both hides the WebView and tells
        // the user why.
        if (isNetWork()) {
            mMyBaseWebView.setVisibility(View.VISIBLE);
            mMyBaseWebView.loadUrl(loadUrl);
        } else {
            mMyBaseWebView.setVisibility(View.GONE);
        }
    }

    public void reLoadWebView() {
        mMyBaseWebView.reload();
        // Emptying the history after reload makes canGoBack false, so the next back press goes
        // straight to the exit check.
        mMyBaseWebView.clearHistory();
    }


    /**
     * 方法名称对外提供
     *
     * @param fucName
     * @param parameter
     */
    public void callHandler(String fucName, String parameter) {
        // The single string is wrapped in a one-element array, the argument form the bridge's
        // callHandler takes for the named JavaScript handler.
        mMyBaseWebView.callHandler(fucName, new Object[]{parameter});
    }

    public void callHandler(String fucName, String parameter, OnReturnValue<Object> onreturnvalue) {
        mMyBaseWebView.callHandler(fucName, new Object[]{parameter}, onreturnvalue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is removed from its parent and has JavaScript disabled before destroy; any
        // Throwable from destroy is ignored, and the field is nulled.
        if (mMyBaseWebView != null) {
            ViewParent parent = mMyBaseWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mMyBaseWebView);
            }
            mMyBaseWebView.stopLoading();
            mMyBaseWebView.getSettings().setJavaScriptEnabled(false);
            mMyBaseWebView.clearHistory();
            mMyBaseWebView.clearView();
            mMyBaseWebView.removeAllViews();
            try {
                mMyBaseWebView.destroy();
            } catch (Throwable ex) {
            }
            mMyBaseWebView = null;
        }
    }

    private void initView() {
        mMyBaseWebView = findViewById(R.id.MyBaseWebView);
        mStatusRefresh = findViewById(R.id.statusRefresh);
        mShowmusic = findViewById(R.id.showmusic);
        // Appends /cky-webview to the default user agent so the page can detect this host, and
        // fixes text zoom at 100 so the system font size does not rescale the page.
        String ua = mMyBaseWebView.getSettings().getUserAgentString() + "/cky-webview";
        mMyBaseWebView.getSettings().setUserAgentString(ua);
        mMyBaseWebView.getSettings().setTextZoom(100);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        if (mMyBaseWebView.canGoBack()) {
            // When turnOnBack returns false the press is consumed and nothing happens.
            if (turnOnBack()) {
                mMyBaseWebView.goBack();
            }
        } else {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast and stores it; a second at 11500 ms is
            // 1500 ms later, not over 2000, so finish runs.
            if (secondTime - firstTime > 2000) {
                toastShortMessage(getResources().getString(R.string.exit_the_program));
                firstTime = secondTime;
            } else {
                finish();
            }
        }
    }

    protected abstract boolean turnOnBack();
}
