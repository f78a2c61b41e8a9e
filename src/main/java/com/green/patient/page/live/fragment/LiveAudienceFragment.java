/*
 * The audience's view of a live room: joins the room's chat room and the live channel, shows the
 * cover and the owner, sends likes (a praise custom message and the like animation), closes by
 * leaving the room on the server and telling the home page (FinishMessage), and when the anchor
 * ends the live opens PatientLiveFinishActivity and leaves as close does.
 */
package com.green.patient.page.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.easemob.fastlive.FastLiveHelper;
import com.green.patient.R;
import com.green.patient.page.live.data.model.FinishMessage;
import com.green.patient.page.live.data.model.LiveRoom;
import com.green.patient.page.live.end.PatientLiveFinishActivity;
import com.green.request.HttpCallback;
import com.green.request.bean.LiveJoinBean;
import com.green.request.model.JOINStudio;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.customer.EmCustomMsgType;
import com.hyphenate.easeui.customer.MsgConstant;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class LiveAudienceFragment extends LiveBaseFragment {
    /**
     * These views are bound in bind(). The posted callbacks check them for null because those
     * callbacks can run after the view is torn down.
     */
    RelativeLayout loadingLayout;
    ProgressBar progressBar;
    TextView loadingText;
    ImageView coverView;
    ConstraintLayout groupUi;

    /**
     * Starts as the owner's user id and becomes the nickname when the profile returns one. If the
     * live ends before the fetch returns, the end screen gets the id and a null avatar.
     */
    private String ownerName;
    private String ownerAvatar;

    public static LiveAudienceFragment newInstance(LiveRoom liveRoom) {
        LiveAudienceFragment fragment = new LiveAudienceFragment();
        Bundle args = new Bundle();
        // Arguments are kept by the fragment manager across recreation, which a constructor
        // parameter would not be.
        args.putSerializable(ARG_LIVE_ROOM, liveRoom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_audience;
    }

    @Override
    protected Unbinder bind(View view) {
        return new LiveAudienceFragment_ViewBinding(this, view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the
        // fragment goes away.
        Glide.with(this).load(liveRoom.getCover()).into(coverView);
        ownerName = liveRoom.getOwner();
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{liveRoom.getOwner()}, new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                EMUserInfo info = value.get(liveRoom.getOwner());
                if (info == null) return;
                // A null nickname keeps the owner id as the name, while the avatar is replaced
                // even when the profile has none.
                if (info.getNickName() != null) ownerName = info.getNickName();
                ownerAvatar = info.getAvatarUrl();
                // view.post moves the update onto the main thread, where views may be touched.
                view.post(() -> {
                    if (usernameView == null) return;
                    usernameView.setText(ownerName);
                    Glide.with(LiveAudienceFragment.this).load(ownerAvatar).into(ivIcon);
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
        // The chat room join shows the loading layer. The channel join registers onLiveEnded and
        // ignores the channel argument its callback gets.
        joinChatRoom();
        FastLiveHelper.getInstance().joinChannel(liveRoom.getChannel(), channel -> onLiveEnded());
    }

    private void joinChatRoom() {
        // Loading is shown before the call. Success hides it; an error hides only the spinner and
        // leaves the server's message on screen.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.live_loading);
        EMClient.getInstance().chatroomManager().joinChatRoom(chatroomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                groupUi.post(() -> {
                    if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                groupUi.post(() -> {
                    if (loadingText == null) return;
                    progressBar.setVisibility(View.GONE);
                    loadingText.setText(errorMsg);
                });
            }
        });
    }

    void close() {
        // FinishMessage is posted on success and on error alike, so the home page is told either
        // way. The activity finishes at once without waiting for the reply.
        JOINStudio.getInstance().Leave(liveRoom.getLiveId2(), removeCky(EMClient.getInstance().getCurrentUser()), new HttpCallback<LiveJoinBean>() {
            @Override
            public void onDataSuccess(LiveJoinBean data) {
                EventBus.getDefault().post(new FinishMessage());
            }

            @Override
            public void onError(String errorMessage, int code) {
                EventBus.getDefault().post(new FinishMessage());
            }
        });
        requireActivity().finish();
    }

    void Praise() {
        // Each tap sends a praise count of "1" to the chat room, and the heart animation plays
        // locally.
        sendCustomMessage(EmCustomMsgType.CHATROOM_PRAISE, MsgConstant.CUSTOM_PRAISE_KEY_NUM, "1");
        periscopeLayout.addHeart();
    }

    /** The anchor ended the live: the end screen shows the room and its owner, and the room is left as on close. */
    private void onLiveEnded() {
        // The end callback can arrive after the fragment is detached; then nothing is opened and
        // nothing is left.
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), PatientLiveFinishActivity.class);
        intent.putExtra("name", liveRoom.getName());
        intent.putExtra("DoctorName", ownerName);
        intent.putExtra("DoctorImage", ownerAvatar);
        startActivity(intent);
        // The end screen is started before close finishes this activity, so the user lands on it.
        close();
    }

    private static String removeCky(String userId) {
        // Only an id starting with "cky" is changed, and replace then removes every "cky" in it;
        // for example "cky42" becomes "42". Other ids and null pass through unchanged.
        return userId != null && userId.startsWith("cky") ? userId.replace("cky", "") : userId;
    }

    @Override
    public void onDestroy() {
        // Leaving the channel and the chat room here covers every exit, including close and the
        // live-ended path; super.onDestroy runs last.
        FastLiveHelper.getInstance().leaveChannel();
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatroomId);
        super.onDestroy();
    }
}
