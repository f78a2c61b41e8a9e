/*
 * Launch screen that decides between a consent prompt and a timed jump to MainActivity. A "first"
 * flag, stored in private SharedPreferences, defaults to true. While it is true, the prompt shows;
 * pressing Agree clears the flag, initializes the libraries and opens MainActivity. Once the flag
 * is false, the screen opens MainActivity after 1.5 s. All delayed work goes through one
 * main-looper Handler, whose pending callbacks are removed in onDestroy. On Huawei and Oppo
 * devices, a URL from the launching intent is forwarded as a sticky NotifyMsg event.
 */
package com.green.patient.page.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.green.commonconfiguration.PageUrl;
import com.green.component.adapter.BaseRecyclerViewAdapter;
import com.green.component.prompt.MyPrompt;
import com.green.patient.R;
import com.green.patient.page.main.MainActivity;
import com.green.patient.page.main.NotifyMsg;
import com.green.patient.page.web.WebActivity;
import com.green.util.BrandUtil;
import com.green.util.StatusBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StartActivity extends AppCompatActivity {

    private ImageView mStartImg;
    private ViewPager2 mCarousel;
    private TextView mSkip;
    private TextView mOpen;
    private FrameLayout mCarouselroom;
    /**
     * Drawable resource ids for the carousel. The adapter binds each one as an image, and the
     * guide's last-page check compares against this list's size.
     */
    private ArrayList<Integer> imgs = new ArrayList<>();
    private Handler handler;
    private MyPrompt myPrompt;
    /**
     * Used on later launches. finish() removes this screen, so pressing Back on the main screen
     * does not return here.
     */
    Runnable runnable = () -> {
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        finish();
    };
    /**
     * Used after consent. initLibrary runs synchronously here, so the services are set up before
     * MainActivity starts.
     */
    Runnable runnableFirst = () -> {
        InitializeLibrary.initLibrary(true);
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        finish();
    };


    /**
     * Hides the static image and shows the carousel. Both Skip and the last-page Open button hide
     * the carousel and show the consent prompt.
     */
    Runnable runnableGuide = () -> {
        mStartImg.setVisibility(View.GONE);
        mCarouselroom.setVisibility(View.VISIBLE);
        mSkip.setOnClickListener((v) -> {
            mCarouselroom.setVisibility(View.GONE);
            myPrompt.show();
        });
        mCarousel.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // With three images, position 2 shows the Open button, and positions 0 and 1 hide
                // it.
                if (position == imgs.size() - 1) {
                    mOpen.setVisibility(View.VISIBLE);
                    mOpen.setOnClickListener((v) -> {
                        mCarouselroom.setVisibility(View.GONE);
                        myPrompt.show();
                    });
                } else {
                    mOpen.setVisibility(View.GONE);
                }

            }
        });
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        initView();
        // Bound to the main looper, so the posted runnables run on the UI thread, where starting
        // activities and touching views must happen.
        handler = new Handler(getMainLooper());
        BaseRecyclerViewAdapter<Integer> adapter = new BaseRecyclerViewAdapter<Integer>(R.layout.item_start_carousel) {
            @Override
            public void onBindChildViewHolder(View view, int i, ArrayList<Integer> list) {
                ImageView itemstartImg = view.findViewById(R.id.itemstartImg);
                itemstartImg.setImageResource(list.get(i));
            }
        }.setList(imgs);

        mCarousel.setAdapter(adapter);
        myPrompt = new MyPrompt(this);
        // "first" reads as true until something writes it, so a fresh install takes the consent
        // path.
        SharedPreferences mSharedPreferences = getSharedPreferences("cukangyun", Context.MODE_PRIVATE);
        boolean first = mSharedPreferences.getBoolean("first", true);
        myPrompt.getAgreeBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标记为非第一次进入app
                mSharedPreferences.edit().putBoolean("first", false).commit();
                myPrompt.dismiss();
                // A zero delay still queues runnableFirst as a later main-thread message. It runs
                // after this click handler returns and the prompt has been dismissed.
                handler.postDelayed(runnableFirst, 0);
            }
        });
        myPrompt.getQuitBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting never writes the flag, so the prompt appears again on the next launch.
                finish();
            }
        });
        myPrompt.getuseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page on top of this screen. The prompt is not dismissed
                // here.
                WebActivity.startToWebActivity(StartActivity.this, PageUrl.PATIENT_USER_AGREEMENT, "用户使用协议");
            }
        });
        myPrompt.getSecrecyBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startToWebActivity(StartActivity.this, PageUrl.PATIENT_PRIVACY, "隐私政策");
            }
        });
        //true代表第一次进入app
        if (first) {
            myPrompt.show();
        } else {
            // The splash image stays visible for 1500 ms before the main screen opens.
            handler.postDelayed(runnable, 1500);
        }

        // Huawei passes the URL as the string extra "url", and it is posted only if it is
        // non-empty. A sticky post keeps the latest NotifyMsg, so a subscriber that registers
        // later, such as the main screen, still receives it.
        if (BrandUtil.isBrandHuawei()) {
            Intent intent = getIntent();
            if (intent != null) {
                String webUri = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(webUri)) {
                    EventBus.getDefault().postSticky(new NotifyMsg(webUri));
                }
            }
        }

        if (BrandUtil.isBrandOppo()) {
            Intent oppintent = getIntent();
            if (oppintent != null) {
                Bundle bundle = oppintent.getExtras();
                if (bundle != null) {
                    // Oppo passes the URL under "webUri" in the extras bundle.
                    String strUri = bundle.getString("webUri");
                    EventBus.getDefault().postSticky(new NotifyMsg(strUri));
                }
            }
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnables stops a delayed start of MainActivity after this screen
        // is gone, for example when the user leaves during the 1.5 s wait.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableFirst);
        handler = null;
    }

    private void initView() {
        mStartImg = findViewById(R.id.startImg);
        mCarousel = findViewById(R.id.carousel);
        mSkip = findViewById(R.id.skip);
        mOpen = findViewById(R.id.open);
        mCarouselroom = findViewById(R.id.carouselroom);
    }

}
