package com.hyphenate.easeui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

/** J19: VoiceService plays a voice message through its binder and stops the row's animation at the end. */
@RunWith(RobolectricTestRunner.class)
public class VoiceServiceTest {
    @Test
    public void binderPlaysVoiceAndStopsAnimationWhenDone() {
        Context context = RuntimeEnvironment.getApplication();
        // on a phone the service's fixed path "mnt/sdcard/123.mp3" cannot be opened
        ShadowMediaPlayer.addException(DataSource.toDataSource("mnt/sdcard/123.mp3"), new IOException("no such file"));
        Uri voice = Uri.parse("file:///data/voice1.amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, voice), new ShadowMediaPlayer.MediaInfo(500, 0));

        VoiceService.MyBinder binder = (VoiceService.MyBinder) Robolectric.setupService(VoiceService.class).onBind(null);
        EMMessage message = EMMessage.createVoiceSendMessage(voice, 1, "doctor1");
        EaseChatRowVoice row = new EaseChatRowVoice(context, true);
        row.setUpView(message);
        binder.voicePlayer = EaseChatRowVoicePlayer.getInstance(context);
        binder.chatRow = row;

        binder.startVoicePlayAnimation();
        binder.playVoice(message);
        assertTrue(row.isPlaying());
        assertTrue(binder.voicePlayer.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(row.isPlaying());
        assertFalse(binder.voicePlayer.isPlaying());
    }
}
