/*
 * Callback for an action on a voice message, receiving its voice body and the message.
 */
package com.hyphenate.easeui;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

public interface OnVoicetOtextClickListener {
    void actionclick(EMVoiceMessageBody voiceBody, EMMessage message);

}
