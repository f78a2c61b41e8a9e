/*
 * Customizes the EaseUI chat screen. It inflates its own layout, stamps sender and receiver nick
 * names onto every outgoing message, replaces the attachment menu with picture, camera and video
 * pickers, and turns picker results into image or video messages. In initData it registers
 * LiveDataBus observers so that events posted elsewhere refresh the message list, and it queues
 * the conversation peer and the current user for user info fetching. For one fixed conversation,
 * each text message that sends successfully is also posted to a server, and a reply of type 6
 * becomes a menu of canned replies whose chosen entry is sent as a new text message. The
 * main-thread handler created in initData carries every picker launch and the reply menu, so
 * initData must run before either.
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
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.green.component.selector.MyMenu;
import com.green.database.IMUserManager;
import com.green.patient.R;
import com.green.request.GsonUtil;
import com.green.request.OkHttpUtil;
import com.green.util.GlideEngine;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.utils.EaseFileUtils;
import com.hyphenate.util.EMFileHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MyChatIntelligenceFragment extends EaseChatFragment {

    /**
     * These menu item ids are registered in resetChatExtendMenu and matched in
     * onChatExtendMenuItemClick, and each one selects which picker opens.
     */
    private static final int ITEM_IMAGE = 10002;
    private static final int ITEM_CAMERA = 10003;
    private static final int ITEM_VIDEO = 10004;

    /**
     * Both nick names are written into the fromNickName and toNickName attributes of every
     * outgoing message by addMsgAttrsBeforeSend. If never set, they are still attached as empty
     * strings.
     */
    public String fromNickName = "";
    public String toNickName = "";
    public String orderId = "";
    /**
     * Created on the main looper in initData and null until then. Picker launches and the reply
     * menu are posted through it.
     */
    private Handler handler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArguments();
        // The layout is inflated with no parent and returned, and the fragment machinery attaches
        // it.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.myease_fragment_chat_list, null);
    }

    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
        // The attributes are set before the superclass hook runs, so the message carries both
        // names whatever else the superclass adds.
        message.setAttribute("fromNickName",fromNickName);
        message.setAttribute("toNickName",toNickName);

        super.addMsgAttrsBeforeSend(message);
    }

    @Override
    public void initView() {
        super.initView();
        //设置头像形状为圆形
        chatLayout.getChatMessageListLayout().setAvatarShapeType(1);
    }

    @Override
    public void initData() {
        super.initData();
        // The default extend menu is replaced only after the superclass has set up the layout,
        // leaving just this class's three picker items.
        resetChatExtendMenu();
        handler = new Handler(Looper.getMainLooper());

        chatLayout.turnOnTypingMonitor(false);
        // Announces a message change on the bus. The message_change observer below reacts to such
        // events by refreshing to the latest message.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));

        // Observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed. A save event scrolls to the latest message only when its value is true, and
        // null or false is ignored.
        LiveDataBus.get().with("message_call_save", Boolean.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event) {
                chatLayout.getChatMessageListLayout().refreshToLatest();
            }
        });
        // Delete and read events reload the list in place without jumping to the latest message,
        // unlike message_change.
        LiveDataBus.get().with("conversation_delete", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });
        LiveDataBus.get().with("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshToLatest();
            }
        });
        LiveDataBus.get().with("conversation_read", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });
        // Any non-null add or update event reloads the list and stores the chat name from the
        // hosting activity's intent under the conversation id.
        LiveDataBus.get().with("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                chatLayout.getChatMessageListLayout().refreshMessages();
                IMUserManager.getInstance().updateUsername(getActivity().getIntent().getStringExtra("conversationId"),getActivity().getIntent().getStringExtra("chatName"));
            }
        });
        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                chatLayout.getChatMessageListLayout().refreshMessages();
                IMUserManager.getInstance().updateUsername(getActivity().getIntent().getStringExtra("conversationId"),getActivity().getIntent().getStringExtra("chatName"));
            }
        });

        // 将会话对象和自己的ID加入用户信息获取列表
        FetchUserInfoList.getInstance().addUserId(getActivity().getIntent().getStringExtra("conversationId"));
        FetchUserInfoList.getInstance().addUserId(com.hyphenate.chat.EMClient.getInstance().getCurrentUser());
    }

    private void resetChatExtendMenu() {
        IChatExtendMenu chatExtendMenu = chatLayout.getChatInputMenu().getChatExtendMenu();
        // clear must come first so the registered items replace the defaults instead of joining
        // them.
        chatExtendMenu.clear();
        chatExtendMenu.registerMenuItem(R.string.attach_picture, R.drawable.ease_chat_image_selector, ITEM_IMAGE);
        chatExtendMenu.registerMenuItem(R.string.attach_take_pic, R.drawable.ease_chat_takepic_selector, ITEM_CAMERA);
        chatExtendMenu.registerMenuItem(R.string.attach_video, R.drawable.em_chat_video_selector, ITEM_VIDEO);
    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        // The superclass handles the click first, and the branches below react only to this
        // class's own ids.
        super.onChatExtendMenuItemClick(view, itemId);
        // Gallery and camera both use request code 188, so onActivityResult handles them in one
        // branch. The video picker uses 20008.
        if (itemId == ITEM_IMAGE) {
            handler.post(()->{
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .compressQuality(95)
                        .isCompress(true)
                        .isPreviewImage(true)
                        .isPreviewVideo(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            });
        } else if (itemId == ITEM_CAMERA) {
            handler.post(()->{
                PictureSelector.create(getActivity())
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .compressQuality(95)
                        .isCompress(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            });
        } else if (itemId == ITEM_VIDEO) {
            handler.post(()->{
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofVideo())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .compressQuality(95)
                        .isCompress(true)
                        .queryMaxFileSize(10)
                        .isPreviewVideo(true)
                        .forResult(20008);
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Each selected image is sent as its own message. A path that exists as a file is sent as
        // is; otherwise the picker's intent is used to save a URI permission for the item's
        // content path, which is then sent. A null intent sends and shows nothing, while an empty
        // or null list shows a failure toast.
        if (requestCode ==  PictureConfig.CHOOSE_REQUEST){
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList!=null&&selectList.size()>0) {
                    for (LocalMedia localMedia:selectList) {
                        if(!TextUtils.isEmpty(localMedia.getRealPath())&&new File(localMedia.getRealPath()).exists()){
                            Uri uri = Uri.parse(localMedia.getRealPath());
                            chatLayout.sendImageMessage(uri);
                        }else {
                            EaseFileUtils.saveUriPermission(mContext, Uri.parse(localMedia.getPath()), data);
                            chatLayout.sendImageMessage(Uri.parse(localMedia.getPath()));
                        }

                    }
                }else {
                    Toast.makeText(getContext(),"获取失败",Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Unlike the image branch, a null intent here also shows the failure toast.
        if (requestCode ==  20008){
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList!=null&&selectList.size()>0) {
                    for (LocalMedia localMedia:selectList) {
                        // The duration is read from the intent, not from each item, so every video
                        // in one result is sent with the same value, which is 0 when the extra is
                        // absent.
                        int dur = data.getIntExtra("dur", 0);
                        String realPath = localMedia.getRealPath();
                        String uriTrue= Uri.parse(localMedia.getPath()).toString();
                        // A non-empty real path is sent directly. Otherwise the item's content path
                        // is first passed through EMFileHelper.formatInUri.
                        if(!TextUtils.isEmpty(realPath)){
                            Uri uri = Uri.parse(realPath);
                            chatLayout.sendVideoMessage(uri,dur);
                        }else {
                            Uri newUri = EMFileHelper.getInstance().formatInUri(uriTrue);
                            chatLayout.sendVideoMessage(newUri,dur);
                        }

                    }
                }else {
                    Toast.makeText(getContext(),"获取失败",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(getContext(),"获取失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only a response whose data type is 6 produces a menu, and any other type does nothing.
     * Options keep the order of the group list: for example, groups with contents "Yes" and "No"
     * give ss = {"Yes", "No"}, and tapping position 1 sends "No" as a text message. Position -1
     * sends nothing, and the dialog is dismissed either way. The menu is built on the main-thread
     * handler, so the UI work runs on the main thread whichever thread calls this; a reply that
     * arrives after the user has left the screen shows nothing.
     */
    private void showSelectDialog(Intelligence intelligence) {
        Intelligence.DataBean data = intelligence.getData();
        if (data.type==6){
            String[] ss = new String[data.getGroup().size()];
            for (int i = 0; i < data.getGroup().size(); i++) {
                Intelligence.DataBean.GroupBean groupBean = data.getGroup().get(i);
                ss[i] = groupBean.getContent();
            }
            handler.post(()->{
                if (getContext() == null) {
                    return;
                }
                AlertView.Builder createIntelligence = MyMenu.createIntelligence(getContext());
                createIntelligence.setDestructive(ss)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                AlertView alertView = (AlertView) o;
                                if (position != -1) {
                                    chatLayout.sendTextMessage(ss[position]);
                                }
                                alertView.dismiss();
                            }
                        }).build().show();
            });
        }
    }

    @Override
    public void onChatSuccess(EMMessage message) {
        super.onChatSuccess(message);
        String conversationId = getActivity().getIntent().getStringExtra("conversationId");
        // Only the conversation with this fixed id takes part, and all others stop after the
        // superclass call. Within it, only text messages are forwarded.
        if (TextUtils.equals(conversationId,"cky123456789")) {
            if (message.getType() == EMMessage.Type.TXT){
                try {
                    EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                    String message1 = body.getMessage();
                    Log.i("查看",""+message1);
                    // The request body is a JSON object with the current user as sendId and the
                    // sent text as content.
                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("sendId", com.hyphenate.chat.EMClient.getInstance().getCurrentUser());
                    stringStringHashMap.put("content",message1);
                    OkHttpUtil.getInstance().doPost("https://im.example:8005/im/msg/dz", GsonUtil.mapToJson(stringStringHashMap), new OkHttpUtil.ICallBack() {
                        @Override
                        public void success(String json) {
                            Log.d("查看",""+json);
                            try {
                                // A parse failure, or a response without data that fails inside
                                // showSelectDialog, is caught and printed, and nothing is shown.
                                Intelligence intelligence = GsonUtil.fromGson(json, Intelligence.class);
                                showSelectDialog(intelligence);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failed(Exception ex) {

                        }
                    });
                } catch (Exception e) {
                    // ignore
                }
            }

        }
    }
}
