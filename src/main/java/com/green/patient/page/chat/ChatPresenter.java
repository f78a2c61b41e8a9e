/*
 * Acts as the app's EaseChatPresenter singleton and fans incoming IM events out to the rest of the
 * app. New messages post an UnreadMessage on EventBus and an EaseEvent on the LiveDataBus
 * "message_change" channel. They also raise a notification and tone when the push preference
 * allows. Recalled messages are announced the same way and replaced in local storage by a read
 * text notice; the static opened flag is set by init.
 */
package com.green.patient.page.chat;

import com.green.patient.APP;
import com.green.util.SharedPreferencesUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.manager.EaseAtMessageHelper;
import com.hyphenate.easeui.manager.EaseChatPresenter;
import com.hyphenate.easeui.model.EaseEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatPresenter extends EaseChatPresenter {
    private static ChatPresenter instance;

    /**
     * Lazy creation with a check inside the class lock; the private constructor binds the
     * presenter to LiveDataBus.get().
     */
    public static ChatPresenter getInstance() {
        if (instance == null) {
            synchronized (ChatPresenter.class) {
                if (instance == null) {
                    instance = new ChatPresenter();
                }
            }
        }
        return instance;
    }

    private LiveDataBus messageChangeLiveData;

    private ChatPresenter() {
        messageChangeLiveData = LiveDataBus.get();
    }

    public void init() {
        // Only sets the static opened flag; it registers nothing.
        opened = true;
    }

    public static boolean opened;

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        super.onMessageReceived(messages);
        // One UnreadMessage and one event per batch, posted before any notification, however many
        // messages arrive.
        EventBus.getDefault().post(new UnreadMessage());
        EaseEvent easeEvent = EaseEvent.create("message_receive", EaseEvent.TYPE.MESSAGE);
        messageChangeLiveData.with("message_change").postValue(easeEvent);
        for (EMMessage message : messages) {
            // The "允许推送" preference defaults to true when never written, so notifications are on
            // until turned off.
            if (SharedPreferencesUtil.getBoolean(APP.getInstance(), "允许推送", true)) {
                Map<String, Object> map = message.ext();
                Object fromNickName = map.get("fromNickName");
                Object toNickName = map.get("toNickName");
                // Missing nickname attributes are filled with empty strings before the notifier
                // sees the message, so both keys exist on every notified message.
                if (fromNickName == null) {
                    message.setAttribute("fromNickName", "");
                }
                if (toNickName == null) {
                    message.setAttribute("toNickName", "");
                }
                getNotifier().notify(message);
            }
            // Reads the same key and default again, so unless the preference changes in between, a
            // message gets both the notification and the tone or neither.
            if (SharedPreferencesUtil.getBoolean(APP.getInstance(), "允许推送", true)) {
                getNotifier().vibrateAndPlayTone(message);
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
        EaseEvent easeEvent = EaseEvent.create("message_cmd_receive", EaseEvent.TYPE.MESSAGE);
        messageChangeLiveData.with("message_change").postValue(easeEvent);
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        super.onMessageRead(messages);
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        // Unlike the other handlers, super is not called; observers hear of the recall before the
        // notices are saved.
        EaseEvent easeEvent = EaseEvent.create("message_recall", EaseEvent.TYPE.MESSAGE);
        messageChangeLiveData.with("message_change").postValue(easeEvent);
        // 为每条撤回的消息保存一条本地提示消息
        for (EMMessage msg : messages) {
            // A recalled group message that mentioned the current user removes its group from the
            // at-me set, clearing the mention marker.
            if (msg.getChatType() == EMMessage.ChatType.GroupChat && EaseAtMessageHelper.get().isAtMeMsg(msg)) {
                EaseAtMessageHelper.get().removeAtMeGroup(msg.getTo());
            }
            // Builds a received text notice such as "u1 撤回了一条消息" for sender "u1", copying sender,
            // recipient, time and chat type. It is marked read and SUCCESS, tagged
            // "message_recall" = true, and saved to the local store only.
            EMMessage msgNotification = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            EMTextMessageBody txtBody = new EMTextMessageBody(String.format("%1$s 撤回了一条消息", msg.getFrom()));
            msgNotification.addBody(txtBody);
            msgNotification.setFrom(msg.getFrom());
            msgNotification.setTo(msg.getTo());
            msgNotification.setUnread(false);
            msgNotification.setMsgTime(msg.getMsgTime());
            msgNotification.setLocalTime(msg.getMsgTime());
            msgNotification.setChatType(msg.getChatType());
            msgNotification.setAttribute("message_recall", true);
            msgNotification.setStatus(EMMessage.Status.SUCCESS);
            EMClient.getInstance().chatManager().saveMessage(msgNotification);
        }
    }

}
