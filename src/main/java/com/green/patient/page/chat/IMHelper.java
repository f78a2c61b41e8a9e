/*
 * Starts the chat layer (InitializeLibrary): the chat client and the chat UI kit, registers
 * ChatPresenter for received messages, and gives the UI kit the users kept in IMUserManager.
 */
package com.green.patient.page.chat;

import android.content.Context;

import com.green.database.IMUserManager;
import com.green.database.table.IMUser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;

public class IMHelper {
    private static final IMHelper INSTANCE = new IMHelper();

    public static IMHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context);
        EaseIM.getInstance().init(context);
        EaseIM.getInstance().addChatPresenter(ChatPresenter.getInstance());
        EaseIM.getInstance().setUserProvider(username -> {
            IMUser user = IMUserManager.getInstance().selectUsername(username);
            if (user == null) {
                return null;
            }
            EaseUser easeUser = new EaseUser(username);
            easeUser.setNickname(user.getNickname());
            easeUser.setAvatar(user.getAvatar());
            return easeUser;
        });
    }
}
