/*
 * Stand-in for the call kit's (com.hyphenate.easecallkit) call kinds.
 */
package com.hyphenate.easecallkit.base;

public enum EaseCallType {
    SINGLE_VOICE_CALL, SINGLE_VIDEO_CALL
}
