/*
 * Stand-in for the chat SDK's (com.hyphenate) message: type, chat type, direction, status, sender,
 * recipient, time, unread flag, one body and ext attributes. Sent messages carry the signed-in user
 * as sender; their status callback is called by EMChatManager.sendMessage.
 */
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    /**
     * Fewer kinds than the SDK's message type, which also has LOCATION and FILE messages.
     */
    public enum Type { TXT, IMAGE, VIDEO, VOICE, CMD, CUSTOM }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum Direct { SEND, RECEIVE }

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

    private final String msgId = String.valueOf(SEQUENCE.incrementAndGet());
    private final Type type;
    private final Direct direct;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private String from;
    private String to;
    private static final AtomicLong LAST_TIME = new AtomicLong();
    /** strictly increasing, so messages made one after another keep that order in a conversation */
    private long msgTime = LAST_TIME.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    private long localTime = msgTime;
    private boolean unread;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    EMCallBack callback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.unread = true;
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(Uri imageUri, String to) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(imageUri), to);
    }

    public static EMMessage createVideoSendMessage(Uri videoUri, int duration, String to) {
        return createSendMessage(Type.VIDEO, new EMVideoMessageBody(videoUri, duration), to);
    }

    public static EMMessage createVoiceSendMessage(Uri voiceUri, int length, String to) {
        return createSendMessage(Type.VOICE, new EMVoiceMessageBody(voiceUri, length), to);
    }

    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.addBody(body);
        message.setTo(to);
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public synchronized Status status() {
        return status;
    }

    public synchronized void setStatus(Status status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The other party of a one-to-one chat: the sender of a received message, the recipient of a sent one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    /** A one-to-one chat is kept under the other party; a group or room chat under the group or room. */
    public String conversationId() {
        return chatType == ChatType.Chat ? getUserName() : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public synchronized boolean isUnread() {
        return unread;
    }

    public synchronized void setUnread(boolean unread) {
        this.unread = unread;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    /** A null text is kept as an empty one. */
    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value == null ? "" : value);
    }

    public synchronized void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    /**
     * Only text, boolean and int values can be set in this stub; the SDK's message also takes long
     * and JSON object or array values.
     */
    public synchronized void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    /**
     * Only string and boolean getters exist in this stub, while the SDK's message also offers int,
     * long and JSON getters.
     */
    public synchronized String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public synchronized boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** A copy of the ext attributes. */
    public synchronized Map<String, Object> ext() {
        return new HashMap<>(attributes);
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
