/*
 * Stand-in for the chat SDK's (com.hyphenate) client. Signing in is a plain stand-in (any non-empty
 * user and password are accepted while no user is signed in, as the chat server is not rebuilt;
 * like the SDK, a sign-in while signed in, even as the same user, is refused); the managers it
 * hands out do the local work (see EMChatManager).
 */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;
    private static final int USER_ALREADY_LOGIN = 200;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private Context context;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName)) {
            callback.onError(INVALID_USER_NAME, "Invalid user name");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError(INVALID_PASSWORD, "Invalid password");
        } else if (currentUser != null) {
            callback.onError(USER_ALREADY_LOGIN, "The user is already logged in");
        } else {
            currentUser = userName;
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    /** The token goes where the other phone makers' tokens go (EMPushHelper). */
    public void sendHMSPushTokenToServer(String token) {
        EMPushHelper.getInstance().onReceiveToken(EMPushType.HMSPUSH, token);
    }
}
