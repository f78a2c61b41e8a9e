/*
 * The like animation of the live room: each addHeart() adds a heart that floats up from the bottom
 * centre, fades out and is removed.
 */
package com.green.patient.page.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {
    private final Random random = new Random();

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(android.R.drawable.btn_star_big_on);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        heart.animate()
                .translationY(-Math.max(getHeight(), 300))
                .translationX(random.nextInt(121) - 60)
                .alpha(0f)
                .setDuration(1500)
                .withEndAction(() -> removeView(heart))
                .start();
    }
}
