/*
 * Opens the dialler with a number filled in.
 */
package com.green.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtil {

    public static void call(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialler with the number filled in, and the user still has to
        // place the call. NEW_TASK lets a non-activity Context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
