/*
 * Checks that the settings list holds a single row, the push switch, and that the switch is
 * checked by default. Clicking it is persisted, so a second, newly created SettingActivity shows
 * it unchecked.
 */
package com.green.patient.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.green.patient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void pushSwitchDefaultsOnAndToggleIsReadBackByANewScreen() {
        View row = firstRow(Robolectric.setupActivity(SettingActivity.class));
        assertEquals("允许推送", ((TextView) row.findViewById(R.id.setitems)).getText().toString());
        Switch push = row.findViewById(R.id.setswitchbtn);
        assertTrue(push.isChecked());

        // The click is the only change before the second activity is built, so the unchecked state
        // there must come from storage, not from this screen's views.
        push.performClick();

        Switch again = firstRow(Robolectric.setupActivity(SettingActivity.class)).findViewById(R.id.setswitchbtn);
        assertFalse(again.isChecked());
    }

    private static View firstRow(SettingActivity activity) {
        RecyclerView list = activity.findViewById(R.id.settinglist);
        // A RecyclerView attaches its rows only during layout, so the list is measured and laid
        // out at an exact 480×800 before its children are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Exactly one child is required, so a second settings row would fail this test.
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }
}
