/*
 * Tests ChatIntelligenceActivity, the chat with the assistant's conversation cky123456789, through
 * the same CKEaseChatLayout input menu that ChatActivity uses. A sent text is answered by a dialog
 * of suggested questions; tapping one sends it as a message, and an answer row follows. A reply
 * that arrives after the activity is destroyed must show no dialog. The last test covers the group
 * title fallback and picks that carry only a content URI. collect gathers every TextView in tree
 * order, which the index-based assertions depend on.
 */
package com.green.patient.page.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.green.patient.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.modules.chat.EaseChatInputMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** In the assistant's conversation a sent text gets the type-6 sheet; the chosen question is sent and answered. */
@RunWith(RobolectricTestRunner.class)
public class ChatIntelligenceActivityTest {
    @After
    public void finish() {
        ChatTestSupport.finish();
    }

    @Test
    public void assistantOffersQuestionsAndTheChosenOneIsSent() throws Exception {
        ChatTestSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatIntelligenceActivity.class)
                .putExtra("conversationId", "cky123456789").putExtra("chatName", "小康").putExtra("chatType", 1);
        // The intent carries the assistant's conversation id and the chatName 小康, which the
        // sheet's prompt quotes.
        Activity activity = Robolectric.buildActivity(ChatIntelligenceActivity.class, intent).setup().get();
        EaseChatInputMenu input = ((CKEaseChatLayout) activity.findViewById(R.id.layout_chat)).getChatInputMenu();
        input.editText.setText("卒中有什么症状");
        input.sendButton.performClick();

        ChatTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        List<TextView> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        List<String> shown = new ArrayList<>();
        for (TextView text : texts) {
            shown.add(text.getText().toString());
        }
        // There are four TextViews in tree order: the prompt, two questions and the cancel item,
        // so index 2 is the second question.
        assertEquals(List.of("您想问小康以哪个问题呢?", "脑卒中有哪些早期症状？", "出院后如何进行康复训练？", "取消提问"), shown);

        texts.get(2).performClick();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("cky123456789");
        // the chosen question is asked word for word: its answer comes in from the assistant
        ChatTestSupport.waitFor(() -> conversation.getAllMsgCount() == 3);
        assertEquals("出院后如何进行康复训练？", ((EMTextMessageBody) conversation.getAllMessages().get(1).getBody()).getMessage());
        EMMessage answer = conversation.getLastMessage();
        assertEquals("cky123456789", answer.getFrom());
        RecyclerView rows = ((CKEaseChatLayout) activity.findViewById(R.id.layout_chat)).getChatMessageListLayout();
        texts.clear();
        collect(rows.findViewHolderForAdapterPosition(2).itemView, texts);
        // In the answer row, the second TextView holds the answer text.
        assertEquals("在康复医生指导下循序渐进，每天坚持训练。", texts.get(1).getText().toString());
    }

    @Test
    public void aReplyAfterLeavingShowsNothing() throws Exception {
        ChatTestSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatIntelligenceActivity.class)
                .putExtra("conversationId", "cky123456789").putExtra("chatName", "小康").putExtra("chatType", 1);
        ActivityController<ChatIntelligenceActivity> controller = Robolectric.buildActivity(ChatIntelligenceActivity.class, intent).setup();
        EaseChatInputMenu input = ((CKEaseChatLayout) controller.get().findViewById(R.id.layout_chat)).getChatInputMenu();
        input.editText.setText("卒中有什么症状");
        input.sendButton.performClick();
        // The activity is destroyed right after the send, before any reply is handled.
        controller.pause().stop().destroy();
        // The sleep leaves time for a reply to be posted to the main looper, and the idle then
        // runs it; any dialog shown at that point would be found by getLatestDialog.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownGroupGetsAPlainTitleAndPicksWithoutARealPathAreSent() throws Exception {
        ChatTestSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatIntelligenceActivity.class)
                .putExtra("conversationId", "g9").putExtra("chatType", 2);
        Activity activity = Robolectric.buildActivity(ChatIntelligenceActivity.class, intent).setup().get();
        // g9 has no saved group, so the title falls back to 群聊天.
        assertEquals("群聊天", ((TextView) activity.findViewById(R.id.mytooltitle)).getText().toString());

        pick(activity, 10002, "content://media/external/images/media/7");
        Thread.sleep(1000); // the picker ignores a second open within 800 ms as a double tap
        pick(activity, 10004, "content://media/external/video/media/8");
        // There are two messages, the image and then the video, each keeping the picked content
        // URI as its local URI because no real path was given.
        ChatTestSupport.waitFor(() -> EMClient.getInstance().chatManager().getConversation("g9").getAllMsgCount() == 2);
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("g9").getAllMessages();
        assertEquals("content://media/external/images/media/7", ((EMImageMessageBody) sent.get(0).getBody()).getLocalUri().toString());
        assertEquals("content://media/external/video/media/8", ((EMVideoMessageBody) sent.get(1).getBody()).getLocalUri().toString());
    }

    private static void pick(Activity activity, int item, String path) throws Exception {
        // The extend menu is the input menu's second child, and the item tag chooses which picker
        // opens: 10002 for the image and 10004 for the video in this test.
        ViewGroup extendMenu = (ViewGroup) ((CKEaseChatLayout) activity.findViewById(R.id.layout_chat)).getChatInputMenu().getChildAt(1);
        extendMenu.findViewWithTag(item).performClick();
        ChatTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        LocalMedia media = new LocalMedia();
        // Only the path is set, leaving the real and compressed paths empty, unlike the picks in
        // ChatActivityTest.
        media.setPath(path);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    /**
     * A preorder walk that adds every TextView, buttons included since they extend TextView, and
     * descends only into ViewGroups.
     */
    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
