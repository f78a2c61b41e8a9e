/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) voice message row: the length, a playing
 * mark while it plays, and a "转文字" action whose text area follows the message's showRoot /
 * showLoading / showText attributes.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

public class EaseChatRowVoice extends EaseChatRow {
    public interface OnToText {
        void onToText(EMVoiceMessageBody body, EMMessage message);
    }

    private final TextView toTextView;
    private final TextView voiceTextView;
    private boolean playing;

    public EaseChatRowVoice(Context context, boolean isSender) {
        super(context, isSender);
        toTextView = new TextView(context);
        toTextView.setText("转文字");
        toTextView.setTextColor(Color.rgb(0x19, 0x76, 0xD2));
        voiceTextView = new TextView(context);
        voiceTextView.setTextColor(Color.DKGRAY);
        bubbleLayout.addView(toTextView);
        bubbleLayout.addView(voiceTextView);
    }

    public void setOnToText(OnToText listener) {
        toTextView.setOnClickListener(v -> listener.onToText((EMVoiceMessageBody) message.getBody(), message));
    }

    @Override
    public void setUpView(EMMessage message) {
        super.setUpView(message);
        showVoice();
        boolean showRoot = "1".equals(message.getStringAttribute("showRoot", "0"));
        voiceTextView.setVisibility(showRoot ? VISIBLE : GONE);
        voiceTextView.setText("1".equals(message.getStringAttribute("showLoading", "0"))
                ? "转换中…" : message.getStringAttribute("showText", ""));
    }

    private void showVoice() {
        int length = ((EMVoiceMessageBody) message.getBody()).getLength();
        contentView.setText((playing ? "■ 播放中 " : "▶ 语音 ") + length + "″");
    }

    /**
     * The playing mark is only a change of the row's text; the UI kit's voice row runs an
     * animation on its voice icon instead.
     */
    public void startVoicePlayAnimation() {
        playing = true;
        showVoice();
    }

    public void stopVoicePlayAnimation() {
        playing = false;
        showVoice();
    }

    public boolean isPlaying() {
        return playing;
    }
}
