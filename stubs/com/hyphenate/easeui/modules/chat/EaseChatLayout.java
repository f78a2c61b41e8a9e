/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) chat layout, with the app's own members: the
 * message list over the input menu. Every send (text, image, video, voice) first asks the
 * onUserOrderStatus check when one is set and goes on only on success(true); the page adds its
 * attributes, the chat client sends, and onMessageSuccess tells the page. Bubble taps go to the
 * app's OnBubbleClickListener, then the page, then the app's bound VoiceService plays a voice
 * message (a second tap on the playing row stops it); "转文字" goes to the
 * OnVoicetOtextClickListener. Messages that arrive for this conversation refresh the list and reach
 * the onListener.
 */
package com.hyphenate.easeui.modules.chat;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.OnBubbleClickListener;
import com.hyphenate.easeui.OnPressToSpeakBtnTouch;
import com.hyphenate.easeui.OnVoicetOtextClickListener;
import com.hyphenate.easeui.VoiceService;
import com.hyphenate.easeui.modules.chat.interfaces.OnAddMsgAttrsBeforeSendEvent;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnMenuChangeListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer;

import java.io.File;
import java.util.List;

public class EaseChatLayout extends LinearLayout {
    public interface onListener {
        void OnListener(EMMessage message);
    }

    public interface onUserOrderStatus {
        void UserOrderStatus(ICallBack call);
    }

    public interface ICallBack {
        void success(boolean b);

        void failed(boolean b);
    }

    /** Which side of the consultation this app is ("1": the patient). */
    public String msgFrom;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EaseChatMessageListLayout messageListLayout;
    private EaseChatInputMenu inputMenu;
    private String conversationId;
    private int chatType = EaseCommonUtils.CHATTYPE_SINGLE;
    private OnChatLayoutListener chatLayoutListener;
    private OnMenuChangeListener menuChangeListener;
    private OnAddMsgAttrsBeforeSendEvent sendAttrsListener;
    private OnBubbleClickListener bubbleClickListener;
    private OnPressToSpeakBtnTouch pressToSpeakBtnTouch;
    private OnVoicetOtextClickListener voicetOtextClickListener;
    private onListener listener;
    private onUserOrderStatus userOrderStatus;
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;
    private VoiceService.MyBinder voiceBinder;

