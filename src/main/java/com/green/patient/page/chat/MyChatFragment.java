/*
 * Customizes the chat screen for a patient talking with a clinician: it attaches both nicknames to
 * outgoing messages, opens a swipeable preview of every image in the conversation, and turns voice
 * messages into text through a server call. Order state comes from the host activity's intent
 * under "orderId". Before a message is sent, the server checks the order status, and only status
 * "02" lets it through. When the fragment is destroyed, a read-status request is posted for the
 * order. The extend menu is rebuilt with three picker items, and their results come back through
 * onActivityResult. initData must run before a menu click, because it creates the main-thread
 * handler that the click handlers and the voice-to-text callbacks post to.
 */
package com.green.patient.page.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.green.component.selector.MyMenu;
import com.green.component.selector.OpenUserSettings;
import com.green.database.IMUserManager;
import com.green.patient.R;
import com.green.request.GsonUtil;
import com.green.request.HttpCallback;
import com.green.request.OkHttpUtil;
import com.green.request.bean.HealthBean;
import com.green.request.bean.WavBean;
import com.green.request.model.GetOrderId;
import com.green.request.model.PutAmrModel;
import com.green.util.GlideEngine;
import com.green.util.SharedPreferencesUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easeui.OnBubbleClickListener;
import com.hyphenate.easeui.OnPressToSpeakBtnTouch;
import com.hyphenate.easeui.OnVoicetOtextClickListener;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.modules.chat.EaseChatLayout;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseFileUtils;
import com.hyphenate.util.EMFileHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.music.player.lib.manager.MusicPlayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MyChatFragment extends EaseChatFragment {
    /**
     * Serves as both the labels of the call-type menu and the case keys in showSelectDialog, so a
     * label and its case must change together.
     */
    public static String[] calls = {"视频通话", "语音通话"};
    /**
     * Both nicknames start empty and are stamped onto every outgoing message in
     * addMsgAttrsBeforeSend, so an empty string is sent until another class sets them.
     */
    public String fromNickName = "";
    public String toNickName = "";
    /**
     * Read from the intent in onCreateView, initView and onChatSuccess; it may be null when the
     * intent lacks the extra, and null skips both the order-status check and the read-status
     * request.
     */
    public String orderId = "";

    @Override
    public void onDismiss(PopupWindow popupWindow) {
        super.onDismiss(popupWindow);
    }

    /**
     * Registers this fragment as the layout, popup and pre-send listener, then adds two hooks that
     * pause background music before voice or video audio can play.
     */
    @Override
    public void initListener() {
        chatLayout.setOnChatLayoutListener(this);
        chatLayout.setOnPopupWindowItemClickListener(this);
        chatLayout.setOnAddMsgAttrsBeforeSendEvent(this);
        chatLayout.setOnBubbleClickListener(new OnBubbleClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                // Only voice and video bubbles pause the music player; returning false in every
                // case leaves the click itself to other handling.
                if (message.getType() == EMMessage.Type.VOICE || message.getType() == EMMessage.Type.VIDEO) {
                    MusicPlayerManager.getInstance().pause();
                }
                return false;
            }
        });
        chatLayout.setOnPressToSpeakBtnTouch(new OnPressToSpeakBtnTouch() {
            @Override
            public void onRecordTouch() {
                // Pressing the record button pauses playback so the music is not captured in the
                // voice recording.
                MusicPlayerManager.getInstance().pause();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken here so that orderId is set before the base class builds the view; initView reads
        // it again.
        orderId = getActivity().getIntent().getStringExtra("orderId");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
        // 发送前附加双方昵称
        // 发送方昵称
        message.setAttribute("fromNickName", fromNickName);
        // 接收方昵称
        message.setAttribute("toNickName", toNickName);
        // The attributes are set before super runs, so whatever the base implementation does with
        // the message already sees both nicknames.
        super.addMsgAttrsBeforeSend(message);
    }

    /**
     * Custom messages return false at once, and non-image types go to super. For an image, every
     * image in the stored conversation is collected and a full-screen gallery opens at the clicked
     * one.
     */
    @Override
    public boolean onBubbleClick(EMMessage message) {
        List<String> imgList = new ArrayList<>();
        if (message.getType() == EMMessage.Type.CUSTOM) {
            return false;
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(getActivity().getIntent().getStringExtra("conversationId"), EaseCommonUtils.getConversationType(chatType));
            String id = "";
            // Up to 500 stored messages are loaded; an image older than that window is left out of
            // the gallery.
            List<EMMessage> messages = conversation.loadMoreMsgFromDB(id, 500);
            for (int i = 0; i < messages.size(); i++) {
                EMMessage emMessage = messages.get(i);
                switch (emMessage.getType()) {
                    case IMAGE:
                        EMImageMessageBody imageMessageBody = (EMImageMessageBody) emMessage.getBody();
                        // 本地图片路径
                        String localPatch = imageMessageBody.getLocalUri().getPath();
                        String imgUrl = "";
                        // 本地文件存在时用本地地址，否则用服务器地址
                        if (isPathExist(localPatch)) {
                            imgUrl = ((EMImageMessageBody) emMessage.getBody()).getLocalUri().toString();
                        } else {
                            imgUrl = ((EMImageMessageBody) emMessage.getBody()).getRemoteUrl();
                        }
                        imgList.add(imgUrl);

                        break;
                    default:
                        break;
                }
            }
            // With no images collected, the click falls back to the base bubble handling instead
            // of opening an empty preview.
            if (imgList.size() == 0) {
                return super.onBubbleClick(message);
            }
            // The list is reversed before the index search, so selectt refers to positions in the
            // reversed order that the preview receives.
            Collections.reverse(imgList);
            EMImageMessageBody imageMessageBody = (EMImageMessageBody) message.getBody();
            // Starts at 0, so if nothing matches, the preview opens on the first image.
            int selectt = 0;
            // 按远程地址或文件名找出被点击图片的位置
            for (int i = 0; i < imgList.size(); i++) {
                String[] split = imageMessageBody.getLocalUrl().split("/");
                String localNum = "0";
                if (split.length > 0) {
                    localNum = split[split.length - 1];
                }
                String[] split1 = imgList.get(i).split("/");
                String netNum = "1";
                if (split1.length > 0) {
                    netNum = split1[split1.length - 1];
                }
                // An entry also matches when it equals the clicked message's remote URL. The loop
                // never breaks, so when several entries match, the last one wins.
                if (Objects.equals(imgList.get(i), imageMessageBody.getRemoteUrl()) || Objects.equals(localNum, netNum)) {
                    System.out.println("-----");
                    selectt = i;
                }
            }
            // AlwaysOrigin loads full-size images; a broken entry shows the img_error drawable.
            ImagePreview
                    .getInstance()
                    .setContext(getActivity())//大图预览
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    //设置从第几张开始看（索引从0开始）
                    .setIndex(selectt)
                    .setErrorPlaceHolder(R.drawable.img_error)//错误占位图的资源
                    .setImageList(imgList)
                    .start();  //开始预览
            // Returning true marks the click as handled, so the base bubble behaviour is not run
            // as well.
            return true;
        } else {
            return super.onBubbleClick(message);
        }
    }

    /**
     * Returns File.exists for the path; onBubbleClick uses it to choose between a local and a
     * remote image source.
     */
    public boolean isPathExist(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Reread here after super.initView, so the value from the intent is current when the
        // order-status callback below reads it.
        orderId = getActivity().getIntent().getStringExtra("orderId");
        // A boolean preference named for being on the chat page is set true each time the view is
        // initialized.
        SharedPreferencesUtil.putBoolean(getActivity(), "在聊天页面", true);
        // 自定义头像形状
        chatLayout.getChatMessageListLayout().setAvatarShapeType(1);
        // The layout's msgFrom marker is set to "1" for this screen.
        chatLayout.msgFrom = "1";

        chatLayout.setListener(new EaseChatLayout.onListener() {
            @Override
            public void OnListener(EMMessage message) {
                System.out.println("-----");
            }

        });

        // Only chatstatus "0" hides the input bar; any other value, or a missing extra, shows it.
        if (TextUtils.equals(getActivity().getIntent().getStringExtra("chatstatus"), "0")) {
            chatLayout.getChatInputMenu().setVisibility(View.GONE);
        } else {
            chatLayout.getChatInputMenu().setVisibility(View.VISIBLE);
        }

        // Runs before a send. A null orderId, a network failure or a response that cannot be
        // parsed all call success, so sending goes ahead. Only a parsed status other than "02"
        // opens the order-ended screen and reports failure.
        chatLayout.setUserOrderStatus(new EaseChatLayout.onUserOrderStatus() {
            @Override
            public void UserOrderStatus(EaseChatLayout.ICallBack call) {
                if (orderId == null) {
                    System.out.println(orderId);
                    call.success(true);
                } else {
                    // The order id is appended to the order-list path; the response is parsed as
                    // UserBody and its data.orderStatus is read.
                    OkHttpUtil.getInstance().doGet("https://api.clinic.example:8003/apoplexy/sysorgorder/paitent/orderlist/" + orderId, new OkHttpUtil.ICallBack() {
                        @Override
                        public void failed(Exception e) {
                            call.success(true);
                        }
                        @Override
                        public void success(String response) {
                            Log.d("orderlist ：", "" + response);
                            try {
                                String orderStatus = GsonUtil.fromGson(response, UserBody.class).getData().getOrderStatus();
                                // For example, "02" calls success and the message is sent, while
                                // "03" calls OpenOrderEnd and then call.failed.
                                if (!Objects.equals(orderStatus, "02")) {
                                    OpenUserSettings.OpenOrderEnd(MyChatFragment.this.getActivity());
                                    call.failed(true);
                                } else {
                                    call.success(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                call.success(true);
                            }
                        }

                    });
                }
            }
        });
    }

    private Handler handler;

    @Override
    public void initData() {
        super.initData();
        // The default extend menu is replaced before any listeners are set up, so only the three
        // items registered there are shown.
        resetChatExtendMenu();

        // Bound to the main looper; menu clicks and the voice-to-text callbacks post UI work
        // through it, so this must run before either can fire.
        handler = new Handler(Looper.getMainLooper());
        // Typing notifications are switched off for this chat.
        chatLayout.turnOnTypingMonitor(false);
        // Posts a message-change event on the bus when the data is initialized.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
        // Each observer below is tied to the view lifecycle, so it stops receiving events once the
        // view is destroyed. A true value scrolls the list to the newest message.
        LiveDataBus.get().with("message_call_save", Boolean.class).observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean == null) {
                return;
            }
            // 刷新消息
            if (aBoolean) {
                chatLayout.getChatMessageListLayout().refreshToLatest();
            }
        });

        // A deletion or read event redraws the list in place, while a message-change event jumps
        // to the latest message.
        LiveDataBus.get().with("conversation_delete", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }

            // 删除会话消息
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });

        LiveDataBus.get().with("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }

            // 发消息
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshToLatest();
            }
        });

        LiveDataBus.get().with("conversation_read", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }

            // 已读回执
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });

        // 联系人添加后刷新消息并更新昵称
        LiveDataBus.get().with("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }

            if (event != null) {
                chatLayout.getChatMessageListLayout().refreshMessages();
                IMUserManager.getInstance().updateUsername(getActivity().getIntent().getStringExtra("conversationId"), getActivity().getIntent().getStringExtra("chatName"));
            }
        });

        // 联系人更新后刷新消息并更新昵称
        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }

            if (event != null) {
                chatLayout.getChatMessageListLayout().refreshMessages();
                IMUserManager.getInstance().updateUsername(getActivity().getIntent().getStringExtra("conversationId"), getActivity().getIntent().getStringExtra("chatName"));
            }
        });


        // Sets showRoot and showLoading to "1" and redraws, so the bubble shows a spinner while
        // the recording is uploaded for transcription. The callbacks then update the same message
        // object.
        chatLayout.setOnVoicetOtextClickListener(new OnVoicetOtextClickListener() {
            @Override
            public void actionclick(EMVoiceMessageBody recorderBody, EMMessage message) {
                // 语音文件路径
                String voicePath = recorderBody.getLocalUrl();
                message.setAttribute("showRoot", "1");
                message.setAttribute("showLoading", "1");
                chatLayout.refreshMessage(message);
                //语音转文字
                PutAmrModel.getInstance().getData(voicePath, new HttpCallback<WavBean>(

                ) {
                    @Override
                    public void onError(String msg, int code) {

                        // On a transport error all three flags go back to "0". The toast is shown
                        // only while the fragment still has a context, because the request can
                        // finish after the view is gone.
                        handler.post(() -> {
                            message.setAttribute("showRoot", "0");
                            message.setAttribute("showText", "0");
                            message.setAttribute("showLoading", "0");
                            chatLayout.refreshMessage(message);
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "转换失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onDataSuccess(WavBean data) {
                        // A code of 0 means the transcript is in data.data. It is concatenated
                        // with "" so the attribute always holds a string, and showRoot stays "1"
                        // so the text stays visible.
                        if (data.code == 0) {
                            handler.post(() -> {
                                message.setAttribute("showText", data.data + "");
                                message.setAttribute("showLoading", "0");
                                chatLayout.refreshMessage(message);
                            });


                        } else {
                            // A non-zero code clears the flags and shows a toast, the same as a
                            // transport error.
                            handler.post(() -> {
                                message.setAttribute("showRoot", "0");
                                message.setAttribute("showText", "0");
                                message.setAttribute("showLoading", "0");
                                chatLayout.refreshMessage(message);
                                Toast.makeText(getContext(), "转换失败", Toast.LENGTH_SHORT).show();
                            });

                        }


                    }
                });
            }
        });

        // Registers both the other participant and the signed-in user with FetchUserInfoList.
        FetchUserInfoList.getInstance().addUserId(getActivity().getIntent().getStringExtra("conversationId"));
        FetchUserInfoList.getInstance().addUserId(EMClient.getInstance().getCurrentUser());
    }

    /**
     * The ids 10002, 10003 and 10004 registered here are the cases switched on in
     * onChatExtendMenuItemClick, so they must stay in step.
     */
    private void resetChatExtendMenu() {
        IChatExtendMenu chatExtendMenu = chatLayout.getChatInputMenu().getChatExtendMenu();
        chatExtendMenu.clear();
        // item 普通的显示文字和图标
        chatExtendMenu.registerMenuItem(R.string.attach_picture, R.drawable.ease_chat_image_selector, 10002);
        chatExtendMenu.registerMenuItem(R.string.attach_take_pic, R.drawable.ease_chat_takepic_selector, 10003);
        chatExtendMenu.registerMenuItem(R.string.attach_video, R.drawable.em_chat_video_selector, 10004);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HashMap<String, String> map = new HashMap<>();
        // A null orderId skips the read-status request; an empty string is still posted.
        if (orderId == null)
            return;
        map.put("orderId", orderId);
        // Sends {"orderId": ...} as JSON to mark the doctor-read status on leaving. The response
        // is only logged, and failures are ignored.
        OkHttpUtil.getInstance().doPost("https://api.clinic.example:8003" + "/apoplexy/imaskrecord/docreadstatus", GsonUtil.mapToJson(map), new OkHttpUtil.ICallBack() {
            @Override
            public void success(String response) {
                Log.d("调用离开聊天方法docreadstatus ：", "" + response);
            }

            @Override
            public void failed(Exception e) {

            }
        });
    }

    /**
     * Handle item click.
     *
     * @param view   Operating view.
     * @param itemId The id set by registerMenuItem(int nameRes, int drawableRes, int itemId) or
     *               registerMenuItem(String name, int drawableRes, int itemId)
     */
    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        super.onChatExtendMenuItemClick(view, itemId);
        // Both image items return under PictureConfig.CHOOSE_REQUEST, while the video item uses
        // 20008, so onActivityResult can tell images from videos.
        switch (itemId) {
            case 10002:
                // The gallery picker allows up to 9 images with compression at quality 95. It has
                // no camera entry, and an empty selection still returns a result.
                handler.post(() -> {
                    PictureSelector
                            .create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(PictureConfig.MULTIPLE)
                            .isCamera(false)
                            .maxSelectNum(9)
                            .compressQuality(95)
                            .isCompress(true)
                            .isPreviewImage(true)
                            .isPreviewVideo(true)
                            .isReturnEmpty(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                });

                break;
            case 10003:
                // The camera item takes a single photo, compressed the same way, and filters by
                // queryMaxFileSize(10).
                handler.post(() -> {
                    PictureSelector.create(getActivity()).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                            .queryMaxFileSize(10)
                            .compressQuality(95).isCompress(true)
                            .isReturnEmpty(true)
                            .selectionMode(PictureConfig.SINGLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                });

                break;
            case 10004:
                // The video item picks a single file from the gallery with the same size filter.
                handler.post(() -> {
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(PictureConfig.SINGLE)
                            .isCamera(false)
                            .compressQuality(95)
                            .isCompress(true)
                            .queryMaxFileSize(10)
                            .isReturnEmpty(true)
                            .isPreviewVideo(true)
                            .forResult(20008);
                });
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result with no media shows a toast; a null intent is ignored with no message.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (data != null) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                if (localMedia != null && localMedia.size() > 0) {
                    for (LocalMedia media : localMedia) {
                        // Both branches send the compressed file. When the real path is missing or
                        // does not exist, URI read permission from the result intent is saved
                        // first, so the picked content URI stays readable.
                        if (!TextUtils.isEmpty(media.getRealPath()) && new File(media.getRealPath()).exists()) {
                            chatLayout.sendImageMessage(Uri.parse(media.getCompressPath()), true);
                        } else {
                            // 保存URI的访问权限
                            EaseFileUtils.saveUriPermission(mContext, Uri.parse(media.getPath()), data);
                            chatLayout.sendImageMessage(Uri.parse(media.getCompressPath()), true);
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "未选择", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Checked separately from the image case; the request codes differ, so at most one branch
        // runs.
        if (requestCode == 20008) {
            // 获取视频路径
            if (data != null) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                if (localMedia != null && localMedia.size() > 0) {
                    for (LocalMedia media : localMedia) {
                        // The duration comes from the "dur" extra and defaults to 0, and every
                        // picked video gets that same value.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = media.getRealPath();
                        String fileUri = android.net.Uri.parse(media.getPath()).toString();
                        // A real file path is sent directly. Otherwise the picker's path is turned
                        // into a URI through EMFileHelper.formatInUri.
                        if (!TextUtils.isEmpty(videoPath)) {
                            chatLayout.sendVideoMessage(Uri.parse(videoPath), duration);
                        } else {
                            Uri uri = EMFileHelper.getInstance().formatInUri(fileUri);
                            chatLayout.sendVideoMessage(uri, duration);
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "未选择", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shows the two-entry call menu. A position of -1 skips starting a call, and the dialog is
     * dismissed in every case.
     */
    private void showSelectDialog() {

        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                AlertView alertDialog = (AlertView) o;
                if (position != -1) {
                    // The label at the chosen position selects the call type. Music is paused
                    // before the call starts with conversationId as the callee.
                    switch (calls[position]) {
                        case "视频通话":
                            MusicPlayerManager.getInstance().pause();
                            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VIDEO_CALL, conversationId, null);
                            break;
                        case "语音通话":
                            MusicPlayerManager.getInstance().pause();
                            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, conversationId, null);
                            break;

                    }
                }
                alertDialog.dismiss();
            }
        };
        MyMenu.create(this.getContext(), calls, onItemClickListener).show();
    }

    @Override
    public void onChatSuccess(EMMessage message) {
        super.onChatSuccess(message);
        // After a successful send with a non-empty order id, orderId is refreshed and the patient
        // data for that order is requested. Both callbacks are empty, so the result is not used
        // here.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("orderId"))) {
            orderId = getActivity().getIntent().getStringExtra("orderId");
            GetOrderId.getInstance().getPatientData(getActivity().getIntent().getStringExtra("orderId"), new HttpCallback<HealthBean>() {
                @Override
                public void onDataSuccess(HealthBean data) {

                }

                @Override
                public void onError(String msg, int code) {

                }
            });
        }

    }
}
