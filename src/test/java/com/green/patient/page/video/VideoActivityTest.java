package com.green.patient.page.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.green.patient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsTheUrlAndHidesTheCoverOnceItStarts() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.startToVideoActivity(caller, "http://127.0.0.1:9/v.mp4", "http://127.0.0.1:9/c.png");
        Intent started = shadowOf(caller).getNextStartedActivity();

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        VideoView view = video.findViewById(R.id.video);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals("http://127.0.0.1:9/v.mp4", shadow.getVideoURIString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.cover).getVisibility());

        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, video.findViewById(R.id.cover).getVisibility());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
