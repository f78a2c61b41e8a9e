/*
 * Stand-in for the chat SDK's (com.hyphenate) user profile service. The profiles the server holds
 * are put in by the host with saveUserInfo; a fetch answers with one profile for each asked id
 * (only the id when no profile is held), on the calling thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMUserInfoManager {
    private final Map<String, EMUserInfo> infos = new ConcurrentHashMap<>();

    EMUserInfoManager() {
    }

    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callback) {
        Map<String, EMUserInfo> result = new HashMap<>();
        for (String userId : userIds) {
            EMUserInfo info = userId == null ? null : infos.get(userId);
            if (info == null) {
                info = new EMUserInfo();
                info.setUserId(userId);
            }
            result.put(userId, info);
        }
        callback.onSuccess(result);
    }

    /** Host side: a profile the server holds. */
    public void saveUserInfo(EMUserInfo info) {
        infos.put(info.getUserId(), info);
    }
}
