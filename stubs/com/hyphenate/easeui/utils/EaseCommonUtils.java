/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) common helpers.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * In this stub the chat-type codes 1, 2 and 3 map to the single, group and chat-room types, and
 * any other code or conversation type falls back to single chat.
 */
public class EaseCommonUtils {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static int getChatType(EMConversation conversation) {
        switch (conversation.getType()) {
            case GroupChat:
                return CHATTYPE_GROUP;
            case ChatRoom:
                return CHATTYPE_CHATROOM;
            default:
                return CHATTYPE_SINGLE;
        }
    }

    public static EMMessage.ChatType toMessageChatType(int chatType) {
        return chatType == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat
                : chatType == CHATTYPE_CHATROOM ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat;
    }

    public static EMConversation.EMConversationType getConversationType(int chatType) {
        return chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : chatType == CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
    }

    /** One line telling what the message is: its text, or its kind for media. */
    public static String getMessageDigest(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case CUSTOM:
                return "[" + ((EMCustomMessageBody) message.getBody()).event() + "]";
            default:
                return "";
        }
    }
}
