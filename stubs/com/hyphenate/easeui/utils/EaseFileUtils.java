/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) file helpers.
 */
package com.hyphenate.easeui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EaseFileUtils {
    /** Keeps the read (and write) grant a picker gave for a content uri, so it can be read later. */
    public static void saveUriPermission(Context context, Uri fileUri, Intent intent) {
        if (context == null || fileUri == null || intent == null
                || !ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
            return;
        }
        int flags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            context.getContentResolver().takePersistableUriPermission(fileUri, flags);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
