/*
 * Extends the EaseUI chat layout so that, after the base class handles a successful message, an
 * optional listener is told which message it was.
 */
package com.green.patient.page.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.EaseChatLayout;

public class CKEaseChatLayout extends EaseChatLayout {
    private OnChatSuccessListener onChatSuccessListener;

    public CKEaseChatLayout(Context context) {
        super(context);
    }

    public CKEaseChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CKEaseChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChatSuccessListener(OnChatSuccessListener onChatSuccessListener) {
        this.onChatSuccessListener = onChatSuccessListener;
    }

    /**
     * Base handling always runs first; with no listener set, this behaves exactly like the parent.
     */
    @Override
    public void onMessageSuccess(EMMessage message) {
        super.onMessageSuccess(message);
        if (onChatSuccessListener != null) {
            onChatSuccessListener.chatSuccess(message);
        }
    }

}
