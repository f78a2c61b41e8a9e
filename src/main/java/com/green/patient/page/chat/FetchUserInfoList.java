/*
 * Fetches a chat user's profile through the chat client and keeps its nickname and avatar in
 * IMUserManager (the row of that user is updated when one is kept already; insertAll skips a
 * profile without nickname or avatar).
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
                // a new row object: the kept one stays as it is when the profile has no nickname or avatar
                IMUser kept = IMUserManager.getInstance().selectUsername(userId);
                IMUserManager.getInstance().insertAll(new IMUser(kept == null ? null : kept.getId(), userId,
                        info.getNickName(), info.getAvatarUrl()));
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.e("FetchUserInfoList", "user info of " + userId + ": " + errorMsg);
            }
        });
    }
}
