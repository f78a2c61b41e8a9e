/*
 * Shows a patient's end-of-live screen. It reads the title, doctor name and doctor image URL from
 * the launching intent's extras and loads the image with Glide. The close area ends the activity,
 * while the "more" text only shows a toast.
 */
package com.green.patient.page.live.end;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.green.patient.R;
import com.green.patient.base.BaseActivity;
import com.hyphenate.easeui.widget.EaseImageView;

/**
 * 患者直播结束
 *
 */

public class PatientLiveFinishActivity extends  BaseActivity{


     private TextView tv_title;
    private TextView tv_username;
    private RelativeLayout rl_finish;
    private EaseImageView iv_icon;
    private TextView tv_more;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById needs the content view.
        setContentView(R.layout.activity_patient_live_finish);
        initView();

    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_username = findViewById(R.id.tv_username);
        rl_finish = findViewById(R.id.rl_finish);
        iv_icon = findViewById(R.id.iv_icon);
        tv_more = findViewById(R.id.tv_more);
        // If an extra is missing, getStringExtra returns null, and the TextView then shows empty
        // text.
        tv_title.setText(getIntent().getStringExtra("name"));
        // The following Glide call shows R.drawable.cukang when the image URL is null or fails to
        // load.
        tv_username.setText(getIntent().getStringExtra("DoctorName"));

        Glide.with(this).load(getIntent().getStringExtra("DoctorImage"))
                .error(R.drawable.cukang).into(iv_icon);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns the user to the previous screen in the back stack.
                finish();
            }
        });


        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only shows a toast and opens no further screen.
                Toast.makeText(PatientLiveFinishActivity.this,"更多直播",Toast.LENGTH_SHORT).show();
            }
        });


    }
}
