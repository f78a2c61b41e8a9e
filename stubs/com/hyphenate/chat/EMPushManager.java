/*
 * Stand-in for the chat SDK's (com.hyphenate) push settings: keeps the display style of offline
 * pushes for the signed-in user.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {
    public enum DisplayStyle { SimpleBanner }

    private DisplayStyle displayStyle = DisplayStyle.SimpleBanner;

    EMPushManager() {
    }

    public void updatePushDisplayStyle(DisplayStyle style) throws HyphenateException {
        if (!EMClient.getInstance().isLoggedIn()) {
            throw new HyphenateException(EMChatManager.USER_NOT_LOGIN, "User is not logged in");
        }
        displayStyle = style;
    }
}
