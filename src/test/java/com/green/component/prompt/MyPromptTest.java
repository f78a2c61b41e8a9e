/*
 * Checks MyPrompt, an overlay whose views are found in the activity after construction. The
 * overlay is hidden at first and shown by show(). btn1 moves from the first card to the second and
 * btn4 moves back. Closing while on the second card and showing again starts once more on the
 * first card.
 */
package com.green.component.prompt;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.green.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPromptTest {

    @Test
    public void showResetsToFirstCardAndButtonsSwapCards() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Building the prompt alone adds its views to the activity, which is why the lookups right
        // after find them with the background GONE.
        MyPrompt prompt = new MyPrompt(activity);
        View bg = activity.findViewById(R.id.mypromptbg);
        View card1 = activity.findViewById(R.id.mypromptcard1);
        View card2 = activity.findViewById(R.id.mypromptcard2);
        assertEquals(View.GONE, bg.getVisibility());

        prompt.show();
        assertEquals(View.VISIBLE, bg.getVisibility());
        // btn1 hides card1 and shows card2; btn4 reverses that.
        activity.findViewById(R.id.mypromptbtn1).performClick();
        assertEquals(View.GONE, card1.getVisibility());
        assertEquals(View.VISIBLE, card2.getVisibility());
        activity.findViewById(R.id.mypromptbtn4).performClick();
        assertEquals(View.VISIBLE, card1.getVisibility());
        assertEquals(View.GONE, card2.getVisibility());

        // closed on the second card, shown again on the first
        activity.findViewById(R.id.mypromptbtn1).performClick();
        prompt.dismiss();
        assertEquals(View.GONE, bg.getVisibility());
        prompt.show();
        assertEquals(View.VISIBLE, card1.getVisibility());
        assertEquals(View.GONE, card2.getVisibility());
    }
}
