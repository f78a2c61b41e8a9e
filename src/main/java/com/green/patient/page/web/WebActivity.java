/*
 * Hosts a bridged web page and lets its scripts reach native features: opening and closing pages,
 * video, map navigation, picking images, location, dialing, sharing and payment. Pages call into
 * JsApi by method name. Native results return either through callHandler under a named JS handler
 * ("getChooseImage", "appPayCallback") or, for getLocation, through the call's CompletionHandler.
 * Picked images come back through onActivityResult. Alipay outcomes travel as sticky PayResult
 * events on EventBus to payResponse, which forwards them to the page. onCreate must register
 * EventBus and add the bridge object before the page loads, and onDestroy undoes both.
 */
package com.green.patient.page.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.green.commonconfiguration.PageUrl;
import com.green.component.permissions.PermissionsManager;
import com.green.component.selector.MyMenu;
import com.green.component.selector.OpenUserSettings;
import com.green.component.selector.ShareDialog;
import com.green.component.toolbar.MyToolbar;
import com.green.patient.R;
import com.green.patient.base.BaseActivity;
import com.green.patient.common.MySetting;
import com.green.patient.common.manager.BaiduMapManager;
import com.green.patient.page.video.VideoActivity;
import com.green.patient.wxapi.PayResponse;
import com.green.patient.wxapi.PayResult;
import com.green.patient.wxapi.WXShareBean;
import com.green.patient.wxapi.WXShareManager;
import com.green.request.GsonUtil;
import com.green.util.CallPhoneUtil;
import com.green.util.CameraManager;
import com.green.util.GlideEngine;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.BlackToastStyle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView2;

public class WebActivity extends BaseActivity {

    private DWebView2 mMyWebView;
    private MyToolbar mToolbar;
    private IWXAPI wxapi;
    /**
     * Main-thread handler used to post UI work such as dialogs and pickers from
     * JavascriptInterface methods, which the WebView runs off the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * 打开WebActivity
     */
    public static void startToWebActivity(Context context, String pageurl, String pagetitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("pageurl", pageurl);
        intent.putExtra("pagetitle", pagetitle);
        context.startActivity(intent);
    }
    /**
     * style 1 calls visibilityBar(false) on the toolbar, and style 2 removes the toolbar from
     * layout with GONE; openWebView always passes 2.
     */
    public static void startToWebActivity(Context context, String pageurl, String pagetitle,int style) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("pageurl", pageurl);
        intent.putExtra("pagetitle", pagetitle);
        intent.putExtra("style", style);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CameraManager is handed every result, whatever the request code, and decides inside
        // which ones it handles. On success it sends the page {"type":"png","content":img} through
        // the "getChooseImage" handler.
        CameraManager.pictureSelector(this, requestCode, resultCode, data, new CameraManager.PictureSelectorCallback() {
            @Override
            public void success(String img) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "png");
                map.put("content", img);
                callHandler("getChooseImage", GsonUtil.mapToJson(map));
            }

