/*
 * Tests ChatActivity, whose layout_chat view is a CKEaseChatLayout, through the views a user
 * touches: the input menu's edit text and send button, its extend menu, the message rows and
 * dialogs. ChatTestSupport.start runs at the start of each test and returns the current user's id,
 * and finish runs after each test. Sends and answers are checked through the EMClient
 * conversations after waitFor, not right after the click. The title test opens one activity for
 * each step of the name lookup.
 */
package com.green.patient.page.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.green.database.IMUserManager;
import com.green.database.table.IMUser;
import com.green.patient.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The doctor chat page (ChatActivity over MyChatFragment), and its title order. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @After
    public void finish() {
        ChatTestSupport.finish();
    }

    /**
     * Builds the activity through Robolectric with the four extras it reads; a null chatName or
     * orderId is passed as a null extra.
     */
    private static Activity open(String conversationId, String chatName, int chatType, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversationId", conversationId).putExtra("chatName", chatName)
                .putExtra("chatType", chatType).putExtra("orderId", orderId);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static EMConversation conversation(String id) {
        return EMClient.getInstance().chatManager().getConversation(id);
    }

    /**
     * Types text into the input menu's edit text and presses send, the same path a user send
     * takes.
     */
    private static void type(Activity activity, String text) {
        CKEaseChatLayout layout = activity.findViewById(R.id.layout_chat);
        EaseChatInputMenu input = layout.getChatInputMenu();
        input.editText.setText(text);
        input.sendButton.performClick();
    }

    @Test
    public void textCarriesBothNicknamesPickedImagesAreSentAndATapPreviewsThatImage() throws Exception {
        String me = ChatTestSupport.start();
        // The user's own nickname is saved first so the sent text can carry it as fromNickName,
        // while toNickName comes from the chatName extra.
        EMUserInfo info = new EMUserInfo();
        info.setUserId(me);
        info.setNickName("张三");
        EMClient.getInstance().userInfoManager().saveUserInfo(info);
        Activity activity = open("doctor1", "王医生", 1, "A100");

        type(activity, "你好");
        ChatTestSupport.waitFor(() -> conversation("doctor1").getAllMsgCount() == 1);
        EMMessage text = conversation("doctor1").getLastMessage();
        assertEquals("你好", ((EMTextMessageBody) text.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, text.status());
        assertEquals("张三", text.ext().get("fromNickName"));
        assertEquals("王医生", text.ext().get("toNickName"));

        CKEaseChatLayout layout = activity.findViewById(R.id.layout_chat);
        // The second child of the input menu is the extend menu; the item tagged 10002 opens the
        // picker, which is started for a result.
        ViewGroup extendMenu = (ViewGroup) layout.getChatInputMenu().getChildAt(1);
        extendMenu.findViewWithTag(10002).performClick();
        ChatTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File first = File.createTempFile("pic", ".jpg");
        File second = File.createTempFile("pic", ".jpg");
        // Both picks arrive in one result; each LocalMedia has its real and compressed path set to
        // the same file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media(first), media(second)))));
        // There are three messages: the text, then one image per pick in pick order, so the last
        // one holds the second file.
        ChatTestSupport.waitFor(() -> conversation("doctor1").getAllMsgCount() == 3);
        EMMessage image = conversation("doctor1").getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, image.getType());
        assertEquals(second.getPath(), ((EMImageMessageBody) image.getBody()).getLocalUrl());

        // the preview lists the pictures newest first and opens at the tapped (older) one
        RecyclerView rows = layout.getChatMessageListLayout();
        // Adapter position 1 is the first picked image, since position 0 is the text. In the
        // two-item preview that image sits at index 1, which is what findFirstVisibleItemPosition
        // must return.
        ViewGroup row = (ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView;
        ((ViewGroup) row.getChildAt(0)).getChildAt(1).performClick();
        ChatTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The RecyclerView is the first child of the preview dialog's content view.
        RecyclerView preview = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, preview.getAdapter().getItemCount());
        assertEquals(1, ((LinearLayoutManager) preview.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static LocalMedia media(File picture) {
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        return media;
    }

    @Test
    public void voiceToTextShowsTheServersTextAndResetsOnFailure() throws Exception {
        ChatTestSupport.start();
        File recording = File.createTempFile("voice", ".amr");
        // The spoken file starts with the AMR header and is padded with zeros to 6 + 50 * 32 =
        // 1606 bytes, while the silent one is an empty temp file; both are created with a length
        // of 1.
        Files.write(recording.toPath(), Arrays.copyOf("#!AMR\n".getBytes(), 6 + 50 * 32));
        EMMessage spoken = EMMessage.createVoiceSendMessage(Uri.fromFile(recording), 1, "doctor4");
        EMMessage silent = EMMessage.createVoiceSendMessage(Uri.fromFile(File.createTempFile("voice", ".amr")), 1, "doctor4");
        EMClient.getInstance().chatManager().saveMessage(spoken);
        EMClient.getInstance().chatManager().saveMessage(silent);
        Activity activity = open("doctor4", "张医生", 1, null);
        RecyclerView rows = ((CKEaseChatLayout) activity.findViewById(R.id.layout_chat)).getChatMessageListLayout();
        // Rows are found by their 转文字 text, and both conversions are started before either result
        // is checked.
        find(rows.findViewHolderForAdapterPosition(0).itemView, "转文字").performClick();
        find(rows.findViewHolderForAdapterPosition(1).itemView, "转文字").performClick();

        // showLoading back at 0 on both messages means both conversions have finished, whether
        // they succeeded or failed.
        ChatTestSupport.waitFor(() -> "0".equals(spoken.getStringAttribute("showLoading", "")) && "0".equals(silent.getStringAttribute("showLoading", "")));
        assertEquals("语音消息（1.0秒）", spoken.getStringAttribute("showText", null));
        assertEquals("1", spoken.getStringAttribute("showRoot", null));
        // The empty recording fails: its showRoot stays 0 and a 转换失败 toast is shown, while the
        // spoken one gets showRoot 1 and its text.
        assertEquals("0", silent.getStringAttribute("showRoot", null));
        assertEquals("转换失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedConsultationHidesTheInput() {
        ChatTestSupport.start();
        // With chatstatus 0 the input menu is expected to be GONE; no chatName or orderId is
        // given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversationId", "doctor3").putExtra("chatType", 1).putExtra("chatstatus", "0");
        Activity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals(View.GONE, ((CKEaseChatLayout) activity.findViewById(R.id.layout_chat)).getChatInputMenu().getVisibility());
    }

    @Test
    public void endedOrderStopsTheSendAndSaysSo() throws Exception {
        ChatTestSupport.start();
        // With order A200, a send shows a dialog saying 当前问诊已结束 instead of sending, and the
        // conversation stays empty.
        Activity activity = open("doctor2", "李医生", 1, "A200");

        type(activity, "还在吗");
        ChatTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "当前问诊已结束"));
        assertEquals(0, conversation("doctor2").getAllMsgCount());
    }

    @Test
    public void titleComesFromNameThenLocalUserThenProviderThenGroup() {
        ChatTestSupport.start();
        // doctorA has a local IMUser, doctorB only the provider, g1 a saved group and g2 nothing,
        // so each open below reaches a different step of the title lookup.
        IMUserManager.getInstance().insertAll(new IMUser(null, "doctorA", "李医生", "a.png"));
        EaseIM.getInstance().setUserProvider(username -> {
            EaseUser user = new EaseUser(username);
            user.setNickname("provider-" + username);
            return user;
        });
        EMClient.getInstance().groupManager().saveGroup(new EMGroup("g1", "随访群"));

        // A given chatName wins even over the local user record for the same id.
        assertEquals("指定名", title(open("doctorA", "指定名", 1, null)));
        assertEquals("李医生", title(open("doctorA", null, 1, null)));
        assertEquals("provider-doctorB", title(open("doctorB", null, 1, null)));
        assertEquals("随访群", title(open("g1", null, 2, null)));
        // A group with no saved record falls back to the fixed 群聊天 title.
        assertEquals("群聊天", title(open("g2", null, 2, null)));
    }

    @Test
    public void aRecreatedChatKeepsOneChatFragment() {
        ChatTestSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("conversationId", "doctor5").putExtra("chatType", 1);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup().recreate();
        // After recreate the container must hold exactly one child, so the fragment is not added
        // again on top of the one Android restores from the saved state.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.basechatcontainer)).getChildCount());
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.mytooltitle)).getText().toString();
    }

    /**
     * A depth-first search for the first TextView whose text equals the given string.
     * contentEquals compares against any CharSequence, including styled text, and null comes back
     * when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
