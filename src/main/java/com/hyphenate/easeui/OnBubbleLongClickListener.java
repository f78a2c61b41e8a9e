/*
 * Callback for long presses on a message bubble, given the pressed view and its message.
 */
package com.hyphenate.easeui;

import android.view.View;

import com.hyphenate.chat.EMMessage;

public interface OnBubbleLongClickListener {

	/**
	 * bubble view long cliked
	 * @param v
	 * @param message 
	 */
    void onBubbleLongClick(View v, EMMessage message);
}