            @Override
            public void error(String msg) {
                toastShortMessage(msg);
            }
        });
        // 2004 is the request code set by onShowFileChooser. Each branch below calls
        // mUploadCallBackAboveL.onReceiveValue exactly once, so the page's file input gets an
        // answer even when the user cancels (data is null, so null is passed).
        if (requestCode == 2004) {
            uris = null;
            try {
                if (data != null) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // The array is sized to the pick count. For example, three picked images fill
                    // slots 0 to 2 in order with file Uris built from each item's real path. If an
                    // exception is thrown midway, the partly filled array is what the catch block
                    // delivers.
                    uris = new Uri[result.size()];
                    if (result != null &&result.size()> 0) {
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia localMedia = result.get(i);
                            File file = new File(localMedia.getRealPath());
                            Uri uri = Uri.fromFile(file);
                            uris[i] = uri;
                        }
                        mUploadCallBackAboveL.onReceiveValue(uris);
                    } else {
                        mUploadCallBackAboveL.onReceiveValue(null);
                    }
                } else {
                    mUploadCallBackAboveL.onReceiveValue(uris);
                }
            } catch (Exception e) {
                mUploadCallBackAboveL.onReceiveValue(uris);
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared between onActivityResult calls and reset to null at the start of every 2004 result,
     * so a previous selection is never resent.
     */
    Uri[] uris = null;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
        // The subscriber is sticky, so a PayResult posted before this registration is delivered as
        // soon as register runs.
        EventBus.getDefault().register(this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // wxapi is used later by JsApi.appPay to send WeChat pay requests.
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        // Reads the "style" extra set by startToWebActivity, defaulting to 0 when absent, which
        // keeps the toolbar as laid out.
        int style = getIntent().getIntExtra("style",0);
        if(style==1){
            mToolbar.visibilityBar(false);
        }else if(style==2){
            mToolbar.setVisibility(View.GONE);
        }

        // Added before loadUrl so the page's first scripts can already call JsApi methods; the
        // null namespace exposes them without a prefix.
        mMyWebView.addJavascriptObject(new JsApi(), null);

        mToolbar.setTitle(getIntent().getStringExtra("pagetitle"));
        mMyWebView.loadUrl(getIntent().getStringExtra("pageurl"));
        mMyWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept for the 2004 branch of onActivityResult. Returning true tells the WebView
                // the app owns the chooser and will answer the callback itself.
                mUploadCallBackAboveL = filePathCallback;
                // Posted to the main thread. The picker result returns through onActivityResult
                // with request code 2004.
                handler.post(() -> {
                    PictureSelector.create(WebActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(PictureConfig.SINGLE)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .isPreviewImage(true)
                            .isCamera(true)
                            .forResult(2004);
                });
                return true;
            }

        });

        mMyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://") || !Uri.parse(PageUrl.PATIENT_HOME_URL).getHost().equals(Uri.parse(url).getHost())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                } else {
                    // Same-host URLs are loaded into this view explicitly, and returning true
                    // stops the default handling from loading them a second time.
                    view.loadUrl(url);
                    Log.d("查看", url);
                    return true;
                }


            }
        });


    }


    private void initView() {
        mMyWebView = findViewById(R.id.MyWebView);
        mToolbar = findViewById(R.id.toolbar);
        String ua = mMyWebView.getSettings().getUserAgentString();
        // Appends "/cky-webview" to the stock user agent, so every request from this view carries
        // a marker that page scripts or the server can match.
        String jdxUa = ua + "/cky-webview";
        mMyWebView.getSettings().setUserAgentString(jdxUa);

        //支持JavaScript
        mMyWebView.getSettings().setJavaScriptEnabled(true);
        mMyWebView.getSettings().setAppCacheEnabled(true);
        mMyWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // DOM storage lets page scripts use localStorage. setTextZoom(100) below keeps page text
        // from scaling with the system font size.
        mMyWebView.getSettings().setDomStorageEnabled(true);
        mMyWebView.getSettings().setAllowFileAccess(true);
        mMyWebView.getSettings().setSaveFormData(true);
        mMyWebView.getSettings().setTextZoom(100);
        mMyWebView.getSettings().setLoadWithOverviewMode(true);
        mMyWebView.getSettings().setUseWideViewPort(true);
        mMyWebView.getSettings().supportMultipleWindows();
        mMyWebView.getSettings().setSupportZoom(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mMyWebView != null) {
            // The view is detached from its parent before it is stopped, cleared and destroyed.
            // Errors from destroy are ignored, and the field is nulled afterwards, so callHandler
            // must not run after onDestroy.
            ViewParent parent = mMyWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mMyWebView);
            }
            mMyWebView.stopLoading();
            mMyWebView.getSettings().setJavaScriptEnabled(false);
            mMyWebView.clearHistory();
            mMyWebView.clearView();
            mMyWebView.removeAllViews();
            try {
                mMyWebView.destroy();
            } catch (Throwable ex) {

            }
            mMyWebView = null;
        }

    }

    //订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void payResponse(PayResult o) {
        Map<String, String> map = new HashMap<>();
        if (o.getCode() == 0) {
            if (o.getResult() != 200) {
                map.put("payStatus", "-1");
            } else {
                map.put("payStatus", "200");
            }
        } else if (o.getCode() == 1) {
            if (o.getResult() != 200) {
                map.put("payStatus", "-1");
            } else {
                map.put("payStatus", "200");
            }
        }
        callHandler("appPayCallback", GsonUtil.mapToJson(map));
        // Removing the sticky event keeps it from being replayed to the next WebActivity that
        // registers.
        EventBus.getDefault().removeStickyEvent(o);

    }

    public void callHandler(String method, String jsonData) {
        // Wraps the JSON string as the single argument of the named JS handler.
        mMyWebView.callHandler(method, new Object[]{jsonData});
    }

    /**
     * Each method receives the page's argument as msg. Most call toString on it and parse that as
     * JSON through GsonUtil, so a null msg throws before any work is done.
     */
    public class JsApi {

//跳转页面



        @JavascriptInterface
        public void openWebView(Object msg) {
            // Expects {"url":...,"title":...} and opens the new page with style 2, so it has no
            // toolbar.
            Map<String, String> map = GsonUtil.toMap(msg.toString());
            String url = map.get("url");
            String title = map.get("title");
            startToWebActivity(context, url, title,2);
        }
        @JavascriptInterface
        public void closeWebView(Object msg) {
            finish();
        }

        @JavascriptInterface
        public void playVideo(Object msg) {
            // Video playback waits for storage permission and passes msg's text as the video
            // argument. A refusal does nothing.
            PermissionsManager.storagePermissions(context, new PermissionsManager.PermissionsCallback() {
                @Override
                public void granted() {
                    VideoActivity.startToVideoActivity(context, msg.toString(), "");
                }

                @Override
                public void refuse() {

                }
            });

        }

        @JavascriptInterface
        public void goClientMap(Object msg) {
            // With location services off, the method opens settings and returns without showing
            // the menu, so the page must call it again.
            if (!PermissionsManager.isLocServiceEnable(context)) {
                ToastUtils.setStyle(new BlackToastStyle());
                OpenUserSettings.OpenSettings(context);
                return;
            }
            // Parsed before posting so the menu callback can read "latitude", "longitude" and
            // "hosName".
            Map<String, String> map = GsonUtil.toMap(msg.toString());
            handler.post(() -> {
                // Entry 0 checks for package com.baidu.BaiduMap and entry 1 for
                // com.autonavi.minimap, showing a toast when the chosen app is missing. The dialog
                // is dismissed in every case.
                MyMenu.create(context, new String[]{"百度地图", "高德地图"}, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        AlertView v = (AlertView) o;
                        if (position == 0) {
                            if (BaiduMapManager.getInstance().isAvilible(context, "com.baidu.BaiduMap")) {
                                BaiduMapManager.getInstance().invokeBaiDuMap(context, map.get("latitude"),
                                        map.get("longitude"), map.get("hosName"));
                            } else {
                                Toast.makeText(context, "需要安装地图软件", Toast.LENGTH_SHORT).show();
                            }
                        } else if (position == 1) {
                            if (BaiduMapManager.getInstance().isAvilible(context, "com.autonavi.minimap")) {
                                BaiduMapManager.getInstance().invokeAuToNaveMap(context, map.get("latitude")
                                        , map.get("longitude"), map.get("hosName"));
                            } else {
                                Toast.makeText(context, "需要安装地图软件", Toast.LENGTH_SHORT).show();
                            }
                        }
                        v.dismiss();
                    }
                }).show();
            });
        }


        @JavascriptInterface
        public void chooseImage(Object msg) {
            // An empty msg or the literal "null" opens a single-image picker. Anything else is
            // read as JSON, where {"maxCount":"3"} allows up to 3 images and a missing maxCount
            // allows 1. Both pickers return through PictureConfig.CHOOSE_REQUEST to
            // onActivityResult and CameraManager.
            if (TextUtils.isEmpty(msg.toString()) || TextUtils.equals(msg.toString(), "null")) {
                PermissionsManager.storagePermissions(context, new PermissionsManager.PermissionsCallback() {
                    @Override
                    public void granted() {
                        handler.post(() -> {
                            PictureSelector.create(WebActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isPreviewImage(true)
                                    .isCamera(true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        });
                    }

                    @Override
                    public void refuse() {

                    }
                });
            } else {
                Map<String, String> maps = GsonUtil.toMap(msg.toString());
                String maxCount = maps.get("maxCount");
                int num = 1;
                if (!TextUtils.isEmpty(maxCount)) {
                    num = Integer.parseInt(maxCount);
                }
                // Copied into an effectively final local so the lambda below can capture it.
                int finalNum = num;
                PermissionsManager.storagePermissions(context, new PermissionsManager.PermissionsCallback() {
                    @Override
                    public void granted() {
                        handler.post(() -> {
                            PictureSelector.create(WebActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .maxSelectNum(finalNum)
                                    .isPreviewImage(true)
                                    .isCamera(true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        });
                    }

                    @Override
                    public void refuse() {

                    }
                });
            }
        }

        //定位
        @JavascriptInterface
        public void getLocation(Object msg, CompletionHandler  handler) {
            // As in goClientMap, with location services off this opens settings and returns
            // without answering the script.
            if (!PermissionsManager.isLocServiceEnable(context)) {
                ToastUtils.setStyle(new BlackToastStyle());
                OpenUserSettings.OpenSettings(context);
                return;
            }
            PermissionsManager.mapPermissionsHas(context, new PermissionsManager.PermissionsCallback() {
                @Override
                public void granted() {
                    // A location already held by BaiduMapManager is returned at once. Otherwise
                    // init runs and the answer is sent from its success callback. The values are
                    // turned into strings with + "", so a null city becomes the text "null".
                    if (BaiduMapManager.getInstance().isLocationComplete()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("longitude", BaiduMapManager.getInstance().getLongitude() + "");
                        map.put("latitude", BaiduMapManager.getInstance().getLatitude() + "");
                        map.put("city", BaiduMapManager.getInstance().getCity() + "");
                        map.put("address", BaiduMapManager.getInstance().getAddr() + "");
                        handler.complete(GsonUtil.mapToJson(map));
                    } else {
                        BaiduMapManager.getInstance().init(context, new BaiduMapManager.BDmapLoaction() {
                            @Override
                            public void success(double latitude, double longitude, String addr, String country, String province, String city, String district, String street) {
                                Map<String, String> map = new HashMap<>();
                                map.put("longitude", longitude + "");
                                map.put("latitude", latitude + "");
                                map.put("city", city + "");
                                map.put("address", addr);
                                handler.complete(GsonUtil.mapToJson(map));
                            }

                            @Override
                            public void error() {

                            }
                        });
                    }
                }

                @Override
                public void refuse() {
                    // After a refusal, the user is asked again only when
                    // MySetting.getPositioningTime returns true. The request runs
                    // mapFirstPermissions and then mapPermissions. Refusing the first request
                    // calls setPositioningTime.
                    if (MySetting.getPositioningTime(context)) {
                        PermissionsManager.mapFirstPermissions(context, new PermissionsManager.PermissionsCallback() {
                            @Override
                            public void granted() {
                                PermissionsManager.mapPermissions(context, new PermissionsManager.PermissionsCallback() {
                                    @Override
                                    public void granted() {
                                        // Same result flow as the granted branch above: use the
                                        // cached fix, or init and answer from the callback.
                                        if (BaiduMapManager.getInstance().isLocationComplete()) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("longitude", BaiduMapManager.getInstance().getLongitude() + "");
                                            map.put("latitude", BaiduMapManager.getInstance().getLatitude() + "");
                                            map.put("city", BaiduMapManager.getInstance().getCity() + "");
                                            map.put("address", BaiduMapManager.getInstance().getAddr() + "");
                                            handler.complete(GsonUtil.mapToJson(map));
                                        } else {
                                            BaiduMapManager.getInstance().init(context, new BaiduMapManager.BDmapLoaction() {
                                                @Override
                                                public void success(double latitude, double longitude, String addr, String country, String province, String city, String district, String street) {
                                                    Map<String, String> map = new HashMap<>();
                                                    map.put("longitude", longitude + "");
                                                    map.put("latitude", latitude + "");
                                                    map.put("city", city + "");
                                                    map.put("address", addr);
                                                    handler.complete(GsonUtil.mapToJson(map));
                                                }

                                                @Override
                                                public void error() {

                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void refuse() {

                                    }
                                });
                            }

                            @Override
                            public void refuse() {
                                MySetting.setPositioningTime(context);
                            }
                        });

                    }
                }
            });
        }


        @JavascriptInterface
        public void goPhone(Object msg) {
            handler.post(() -> {
                // msg is both the only menu label and the number to dial. Picking entry 0 calls
                // CallPhoneUtil.call, and the menu is dismissed either way.
                MyMenu.create(context, new String[]{msg + ""}, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        AlertView v = (AlertView) o;
                        if (position == 0) {
                            CallPhoneUtil.call(context, msg.toString());
                        }
                        v.dismiss();
                    }
                }).show();
            });
        }

        @JavascriptInterface
        public void goShare(Object msg) {
            Log.d("查看", "分享" + msg.toString());
            try {
                // Parsed before posting, so malformed JSON is caught and logged before any dialog
                // appears.
                WXShareBean wxShareBean = GsonUtil.fromGson(msg.toString(), WXShareBean.class);
                handler.post(() -> {
                    ShareDialog dialog = MyMenu.createShare(context);
                    // The save option is hidden. The two share buttons differ only in the last
                    // argument to shareWeb, which is 1 for shareWxClick and 2 for sharePyqClick.
                    dialog.goneSave();
                    dialog.shareWxClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WXShareManager.shareWeb(context, wxShareBean.url, wxShareBean.title, wxShareBean.content, R.drawable.cukang, 1);
                            dialog.getDialog().dismiss();
                        }
                    });
                    dialog.sharePyqClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WXShareManager.shareWeb(context, wxShareBean.url, wxShareBean.title, wxShareBean.content, R.drawable.cukang, 2);
                            dialog.getDialog().dismiss();
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void appPay(Object msg) {
            logiTest(msg.toString());
            try {
                // payChannel "0" goes through Alipay and "1" through WeChat. Any other value, or a
                // parse error caught below, ends without a reply to the page.
                PayResponse payResponse = GsonUtil.fromGson(msg.toString(), PayResponse.class);
                String payChannel = payResponse.getPayChannel();
                Object payParams = payResponse.getPayParams();
                if ("0".equals(payChannel)) {   //支付宝
                    // payV2 blocks until Alipay returns, so it runs on a worker thread from a pool
                    // created for this call. The outcome reaches the page only by way of the
                    // EventBus post and payResponse on the main thread.
                    final Executor executor = Executors.newCachedThreadPool();
                    executor.execute(() -> {
                        PayTask alipay = new PayTask(WebActivity.this);
                        Map<String, String> result = alipay.payV2(payParams.toString(), true);
                        String resultStatus = result.get("resultStatus");
                        // resultStatus "9000" posts PayResult(0,200), which payResponse turns into
                        // payStatus "200". Any other status, including a missing one, posts
                        // PayResult(0,-1).
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //支付成功
                            EventBus.getDefault().post(new PayResult(0, 200, "支付成功"));
                        } else {
                            //支付失败
                            EventBus.getDefault().post(new PayResult(0, -1, "支付失败"));

                        }
                    });
                } else if ("1".equals(payChannel)) {
                    // payParams is read as a map of WeChat PayReq fields. An empty or missing
                    // "package" falls back to "Sign=WXPay". sendReq hands the request to WeChat,
                    // and this method reads no result back.
                    Map<String, String> map = GsonUtil.toMap(payParams);
                    PayReq payReq = new PayReq();
                    payReq.appId = map.get("appId");
                    payReq.partnerId = map.get("partnerId");
                    payReq.prepayId = map.get("prepayId");
                    payReq.packageValue = TextUtils.isEmpty(map.get("package")) ? "Sign=WXPay" : map.get("package");
                    payReq.nonceStr = map.get("nonceStr");
                    payReq.timeStamp = map.get("timeStamp");
                    payReq.sign = map.get("sign");
                    wxapi.sendReq(payReq);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


}
