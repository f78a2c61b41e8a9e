/*
 * Tests ChatListActivity with two conversations saved in the EMClient chat manager before it
 * opens: a single chat with doctor1 and a group chat g100. Clicking a row in the list it places
 * under listroot starts ChatActivity. A single chat starts at once with the provider's nickname,
 * while a group start waits for a group id lookup and carries that id in groupid.
 */
package com.green.patient.page.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.green.patient.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The conversation list shows the stored conversations; a single chat opens at once, a group after GetGroupIdModel. */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {
    @After
    public void finish() {
        ChatTestSupport.finish();
    }

    /**
     * Saves a received text message; the conversation it lands in is named by from for a single
     * chat and by to for a group chat.
     */
    private static void store(String from, String to, EMMessage.ChatType chatType, long time) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("hi"));
        message.setFrom(from);
        message.setTo(to);
        message.setChatType(chatType);
        message.setMsgTime(time);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    @Test
    public void listOpensSingleChatAtOnceAndGroupAfterItsId() throws Exception {
        String me = ChatTestSupport.start();
        EaseIM.getInstance().setUserProvider(username -> {
            EaseUser user = new EaseUser(username);
            user.setNickname("nick-" + username);
            return user;
        });
        // The single chat's time of 2000 is later than the group's 1000, and the single chat is
        // expected at position 0.
        store("doctor1", me, EMMessage.ChatType.Chat, 2000);
        store("doctor1", "g100", EMMessage.ChatType.GroupChat, 1000);
        EMClient.getInstance().groupManager().saveGroup(new EMGroup("g100", "卒中随访团队"));
        Activity activity = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        // The list is added under listroot only after loading, so its first child is read only
        // after waitFor.
        ChatTestSupport.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.listroot)).getChildCount() > 0);
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.listroot)).getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("doctor1", single.getStringExtra("conversationId"));
        // chatName comes from the user provider set above.
        assertEquals("nick-doctor1", single.getStringExtra("chatName"));
        assertEquals(1, single.getIntExtra("chatType", 0));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Nothing is started right after the group click. The start comes only once the group id
        // has been fetched, and it carries 42 in groupid and the saved group's name.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        ChatTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals("g100", group.getStringExtra("conversationId"));
        assertEquals("卒中随访团队", group.getStringExtra("chatName"));
        assertEquals("42", group.getStringExtra("groupid"));
        assertEquals(2, group.getIntExtra("chatType", 0));
    }
}
