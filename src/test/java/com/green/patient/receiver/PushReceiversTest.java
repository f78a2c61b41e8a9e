/*
 * Checks how several push entry points hand tokens to EMPushHelper: a vivo reg id becomes the
 * VIVOPUSH token, and an HMS service token becomes the HMSPUSH token unless it is empty or null. A
 * headset-plug broadcast shows a toast with its plugged and microphone flags.
 */
package com.green.patient.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.green.patient.service.HMSPushService;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    @Test
    public void vivoRegIdBecomesVivoToken() {
        new VivoMsgReceiver().onReceiveRegId(RuntimeEnvironment.getApplication(), "vivo-reg-1");
        assertEquals(EMPushType.VIVOPUSH, EMPushHelper.getInstance().getPushType());
        assertEquals("vivo-reg-1", EMPushHelper.getInstance().getPushToken());
    }

    @Test
    public void hmsServiceSendsTokenAndSkipsEmptyOne() {
        HMSPushService service = Robolectric.setupService(HMSPushService.class);
        service.onNewToken("hms-token-1");
        assertEquals(EMPushType.HMSPUSH, EMPushHelper.getInstance().getPushType());
        assertEquals("hms-token-1", EMPushHelper.getInstance().getPushToken());
        // Both empty and null tokens are ignored, so the token from the first call is still there.
        service.onNewToken("");
        service.onNewToken(null);
        assertEquals("hms-token-1", EMPushHelper.getInstance().getPushToken());
    }

    @Test
    public void headsetPlugToastsItsFlags() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", 1).putExtra("name", "h").putExtra("microphone", 0));
        // The idle lets the broadcast be delivered on the main looper before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("耳机插入: true, 有麦克风: false", ShadowToast.getTextOfLatestToast());
    }
}
