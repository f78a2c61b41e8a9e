/*
 * Stand-in for the chat SDK's (com.hyphenate) message body base.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
