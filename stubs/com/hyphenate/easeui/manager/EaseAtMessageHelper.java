/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) mention helper: a group message mentions
 * the signed-in user when its "em_at_list" attribute is "ALL" or a JSON array holding the user; the
 * groups with such an unseen mention are kept.
 */
package com.hyphenate.easeui.manager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();
    private final Set<String> atMeGroups = ConcurrentHashMap.newKeySet();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    public boolean isAtMeMsg(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.GroupChat) {
            return false;
        }
        String atList = message.getStringAttribute("em_at_list", null);
        if (atList == null) {
            return false;
        }
        if ("ALL".equalsIgnoreCase(atList)) {
            return true;
        }
        try {
            JSONArray users = new JSONArray(atList);
            for (int i = 0; i < users.length(); i++) {
                if (users.getString(i).equals(EMClient.getInstance().getCurrentUser())) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    public void parseMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (isAtMeMsg(message)) {
                atMeGroups.add(message.getTo());
            }
        }
    }

    public boolean hasAtMeMsg(String groupId) {
        return atMeGroups.contains(groupId);
    }

    public void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
