/*
 * Stand-in for the chat SDK's (com.hyphenate) video body: the clip and its duration in seconds.
 */
package com.hyphenate.chat;

import android.net.Uri;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final int duration;

    public EMVideoMessageBody(Uri localUri, int duration) {
        super(localUri);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
