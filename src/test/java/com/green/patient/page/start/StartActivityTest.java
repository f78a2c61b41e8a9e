/*
 * Covers the start screen's consent gate and its route to MainActivity. On a first launch the
 * prompt panel is shown, and its two links open WebActivity with the agreement and privacy URLs.
 * Agreeing writes "first"=false to the "cukangyun" preferences, starts EMClient with the APP
 * instance and opens MainActivity, while quitting only finishes the screen. On a later launch the
 * panel is hidden, the launch intent's url is posted as a sticky NotifyMsg, and MainActivity opens
 * after 1500 ms. Sticky events are cleared after each test.
 */
package com.green.patient.page.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.green.commonconfiguration.PageUrl;
import com.green.patient.APP;
import com.green.patient.R;
import com.green.patient.page.main.MainActivity;
import com.green.patient.page.main.NotifyMsg;
import com.green.patient.page.web.WebActivity;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void tearDown() {
        // Sticky events outlive a test, so a NotifyMsg posted in one test would otherwise still be
        // found by the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void firstLaunchAsksConsentAgreeStartsLibrariesAndMain() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.mypromptbg).getVisibility());
        // Before consent EMClient has not been given the APP instance as its context.
        assertNotSame(APP.getInstance(), EMClient.getInstance().getContext());

        ((View) start.findViewById(R.id.myprompttv1)).performClick();
        assertLaunched(start, WebActivity.class, PageUrl.PATIENT_USER_AGREEMENT);
        ((View) start.findViewById(R.id.myprompttv2)).performClick();
        assertLaunched(start, WebActivity.class, PageUrl.PATIENT_PRIVACY);

        ((View) start.findViewById(R.id.mypromptbtn2)).performClick();
        // The idle runs anything the agree click queued on the main looper before the checks that
        // follow.
        ShadowLooper.idleMainLooper();
        // The default passed is true, so reading false proves the flag was written.
        assertFalse(prefs().getBoolean("first", true));
        assertSame(APP.getInstance(), EMClient.getInstance().getContext());
        assertLaunched(start, MainActivity.class, null);
        assertTrue(start.isFinishing());
    }

    @Test
    public void quitFinishesAndAsksAgain() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((View) start.findViewById(R.id.mypromptbtn3)).performClick();
        assertTrue(start.isFinishing());
        // The flag still reads true, either unwritten or left true, so the prompt is shown again
        // on the next launch.
        assertTrue(prefs().getBoolean("first", true));
    }

    @Test
    public void laterLaunchOpensMainAfterOneAndAHalfSecondsWithLibrariesStarted() {
        // commit writes synchronously, so the flag is already stored when the activity reads it
        // during setup.
        prefs().edit().putBoolean("first", false).commit();
        // the app starting on this launch: APP starts the libraries itself
        APP app = (APP) RuntimeEnvironment.getApplication();
        // onCreate is called directly because the test runner does not do it for this launch.
        // Afterwards EMClient must already hold the APP instance, before any StartActivity exists.
        app.onCreate();
        assertSame(app, EMClient.getInstance().getContext());

        ShadowBuild.setBrand("HUAWEI");
        Intent launch = new Intent().putExtra("url", "https://static.healthportal.example/p#/msg");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertEquals(View.GONE, start.findViewById(R.id.mypromptbg).getVisibility());
        assertEquals("https://static.healthportal.example/p#/msg",
                EventBus.getDefault().getStickyEvent(NotifyMsg.class).url);

        // At 1400 ms nothing has been started yet. After 100 ms more, 1500 ms in total,
        // MainActivity has been started, so the delay lies in (1400, 1500] ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertLaunched(start, MainActivity.class, null);
        assertTrue(start.isFinishing());
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cukangyun", Context.MODE_PRIVATE);
    }

    private static void assertLaunched(StartActivity start, Class<?> activity, String url) {
        // Each call consumes the next started intent. A null url means the intent has no "pageurl"
        // extra at all.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("pageurl"));
    }
}
