/*
 * Stand-in for the chat SDK's (com.hyphenate) body of a message that carries a file: its local uri
 * (no file server is rebuilt, so no file has a remote url).
 */
package com.hyphenate.chat;

import android.net.Uri;

public class EMFileMessageBody extends EMMessageBody {
    private final Uri localUri;

    public EMFileMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    /** The local uri's path (its text when it has none). */
    public String getLocalUrl() {
        if (localUri == null) {
            return "";
        }
        return localUri.getPath() != null ? localUri.getPath() : localUri.toString();
    }

    public String getRemoteUrl() {
        return null;
    }
}
