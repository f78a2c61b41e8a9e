/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) callbacks of the chat layout to its page.
 */
package com.hyphenate.easeui.modules.chat.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;

public interface OnChatLayoutListener {
    /** true when the tap was handled. */
    boolean onBubbleClick(EMMessage message);

    void onChatExtendMenuItemClick(View view, int itemId);

    void onChatSuccess(EMMessage message);

    void onChatError(int code, String errorMsg);
}
