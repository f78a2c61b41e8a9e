/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) message listener base: EaseIM registers it
 * with the chat client; a received group message that mentions the signed-in user marks its group
 * in EaseAtMessageHelper.
 */
package com.hyphenate.easeui.manager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.List;

public class EaseChatPresenter implements EMMessageListener {

    public EaseNotifier getNotifier() {
        return EaseIM.getInstance().getNotifier();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        EaseAtMessageHelper.get().parseMessages(messages);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }
}
