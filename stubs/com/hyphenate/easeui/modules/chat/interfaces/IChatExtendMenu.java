/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) extend menu (the "+" panel of the input).
 */
package com.hyphenate.easeui.modules.chat.interfaces;

public interface IChatExtendMenu {
    void clear();

    void registerMenuItem(String name, int drawableRes, int itemId);

    void registerMenuItem(int nameRes, int drawableRes, int itemId);
}
