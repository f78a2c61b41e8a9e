/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) conversation list item: wraps the
 * EMConversation it shows.
 */
package com.hyphenate.easeui.modules.conversation;

public class EaseConversationInfo {
    private final Object info;

    public EaseConversationInfo(Object info) {
        this.info = info;
    }

    public Object getInfo() {
        return info;
    }
}
