/*
 * Stand-in for the chat SDK's (com.hyphenate) chat room service: joining puts the signed-in user in
 * the room (the room is opened on first join); leaving takes the user out and drops the room's
 * messages. Room messages are sent and delivered through EMChatManager with ChatType.ChatRoom.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new ConcurrentHashMap<>();

    EMChatRoomManager() {
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        if (!EMClient.getInstance().isLoggedIn()) {
            callback.onError(EMChatManager.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        EMChatRoom room = rooms.computeIfAbsent(roomId, EMChatRoom::new);
        room.join(EMClient.getInstance().getCurrentUser());
        callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null) {
            room.leave(EMClient.getInstance().getCurrentUser());
        }
        EMClient.getInstance().chatManager().deleteConversation(roomId, true);
    }

    public EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }
}
