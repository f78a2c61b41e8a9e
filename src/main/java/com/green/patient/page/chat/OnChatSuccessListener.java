/*
 * Callback contract for being told a chat message was sent successfully.
 */
package com.green.patient.page.chat;

import com.hyphenate.chat.EMMessage;

public interface OnChatSuccessListener {
    /**
     * 发送成功
     */
    void chatSuccess(EMMessage message);
}
