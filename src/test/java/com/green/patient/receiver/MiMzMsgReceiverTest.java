/*
 * The test instance subscribes to NotifyMsg on the default EventBus and records each url. Tapping
 * a Xiaomi or Meizu notification posts its webUri. When Xiaomi content carries an "e" object with
 * isRtcCall, that object's fields are copied into PushUtils and no activity is started. Without
 * it, the Xiaomi tap opens MainActivity. Register results hand the token and push type to
 * EMPushHelper, and a failing code resets the type to NORMAL and the token to null. Meizu content
 * that is not JSON still opens MainActivity.
 */
package com.green.patient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.green.patient.page.main.MainActivity;
import com.green.patient.page.main.NotifyMsg;
import com.green.util.PushUtils;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiMzMsgReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> urls = new ArrayList<>();

    /**
     * With EventBus's default posting-thread delivery, urls is filled before the receiver call
     * returns, so the assertions that follow see it at once.
     */
    @Subscribe
    public void onNotifyMsg(NotifyMsg msg) {
        urls.add(msg.url);
    }

    @Before
    public void setUp() {
        // Registering per test and unregistering afterwards keeps earlier test instances from
        // collecting this test's posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void xiaomiTapPostsWebUriAndOpensMainWithoutCallData() {
        MiPushMessage message = new MiPushMessage();
        // In this case the call fields of "e" go into the static PushUtils.isRtcCall and
        // PushUtils.type, and no activity is started.
        message.setContent("{\"webUri\":\"https://p/a\",\"e\":{\"isRtcCall\":true,\"callType\":1}}");
        new MiMsgReceiver().onNotificationMessageClicked(app, message);
        assertEquals(Collections.singletonList("https://p/a"), urls);
        assertTrue(PushUtils.isRtcCall);
        assertEquals(1, PushUtils.type);
        assertNull(shadowOf(app).getNextStartedActivity());

        message.setContent("{\"webUri\":\"https://p/b\"}");
        new MiMsgReceiver().onNotificationMessageClicked(app, message);
        // The second url is at index 1 because the first tap's url is still in the list.
        assertEquals("https://p/b", urls.get(1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void xiaomiRegisterResultHandsTokenOnOrReportsError() {
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand("register");
        message.setCommandArguments(Collections.singletonList("mi-token-1"));
        new MiMsgReceiver().onReceiveRegisterResult(app, message);
        assertEquals(EMPushType.MIPUSH, EMPushHelper.getInstance().getPushType());
        assertEquals("mi-token-1", EMPushHelper.getInstance().getPushToken());

        // A non-zero result code makes the same register command count as a failure, which clears
        // the token handed on before.
        message.setResultCode(70000001L);
        new MiMsgReceiver().onReceiveRegisterResult(app, message);
        assertEquals(EMPushType.NORMAL, EMPushHelper.getInstance().getPushType());
        assertNull(EMPushHelper.getInstance().getPushToken());
    }

    @Test
    public void meizuTokenAndTaps() {
        RegisterStatus status = new RegisterStatus();
        status.setPushId("mz-push-1");
        new MzMsgReceiver().onRegisterStatus(app, status);
        assertEquals(EMPushType.MEIZUPUSH, EMPushHelper.getInstance().getPushType());
        assertEquals("mz-push-1", EMPushHelper.getInstance().getPushToken());

        MzPushMessage message = new MzPushMessage();
        message.setSelfDefineContentString("{\"webUri\":\"https://p/c\"}");
        new MzMsgReceiver().onNotificationClicked(app, message);
        assertEquals(Collections.singletonList("https://p/c"), urls);
        // Valid JSON on a Meizu tap only posts the url and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Content that is not JSON still leads to MainActivity being started.
        message.setSelfDefineContentString("not json");
        new MzMsgReceiver().onNotificationClicked(app, message);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
