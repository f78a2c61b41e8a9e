/*
 * Stand-in for the chat SDK's (com.hyphenate) file helper: turns a path or uri string into a Uri.
 */
package com.hyphenate.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class EMFileHelper {
    private static final EMFileHelper INSTANCE = new EMFileHelper();

    public static EMFileHelper getInstance() {
        return INSTANCE;
    }

    /** A string with a scheme ("content://", "file://") is parsed as is; a plain path becomes a file uri. */
    public Uri formatInUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (uri.startsWith("/")) {
            return Uri.fromFile(new File(uri));
        }
        return Uri.parse(uri);
    }
}
