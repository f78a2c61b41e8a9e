/*
 * Hosts the app's main web page and connects it to native features. The page calls methods on the
 * inner JsApi object, which setWebViewSetting registers on the DWebView2. The activity answers
 * either directly through a CompletionHandler or later through callHandler into the page. Payment
 * results, unread-message counts, push-click URLs and status refreshes arrive as EventBus events
 * on the main thread and are passed to the page the same way. The WeChat API, the IM chat
 * presenter, the notification launch target and the background music player are set up in
 * onCreate, and the player is torn down in onDestroy. The music fragment, the last loaded
 * music-list type and the main-thread Handler are shared between the lifecycle code and the bridge
 * methods, which post their UI work to that Handler.
 */
package com.green.patient.page.main;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.green.component.permissions.PermissionsManager;
import com.green.component.selector.MyMenu;
import com.green.component.selector.OpenUserSettings;
import com.green.component.selector.ShareDialog;
import com.green.patient.APP;
import com.green.patient.R;
import com.green.patient.base.BaseWebViewActivity;
import com.green.patient.common.MySetting;
import com.green.patient.common.manager.BaiduMapManager;
import com.green.patient.page.chat.ChatActivity;
import com.green.patient.page.chat.ChatIntelligenceActivity;
import com.green.patient.page.chat.ChatListActivity;
import com.green.patient.page.chat.ChatPresenter;
import com.green.patient.page.chat.UnreadMessage;
import com.green.patient.page.live.FastLiveAudienceActivity;
import com.green.patient.page.live.data.model.FinishMessage;
import com.green.patient.page.live.data.model.LiveRoom;
import com.green.patient.page.map.BaiduMapActivity;
import com.green.patient.page.music.MusicFragment;
import com.green.patient.page.setting.SettingActivity;
import com.green.patient.page.video.VideoActivity;
import com.green.patient.page.web.WebActivity;
import com.green.patient.receiver.HMSPushHelper;
import com.green.patient.wxapi.PayResponse;
import com.green.patient.wxapi.PayResult;
import com.green.patient.wxapi.WXShareBean;
import com.green.patient.wxapi.WXShareManager;
import com.green.request.GsonUtil;
import com.green.request.HttpCallback;
import com.green.request.bean.LiveJoinBean;
import com.green.request.bean.MusicListBean;
import com.green.request.bean.TeamUnreadMessages;
import com.green.request.model.GetMusicListModel;
import com.green.request.model.JOINStudio;
import com.green.util.AppUtils;
import com.green.util.BrandUtil;
import com.green.util.CallPhoneUtil;
import com.green.util.CameraManager;
import com.green.util.DeviceUuidFactory;
import com.green.util.GlideEngine;
import com.green.util.SharedPreferencesUtil;
import com.green.util.SystemUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.BlackToastStyle;
import com.huawei.hms.push.HmsMessaging;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMPushManager;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.king.zxing.CaptureActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicInitializeCallBack;
import com.music.player.lib.listener.MusicPlayerInfoListener;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.manager.SqlLiteCacheManager;
import com.music.player.lib.model.MusicPlayerConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView2;

/**
 * Extends BaseWebViewActivity. The context field, loadingAlert, mShowmusic, callHandler,
 * loadWebView and the toast and log helpers used below are not declared here and come from that
 * base class.
 */
