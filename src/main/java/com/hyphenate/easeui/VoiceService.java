/*
 * Bound Android service whose binder lets a client hand over a voice player and a chat row, then
 * play a voice message and stop the row's animation when playback completes. The client must set
 * voicePlayer and chatRow on the binder before calling playVoice or the animation methods. On
 * creation it also prepares a separate MediaPlayer from a fixed file path.
 */
package com.hyphenate.easeui;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer;

import java.io.IOException;
import java.util.List;

public class VoiceService extends Service {

    // 语音的路径
    private String path = "mnt/sdcard/123.mp3";
    private static final String TAG = "AAAAAAA";

    public VoiceService() {
    }

    /**
     * Every client that binds gets this same binder, so its public fields are state shared across
     * bindings.
     */
    private MyBinder mBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);


    }
    public  class MyBinder extends Binder {

        public String msgId;

        public List<EaseChatRow> chatRows ;
        //长语音播放控件
        public EaseChatRowVoicePlayer voicePlayer;
        //长语音播放的控件
        public EaseChatRow chatRow;

        public void startDownload() {
            Log.d("TAG", "startDownload() executed");

        }
        public void playVoice(EMMessage message){
            // Playback is handed to voicePlayer, and the completion listener stops the row's
            // animation once the clip finishes.
            voicePlayer.play(message, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e(TAG, "startVoicePlayAnimation: msgId :" + msgId );
                    stopVoicePlayAnimation();
                }
            });

        }

        /**
         * chatRow must be an EaseChatRowVoice, otherwise the cast throws ClassCastException.
         */
        public  void stopVoicePlayAnimation() {
            ((EaseChatRowVoice) chatRow).stopVoicePlayAnimation();
        }

        public  void startVoicePlayAnimation() {
            Log.e(TAG, "startVoicePlayAnimation: msgId :" + msgId );
            ((EaseChatRowVoice) chatRow).startVoicePlayAnimation();
        }




    }
    @Override
    public void onCreate() {
        super.onCreate();

        // 创建一个MediaPlayer对象
        player = new MediaPlayer();
        // If the file cannot be read, the exception is only printed and player stays unprepared.
        try {
            // 设置音频文件
            player.setDataSource(path);
            // 准备播放
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 准备播放音乐
        Log.e("服务", "准备播放音乐");

    }

    private MediaPlayer player;

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

}
