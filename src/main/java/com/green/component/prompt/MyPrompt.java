/*
 * Shows a full-screen prompt overlay inside an activity, with two cards that swap in place instead
 * of opening a dialog. The constructor inflates the layout, attaches it over the activity's
 * content and hides it. show resets to the first card and reveals the overlay, and dismiss hides
 * it again. Two buttons and two text views are handed out through getters so the caller can attach
 * its own click handling.
 */
package com.green.component.prompt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.green.component.R;

public class MyPrompt {

    private View popupView;
    private final LinearLayout card1, card2;
    private final TextView tv1, tv2, btn2, btn3;
    private Activity context;

    public TextView getAgreeBtn() {
        return btn2;
    }

    public TextView getQuitBtn() {
        return btn3;
    }

    public TextView getuseBtn() {
        return tv1;
    }

    public TextView getSecrecyBtn() {
        return tv2;
    }

    public MyPrompt(Activity context) {
        popupView = LayoutInflater.from(context).inflate(R.layout.myprompt, null);

        // addContentView stacks the layout on top of the existing content at full width and
        // height, so when visible it covers the whole screen.
        context.addContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Starts hidden; nothing appears until show() is called.
        popupView.setVisibility(View.GONE);

        TextView btn1 = popupView.findViewById(R.id.mypromptbtn1);
        btn2 = popupView.findViewById(R.id.mypromptbtn2);
        btn3 = popupView.findViewById(R.id.mypromptbtn3);
        TextView btn4 = popupView.findViewById(R.id.mypromptbtn4);
        card1 = popupView.findViewById(R.id.mypromptcard1);
        card2 = popupView.findViewById(R.id.mypromptcard2);
        tv1 = popupView.findViewById(R.id.myprompttv1);
        tv2 = popupView.findViewById(R.id.myprompttv2);
        LinearLayout layout = popupView.findViewById(R.id.mypromptbg);

        // Consumes clicks so they do not reach the views underneath
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                return;
            }
        });
        // btn4 goes from the second card back to the first, and btn1 below does the opposite, so
        // only one card is visible at a time.
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card2.setVisibility(View.GONE);
                card1.setVisibility(View.VISIBLE);
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card1.setVisibility(View.GONE);
                card2.setVisibility(View.VISIBLE);
            }
        });
    }

    public void show() {
        // The card state is reset on every show, so a prompt closed while the second card was
        // showing reopens on the first.
        card2.setVisibility(View.GONE);
        card1.setVisibility(View.VISIBLE);
        popupView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        popupView.setVisibility(View.GONE);
    }
}
