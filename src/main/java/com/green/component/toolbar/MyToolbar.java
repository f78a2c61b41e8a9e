/*
 * Custom title bar that inflates its layout into itself and puts a spacer as tall as the system
 * status bar above the bar. Every constructor runs initView, which binds the child views, sizes
 * the spacer and makes the back area finish the hosting Activity. The public methods set the
 * title, hide the spacer or the inner Toolbar, and switch between fixed background colours and
 * back icons.
 */
package com.green.component.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.green.component.R;

public class MyToolbar extends LinearLayout {

    private View view;//本布局
    private ImageView space;//控制高度
    private TextView title;//标题文字
    private ImageView back;//返回键
    private Toolbar toolbar;
    private LinearLayout bg;
    private LinearLayout mytoolbackbox;

    public MyToolbar(Context context) {
        super(context);
        initView(context);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Passing this as the parent attaches the inflated layout to the toolbar itself, so view
        // refers to this same LinearLayout.
        view = LayoutInflater.from(context).inflate(R.layout.mytoolbar, this);
        title = view.findViewById(R.id.mytooltitle);
        back = view.findViewById(R.id.mytoolback);
        mytoolbackbox = view.findViewById(R.id.mytoolbackbox);
        space = view.findViewById(R.id.mytoolstatusbar);
        bg = view.findViewById(R.id.mytoolbg);
        toolbar = view.findViewById(R.id.mytoolbar);

        // If the platform's status_bar_height resource is not found, getIdentifier returns 0 and
        // the spacer stays 0 pixels tall.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height));

        // The context must be an Activity, or a click throws ClassCastException.
        mytoolbackbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
    }

    public void setTitle(CharSequence  charSequence){
        title.setText(charSequence);
    }

    public void minusHeight(){
        space.setVisibility(View.GONE);
    }

    public void setWhite(){
        bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * GONE rather than INVISIBLE, so the hidden Toolbar also gives up its layout space.
     */
    public void visibilityBar(boolean visibility){
        if (visibility){
            toolbar.setVisibility(View.VISIBLE);
        }else{
            toolbar.setVisibility(View.GONE);
        }
    }

    public ImageView getBack() {
        return back;
    }

    public void setBack(ImageView back) {
        this.back = back;
    }

    /**
     * 样式一
     */
    public void style1(){
        back.setImageResource(R.drawable.back2);
        bg.setBackgroundColor(Color.parseColor("#F2F3F5"));
    }

    /**
     * 样式二
     */
    public void style2(){
        back.setImageResource(R.drawable.back);
        bg.setBackgroundColor(Color.parseColor("#000000"));
    }

}