public class MainActivity extends BaseWebViewActivity {
    /**
     * Becomes true the first time a music list loads and the floating music button is made
     * visible. Nothing in this class sets it back to false.
     */
    public boolean isButtonshow = false;
    /**
     * Log tag used for IM login progress and error output.
     */
    private static final String TAG = "ZHR11";
    private Handler handler;
    /**
     * Stays null until the music player reports successful initialization. Every use checks for
     * null and otherwise shows a "music service not started, retry" toast.
     */
    private MusicFragment musicFragment;
    /**
     * WeChat API handle registered in onCreate. appPay uses it to send payment requests.
     */
    private IWXAPI wxapi;
    /**
     * Type of the last music list that loaded successfully. goAudioList compares the requested
     * type with it to choose between reopening the fragment and fetching again. It is null until
     * the first success, so the first request fetches, unless the request also has no "type" key,
     * since TextUtils.equals treats two nulls as equal.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Main-looper Handler that the bridge methods use to get back onto the UI thread.
        handler = new Handler(getMainLooper());
        // Registering here at once delivers any pending sticky UnreadMessage, NotifyMsg or
        // PayResult event to its subscriber, so those can reach the page while onCreate is still
        // running.
        EventBus.getDefault().register(this);
        // 在sdk注册app
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // registerApp uses the same app id passed to createWXAPI. appPay's sendReq goes through
        // this registered instance.
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        ChatPresenter.getInstance().init();
        //设置点击通知后进入的页面。
        EaseIM.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getDisplayedText(EMMessage emMessage) {
                // 设置状态栏上消息占位符的内容，即："您收到了一条xx消息"中"xx消息"的内容。
                return null;
            }

            @Override
            public String getLatestText(EMMessage emMessage, int fromUsersNum, int messageNum) {
                // 设置状态栏上通知栏消息的内容。
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage emMessage) {
                // 设置小图标的资源ID。
                return 0;
            }

            // Picks the screen opened when an IM notification is tapped. A group message opens the
            // group chat keyed by the message recipient, titled with ext "toNickName", with chat
            // type 2. A one-to-one message opens the chat with the sender, titled with ext
            // "fromNickName", with chat type 1. Any other chat type opens the chat list.
            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // 设置点击通知栏跳转事件。
                String fromUser = message.getFrom();

                Log.d("查看", "发送者用户名:" +  fromUser);

                // The enum constant's name is compared below, so "GroupChat" and "Chat" must match
                // EMMessage.ChatType names exactly.
                String chatType = message.getChatType().name();
                Log.d("查看", "聊天类型:" + chatType);

                Log.d("查看", "通话对象:" + message.getUserName());

                Log.d("查看", "消息类型:" + message.getType().name());

                String toUser = message.getTo();
                Log.d("查看", "接收者用户名:" + toUser);

                // The ext map carries the nickname extras read below. The loop only logs every
                // entry and changes nothing.
                Map<String, Object> map = message.ext();

                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    Log.d("查看", "key= " + entry.getKey() + " and value= "
                            + entry.getValue().toString());
                }

                Log.d("查看", "接收内容:" + message.getBody());

                if (TextUtils.equals(chatType, "GroupChat")) {
                    String toChatName = map.get("toNickName").toString();

                    Intent intent = ChatActivity.getChatActivityIntent(context, toUser, toChatName, 2);
                    return intent;
                } else if (TextUtils.equals(chatType, "Chat")) {
                    String toChatName = map.get("fromNickName").toString();
                    Intent intent = ChatActivity.getChatActivityIntent(context, fromUser, toChatName, 1);
                    return intent;
                } else {
                    return new Intent(context, ChatListActivity.class);
                }

            }

            @Override
            public String getTitle(EMMessage emMessage) {
                // 设置通知栏标题。
                return null;
            }

        });

        // Both default models are set to 0 before the player is initialized with the application
        // context. Notifications are off and foreground locking is on.
        MusicPlayerConfig musicPlayerConfig = MusicPlayerConfig.Build()
                .setDefaultAlarmModel(0)
                .setDefaultPlayModel(0);
        MusicPlayerManager.getInstance()
                .init(getApplicationContext())
                .setMusicPlayerConfig(musicPlayerConfig)
                .setNotificationEnable(false)
                .setLockForeground(true)
                .setPlayInfoListener(new MusicPlayerInfoListener() {
                    @Override
                    public void onPlayMusiconInfo(BaseAudioInfo audioInfo, int position) {
                        // Runs on each track change and appends the playing track to the history
                        // cache.
                        SqlLiteCacheManager.getInstance().insertHistroyAudio(audioInfo);
                    }
                })
                .initialize(MainActivity.this, new MusicInitializeCallBack() {
                    // The floating jukebox window is created only when the player already has a
                    // current track.
                    @Override
                    public void onSuccess() {
                        // 初始化成功后，在这里初始化视图，底部音乐播放器悬浮窗
                        if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null)
                            MusicPlayerManager.getInstance().createWindowJukebox();
                        // The fragment only exists after this callback, which is why every other
                        // use checks musicFragment for null. It is added hidden under root_layout
                        // and on the back stack. The music button or goAudioList shows it, and
                        // onBackPressed hides it. commitAllowingStateLoss lets the commit go
                        // through even if the callback arrives after state was saved.
                        musicFragment = new MusicFragment();
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.root_layout, musicFragment, "musicFragment")
                                .addToBackStack(null)
                                .hide(musicFragment)
                                .commitAllowingStateLoss();
                    }
                });

        // Reopens the hidden music fragment. Before player initialization has finished there is
        // nothing to show, so the user is asked to retry.
        mShowmusic.setOnClickListener(view -> {
            if (musicFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .show(musicFragment)
                        .commitAllowingStateLoss();
            } else {
                Toast.makeText(context, "音乐服务未开启，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //通知网页获取状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FinishMessage messageEvent) {
        // Asks the page to refresh its status whenever a FinishMessage is posted. No data from the
        // event is passed on.
        callHandler("getStatus", "");
    }

    //统计未读消息,给网页callhandler 消息数量
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void unreadMessage(UnreadMessage unreadMessage) {
        // Sticky, so a count posted before this activity registered is still delivered. The event
        // content is ignored, and the total is read fresh from the chat manager and sent as a
        // decimal string, e.g. 5 unread becomes "5". The sticky event is not removed, so it is
        // delivered again each time this activity registers.
        callHandler("getMessageTotal", EMClient.getInstance().chatManager().getUnreadMessageCount() + "");
    }

    //推送点击，跳转url
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadUrl(NotifyMsg nofityMsg) {
        // In the background, an intent for MainActivity is started first. In both cases the URL is
        // then loaded into this instance's web view.
        if (!APP.getInstance().isBackstage) {//前台
            loadWebView(nofityMsg.url);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            loadWebView(nofityMsg.url);
        }
        // Every notification is cleared after a push click, not only the one tapped.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10034 is the request code goQrcode uses for the scanner, and its SCAN_RESULT text goes
        // to the page as getQrcode. Every result, the scanner's included, is then also handed to
        // CameraManager.pictureSelector.
        if (RESULT_OK == resultCode && requestCode == 10034) {
            String result = data.getStringExtra("SCAN_RESULT");
            callHandler("getQrcode", result);
        }
        //选择图片
        CameraManager.pictureSelector(this, requestCode, resultCode, data, new CameraManager.PictureSelectorCallback() {
            @Override
            public void success(String path) {
                // The chosen image reaches the page as JSON with type fixed to "png", e.g.
                // {"type":"png","content":"<path>"}.
                Map<String, String> results = new HashMap<>();
                results.put("type", "png");
                results.put("content", path);
                callHandler("getChooseImage", GsonUtil.mapToJson(results));
            }

            @Override
            public void error(String error) {
                toastShortMessage(error);
            }
        });
    }



    /**
     * Logs into IM with the page's JSON keys userId, password and userName, and reports through
     * callBack. There are three cases. If logged in as a different user, it logs out and then logs
     * in. If logged in as the same user, it reports success at once. If not logged in, it logs in.
     * The stored userIdCk is read before it is overwritten, because that previous value decides
     * whether the open session belongs to someone else.
     */
    private void loginIM(String strmap, EMCallBack callBack) {
        Map<String, String> resultMap = GsonUtil.toMap(strmap);
        String userIdT = resultMap.get("userId");
        String password = resultMap.get("password");
        String userNameT = resultMap.get("userName");
        // 先取出上次登录的用户，再保存本次的
        String imId = SharedPreferencesUtil.getString(context, "userIdCk", "");
        // The new id and name are saved before the login outcome is known, so they are kept even
        // when the login below fails.
        SharedPreferencesUtil.putString(this, "userName", userNameT);
        SharedPreferencesUtil.putString(this, "userIdCk", userIdT);
        boolean isLoggedIn = EMClient.getInstance().isLoggedIn();
        // Example: with "u1" stored and a session open, a request for "u2" logs out and then logs
        // in as u2. A request for "u1" reports success immediately without calling login again.
        if (isLoggedIn && !Objects.equals(imId, userIdT)) {
            // logout(true) also unbinds the push token. If logout fails, the error is passed to
            // the caller and no login is attempted.
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().login(userIdT, password, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // After login, groups and conversations are loaded so that later
                            // lookups, such as getUserDot's per-group unread counts, see existing
                            // data.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // A failure to change the push display style is only logged. The login
                            // is still reported as successful.
                            try {
                                // 设置推送显示样式
                                EMClient.getInstance().pushManager().updatePushDisplayStyle(EMPushManager.DisplayStyle.SimpleBanner);
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                Log.d("ZHR1231", String.valueOf(e.getMessage()));
                            }
                            callBack.onSuccess();
                            Log.d("ZHR1111", "IM登录成功");
                        }

                        @Override
                        public void onProgress(int i, String s) {
                            Log.e(TAG, "" + i);
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "" + s);
                            callBack.onError(i, s);
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {
                    toastShortMessageTest("IM退出中" + i);
                }

                @Override
                public void onError(int i, String s) {
                    callBack.onError(i, s);
                }
            });
        } else if (isLoggedIn) {
            // 同一用户已登录，再次登录会报已登录错误
            callBack.onSuccess();
        } else {
            // Same success path as the relogin branch: load groups and conversations, set the
            // banner style, then report success.
            EMClient.getInstance().login(userIdT, password, new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    try {
                        // 设置推送显示样式
                        EMClient.getInstance().pushManager().updatePushDisplayStyle(EMPushManager.DisplayStyle.SimpleBanner);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        Log.d("ZHR1231", String.valueOf(e.getMessage()));
                    }
                    callBack.onSuccess();
                    Log.d("ZHR1111", "IM登录成功");
                }

                @Override
                public void onProgress(int i, String s) {
                    Log.e(TAG, "" + i);
                }

                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "" + s);
                    callBack.onError(i, s);
                }
            });
        }
    }

    /**
     * Removes the "cky" marker from an IM user id. String.replace removes every occurrence, not
     * only the leading one: "cky123" gives "123", and "cky12cky3" also gives "123". Ids without
     * the prefix are returned unchanged.
     */
    public String removeCKY(String userId) {
        if (userId.startsWith("cky"))
            return userId.replace("cky", "");
        else return userId;
    }

    //支付成功后，给网页callhandler 支付状态
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void payResponse(PayResult payResult) {
        // Maps a PayResult to the page's payStatus. For code 0, which appPay's Alipay branch
        // posts, or code 1, result 200 gives "200" and any other result gives "-1". Any other code
        // leaves the map empty, so no payStatus key is sent.
        Map<String, String> resultMap = new HashMap();
        if (payResult.getCode() == 0) {
            if (payResult.getResult() != 200) {
                resultMap.put("payStatus", "-1");
            } else resultMap.put("payStatus", "200");
        } else if (payResult.getCode() == 1) {
            if (payResult.getResult() != 200) {
                resultMap.put("payStatus", "-1");
            } else resultMap.put("payStatus", "200");
        }
        callHandler("appPayCallback", GsonUtil.mapToJson(resultMap));
        // The event is sticky, so it is removed after handling. Otherwise the same result would be
        // delivered again the next time this activity registers.
        EventBus.getDefault().removeStickyEvent(payResult);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On devices BrandUtil reports as Oppo whose push type is OPPOPUSH, the system
        // notification-permission prompt is requested on each resume when Heytap push is
        // supported.
        if (BrandUtil.isBrandOppo() && EMPushHelper.getInstance().getPushType() == EMPushType.OPPOPUSH) {
            if (HeytapPushManager.isSupportPush()) {
                //主动弹起系统权限框，引导开启通知权限
                HeytapPushManager.requestNotificationPermission();
            }
        }
        // On Huawei devices, HMS auto-init is switched on and a push token is requested every time
        // the activity resumes.
        if (BrandUtil.isBrandHuawei()) {
            Log.d("查看", "华为手机");
            //开启华为推送服务
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
            //获取token方法
            HMSPushHelper.getInstance().getToken(this);
        }
    }

    @Override
    protected void setWebViewSetting(DWebView2 webView) {
        // Exposes JsApi under dsbridge's default namespace (null), so the page calls its methods
        // by their plain names.
        webView.addJavascriptObject(new JsApi(), null);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so later posts no longer reach this instance, then stops,
        // resets and uninitializes the shared music player in that order.
        EventBus.getDefault().unregister(this);
        MusicPlayerManager.getInstance().onStop();
        MusicPlayerManager.getInstance().onReset();
        MusicPlayerManager.getInstance().unInitialize(this, true);
    }

    public class JsApi {

        public JsApi() {

        }

        //音频预览 档案详情 处方详情
        @JavascriptInterface
        public void highLights(Object msg) {
            // Opens the video player only when storage permission is granted and filePath is
            // non-empty. The "image" value is passed as the second argument and may be absent.
            Map<String, String> resultMap = GsonUtil.toMap(msg.toString());
            PermissionsManager.storagePermissions(context, new PermissionsManager.PermissionsCallback() {
                @Override
                public void granted() {
                    if (!TextUtils.isEmpty(resultMap.get("filePath")))
                        VideoActivity.startToVideoActivity(context, resultMap.get("filePath"), resultMap.get("image"));
                }
                @Override
                public void refuse() {
                }
            });
        }

        //获取应用版本信息
        @JavascriptInterface
        public void getAppVersion(Object msg, CompletionHandler<String> handler) {
            // Replies with versionName, appVersion and versionCode. Per the AppUtils calls,
            // versionName holds the app's name and appVersion holds its version name. Any
            // exception is caught, and then the page gets no reply.
            try {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put("versionName", AppUtils.getAppName(context));
                resultMap.put("appVersion", AppUtils.getVersionName(context));
                resultMap.put("versionCode", AppUtils.getVersionCode(context) + "");
                handler.complete(GsonUtil.toJson(resultMap));
                Log.e("ZHR11", "getAppVersion: " + GsonUtil.toJson(resultMap));

            } catch (Exception e) {

            }
        }

        //进入直播间
        @JavascriptInterface
        public void patientStreaming(Object msg) {
            // Joins a live room. The page's "id" and the current IM user without its cky prefix
            // are sent to JOINStudio. The returned room data is then copied into a LiveRoom for
            // the audience screen.
            Log.d("ZHR123123", msg.toString());
            Map<String, String> resultMap = GsonUtil.toMap(msg.toString());
            JOINStudio.getInstance().getData(resultMap.get("id"), removeCKY(EMClient.getInstance().getCurrentUser()), new HttpCallback<LiveJoinBean>() {
                @Override
                public void onError(String errorMsg, int code) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataSuccess(LiveJoinBean liveJoinBean) {
                        LiveRoom liveRoom = new LiveRoom();
                        liveRoom.setCover(liveJoinBean.getData().getImage());
                        liveRoom.setId(liveJoinBean.getData().getImRoomId());
                        liveRoom.setLiveId2(liveJoinBean.getData().getId());
                        liveRoom.setName(liveJoinBean.getData().getRootName());
                        liveRoom.setDescription(liveJoinBean.getData().getRemark());
                        // The owner is put back into IM form by prefixing "cky" to the backend
                        // user id, e.g. userId 42 becomes "cky42".
                        liveRoom.setOwner("cky" + liveJoinBean.getData().getUserId());
                        liveRoom.setUid("0");
                        liveRoom.setMute(false);
                        liveRoom.setPersistent(false);
                        // Fixed values are set here: uid "0", not muted, not persistent, status
                        // "offline". The IM room id also serves as the channel.
                        liveRoom.setStatus("offline");
                        liveRoom.setChannel(liveJoinBean.getData().getImRoomId());
                        liveRoom.setVideo_type("agora_speed_live");
                        // lookCount arrives as text and is parsed here, so it must be a decimal
                        // integer string.
                        liveRoom.setAudienceNum(Integer.parseInt(liveJoinBean.getData().getLookCount()));
                        liveRoom.setMembers(new ArrayList<>());
                        FastLiveAudienceActivity.actionStart(context, liveRoom);
                }
            });
        }

        //网页跳转
        @JavascriptInterface
        public void openWebView(Object msg) {
            // Opens a separate WebActivity with the page's url and title. The trailing 2 is passed
            // through as given.
            Map<String, String> resultMap = GsonUtil.toMap(msg.toString());
            String url = resultMap.get("url");
            String title = resultMap.get("title");
            WebActivity.startToWebActivity(context, url, title, 2);
        }

        //监听web页面关闭加载动画
        @JavascriptInterface
        public void pageOnLoad(Object msg) {
            // The page calls this once it has finished loading, so the native loading dialog is
            // closed.
            loadingAlert.dismissLoadingDialog();
        }

        //获取设备唯一标识uuid
        @JavascriptInterface
        public void getUuid(Object msg, CompletionHandler<String> handler) {
            // Replies with {"uuid": ...} from DeviceUuidFactory. If an exception is thrown, no
            // reply is sent.
            try {
                UUID deviceUuid = DeviceUuidFactory.getInstance(context).getDeviceUuid();
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put("uuid", deviceUuid.toString());
                handler.complete(GsonUtil.toJson(resultMap));
            } catch (Exception e) {

            }
        }

        //云音乐调取音乐列表
        @JavascriptInterface
        public void goAudioList(Object msg) {
            // If the requested type equals the last successful one, the fragment is only shown.
            // Otherwise the loading dialog appears and the list is fetched. On success the type is
            // remembered, the music button is revealed and the list goes to the fragment. On
            // failure the fragment is hidden. Example: "a" fetches, a second "a" only reopens,
            // then "b" fetches and replaces the remembered type.
            Map<String, String> resultMap = GsonUtil.toMap(msg.toString());

            if (TextUtils.equals(type, resultMap.get("type"))) {

                handler.post(() -> {
                    loadingAlert.dismissLoadingDialog();
                    if (musicFragment != null) {
                        getSupportFragmentManager().beginTransaction()
                                .show(musicFragment)
                                .commitAllowingStateLoss();
                    } else {
                        Toast.makeText(context, "音乐服务未开启，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                loadingAlert.showLoadingDialog();
                GetMusicListModel.getInstance().getData(resultMap.get("type"), new HttpCallback<MusicListBean>() {
                    @Override
                    public void onError(String errorMsg, int code) {
                        handler.post(() -> {
                            loadingAlert.dismissLoadingDialog();
                            // Error code -2 gets its own prompt to choose another topic, and every
                            // other code gets a generic retry message. Both hide the fragment.
                            if (code == -2) {
                                Toast.makeText(context, "换一个科普吧", Toast.LENGTH_SHORT).show();
                                if (musicFragment != null)
                                    getSupportFragmentManager().beginTransaction()
                                            .hide(musicFragment)
                                            .commitAllowingStateLoss();
                            } else {
                                Toast.makeText(context, "获取音乐时发送错误，请重试", Toast.LENGTH_SHORT).show();
                                if (musicFragment != null)
                                    getSupportFragmentManager().beginTransaction()
                                            .hide(musicFragment)
                                            .commitAllowingStateLoss();
                            }

                        });
                    }

                    @Override
                    public void onDataSuccess(MusicListBean bean) {
                        // The type is recorded on the callback thread before posting, and only on
                        // success, so a failed fetch is tried again on the next call with the same
                        // type.
                        type = resultMap.get("type");
                        handler.post(() -> {
                            loadingAlert.dismissLoadingDialog();
                            // The music button is revealed only once, and isButtonshow records
                            // that it has been shown.
                            if (mShowmusic.getVisibility() == View.GONE) {
                                isButtonshow = true;
                                mShowmusic.setVisibility(View.VISIBLE);
                            }
                            if (musicFragment != null) {
                                musicFragment.setType(bean);
                            } else {
                                Toast.makeText(context, "音乐服务未开启，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }

        }

        //播放视频
        @JavascriptInterface
        public void playVideo(Object msg) {
            // The whole argument string is used as the video path, unlike highLights, which reads
            // filePath from JSON. The second argument is empty.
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

        //选择图片
        @JavascriptInterface
        public void chooseImage(Object msg) {
            // An empty argument or the literal text "null" opens the gallery in single-select
            // mode. Any other argument is parsed as JSON and opens multi-select, limited by
            // maxCount.
            if (TextUtils.isEmpty(msg.toString()) || TextUtils.equals(msg.toString(), "null")) {
                PermissionsManager.storagePermissions(context, new PermissionsManager.PermissionsCallback() {
                    @Override
                    public void granted() {
                        handler.post(() -> {
                            // Launched on the UI thread. The chosen images come back through
                            // onActivityResult with PictureConfig.CHOOSE_REQUEST and are sent to
                            // the page as getChooseImage.
                            PictureSelector.create(MainActivity.this)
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
                Map<String, String> resultMap = GsonUtil.toMap(msg.toString());
                // maxCount defaults to 1 when absent or empty, e.g. {"maxCount":"3"} allows three
                // images and {} allows one. A present value must be numeric.
                int leng = TextUtils.isEmpty(resultMap.get("maxCount")) ? 1 : Integer.parseInt(resultMap.get("maxCount"));
                PermissionsManager.storagePermissions(context, new PermissionsManager.PermissionsCallback() {
                    @Override
                    public void granted() {
                        handler.post(() -> {
                            PictureSelector.create(MainActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .maxSelectNum(leng)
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

        //拨打电话
        @JavascriptInterface
        public void goPhone(Object msg) {
            // Concatenating with "" turns a null argument into "null", so both null and the
            // literal text "null" are rejected with a toast.
            if ("null".equals("" + msg)) {
                ToastUtils.show("手机号码不能为空！");
                return;
            }
            handler.post(() -> {
                // A one-item menu shows the number itself. Only tapping that item (position 0)
                // dials, and every tap closes the menu.
                MyMenu.create(context, new String[]{"" + msg}, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        AlertView aleview = (AlertView) o;
                        if (position == 0) {
                            CallPhoneUtil.call(context, msg.toString());
                        }
                        aleview.dismiss();
                    }
                }).show();
            });
        }

        //调用摄像头扫一扫
        @JavascriptInterface
        public void goQrcode(Object msg) {
            // Starts the scanner with request code 10034. onActivityResult matches that code and
            // sends the scan text back as getQrcode.
            PermissionsManager.cameraPermissions(context, new PermissionsManager.PermissionsCallback() {
                @Override
                public void granted() {
                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 10034);
                }

                @Override
                public void refuse() {

                }
            });

        }

        //获取位置
        @JavascriptInterface
        public void getLocation(Object msg,CompletionHandler<String> handler) {
            // Inside this method, handler is the CompletionHandler parameter, not the activity's
            // Handler. If location services are off, the settings screen opens and the call
            // returns without replying.
            if (!PermissionsManager.isLocServiceEnable(context)) {
                ToastUtils.setStyle(new BlackToastStyle());
                OpenUserSettings.OpenSettings(context);
                return;
            }
            PermissionsManager.mapPermissions(context, new PermissionsManager.PermissionsCallback() {
                @Override
                public void granted() {
                    // A location BaiduMapManager has already fixed is returned at once as
                    // longitude, latitude, city and address. Otherwise a fresh fix is requested
                    // and the same JSON is sent when it succeeds.
                    if (BaiduMapManager.getInstance().isLocationComplete()) {
                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("longitude", "" + BaiduMapManager.getInstance().getLongitude());
                        resultMap.put("latitude", "" + BaiduMapManager.getInstance().getLatitude());
                        resultMap.put("city", "" + BaiduMapManager.getInstance().getCity());
                        resultMap.put("address", "" + BaiduMapManager.getInstance().getAddr());
                        String json = GsonUtil.mapToJson(resultMap);
                        handler.complete(json);
                    } else {
                        BaiduMapManager.getInstance().init(context, new BaiduMapManager.BDmapLoaction() {
                            @Override
                            public void error() {
                                // On a failed fix only the loading dialog is dismissed, and the
                                // page gets no reply.
                                loadingAlert.dismissLoadingDialog();
                            }

                            @Override
                            public void success(double Latitude, double Longitude, String addr, String country, String province, String city, String posttown, String roadName) {
                                Map<String, String> resultMap = new HashMap<>();
                                resultMap.put("longitude", "" + Longitude);
                                resultMap.put("latitude", "" + Latitude);
                                resultMap.put("city", "" + city);
                                // Unlike the cached branch, address is put without ""
                                // concatenation, so a missing address stays null here rather than
                                // becoming "null".
                                resultMap.put("address", addr);
                                String json = GsonUtil.mapToJson(resultMap);
                                handler.complete(json);
                            }
                        });
                    }
                }

                @Override
                public void refuse() {
                    // After a refusal, MySetting.getPositioningTime decides whether to ask again.
                    // If it returns true, mapFirstPermissions is shown. Granting it repeats the
                    // normal mapPermissions lookup, and refusing it calls setPositioningTime.
                    if (MySetting.getPositioningTime(context)) {
                        PermissionsManager.mapFirstPermissions(context, new PermissionsManager.PermissionsCallback() {
                            @Override
                            public void granted() {
                                PermissionsManager.mapPermissions(context, new PermissionsManager.PermissionsCallback() {
                                    @Override
                                    public void granted() {
                                        // Same two-way lookup as the first granted branch: the
                                        // cached fix if complete, otherwise a fresh one.
                                        if (BaiduMapManager.getInstance().isLocationComplete()) {
                                            Map<String, String> resultMap = new HashMap<>();
                                            resultMap.put("longitude", "" + BaiduMapManager.getInstance().getLongitude());
                                            resultMap.put("latitude", "" + BaiduMapManager.getInstance().getLatitude());
                                            resultMap.put("city", "" + BaiduMapManager.getInstance().getCity());
                                            resultMap.put("address", "" + BaiduMapManager.getInstance().getAddr());
                                            String json = GsonUtil.mapToJson(resultMap);
                                            handler.complete(json);
                                        } else {
                                            BaiduMapManager.getInstance().init(context, new BaiduMapManager.BDmapLoaction() {
                                                @Override
                                                public void error() {
                                                    loadingAlert.dismissLoadingDialog();
                                                }

                                                @Override
                                                public void success(double Latitude, double Longitude, String addr, String country, String province, String city, String posttown, String roadName) {
                                                    Map<String, String> resultMap = new HashMap<>();
                                                    resultMap.put("longitude", "" + Longitude);
                                                    resultMap.put("latitude", "" + Latitude);
                                                    resultMap.put("city", "" + city);
                                                    resultMap.put("address", addr);
                                                    String json = GsonUtil.mapToJson(resultMap);
                                                    handler.complete(json);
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

        //设置
        @JavascriptInterface
        public void goSetting(Object msg) {
            // Settings open only after storage permission is granted. A refusal does nothing.
            PermissionsManager.storagePermissions(context, new PermissionsManager.PermissionsCallback() {
                @Override
                public void granted() {
                    SettingActivity.startToSettingActivity(context);
                }

                @Override
                public void refuse() {

                }
            });
        }

        //再地图上打开
        @JavascriptInterface
        public void goClientMap(Object msg) {
            // Requires location services, then offers two external map apps. Position 0 checks
            // package com.baidu.BaiduMap and position 1 checks com.autonavi.minimap. The chosen
            // app is launched with the page's latitude, longitude and hosName only if its package
            // is installed; otherwise a toast asks for a map app.
            if (!PermissionsManager.isLocServiceEnable(context)) {
                ToastUtils.setStyle(new BlackToastStyle());
                OpenUserSettings.OpenSettings(context);
                return;
            }
            Map<String, String> resultMap = GsonUtil.toMap(msg.toString());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MyMenu.create(context, new String[]{"百度地图", "高德地图"}, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            AlertView aleview = (AlertView) o;
                            if (position == 0) {
                                if (BaiduMapManager.getInstance().isAvilible(context, "com.baidu.BaiduMap")) {
                                    BaiduMapManager.getInstance().invokeBaiDuMap(context, resultMap.get("latitude"), resultMap.get("longitude"), resultMap.get("hosName"));
                                } else {
                                    Toast.makeText(context, "需要安装地图软件", Toast.LENGTH_SHORT).show();
                                }
                            } else if (position == 1) {
                                if (BaiduMapManager.getInstance().isAvilible(context, "com.autonavi.minimap")) {
                                    BaiduMapManager.getInstance().invokeAuToNaveMap(context, resultMap.get("latitude"), resultMap.get("longitude"), resultMap.get("hosName"));
                                } else {
                                    Toast.makeText(context, "需要安装地图软件", Toast.LENGTH_SHORT).show();
                                }
                            }
                            aleview.dismiss();
                        }
                    }).show();
                }
            });
        }

        //地图
        @JavascriptInterface
        public void goHosCenterMap(Object msg) {
            // After permission, a location fix is requested first. The map screen opens only when
            // the fix succeeds, with the page's type and name; the fix values themselves are not
            // passed on.
            if (!PermissionsManager.isLocServiceEnable(context)) {
                ToastUtils.setStyle(new BlackToastStyle());
                OpenUserSettings.OpenSettings(context);
                return;
            }
            Log.d("查看", msg.toString());
            Map<String, String> resultMap = GsonUtil.toMap(msg.toString());
            PermissionsManager.mapPermissions(context, new PermissionsManager.PermissionsCallback() {
                @Override
                public void granted() {
                    BaiduMapManager.getInstance().init(context, new BaiduMapManager.BDmapLoaction() {
                        @Override
                        public void error() {
                            loadingAlert.dismissLoadingDialog();
                        }

                        @Override
                        public void success(double Latitude, double Longitude, String addr, String country, String province, String city, String posttown, String roadName) {
                            // This local type shadows the activity's music-list type field and
                            // leaves it unchanged.
                            String type = resultMap.get("type");
                            String name = resultMap.get("name");
                            BaiduMapActivity.startBaiduMapActivity(context, type, name);
                        }
                    });
                }

                @Override
                public void refuse() {
                    // A refusal only sets the toast style; no message is shown here.
                    ToastUtils.setStyle(new BlackToastStyle());
                }
            });

        }

        //进入原生聊天界面
        @JavascriptInterface
        public void startIm(Object msg) {
            // Opens a native chat. Type "team" reads groupName and groupId and uses chat type 2.
            // Anything else reads userId and userName and uses type 1. Absent or empty keys keep
            // the values from the previous startIm or goAi call. Parse failures are caught, and
            // the page gets no feedback.
            logiTest("唤起聊天" + msg.toString());
            if (!TextUtils.isEmpty(msg.toString())) {
                try {
                    Map<String, String> resultMap = GsonUtil.toMap(msg.toString());
                    // Local variable, separate from the activity's music-list type field.
                    String type = resultMap.get("type");
                    String orderId = resultMap.get("orderId");
                    if ("team".equals(type)) {
                        if (!TextUtils.isEmpty(resultMap.get("groupName")))
                            name = resultMap.get("groupName");
                        if (!TextUtils.isEmpty(resultMap.get("groupId")))
                            userId = resultMap.get("groupId");
                        userType = 2;
                    } else {
                        if (!TextUtils.isEmpty(resultMap.get("userId")))
                            userId = resultMap.get("userId");
                        if (!TextUtils.isEmpty(resultMap.get("userName")))
                            name = resultMap.get("userName");
                        userType = 1;
                    }
                    PermissionsManager.audioAndVideoAndStoragePermissions(context, new PermissionsManager.PermissionsCallback() {
                        @Override
                        public void granted() {
                            // status picks the overload. Absent or empty status passes no status
                            // argument, "0" passes "0", and any other value passes "". orderId is
                            // passed in every case.
                            String status = resultMap.get("status");
                            if (TextUtils.isEmpty(status)) {
                                ChatActivity.startToChatActivity(context, userId, name, userType, orderId);//打开聊天界面
                            } else if (TextUtils.equals(status, "0")) {
                                ChatActivity.startToChatActivity(context, userId, name, userType, "0", orderId);//打开聊天界面
                            } else {
                                ChatActivity.startToChatActivity(context, userId, name, userType, "", orderId);//打开聊天界面
                            }
                        }

                        @Override
                        public void refuse() {

                        }
                    });
                } catch (Exception e) {

                }
            }

        }

        /**
         * Chat target shared by startIm and goAi and kept between calls. Each value is replaced
         * from page input only when the matching key is non-empty, so these defaults apply until
         * then.
         */
        int userType = 1;
        String userId = "cky123456789";
        String name = "";

        //进入机器人
        @JavascriptInterface
        public void goAi(Object msg) {
            // Like startIm, but opens the assistant chat screen and always passes chat type 1,
            // even for "team" input. It updates the shared userId and name but not userType.
            logiTest("机器人参数" + msg.toString());
            if (!TextUtils.isEmpty(msg.toString())) {
                try {
                    Map<String, String> resultMap = GsonUtil.toMap(msg.toString());
                    if ("team".equals(resultMap.get("type"))) {
                        if (!TextUtils.isEmpty(resultMap.get("groupName")))
                            name = resultMap.get("groupName");
                        if (!TextUtils.isEmpty(resultMap.get("groupId")))
                            userId = resultMap.get("groupId");
                    } else {
                        if (!TextUtils.isEmpty(resultMap.get("userId")))
                            userId = resultMap.get("userId");
                        if (!TextUtils.isEmpty(resultMap.get("userName")))
                            name = resultMap.get("userName");
                    }

                    PermissionsManager.audioAndVideoAndStoragePermissions(context, new PermissionsManager.PermissionsCallback() {
                        @Override
                        public void granted() {
                            ChatIntelligenceActivity.startToChatActivity(context, userId, name, 1);//打开聊天界面
                        }

                        @Override
                        public void refuse() {

                        }
                    });
                } catch (Exception e) {

                }
            }
        }

        //获取群组未读消息数量
        @JavascriptInterface
        public void getUserDot(Object msg,CompletionHandler<String> handler) {
            // Inside this method, handler is the CompletionHandler parameter. Each groupIds
            // entry's groupId is looked up, and its unread count is stored under its groupKey, or
            // "0" when no conversation exists. Example: groupIds g1 and g2 with groupKeys a and b,
            // 3 unread in g1 and no g2 conversation, gives {"a":"3","b":"0"}.
            Log.d("查看", msg.toString());
            Map<String, String> results = new HashMap<>();
            try {
                TeamUnreadMessages teamUnreadMessages = GsonUtil.fromGson(msg.toString(), TeamUnreadMessages.class);
                List<TeamUnreadMessages.GroupIdsBean> ids = teamUnreadMessages.groupIds;
                for (int i = 0; i < ids.size(); i++) {
                    TeamUnreadMessages.GroupIdsBean gbean = ids.get(i);
                    String groupId = gbean.getGroupId();
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
                    if (conversation != null) {
                        //获取此会话的未读消息数量
                        int unreadMsgCount = conversation.getUnreadMsgCount();
                        results.put(gbean.groupKey, unreadMsgCount + "");
                    } else {
                        results.put(gbean.groupKey, "0");
                    }
                }
                Log.i("查看", GsonUtil.toJson(results));
                handler.complete(GsonUtil.toJson(results));
            } catch (Exception e) {
                // On any failure the entries gathered so far are still sent, so the page always
                // gets a reply, possibly a partial one.
                e.printStackTrace();
                handler.complete(GsonUtil.toJson(results));
            }

        }

        //初始化聊天
        @JavascriptInterface
        public void imLogin(Object msg,CompletionHandler<String> handler) {
            // Only a non-empty payload starts loginIM. Both outcomes reply in the same shape:
            // status 1 or 0, the stored user id, brand plus model, Android version, a code (1 on
            // success, the IM error code on failure) and a description.
            if (!TextUtils.isEmpty(msg.toString())) {
               loginIM(msg.toString(), new EMCallBack() {
                   @Override
                   public void onSuccess() {
                       Map<String, Object> result = new HashMap<>();
                       result.put("status", 1);
                       // loginIM stores userIdCk before logging in, so this is the id just
                       // requested, in the failure branch too.
                       result.put("userId", SharedPreferencesUtil.getString(context, "userIdCk", ""));
                       result.put("phoneName", SystemUtil.getDeviceBrand() + SystemUtil.getDeviceModel());
                       result.put("sysVersionNumber", SystemUtil.getDeviceAndroidVersion());
                       result.put("code", 1);
                       result.put("errorDescription", "登录成功");
                       handler.complete(GsonUtil.toJson(result));

                   }

                   @Override
                   public void onError(int i, String s) {
                       toastShortMessageTest("IM登录失败!");
                       Map<String, Object> result = new HashMap<>();
                       result.put("status", 0);
                       result.put("userId", SharedPreferencesUtil.getString(context, "userIdCk", ""));
                       result.put("phoneName", SystemUtil.getDeviceBrand() + SystemUtil.getDeviceModel());
                       result.put("sysVersionNumber", SystemUtil.getDeviceAndroidVersion());
                       result.put("code", i);
                       result.put("errorDescription", s);
                       handler.complete(GsonUtil.toJson(result));
                   }

                   @Override
                   public void onProgress(int i, String s) {

                   }
               });
               logiTest("登录");
            }
        }

        //注销登陆
        @JavascriptInterface
        public void logOut(Object msg,CompletionHandler<String> handler) {
            // Logs out of IM, unbinding the push token, and replies in the same JSON shape as
            // imLogin: status 1 and code 1 on success, status 0 and the IM error code on failure.
            // The stored userIdCk is reported but not cleared.
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    toastShortMessageTest("IM退出成功!");
                    Map<String, Object> result = new HashMap<>();
                    result.put("status", 1);
                    result.put("userId", SharedPreferencesUtil.getString(context, "userIdCk", ""));
                    result.put("phoneName", SystemUtil.getDeviceBrand() + SystemUtil.getDeviceModel());
                    result.put("sysVersionNumber", SystemUtil.getDeviceAndroidVersion());
                    result.put("code", 1);
                    result.put("errorDescription", "退出成功");
                    handler.complete(GsonUtil.toJson(result));

                }

                @Override
                public void onProgress(int i, String s) {
                    toastShortMessageTest("IM退出中" + i);
                }

                @Override
                public void onError(int i, String s) {
                    toastShortMessageTest("IM退出失败!");
                    Map<String, Object> result = new HashMap<>();
                    result.put("status", 0);
                    result.put("userId", SharedPreferencesUtil.getString(context, "userIdCk", ""));
                    result.put("phoneName", SystemUtil.getDeviceBrand() + SystemUtil.getDeviceModel());
                    result.put("sysVersionNumber", SystemUtil.getDeviceAndroidVersion());
                    result.put("code", i);
                    result.put("errorDescription", s);
                    handler.complete(GsonUtil.toJson(result));
                }
            });

        }

        //预约消息
        @JavascriptInterface
        public void goBooknigMessage(Object msg) {
            PermissionsManager.audioAndVideoAndStoragePermissions(context, new PermissionsManager.PermissionsCallback() {
                @Override
                public void granted() {
                    // Opens the chat list with argument 0 once audio, video and storage
                    // permissions are granted.
                    ChatListActivity.startToChatListActivity(context, 0);
                }

                @Override
                public void refuse() {

                }
            });
        }


        //微信分享
        @JavascriptInterface
        public void goShare(Object msg) {
            Log.d("查看", "分享" + msg.toString());
            try {
                // The payload is parsed into WXShareBean before posting, so a parse failure is
                // caught below and no dialog appears. The dialog hides its save option and offers
                // two share buttons.
                WXShareBean wxShareBean = GsonUtil.fromGson(msg.toString(), WXShareBean.class);
                handler.post(()->{
                    ShareDialog shareDialog = MyMenu.createShare(context);
                    shareDialog.goneSave();
                    shareDialog.shareWxClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This button passes 1 as the last argument and the other button
                            // passes 2. Both share the same url, title, content and app drawable,
                            // then dismiss the dialog.
                            WXShareManager.shareWeb(context,
                                    wxShareBean.url,
                                    wxShareBean.title,
                                    wxShareBean.content,
                                    R.drawable.cukang, 1);
                            shareDialog.getDialog().dismiss();
                        }
                    });
                    shareDialog.sharePyqClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WXShareManager.shareWeb(context,
                                    wxShareBean.url,
                                    wxShareBean.title,
                                    wxShareBean.content,
                                    R.drawable.cukang, 2);
                            shareDialog.getDialog().dismiss();
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //支付
        @JavascriptInterface
        public void appPay(Object msg) {
            logiTest(msg.toString());
            try {
                // payChannel "0" runs PayTask.payV2, which blocks until payment finishes, and
                // reports through a PayResult with code 0. payChannel "1" builds a WeChat PayReq
                // from payParams and sends it through wxapi. Any other channel does nothing.
                // Errors are only printed.
                PayResponse payResponse = GsonUtil.fromGson(msg.toString(), PayResponse.class);
                String payChannel = payResponse.getPayChannel();
                Object payParams = payResponse.getPayParams();
                if ("0".equals(payChannel)) {//支付宝
                    // A new cached pool is created for each payment so that payV2 runs off the
                    // bridge thread. Only one task is submitted to it.
                    Executors.newCachedThreadPool().execute(() -> {
                        //支付任务类
                        PayTask task = new PayTask(MainActivity.this);
                        //调用支付方法
                        Map<String, String> result = task.payV2(payParams.toString(), true);
                        String code = result.get("resultStatus");
                        if (TextUtils.equals(code, "9000")) {
                            // Only resultStatus "9000" maps to result 200, and anything else maps
                            // to -1. payResponse is a MAIN-mode subscriber, so EventBus delivers
                            // this post on the UI thread.
                            EventBus.getDefault().post(new PayResult(0, 200, "支付成功"));
                        } else {
                            EventBus.getDefault().post(new PayResult(0, -1, "支付失败"));
                        }
                    });
                } else if ("1".equals(payChannel)) {//微信
                    Map<String, String> map = GsonUtil.toMap(payParams);
                    PayReq request = new PayReq(); //调起微信APP的对象
                    request.appId = map.get("appId");
                    request.partnerId = map.get("partnerId");
                    request.prepayId = map.get("prepayId");
                    // package falls back to "Sign=WXPay" when the page omits it. The other fields
                    // are copied exactly as given.
                    request.packageValue = TextUtils.isEmpty(map.get("package")) ? "Sign=WXPay" : map.get("package");
                    request.nonceStr = map.get("nonceStr");
                    request.timeStamp = map.get("timeStamp");
                    request.sign = map.get("sign");
                    // The outcome is not handled here. Within this class, payment results only
                    // arrive as PayResult events handled by payResponse.
                    wxapi.sendReq(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes a visible music fragment. Normal back handling runs only when the
        // fragment is absent or already hidden.
        if (musicFragment != null && !musicFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(musicFragment)
                    .commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean turnOnBack() {
        return true;
    }

    public interface callBackData {
        String onSuccess();

        String onError();
    }
}
