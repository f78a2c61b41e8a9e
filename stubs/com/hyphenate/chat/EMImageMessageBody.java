/*
 * Stand-in for the chat SDK's (com.hyphenate) image body.
 */
package com.hyphenate.chat;

import android.net.Uri;

public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(Uri localUri) {
        super(localUri);
    }
}
