/*
 * Barrage line of the live room: each addBarrage(text) sends a text across the view from right to
 * left; it is removed when it has passed.
 */
package com.green.patient.page.live.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SingleBarrageView extends FrameLayout {

    public SingleBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBarrage(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(Color.WHITE);
        line.setSingleLine();
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int width = Math.max(getWidth(), 600);
        line.setTranslationX(width);
        line.animate().translationX(-width).setDuration(6000)
                .withEndAction(() -> removeView(line)).start();
    }
}
