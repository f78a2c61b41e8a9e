/*
 * Drives a music player screen: it turns a MusicListBean into a playlist for the shared
 * MusicPlayerManager singleton and shows the title, elapsed and total time, a progress bar, a text
 * panel that scrolls by itself, and a popup playlist. Player events arrive through one registered
 * listener and are posted to a main-looper handler before any view is touched. Auto-scroll is a
 * self-reposting runnable on mHandler that is cancelled and restarted on play, pause, seek, track
 * change and touch release. setType must run before the list button is tapped or any track
 * callback arrives, because it creates mPopupWindow and adapter.
 */
package com.green.patient.page.music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.green.component.adapter.BaseRecyclerViewAdapter;
import com.green.component.toolbar.MyMusicToolbar;
import com.green.patient.R;
import com.green.patient.base.BaseFragment;
import com.green.patient.page.main.MainActivity;
import com.green.request.bean.MusicListBean;
import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends BaseFragment {

    private MyMusicToolbar mToolbar;
    private TextView mPlayTitle, mPlayState, mPlayTime;
    private ImageView mPlayPrevious, mPlay, mPlayNext, mPlayListbtn;
    private SeekBar mPlaySchedule;
    private TextView msuic_lrc_view;
    private ArrayList<String> titleList = new ArrayList<>();

    Handler handler;
    private MainActivity activity;

    /**
     * Timer for ScrollRunnable. Removing its callbacks is how scrolling stops, and posting twice
     * without removing would run two chains, e.g. 10 px per second instead of 5.
     */
    private final Handler mHandler = new Handler();

    private ScrollView scroll_view;
    private LinearLayout ll_root;

    /**
     * Playlist built by setType and handed both to the player and to the popup adapter; it is null
     * until setType runs.
     */
    private ArrayList<BaseAudioInfo> infos;

    private BaseRecyclerViewAdapter<BaseAudioInfo> adapter;

    private PopupWindow mPopupWindow;

    private long totalDurtion1;

    @Override
    protected int layoutId() {
        return R.layout.activity_music;
    }

    private final String TAG = "查看音乐";

    public MusicFragment() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Player callbacks post here so that view updates run on the main thread, whatever thread
        // the player calls from.
        handler = new Handler(Looper.getMainLooper());
        mToolbar = findViewById(R.id.toolbar);
        mPlayTitle = findViewById(R.id.title);//点击播放音乐时，导航栏的名字
        mPlaySchedule = findViewById(R.id.schedule);//音乐播放进度条
        mPlayPrevious = findViewById(R.id.previous);
        mPlay = findViewById(R.id.play);
        mPlayNext = findViewById(R.id.next);
        mPlayState = findViewById(R.id.state);//当前的播放时间
        mPlayTime = findViewById(R.id.time);//当前的播放总时长
        mPlayListbtn = findViewById(R.id.music_listbtn);
        msuic_lrc_view = findViewById(R.id.msuic_lrc_view);//文案
        scroll_view = findViewById(R.id.scroll_view);//滚动区域
        ll_root = findViewById(R.id.ll_root);
        mToolbar.setWhite();
        // Wired only after every view above is found, since each handler reads these fields.
        listener();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private int Offset;//中间文本部分平移高度,单位px


    public void listener() {

        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift matters; returning false below lets the ScrollView still
                // handle the touch itself.
                if (event.getAction() == (MotionEvent.ACTION_UP)) {
                    // Auto-scroll stops when the user lets go, so it does not fight the position
                    // the user chose.
                    mHandler.removeCallbacks(ScrollRunnable);

                    //松手五秒后按播放进度恢复滚动

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // After five seconds the text moves to the same share of its
                                // scrollable range as the progress bar: with a 1500 px body, a 500
                                // px viewport and 30 percent progress, max is 1000 and the view
                                // moves to 300 px. The views are touched on the main thread.
                                Thread.sleep(1000 + 4000);
                                handler.post(() -> {
                                    int totalViewHeight = ll_root.getMeasuredHeight();
                                    int scrollViewHeight = scroll_view.getHeight();
                                    int max = totalViewHeight - scrollViewHeight;


                                    scroll_view.scrollTo(0, (int) (mPlaySchedule.getProgress() / 100.0 * max));
                                    // Scrolling resumes only when the last reported player state is 3,
                                    // the same state whose callback restarts scrolling; removing first
                                    // keeps one chain after several releases.
                                    if (playerStateNew == 3) {

                                        mHandler.removeCallbacks(ScrollRunnable);
                                        mHandler.post(ScrollRunnable);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
                return false;
            }
        });
        mPlayListbtn.setOnClickListener(v -> {
            // Needs setType to have built mPopupWindow first; the popup opens anchored to the
            // bottom of the window.
            mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        });
        mToolbar.getMytoolbackbox().setOnClickListener(v -> {//后退
            // Back stops playback and sets isStop, so onHiddenChanged keeps the mini-player button
            // hidden.
            MusicPlayerManager.getInstance().onStop();
            isStop = true;
            getActivity().getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        });
        mToolbar.getMytoolminbox().setOnClickListener(v -> {//缩小界面
            // Minimise keeps playback going and clears isStop, so hiding this screen reveals the
            // activity's mini-player button.
            isStop = false;
            getActivity().getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        });
        mPlayPrevious.setOnClickListener(v -> {

            // Only the selection flags are cleared here; the new track is marked selected when
            // onPlayMusiconInfo arrives.
            MusicPlayerManager.getInstance().playLastMusic();

            for (int i = 0; i < adapter.getList().size(); i++) {
                adapter.getList().get(i).setSelected(false);
            }

        });
        mPlayNext.setOnClickListener(v -> {

            MusicPlayerManager.getInstance().playNextMusic();

        });
        mPlay.setOnClickListener(v -> {//播放与暂停切换
            // The icon shows the action a tap will perform: music_play while paused, music_pause
            // while playing.
            if (MusicPlayerManager.getInstance().isPlaying()) {
                MusicPlayerManager.getInstance().playOrPause();
                Glide.with(getContext()).load(R.drawable.music_play).into(mPlay);
                //暂停歌词滚动
                mHandler.removeCallbacks(ScrollRunnable);
            } else {

                // Scrolling starts here directly rather than waiting for the state callback.
                mHandler.post(ScrollRunnable);

                MusicPlayerManager.getInstance().playOrPause();
                Glide.with(getContext()).load(R.drawable.music_pause).into(mPlay);
            }


        });

        mPlaySchedule.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is held, onTaskRuntime stops writing progress and times, so it
                // does not pull the thumb away from the finger.
                isTouchSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouchSeekBar = false;

                // Releasing the bar also resumes a paused player.
                if (!MusicPlayerManager.getInstance().isPlaying()) {

                    MusicPlayerManager.getInstance().playOrPause();
                    Glide.with(getContext()).load(R.drawable.music_pause).into(mPlay);
                }
                long totalDurtion = MusicPlayerManager.getInstance().getDurtion();
                // A duration of zero or less means no length is known yet, so no seek and no
                // scroll happen.
                if (totalDurtion > 0) {
                    // Progress is a percentage. With 40 and a 200000 ms duration, the seek target
                    // is 40 * 200000 / 100 = 80000 ms; the product is computed as long, so long
                    // tracks do not overflow int.
                    long progress = seekBar.getProgress() * totalDurtion / 100;
                    //跳转到指定进度播放
                    MusicPlayerManager.getInstance().seekTo(progress);

                    //拖动进度条，歌词进度也滚动
                    int totalViewHeight = ll_root.getMeasuredHeight();
                    int scrollViewHeight = scroll_view.getHeight();
                    int max = totalViewHeight - scrollViewHeight;

                    // The text moves to the same percentage of its scrollable range as the seek
                    // target, and one scroll chain runs from there.
                    scroll_view.scrollTo(0, (int) (seekBar.getProgress() / 100.0 * max));
                    mHandler.removeCallbacks(ScrollRunnable);
                    mHandler.post(ScrollRunnable);
                }
            }
        });
        MusicPlayerManager.getInstance().addOnPlayerEventListener(playerListener = new MusicPlayerEventListener() {
            @Override
            public void onMusicPlayerState(int state, String value) {
                Log.w(TAG, "onMusicPlayerState: " + state);
                Log.w(TAG, "onMusicPlayerState: " + value);
                handler.post(() -> {//切换到主线程操作UI
                    // Saved so the touch-release thread can tell whether to resume scrolling; it
                    // does so only for 3.
                    playerStateNew = state;

                    // State 1 disables the play button until any other state re-enables it at the
                    // end of the else branch.
                    if (state == 1) {
                        mPlay.setClickable(false);
                        Glide.with(getContext()).load(R.drawable.music_play).into(mPlay);
                        mHandler.removeCallbacks(ScrollRunnable);
                    } else {
                        if (state == 0) {
                            Glide.with(getContext()).load(R.drawable.music_play).into(mPlay);
                            mHandler.removeCallbacks(ScrollRunnable);

                        }
                        if (state == 3) {
                            // Removing before posting keeps a single scroll chain running even
                            // after repeated state-3 events.
                            mHandler.removeCallbacks(ScrollRunnable);
                            mHandler.post(ScrollRunnable);

                            Glide.with(getContext()).load(R.drawable.music_pause).into(mPlay);
                            //播放
                        }


                        if (state == 4) {
                            //暂停播放
                            mHandler.removeCallbacks(ScrollRunnable);
                            Glide.with(getContext()).load(R.drawable.music_play).into(mPlay);
                        }
                        mPlay.setClickable(true);
                    }
                    // An empty value leaves the previous elapsed-time text in place.
                    if (!TextUtils.isEmpty(value)) {//若value有值，则显示
                        mPlayState.setText(value);
                    }
                });
            }

            @Override
            public void onPrepared(long totalDuration) {
                //准备完成
                Log.d(TAG, "onPrepared: " + totalDuration);
            }

            @Override
            public void onBufferingUpdate(int percent) {
                Log.w(TAG, "onBufferingUpdate: " + percent);
                // Once secondary progress reaches 100, this check stops further buffering updates
                // from being posted.
                if (mPlaySchedule != null && mPlaySchedule.getSecondaryProgress() < 100) {
                    handler.post(() -> mPlaySchedule.setSecondaryProgress(percent));
                }
            }

            @Override
            public void onInfo(int what, int extra) {
                Log.w(TAG, "onInfo: " + what);
                Log.w(TAG, "onInfo: " + extra);
            }


            @Override
            public void onPlayMusiconInfo(BaseAudioInfo baseAudioInfo, final int index) {
                Log.w(TAG, "onPlayMusiconInfo: " + index);
                handler.post(() -> {
                    // On each track change the text panel returns to the top and scrolling
                    // restarts, so the scroll position follows the new track's text from its
                    // start.
                    mPlayTitle.setText(baseAudioInfo.getAudioName());

                    //点击之后的头部文字，和音乐播放时名字


                    for (int i = 0; i < adapter.getList().size(); i++) {
                        adapter.getList().get(i).setSelected(false);
                    }

                    int totalViewHeight = ll_root.getMeasuredHeight();
                    int scrollViewHeight = scroll_view.getHeight();
                    int max = totalViewHeight - scrollViewHeight;

                    //回到顶部
                    mHandler.removeCallbacks(ScrollRunnable);
                    scroll_view.fullScroll(ScrollView.FOCUS_UP);
                    scroll_view.smoothScrollTo(0, 0);

                    //重新开始播放，开始滚动
                    mHandler.post(ScrollRunnable);

                    //加载歌词文本
                    msuic_lrc_view.setText(baseAudioInfo.getContent());
                    // index must be a valid position in the adapter's list, or get throws; after
                    // the clearing loop, only that entry is selected.
                    adapter.getList().get(index).setSelected(true);
                    adapter.notifyDataSetChanged();

                });
            }

            @Override
            public void onMusicPathInvalid(BaseAudioInfo baseAudioInfo, int index) {
                Log.w(TAG, "onMusicPathInvalid: " + index);

            }

            @Override
            public void onTaskRuntime(long totalDuration, long currentPosition, long playableDuration, int audio_session_id) {


                totalDurtion1 = totalDuration;//获取时间总长度

                handler.post(() -> {
                    // Skipped while the user drags, so only the drag sets the thumb. Example:
                    // 30000 of 120000 ms gives progress 25.
                    if (totalDuration > -1 && !isTouchSeekBar) {
                        mPlaySchedule.setProgress((int) (((float) currentPosition / (float) totalDuration) * 100));//播放进度条的进度
                        mPlayState.setText(MusicUtils.getInstance().stringForAudioTime(currentPosition));
                        mPlayTime.setText(MusicUtils.getInstance().stringForAudioTime(totalDuration));
                    }
                });

            }

            @Override
            public void onPlayerConfig(int playerModel, int cycleCount, boolean randomEnable) {
                Log.w(TAG, "onPlayerConfig: " + playerModel);
            }


        });
    }

    private boolean isTouchSeekBar = false;
    private int playerStateNew;

    private boolean isStop = false;

    /** Registered with the shared player in listener and removed from it in onDestroy. */
    private MusicPlayerEventListener playerListener;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // activity is set in onAttach; mShowmusic is toggled only when the activity's isButtonshow
        // flag is true.
        if (activity != null) {

            if (activity.isButtonshow == true) {
                if (hidden == true) {
                    // After Back, isStop is true and the mini-player button stays hidden; after
                    // minimise it is shown.
                    if (isStop == true) {


                    } else {
                        activity.mShowmusic.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Showing this fragment hides the mini-player button.
                    activity.mShowmusic.setVisibility(View.GONE);
                }

            }

        }


    }

    //根据音乐列表数据重建播放列表，并显示第一首的名称和文案
    public void setType(MusicListBean musicListBean) {
        // Stops and resets the shared player before its list is replaced, so the old playlist is
        // not left playing while the new one is built.
        MusicPlayerManager.getInstance().onStop();
        MusicPlayerManager.getInstance().onReset();
        infos = new ArrayList<>();
        List<MusicListBean.DataBean> data = musicListBean.data;

        for (int i = 0; i < data.size(); i++) {


            MusicListBean.DataBean dataBean = data.get(i);

            BaseAudioInfo baseAudioInfo = new BaseAudioInfo();
            // Ids must be numeric strings; otherwise Long.parseLong throws NumberFormatException
            // before any playback starts.
            baseAudioInfo.setAudioId(Long.parseLong(dataBean.id));
            baseAudioInfo.setAudioCover(dataBean.image);
            baseAudioInfo.setAudioName(dataBean.title);
            baseAudioInfo.setContent(dataBean.content);
            baseAudioInfo.setAudioPath(dataBean.voice);

            infos.add(baseAudioInfo);
        }

        // Built after infos is filled, because the popup title counts infos and the adapter takes
        // infos as its list.
        createPopupWindow();


        // Runs on the main looper. With an empty data list, infos.get(0) throws inside this
        // callback.
        handler.post(() -> {

            Log.d("查看", infos.size() + "音乐列表数量");

            MusicPlayerManager.getInstance().startPlayMusic(infos, 0);

            mPlayTitle.setText(infos.get(0).getAudioName());//点击之后的头部文字，和音乐播放时名字

            MusicPlayerManager.getInstance().setPlayerModel(0);

            //加载歌词文本
            msuic_lrc_view.setText(infos.get(0).getContent());

            // onStop is called right after the list is started at track 0, so the first track's
            // title and text are shown and the fragment is brought up with the first entry marked.
            MusicPlayerManager.getInstance().onStop();
            // commitAllowingStateLoss lets the show transaction commit even after the activity has
            // saved its state.
            getActivity().getSupportFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();

            for (int i = 0; i < adapter.getList().size(); i++) {
                adapter.getList().get(i).setSelected(false);
            }
            adapter.getList().get(0).setSelected(true);
            adapter.notifyDataSetChanged();

        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (MainActivity) getActivity();

    }

    private void createPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels; // 获取屏幕高度
        // Height is half the screen plus 50 px: on a 1920 px screen that is 960 + 50 = 1010 px.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2 + 50); // 设置窗口尺寸为屏幕一半高度
        View view = LayoutInflater.from(getContext()).inflate(R.layout.music_list, null);
        ImageView mPopupWindowClose = view.findViewById(R.id.music_list_clear);
        TextView mPopupWindowTitle = view.findViewById(R.id.music_list_count);
        RecyclerView mPopupWindowRecyclerView = view.findViewById(R.id.music_recyclerview_list);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部消失
        mPopupWindow.setOutsideTouchable(true);//设置可点击
        mPopupWindow.setFocusable(true); //是否获取焦点，默认为false
        mPopupWindowTitle.setText("播放列表（" + infos.size() + "）");
        // Rows are drawn from each entry's selected flag, so callers change the flags and then
        // call notifyDataSetChanged.
        adapter = new BaseRecyclerViewAdapter<BaseAudioInfo>(R.layout.music_list_item) {
            @Override
            public void onBindChildViewHolder(View convertView, int position, ArrayList<BaseAudioInfo> list) {
                BaseAudioInfo baseAudioInfo = list.get(position);
                TextView musicName = convertView.findViewById(R.id.music_name);
                ImageView musicPlay = convertView.findViewById(R.id.music_play);
                musicName.setText(baseAudioInfo.getAudioName());

                if (baseAudioInfo.isSelected()) {
                    musicName.setTextColor(Color.parseColor("#D25F00"));
                    musicPlay.setImageResource(R.drawable.img_play);
                } else {
                    musicName.setTextColor(Color.BLACK);
                    musicPlay.setImageResource(R.drawable.img_noplay);
                }

            }
        };
        adapter.setList(infos);
        mPopupWindowRecyclerView.setAdapter(adapter);
        mPopupWindowRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopupWindowClose.setOnClickListener(v -> mPopupWindow.dismiss());
        adapter.setItemClick(new BaseRecyclerViewAdapter.ItemClick<BaseAudioInfo>() {
            @Override
            public void setOnItemClick(View view, int index, ArrayList<BaseAudioInfo> list) {//item点击事件

                Log.d("查看", infos.size() + "音乐列表数量");

                MusicPlayerManager.getInstance().startPlayMusic(infos, index);

                mPlayTitle.setText(infos.get(index).getAudioName());//点击之后的头部文字，和音乐播放时名字
                MusicPlayerManager.getInstance().setPlayerModel(0);

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }

                mHandler.removeCallbacks(ScrollRunnable);
                //回到顶部

                scroll_view.fullScroll(ScrollView.FOCUS_UP);
                scroll_view.smoothScrollTo(0, 0);

                //开始滚动

                mHandler.post(ScrollRunnable);

                //加载歌词文本
                msuic_lrc_view.setText(infos.get(index).getContent());
                list.get(index).setSelected(true);
                adapter.notifyDataSetChanged();

            }
        });
        mPopupWindow.setContentView(view);

    }

    /**
     * Advances the text 5 px and reposts itself after 1000 ms, so it moves about 5 px per second
     * until cancelled. When the content fits the viewport (max of 0 or less), it neither scrolls
     * nor reposts, which ends the chain.
     */
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int totalViewHeight = ll_root.getMeasuredHeight();
            int scrollViewHeight = scroll_view.getHeight();
            int max = totalViewHeight - scrollViewHeight;
            if (max > 0) {
                scroll_view.scrollBy(0, 5);
                Offset += 5;
                if (scroll_view.getScaleY() == max) {

                    Thread.currentThread().interrupt();
                } else {
                    mHandler.postDelayed(this, 1000);
                }

            }
        }
    };

    private Runnable ScrollRunnable2 = new Runnable() {
        @Override
        public void run() {

            Thread.currentThread().interrupt();

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending steps so the runnable does not touch views after the fragment is
        // destroyed.
        mHandler.removeCallbacks(ScrollRunnable);//退出这个界面，就停止歌词滚动

        mHandler.removeCallbacks(ScrollRunnable2);//退出这个界面，就停止歌词滚动
        // The player outlives this fragment, so its events stop reaching the destroyed views.
        MusicPlayerManager.getInstance().removePlayerListener(playerListener);
    }


}
