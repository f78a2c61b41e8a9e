/*
 * Plays a video url full screen in a VideoView, showing the cover image (if any) until the video
 * is ready and starts.
 */
package com.green.patient.page.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.green.patient.R;

public class VideoActivity extends AppCompatActivity {

    private VideoView mVideo;

    /**
     * The "url" and "cover" extras put here are the keys that onCreate reads back.
     */
    public static void startToVideoActivity(Context context, String url, String cover) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("cover", cover);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and
            // Android throws without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mVideo = findViewById(R.id.video);
        ImageView coverView = findViewById(R.id.cover);
        String cover = getIntent().getStringExtra("cover");
        // With no cover, the cover view is hidden at once, so the video area shows until playback
        // starts.
        if (TextUtils.isEmpty(cover)) {
            coverView.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(cover).into(coverView);
        }
        mVideo.setMediaController(new MediaController(this));
        // The cover stays visible until the player is prepared; at that point it is hidden and
        // playback starts on its own.
        mVideo.setOnPreparedListener(mediaPlayer -> {
            coverView.setVisibility(View.GONE);
            mVideo.start();
        });
        // The URI is set last, after the prepared listener is in place.
        mVideo.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback stops the player and releases it when the screen goes away.
        mVideo.stopPlayback();
    }
}
