/*
 * Stand-in for the chat SDK's (com.hyphenate) push channel kinds.
 */
package com.hyphenate.push;

public enum EMPushType {
    MIPUSH, HMSPUSH, MEIZUPUSH, OPPOPUSH, VIVOPUSH, NORMAL
}
