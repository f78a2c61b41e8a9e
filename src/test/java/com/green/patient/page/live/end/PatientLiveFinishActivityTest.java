/*
 * Starts the live finish screen with the three extras FastLiveAudienceActivity sends (name,
 * DoctorName, DoctorImage). It checks that the title and the doctor's name are shown, and that
 * tapping rl_finish finishes the activity.
 */
package com.green.patient.page.live.end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.green.patient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatientLiveFinishActivityTest {

    @Test
    public void showsTheLiveAndItsDoctorAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientLiveFinishActivity.class)
                .putExtra("name", "卒中康复讲座")
                .putExtra("DoctorName", "王医生")
                .putExtra("DoctorImage", "/media/doctor.png");
        PatientLiveFinishActivity activity = Robolectric.buildActivity(PatientLiveFinishActivity.class, intent).setup().get();
        assertEquals("卒中康复讲座", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        // The finish area is the screen's close control: a single tap ends the activity.
        activity.findViewById(R.id.rl_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
