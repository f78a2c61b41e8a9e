/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) hook that adds attributes to a message just
 * before it is sent.
 */
package com.hyphenate.easeui.modules.chat.interfaces;

import com.hyphenate.chat.EMMessage;

public interface OnAddMsgAttrsBeforeSendEvent {
    void addMsgAttrsBeforeSend(EMMessage message);
}
