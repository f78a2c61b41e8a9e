/*
 * Stand-in for the chat SDK's (com.hyphenate) chat room service: joining needs a signed-in user;
 * leaving drops the room's messages. Room messages are sent and delivered through EMChatManager
 * with ChatType.ChatRoom.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

public class EMChatRoomManager {
    EMChatRoomManager() {
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        if (!EMClient.getInstance().isLoggedIn()) {
            callback.onError(EMChatManager.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        callback.onSuccess(new EMChatRoom());
    }

    public void leaveChatRoom(String roomId) {
        EMClient.getInstance().chatManager().deleteConversation(roomId, true);
    }
}
