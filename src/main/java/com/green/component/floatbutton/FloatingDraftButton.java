/*
 * Floating button that can be dragged around its parent and clicked. A touch that moves further
 * than the touch slop drags the button (kept inside the parent); a touch that does not is a click.
 */
package com.green.component.floatbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Raw screen coordinates are used instead of view-relative ones because the view moves under the
 * finger as its translation changes. If getX were used, the reference point would shift with every
 * move.
 */
public class FloatingDraftButton extends AppCompatImageView {

    /**
     * Scaled touch slop in pixels. The finger must travel further than this from the down point
     * before the gesture counts as a drag rather than a click.
     */
    private final int touchSlop;
    /**
     * Down position and the translation at that moment. Each move sets the translation to start
     * plus the total finger offset, so rounding does not build up over many moves.
     */
    private float downX, downY, startTranslationX, startTranslationY;
    /**
     * Set once the slop is passed and kept until the next down. At up it decides whether the touch
     * was a click.
     */
    private boolean dragging;

    public FloatingDraftButton(Context context) {
        this(context, null);
    }

    public FloatingDraftButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingDraftButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                setPressed(true);
                // Returning true on down claims the gesture, so the later move and up events come
                // to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Example: with a slop of 24 and a finger offset of dx 20, dy 15, hypot gives 25.
                // That is more than 24, so dragging starts and the pressed highlight is cleared.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging) {
                    // The offset is measured from the down point, so the button jumps straight to
                    // follow the finger, slop included.
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    // Only a touch that never passed the slop clicks. A drag ends silently.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel neither clicks nor moves the button back; it stays where the drag left
                // it.
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the button, keeping it inside its parent when it has one. */
    private void moveTo(float translationX, float translationY) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // The allowed translation range is minus getLeft() to parent width minus getRight().
            // Example: left 100, right 200, parent width 1080 gives a range of -100 to 880, so a
            // requested 950 becomes 880 and the right edge sits at 1080.
            translationX = Math.max(-getLeft(), Math.min(translationX, parent.getWidth() - getRight()));
            translationY = Math.max(-getTop(), Math.min(translationY, parent.getHeight() - getBottom()));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
