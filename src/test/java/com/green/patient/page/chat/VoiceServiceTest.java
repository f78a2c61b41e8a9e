/*
 * Plays a received voice message by tapping its row in ChatActivity. It checks that the row's
 * animation and the shared EaseChatRowVoicePlayer start together, and that both stop when playback
 * ends or when the row is tapped a second time. Setup order matters: the media player's behaviours
 * and the VoiceService binding are registered before the activity is built, because the chat
 * layout binds the service while it is being created. finish runs ChatTestSupport.finish after
 * each test.
 */
package com.green.patient.page.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.green.patient.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.VoiceService;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

/** A tapped voice row plays through the bound VoiceService, which stops the row's animation at the end. */
@RunWith(RobolectricTestRunner.class)
public class VoiceServiceTest {
    @After
    public void finish() {
        ChatTestSupport.finish();
    }

    @Test
    public void tappedVoiceRowPlaysThroughTheServiceAndASecondTapStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // on a phone the service's fixed path "mnt/sdcard/123.mp3" cannot be opened
        ShadowMediaPlayer.addException(DataSource.toDataSource("mnt/sdcard/123.mp3"), new IOException("no such file"));
        Uri voice = Uri.parse("file:///data/voice1.amr");
        // Gives the voice file a 500 ms duration, so idling the looper for one second later
        // carries playback past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, voice), new ShadowMediaPlayer.MediaInfo(500, 0));
        // the system hands the app's own service to the layout that binds it
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceService.class),
                Robolectric.setupService(VoiceService.class).onBind(null));
        ChatTestSupport.start();
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.VOICE);
        message.addBody(new EMVoiceMessageBody(voice, 1));
        message.setFrom("doctor1");
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));

        // chatType 1 opens the one-to-one conversation with doctor1, the sender of the message
        // just delivered; MainActivityTest shows group chats using 2.
        Intent intent = new Intent(app, ChatActivity.class).putExtra("conversationId", "doctor1").putExtra("chatType", 1);
        Activity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Idling lets the message list load and lay out, so a view holder exists at position 0.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ((CKEaseChatLayout) activity.findViewById(R.id.layout_chat)).getChatMessageListLayout();
        // Position 0 is the delivered voice message, the only message in the conversation.
        EaseChatRowVoice row = (EaseChatRowVoice) rows.findViewHolderForAdapterPosition(0).itemView;
        EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(app);

        bubble(row).performClick();
        assertTrue(row.isPlaying());
        assertTrue(player.isPlaying());
        // One second is past the 500 ms duration, so the completion has run and both the row and
        // the player report that they are not playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(row.isPlaying());
        assertFalse(player.isPlaying());

        // Second round: tapping a row that is playing stops it instead of restarting it, which
        // leaves both the row and the player idle.
        bubble(row).performClick();
        assertTrue(player.isPlaying());
        bubble(row).performClick();
        assertFalse(row.isPlaying());
        assertFalse(player.isPlaying());
    }

    /** A received row: the avatar, then the nickname over the bubble. */
    private static View bubble(EaseChatRowVoice row) {
        // Follows the received-row layout. Child 1 of the row is the container after the avatar,
        // and its child 1 is the bubble below the nickname, so any change to that layout shifts
        // these indices.
        return ((ViewGroup) row.getChildAt(1)).getChildAt(1);
    }
}
