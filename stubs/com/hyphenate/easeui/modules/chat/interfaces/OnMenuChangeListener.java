/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) listener of the chat layout's pop-up menu.
 */
package com.hyphenate.easeui.modules.chat.interfaces;

import android.widget.PopupWindow;

public interface OnMenuChangeListener {
    void onDismiss(PopupWindow popupWindow);
}
