/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) notifier: posts a notification for a
 * received message (texts, icon and tap intent from the app's EaseNotificationInfoProvider when it
 * gives them) and vibrates and plays the default notification tone, at most once a second.
 */
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

public class EaseNotifier {
    public interface EaseNotificationInfoProvider {
        /** The ticker text, or null for the default. */
        String getDisplayedText(EMMessage message);

        /** The notification's text, or null for the default. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /** The notification's title, or null for the app's name. */
        String getTitle(EMMessage message);

        /** The small icon, or 0 for the app's icon. */
        int getSmallIcon(EMMessage message);

        /** What a tap opens, or null for the app's launcher activity. */
        Intent getLaunchIntent(EMMessage message);
    }

    private static final String CHANNEL_ID = "chat_message";
    private static final int NOTIFY_ID = 341;
    private static final long TONE_INTERVAL = 1000;

    private Context context;
    private EaseNotificationInfoProvider notificationInfoProvider;
    private final Set<String> fromUsers = new HashSet<>();
    private int notificationNum;
    private long lastToneTime;

    public void init(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.notificationInfoProvider = provider;
    }

    /**
     * Posts on every call, even while the app is in front. The UI kit's notifier skips silent
     * messages and those its settings provider forbids, and posts only while the app is in the
     * background.
     */
    public synchronized void notify(EMMessage message) {
        if (context == null) {
            return;
        }
        notificationNum++;
        fromUsers.add(message.getFrom());
        CharSequence appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        String text = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message);
        String title = null;
        String ticker = null;
        String latest = null;
        int icon = 0;
        Intent intent = null;
        if (notificationInfoProvider != null) {
            title = notificationInfoProvider.getTitle(message);
            ticker = notificationInfoProvider.getDisplayedText(message);
            latest = notificationInfoProvider.getLatestText(message, fromUsers.size(), notificationNum);
            icon = notificationInfoProvider.getSmallIcon(message);
            intent = notificationInfoProvider.getLaunchIntent(message);
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (icon == 0) {
            icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title != null ? title : appName)
                .setContentText(latest != null ? latest : text)
                .setTicker(ticker != null ? ticker : text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * No sound or vibration setting of the app is asked here, unlike the UI kit's notifier, which
     * checks its settings provider before vibrating or playing a tone.
     */
    public synchronized void vibrateAndPlayTone(EMMessage message) {
        if (context == null || System.currentTimeMillis() - lastToneTime < TONE_INTERVAL) {
            return;
        }
        lastToneTime = System.currentTimeMillis();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }
}
