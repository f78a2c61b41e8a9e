/*
 * Checks that CKEaseChatLayout passes each message it sends to its success listener. EMClient,
 * logged in, is the chat client, and it is logged out after each test so that login state does not
 * carry over.
 */
package com.green.patient.page.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** CKEaseChatLayout tells its listener of each message the chat client has sent. */
@RunWith(RobolectricTestRunner.class)
public class CKEaseChatLayoutTest {
    @After
    public void logout() {
        EMClient.getInstance().logout(true, null);
    }

    @Test
    public void sentMessageReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Login happens before the layout is created; the callback ignores the result.
        EMClient.getInstance().login("patient1", "pw", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        CKEaseChatLayout layout = new CKEaseChatLayout(activity);
        layout.init("doctor1", 1);
        List<EMMessage> told = new ArrayList<>();
        layout.setOnChatSuccessListener(told::add);

        layout.sendTextMessage("hello");

        // This is asserted right after the send, with no looper idling, so the listener has
        // already been called by the time the send returns.
        assertEquals(1, told.size());
        assertEquals(EMMessage.Status.SUCCESS, told.get(0).status());
        assertEquals("hello", ((EMTextMessageBody) told.get(0).getBody()).getMessage());
        // The reported message is the same object stored as the last message of the doctor1
        // conversation.
        assertSame(told.get(0), EMClient.getInstance().chatManager().getConversation("doctor1").getLastMessage());
    }
}