    private final ServiceConnection voiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            voiceBinder = (VoiceService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            voiceBinder = null;
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (message.conversationId() != null && message.conversationId().equals(conversationId)) {
                    mainHandler.post(() -> {
                        messageListLayout.refreshToLatest();
                        if (listener != null) {
                            listener.OnListener(message);
                        }
                    });
                }
            }
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            mainHandler.post(() -> messageListLayout.refreshMessages());
        }
    };

    public EaseChatLayout(Context context) {
        this(context, null);
    }

    public EaseChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        messageListLayout = new EaseChatMessageListLayout(context, this);
        inputMenu = new EaseChatInputMenu(context);
        addView(messageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputMenu.sendButton.setOnClickListener(v -> {
            String text = inputMenu.editText.getText().toString();
            if (!text.trim().isEmpty()) {
                inputMenu.editText.setText("");
                sendTextMessage(text);
            }
        });
        inputMenu.getExtendMenuView().setOnItemClick((view, itemId) -> {
            if (chatLayoutListener != null) {
                chatLayoutListener.onChatExtendMenuItemClick(view, itemId);
            }
        });
        setUpSpeakButton();
    }

    public void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
        EMConversation.EMConversationType type = chatType == EaseCommonUtils.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : chatType == EaseCommonUtils.CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        messageListLayout.init(conversationId, type);
    }

    public void loadDefaultData() {
        messageListLayout.refreshToLatest();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        getContext().bindService(new Intent(getContext(), VoiceService.class), voiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        getContext().unbindService(voiceConnection);
        voiceBinder = null;
        super.onDetachedFromWindow();
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return messageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return inputMenu;
    }

    /** Typing notices are not sent by this stand-in (there is no server to carry them). */
    public void turnOnTypingMonitor(boolean turnOn) {
    }

    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        this.chatLayoutListener = listener;
    }

    public void setOnPopupWindowItemClickListener(OnMenuChangeListener listener) {
        this.menuChangeListener = listener;
    }

    public void setOnAddMsgAttrsBeforeSendEvent(OnAddMsgAttrsBeforeSendEvent listener) {
        this.sendAttrsListener = listener;
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        this.bubbleClickListener = listener;
    }

    public void setOnPressToSpeakBtnTouch(OnPressToSpeakBtnTouch listener) {
        this.pressToSpeakBtnTouch = listener;
    }

    public void setOnVoicetOtextClickListener(OnVoicetOtextClickListener listener) {
        this.voicetOtextClickListener = listener;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public void setUserOrderStatus(onUserOrderStatus userOrderStatus) {
        this.userOrderStatus = userOrderStatus;
    }

    public void refreshMessage(EMMessage message) {
        messageListLayout.refreshMessage(message);
    }

    public void sendTextMessage(String content) {
        // Mentions get no special handling here, while the UI kit's layout sends group text that
        // names users with @ as a mention message.
        sendMessage(EMMessage.createTxtSendMessage(content, conversationId));
    }

    public void sendImageMessage(Uri imageUri) {
        sendMessage(EMMessage.createImageSendMessage(imageUri, conversationId));
    }

    /** The picture is sent as it is either way (nothing here scales it down). */
    public void sendImageMessage(Uri imageUri, boolean sendOriginalImage) {
        sendImageMessage(imageUri);
    }

    public void sendVideoMessage(Uri videoUri, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoUri, videoLength, conversationId));
    }

    /**
     * Private in this stub, so only the hold-to-speak button reaches it, while the UI kit's layout
     * lets callers send voice messages directly.
     */
    private void sendVoiceMessage(Uri voiceUri, int length) {
        sendMessage(EMMessage.createVoiceSendMessage(voiceUri, length, conversationId));
    }

    /** Asks the order-status check first when one is set. */
    public void sendMessage(EMMessage message) {
        if (userOrderStatus == null) {
            doSend(message);
            return;
        }
        userOrderStatus.UserOrderStatus(new ICallBack() {
            @Override
            public void success(boolean b) {
                if (b) {
                    runOnMain(() -> doSend(message));
                }
            }

            @Override
            public void failed(boolean b) {
            }
        });
    }

    private void doSend(EMMessage message) {
        message.setChatType(EaseCommonUtils.toMessageChatType(chatType));
        if (sendAttrsListener != null) {
            sendAttrsListener.addMsgAttrsBeforeSend(message);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnMain(() -> onMessageSuccess(message));
            }

            @Override
            public void onError(int code, String error) {
                runOnMain(() -> onMessageError(message, code, error));
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        messageListLayout.refreshToLatest();
    }

    public void onMessageSuccess(EMMessage message) {
        refreshMessage(message);
        if (chatLayoutListener != null) {
            chatLayoutListener.onChatSuccess(message);
        }
    }

    private void onMessageError(EMMessage message, int code, String errorMsg) {
        refreshMessage(message);
        if (chatLayoutListener != null) {
            chatLayoutListener.onChatError(code, errorMsg);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Called by the message list for each row it makes. */
    void bindRow(EaseChatRow row) {
        row.setOnBubbleClick(this::onBubbleClick);
        if (row instanceof EaseChatRowVoice) {
            ((EaseChatRowVoice) row).setOnToText((body, message) -> {
                if (voicetOtextClickListener != null) {
                    voicetOtextClickListener.actionclick(body, message);
                }
            });
        }
    }

    private void onBubbleClick(EaseChatRow row, EMMessage message) {
        if (bubbleClickListener != null && bubbleClickListener.onBubbleClick(message)) {
            return;
        }
        if (chatLayoutListener != null && chatLayoutListener.onBubbleClick(message)) {
            return;
        }
        // Only voice rows get a default action here, while in the UI kit an unhandled tap on an
        // image or video bubble opens a full-screen viewer.
        if (row instanceof EaseChatRowVoice && voiceBinder != null) {
            EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(getContext());
            if (message.getMsgId().equals(player.getCurrentPlayingId())) {
                player.stop();
                ((EaseChatRowVoice) row).stopVoicePlayAnimation();
                return;
            }
            voiceBinder.voicePlayer = player;
            voiceBinder.chatRow = row;
            voiceBinder.msgId = message.getMsgId();
            voiceBinder.startVoicePlayAnimation();
            voiceBinder.playVoice(message);
            if (!player.isPlaying()) {
                voiceBinder.stopVoicePlayAnimation();
            }
        }
    }

    /** Hold to record (AMR into the cache folder), release to send; a press under a second is dropped. */
    @SuppressLint("ClickableViewAccessibility")
    private void setUpSpeakButton() {
        inputMenu.speakButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (pressToSpeakBtnTouch != null) {
                        pressToSpeakBtnTouch.onRecordTouch();
                    }
                    startRecording();
                    return true;
                case MotionEvent.ACTION_UP:
                    stopRecording(true);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    stopRecording(false);
                    return true;
                default:
                    return true;
            }
        });
    }

    private void startRecording() {
        try {
            recordFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            recorder = null;
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording(boolean send) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        if (send && seconds >= 1) {
            sendVoiceMessage(Uri.fromFile(recordFile), seconds);
        } else {
            recordFile.delete();
            if (send) {
                Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
