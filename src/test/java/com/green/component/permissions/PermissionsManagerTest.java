/*
 * Robolectric tests of PermissionsManager's camera and map permission flows. A shared callback
 * writes each outcome into calls, so one string shows both the order and the count. answer() plays
 * the user's reply to the last system request and drains the main looper. findText locates dialog
 * text in the view tree. The tests cover a held permission, a check that never asks, a granted
 * reply, and a one-time versus a permanent denial, where the permanent one shows a settings
 * dialog.
 */
package com.green.component.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionsManagerTest {

    private AppCompatActivity activity;
    /**
     * Each callback method appends its name and a semicolon. One grant reads "granted;", and a
     * grant followed by a refusal would read "granted;refuse;".
     */
    private final StringBuilder calls = new StringBuilder();
    private final PermissionsManager.PermissionsCallback callback = new PermissionsManager.PermissionsCallback() {
        @Override
        public void granted() {
            calls.append("granted;");
        }

        @Override
        public void refuse() {
            calls.append("refuse;");
        }
    };

    @Before
    public void setUp() {
        // Each test gets a fresh activity already driven through its start-up lifecycle.
        activity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    @Test
    public void grantedAtOnceWhenAllAreHeld() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionsManager.cameraPermissions(activity, callback);
        assertEquals("granted;", calls.toString());
        // A null last request shows that no system dialog was raised when the permission was
        // already held.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void mapPermissionsHasRefusesWhenNotHeldWithoutAsking() {
        // Only fine location is granted, yet mapPermissionsHas refuses without asking. So it only
        // checks, and it needs more than this one permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionsManager.mapPermissionsHas(activity, callback);
        assertEquals("refuse;", calls.toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void requestGrantedReportsGranted() {
        PermissionsManager.cameraPermissions(activity, callback);
        // The shadow app is granted the permission before the granted result is delivered, so the
        // app's state matches the reply.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("granted;", calls.toString());
    }

    @Test
    public void deniedOnceShowsNothingPermanentDenialShowsSettingsDialog() {
        // Rationale true means the user may still be asked again, so this denial must show no
        // dialog. The check of calls below also shows it gave no refuse callback.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionsManager.cameraPermissions(activity, callback);
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(ShadowDialog.getLatestDialog());

        // Rationale false after a denial is how Android signals "don't ask again". The manager
        // then shows its own dialog, still without calling refuse.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        PermissionsManager.cameraPermissions(activity, callback);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("", calls.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(findText(root, "您永久的拒绝了相机权限,需要您前往设置中去手动开启"));

        // Tapping the button must open this app's details page in system settings and close the
        // dialog.
        findText(root, "去开启").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Answers the most recent request with a single result, as if the user had tapped in the
     * system dialog. It then runs posted main-looper work, such as showing the dialog, before the
     * asserts.
     */
    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * if there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
