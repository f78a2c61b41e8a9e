/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) voice message player: plays one voice
 * message at a time through android.media.MediaPlayer (the local file, else the remote url).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.media.MediaPlayer;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

public class EaseChatRowVoicePlayer {
    private static EaseChatRowVoicePlayer instance;
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private String playingId;

    public static synchronized EaseChatRowVoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new EaseChatRowVoicePlayer(context.getApplicationContext());
        }
        return instance;
    }

    private EaseChatRowVoicePlayer(Context context) {
        this.context = context;
    }

    /**
     * In this stub this is true while a message id is kept: it is set just before start and
     * cleared by stop. The UI kit's player asks MediaPlayer.isPlaying() instead.
     */
    public boolean isPlaying() {
        return playingId != null;
    }

    public String getCurrentPlayingId() {
        return playingId;
    }

    public void play(EMMessage message, MediaPlayer.OnCompletionListener listener) {
        if (!(message.getBody() instanceof EMVoiceMessageBody)) {
            return;
        }
        stop();
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        try {
            if (body.getLocalUri() != null) {
                mediaPlayer.setDataSource(context, body.getLocalUri());
            } else {
                mediaPlayer.setDataSource(body.getRemoteUrl());
            }
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(mp -> {
                stop();
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            });
            playingId = message.getMsgId();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        playingId = null;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.reset();
    }
}
