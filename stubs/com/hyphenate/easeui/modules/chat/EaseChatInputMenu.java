/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) input menu: a voice/keyboard switch, the
 * text input or the hold-to-speak button, "+" for the extend menu, and send.
 */
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;

/**
 * There is no emoji panel here, unlike the UI kit's input menu.
 */
public class EaseChatInputMenu extends LinearLayout {
    private final Button voiceButton;
    public final EditText editText;
    public final Button speakButton;
    private final Button extendButton;
    public final Button sendButton;
    private final EaseChatExtendMenu extendMenu;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout primary = new LinearLayout(context);
        voiceButton = new Button(context);
        voiceButton.setText("语音");
        editText = new EditText(context);
        speakButton = new Button(context);
        speakButton.setText("按住 说话");
        speakButton.setVisibility(GONE);
        extendButton = new Button(context);
        extendButton.setText("+");
        sendButton = new Button(context);
        sendButton.setText("发送");
        primary.addView(voiceButton);
        primary.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        primary.addView(speakButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        primary.addView(extendButton);
        primary.addView(sendButton);
        extendMenu = new EaseChatExtendMenu(context);
        extendMenu.setVisibility(GONE);
        addView(primary);
        addView(extendMenu);
        voiceButton.setOnClickListener(v -> {
            boolean toVoice = speakButton.getVisibility() != VISIBLE;
            speakButton.setVisibility(toVoice ? VISIBLE : GONE);
            editText.setVisibility(toVoice ? GONE : VISIBLE);
            voiceButton.setText(toVoice ? "键盘" : "语音");
        });
        extendButton.setOnClickListener(v -> extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    public IChatExtendMenu getChatExtendMenu() {
        return extendMenu;
    }

    EaseChatExtendMenu getExtendMenuView() {
        return extendMenu;
    }
}
