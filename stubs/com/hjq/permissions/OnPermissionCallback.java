/*
 * Stand-in for the XXPermissions library's result callback (not served). onGranted gets the
 * allowed permissions and whether that is all of them; onDenied gets the refused ones and whether
 * any of them was refused for good (the system will not ask again).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
