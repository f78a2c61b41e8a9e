/*
 * The audience screen of a live room: hosts LiveAudienceFragment for the room it was started with.
 */
package com.green.patient.page.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.green.patient.R;
import com.green.patient.base.BaseActivity;
import com.green.patient.page.live.data.model.LiveRoom;
import com.green.patient.page.live.fragment.LiveAudienceFragment;

public class FastLiveAudienceActivity extends BaseActivity {
    /**
     * The key shared by actionStart and onCreate; both sides must use this constant.
     */
    public static final String EXTRA_LIVE_ROOM = "liveroom";

    public static void actionStart(Context context, LiveRoom liveRoom) {
        Intent intent = new Intent(context, FastLiveAudienceActivity.class);
        intent.putExtra(EXTRA_LIVE_ROOM, liveRoom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_live_audience);
        // Only on first creation. After recreation the fragment manager restores the fragment
        // itself, and replacing it would build a new one that joins the room again.
        if (savedInstanceState == null) {
            // Reads back the room that actionStart put in as a Serializable extra.
            LiveRoom liveRoom = (LiveRoom) getIntent().getSerializableExtra(EXTRA_LIVE_ROOM);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment, LiveAudienceFragment.newInstance(liveRoom))
                    .commit();
        }
    }
}
