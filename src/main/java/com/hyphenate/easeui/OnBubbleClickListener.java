/*
 * Callback for taps on a message bubble, returning a boolean result.
 */
package com.hyphenate.easeui;

import com.hyphenate.chat.EMMessage;

public interface OnBubbleClickListener {

    /**
     * Message bubble click
     * @param message
     */
    boolean onBubbleClick(EMMessage message);
}
