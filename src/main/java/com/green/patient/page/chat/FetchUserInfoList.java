/*
 * Fetches a chat user's profile through the chat client and keeps its nickname and avatar in
 * IMUserManager (the row of that user is updated when one is kept already).
 */
package com.green.patient.page.chat;

import android.text.TextUtils;
import android.util.Log;

import com.green.database.IMUserManager;
import com.green.database.table.IMUser;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import java.util.Map;

public class FetchUserInfoList {
    private static final FetchUserInfoList INSTANCE = new FetchUserInfoList();

    public static FetchUserInfoList getInstance() {
        return INSTANCE;
    }

    public void addUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{userId}, new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                EMUserInfo info = value.get(userId);
                if (info == null) {
                    return;
                }
                IMUser user = IMUserManager.getInstance().selectUsername(userId);
                if (user == null) {
                    user = new IMUser();
                    user.setUsername(userId);
                }
                user.setNickname(info.getNickName());
                user.setAvatar(info.getAvatarUrl());
                IMUserManager.getInstance().insertAll(user);
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.e("FetchUserInfoList", "user info of " + userId + ": " + errorMsg);
            }
        });
    }
}
