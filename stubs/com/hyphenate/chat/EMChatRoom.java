/*
 * Stand-in for the chat SDK's (com.hyphenate) chat room: what a join hands back.
 */
package com.hyphenate.chat;

public class EMChatRoom {
    EMChatRoom() {
    }
}
