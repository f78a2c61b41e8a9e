/*
 * Exercises the audience side of a live room. The activity is opened from a LiveRoom through
 * actionStart. Likes, comments and incoming room messages are then checked against the room's chat
 * conversation, and closing or the owner ending the live is checked through the EventBus and the
 * server's join count. setUp starts StubServer, signs in as cky5, saves the owner's user info
 * locally and registers the test for FinishMessage events, which tearDown unregisters. join reads
 * the room's lookCount, so leaving the room is shown by comparing the count seen before the
 * activity closes with the count a later user gets.
 */
package com.green.patient.page.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.fastlive.FastLiveHelper;
import com.green.patient.R;
import com.green.patient.page.live.data.model.FinishMessage;
import com.green.patient.page.live.data.model.LiveRoom;
import com.green.patient.page.live.end.PatientLiveFinishActivity;
import com.green.request.HttpCallback;
import com.green.request.bean.LiveJoinBean;
import com.green.request.model.JOINStudio;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FastLiveAudienceActivityTest {
    /**
     * Collects the FinishMessage events posted while the test is registered; each closing test
     * expects exactly one of them once the room is left.
     */
    private final List<FinishMessage> finished = new ArrayList<>();

    @Subscribe
    public void onFinish(FinishMessage message) {
        finished.add(message);
    }

    @Before
    public void setUp() {
        StubServer.start();
        EMClient.getInstance().logout(true, null);
        // onError is empty, so a failed sign-in shows up only through later assertions.
        EMClient.getInstance().login("cky5", "pw", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        EMUserInfo owner = new EMUserInfo();
        owner.setUserId("cky2001");
        owner.setNickName("王医生");
        owner.setAvatarUrl("/media/doctor.png");
        // Saved before any activity opens. The header's username and the finish screen's doctor
        // name and image are expected to match this record.
        EMClient.getInstance().userInfoManager().saveUserInfo(owner);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Polls for up to ten seconds, idling the main looper between 5 ms sleeps so that callbacks
     * posted from other threads get to run. The final assertion fails with "timed out" if the
     * condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Joins room 88 on the servers' stand-in as this user and answers its lookCount. */
    private static String join(String userId) throws InterruptedException {
        // A one-element array lets the anonymous callback store its answer; null means no answer
        // has arrived yet.
        String[] lookCount = new String[1];
        JOINStudio.getInstance().getData("88", userId, new HttpCallback<LiveJoinBean>() {
            @Override
            public void onDataSuccess(LiveJoinBean data) {
                lookCount[0] = data.getData().getLookCount();
            }

            @Override
            public void onError(String errorMessage, int code) {
                // An error message is stored as well, so the wait ends either way, and a failure
                // then appears as a count that does not match.
                lookCount[0] = errorMessage;
            }
        });
        waitFor(() -> lookCount[0] != null);
        return lookCount[0];
    }

    /** Opens the audience screen through actionStart, with the room as the home page builds it. */
    private static Activity open() {
        // "room88" is the conversation that lastRoomMessage reads and the id passed to endLive,
        // while "88" is the room that join uses.
        LiveRoom room = new LiveRoom();
        room.setId("room88");
        room.setLiveId2("88");
        room.setName("卒中康复讲座");
        room.setOwner("cky2001");
        room.setChannel("room88");
        // The header is expected to show 11.
        room.setAudienceNum(11);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FastLiveAudienceActivity.actionStart(home, room);
        // actionStart only starts the intent from the home activity. The test takes that intent
        // and builds the audience activity itself, so the extras are exactly what actionStart
        // packed.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(FastLiveAudienceActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static EMMessage lastRoomMessage() {
        return EMClient.getInstance().chatManager().getConversation("room88").getLastMessage();
    }

    @Test
    public void showsTheRoomAndSendsLikesAndComments() {
        Activity activity = open();
        assertEquals("卒中康复讲座", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("11", ((TextView) activity.findViewById(R.id.audience_num)).getText().toString());
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());

        // One tap sends a chatroom_praise custom message with num "1" and adds one floating view
        // to the periscope layout.
        activity.findViewById(R.id.like_image).performClick();
        EMCustomMessageBody praise = (EMCustomMessageBody) lastRoomMessage().getBody();
        assertEquals("chatroom_praise", praise.event());
        assertEquals("1", praise.getParams().get("num"));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.periscope_layout)).getChildCount());
        // Drains the work queued by the like before the comment step.
        ShadowLooper.idleMainLooper();

        // Opening the comment input hides the bottom bar, and sending the comment shows it again.
        activity.findViewById(R.id.comment_image).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_text)).setText("讲得好");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("讲得好", ((EMTextMessageBody) lastRoomMessage().getBody()).getMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());

        EMMessage incoming = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        incoming.setFrom("cky9");
        incoming.setTo("room88");
        incoming.setChatType(EMMessage.ChatType.ChatRoom);
        incoming.addBody(new EMTextMessageBody("你好"));
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(incoming));
        ListView list = activity.findViewById(R.id.message_list);
        // The list shows "sender: text" lines in arrival order: the user's own comment first, then
        // the delivered room message.
        assertEquals("cky5: 讲得好", list.getAdapter().getItem(0));
        assertEquals("cky9: 你好", list.getAdapter().getItem(1));
    }

    @Test
    public void closeLeavesTheRoomAndTellsTheHomePage() throws Exception {
        // The count seen with user 5 in the room, taken before the activity opens.
        String withMe = join("5");
        Activity activity = open();
        // Closing finishes the activity at once, while the FinishMessage arrives later, which is
        // why the test waits for it.
        activity.findViewById(R.id.img_bt_close).performClick();
        assertTrue(activity.isFinishing());
        waitFor(() -> finished.size() == 1);
        // user 5 left: another user joining finds the same count
        assertEquals(withMe, join("6"));
    }

    @Test
    public void endOfTheLiveOpensTheFinishScreenAndLeavesTheRoom() throws Exception {
        String withMe = join("5");
        Activity activity = open();
        // Ending the live for room88 makes the activity start the finish screen, carrying the room
        // name and the owner's details, and finish itself.
        FastLiveHelper.getInstance().endLive("room88");
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientLiveFinishActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("卒中康复讲座", intent.getStringExtra("name"));
        assertEquals("王医生", intent.getStringExtra("DoctorName"));
        assertEquals("/media/doctor.png", intent.getStringExtra("DoctorImage"));
        assertTrue(activity.isFinishing());
        waitFor(() -> finished.size() == 1);
        // user 5 left: a user new to the room finds the same count
        assertEquals(withMe, join("7"));
    }
}
