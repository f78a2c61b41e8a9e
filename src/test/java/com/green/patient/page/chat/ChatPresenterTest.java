/*
 * Drives received chat messages through the chat client's delivery entry point and checks what the
 * app produces from them: an UnreadMessage bus event counted by this test's own subscriber, a
 * message_change LiveData event, a system notification only while the push preference is on, and a
 * notice that replaces a recalled message. Each test signs in through ChatTestSupport.start.
 * tearDown unregisters the subscriber, destroys the home activity if one was built, and runs
 * ChatTestSupport.finish so looper work and the login do not carry into the next test.
 */
package com.green.patient.page.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.green.util.SharedPreferencesUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.green.patient.page.main.MainActivity;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Messages the server delivers reach ChatPresenter: bus events, notification while "允许推送" is on, recall notices. */
@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {
    /**
     * Counts UnreadMessage events seen by onUnread; it starts at zero in every test because JUnit
     * builds a new instance for each one.
     */
    private int unread;
    /**
     * Kept so tearDown can destroy the activity; it stays null in recallLeavesANotice, which is
     * why tearDown checks for null.
     */
    private ActivityController<MainActivity> home;

    @Subscribe
    public void onUnread(UnreadMessage message) {
        unread++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (home != null) {
            home.destroy();
        }
        ChatTestSupport.finish();
    }

    /**
     * Wraps the text in a received TXT message and sends it through the same delivery path as
     * other bodies.
     */
    private static EMMessage deliver(String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        return deliver(message);
    }

    /**
     * Stamps the sender and nickname attribute, then hands the message over as a one-element list
     * through deliverMessages, the entry point for messages arriving from the server; the message
     * is returned so callers can read its id.
     */
    private static EMMessage deliver(EMMessage message) {
        message.setFrom("doctor9");
        message.setAttribute("fromNickName", "王医生");
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));
        return message;
    }

    @Test
    public void incomingMessagePostsEventsAndNotifiesOnlyWhilePushIsAllowed() {
        ChatTestSupport.start();
        home = Robolectric.buildActivity(MainActivity.class).create(); // the home page sets the notification's tap
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        EventBus.getDefault().register(this);
        // Clears the value first so the assertion below sees the event posted by this delivery and
        // not one left over from earlier.
        LiveDataBus.get().with("message_change").setValue(null);

        deliver("明天复诊");
        // Runs the bus and LiveData dispatches queued on the main looper before the assertions
        // read their results.
        ShadowLooper.idleMainLooper();
        assertEquals(1, unread);
        assertEquals("message_receive", ((EaseEvent) LiveDataBus.get().with("message_change").getValue()).event);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMessageCount());

        notifications.cancelAll();
        // An image message also raises exactly one notification, so notifying is not limited to
        // text bodies.
        EMMessage picture = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        picture.addBody(new EMImageMessageBody(Uri.parse("file:///data/x.jpg")));
        deliver(picture);
        assertEquals(1, shadowOf(notifications).size());

        notifications.cancelAll();
        // With the preference off, delivery still posts the bus event: unread goes from 2 (text
        // plus image) to 3. No notification is raised.
        SharedPreferencesUtil.putBoolean(app, "允许推送", false);
        deliver("记得吃药");
        assertEquals(3, unread);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void recallLeavesANotice() {
        ChatTestSupport.start();
        EMMessage message = deliver("发错了");

        // The recall replaces the message. The conversation ends with exactly one message, the
        // notice, and the original id no longer resolves.
        EMClient.getInstance().chatManager().deliverRecall(message.getMsgId());

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("doctor9");
        assertEquals(1, conversation.getAllMsgCount());
        assertNull(conversation.getMessage(message.getMsgId(), false));
        EMMessage notice = conversation.getLastMessage();
        assertEquals("doctor9 撤回了一条消息", ((EMTextMessageBody) notice.getBody()).getMessage());
        assertTrue(notice.getBooleanAttribute("message_recall", false));
        // The notice is marked read, so it adds nothing to the conversation's unread count.
        assertFalse(notice.isUnread());
    }
}
