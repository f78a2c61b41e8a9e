/*
 * Launches WebActivity with a page URL, a title and a style extra, and checks its DWebView2
 * through the shadow of the system WebView it wraps. Style 0 shows the tool bar, style 1 hides it
 * and style 2 hides the toolbar view, and a page call to closeWebView finishes the activity. Links
 * with the weixin scheme, and links on other hosts, leave as intents, while links on the page's
 * own host load in place. The file chooser returns picked paths as file Uris and null on cancel.
 * After a location refusal, a new permission request is made only once the stored refusal time is
 * more than 48 hours old.
 */
package com.green.patient.page.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.green.patient.R;
import com.green.util.SharedPreferencesUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import wendu.dsbridge.DWebView2;

/** The second web page and its getLocation refusal rule. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Each call builds a new activity with its own web view, so the three styles in the first test
     * do not share state.
     */
    private WebActivity open(int style) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("pageurl", "https://static.healthportal.example/w").putExtra("pagetitle", "Page").putExtra("style", style);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebView system(WebActivity activity) {
        // getView unwraps the DWebView2 into the platform WebView whose shadow records loaded URLs
        // and the installed clients.
        return (WebView) ((DWebView2) activity.findViewById(R.id.MyWebView)).getView();
    }

    @Test
    public void titleStyleAndCloseFromThePage() {
        WebActivity plain = open(0);
        assertEquals("Page", ((TextView) plain.findViewById(R.id.mytooltitle)).getText().toString());
        assertEquals("https://static.healthportal.example/w", shadowOf(system(plain)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.mytoolbar).getVisibility());
        assertEquals(View.GONE, open(1).findViewById(R.id.mytoolbar).getVisibility());
        WebActivity bare = open(2);
        assertEquals(View.GONE, bare.findViewById(R.id.toolbar).getVisibility());

        ((DWebView2) bare.findViewById(R.id.MyWebView)).call("closeWebView", null);
        assertTrue(bare.isFinishing());
    }

    @Test
    public void weixinAndOtherSiteLinksLeaveAsIntentsOwnLoadInPlace() {
        WebActivity activity = open(0);
        WebView view = system(activity);
        // The client returns true for all three URLs below, so the WebView never loads them
        // itself. The page's own host is loaded through loadUrl, and other links are started as
        // VIEW intents.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", intent.getDataString());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://static.healthportal.example/next"));
        assertEquals("https://static.healthportal.example/next", shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/x"));
        assertEquals("https://other.example/x", shadowOf(activity).getNextStartedActivity().getDataString());
        // The last loaded URL is still the own-host page, which shows the other-host link was not
        // loaded in the view.
        assertEquals("https://static.healthportal.example/next", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void fileChooserReturnsThePickedFilesAndNothingOnCancel() {
        WebActivity activity = open(0);
        WebView view = system(activity);
        // A one-element array lets the lambda store the result, because locals it captures must be
        // effectively final.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setRealPath("/sdcard/b.png");
        // The result uses the intent that started the picker, and PictureSelector.putIntentResult
        // builds its data. The media's real path must come back as a file Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertArrayEquals(new Uri[]{Uri.fromFile(new File("/sdcard/b.png"))}, chosen[0]);

        // the page opens the chooser again and the picker is cancelled: nothing comes back, not the last pick
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        ShadowLooper.idleMainLooper();
        // Cancel comes with null data. The callback must receive null, replacing the earlier
        // array, and not the last pick again.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }

    @Test
    public void refusedLocationIsAskedAgainOnlyAfter48Hours() {
        WebActivity activity = open(0);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DWebView2 web = activity.findViewById(R.id.MyWebView);

        web.call("getLocation", null);
        ShadowActivity.PermissionsRequest first = refuse(activity);
        web.call("getLocation", null);
        // The same request object is still the latest one, so the second call right after a
        // refusal made no new permission request.
        assertSame(first, shadowOf(activity).getLastRequestedPermission());

        // The refusal time is moved back 49 h, that is 49 × 3600 × 1000 = 176,400,000 ms, which
        // passes the 48 h limit of 172,800,000 ms.
        SharedPreferencesUtil.putLong(activity, "定位权限定时", System.currentTimeMillis() - 49 * 3600 * 1000L);
        web.call("getLocation", null);
        // refuse fails unless a request exists, and a different object means the page's call asked
        // again.
        assertNotSame(first, refuse(activity));
    }

    private static ShadowActivity.PermissionsRequest refuse(WebActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Every requested permission is answered as denied, and the looper is idled so work queued
        // by the result handler runs. The request is returned so callers can compare identity.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();
        return request;
    }
}
