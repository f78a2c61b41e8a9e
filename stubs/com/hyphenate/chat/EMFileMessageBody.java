/*
 * Stand-in for the chat SDK's (com.hyphenate) body of a message that carries a file: its local uri
 * and, once the server holds it, its remote url.
 */
package com.hyphenate.chat;

import android.net.Uri;

public class EMFileMessageBody extends EMMessageBody {
    private Uri localUri;
    private String remoteUrl;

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

    public void setLocalUrl(Uri localUri) {
        this.localUri = localUri;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
