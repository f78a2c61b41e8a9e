/*
 * Gift notices of the live room: each showGift adds a line "who gift x num" that stays a few seconds
 * and is removed.
 */
package com.green.patient.page.live.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.green.patient.R;

public class ShowGiveGiftView extends LinearLayout {

    public ShowGiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void showGift(String from, String giftId, String num) {
        TextView line = new TextView(getContext());
        line.setText(getContext().getString(R.string.live_gift_line, from, giftId, num));
        line.setTextColor(Color.YELLOW);
        addView(line);
        postDelayed(() -> removeView(line), 3000);
    }
}
