/*
 * Base of the live room fragments: binds the shared views (LiveBaseFragment_ViewBinding), shows the
 * room's name, owner and audience count, and carries the room's chat: text messages are sent and
 * shown in the message view, incoming custom messages go to the gift, barrage and praise views.
 */
package com.green.patient.page.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.green.patient.page.live.data.model.LiveRoom;
import com.green.patient.page.live.weight.PeriscopeLayout;
import com.green.patient.page.live.weight.RoomMessagesView;
import com.green.patient.page.live.weight.ShowGiveGiftView;
import com.green.patient.page.live.weight.SingleBarrageView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.customer.EmCustomMsgType;
import com.hyphenate.easeui.customer.MsgConstant;
import com.hyphenate.easeui.customer.OnCustomMsgReceiveListener;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;
import java.util.Map;

/**
 * Abstract base of the live room screens: a subclass gives the layout and the binder, and it may
 * override the gift, barrage and praise handlers, which onRoomMessages calls by event type.
 */
public abstract class LiveBaseFragment extends Fragment implements OnCustomMsgReceiveListener {
    /**
     * The arguments key under which the LiveRoom is stored as a Serializable; onCreate reads it
     * back.
     */
    protected static final String ARG_LIVE_ROOM = "liveroom";

    /**
     * These view fields are filled by bind() in onViewCreated, so they hold nothing before that
     * call.
     */
    EaseImageView ivIcon;
    RoomMessagesView messageView;
    PeriscopeLayout periscopeLayout;
    TextView tv_title;
    View bottomBar;
    ShowGiveGiftView barrageLayout;
    RecyclerView horizontalRecyclerView;
    TextView audienceNumView;
    ImageView userManagerView;
    ImageView switchCameraView;
    ImageView likeImageView;
    TextView liveIdView;
    TextView usernameView;
    TextView tvMemberNum;
    TextView tvAttention;
    ViewGroup toolbar;
    ImageView liveReceiveGift;
    SingleBarrageView barrageView;

    /**
     * Taken from the arguments in onCreate; chatroomId, the room's id, is both the target of every
     * sent message and the filter for received ones.
     */
    protected LiveRoom liveRoom;
    protected String chatroomId;
    private Unbinder unbinder;

    /**
     * The chat SDK hands batches to this listener; the views are touched only on the UI thread,
     * and a batch that arrives while no activity is attached is dropped.
     */
    private final EMMessageListener messageListener = messages -> {
        if (getActivity() != null) getActivity().runOnUiThread(() -> onRoomMessages(messages));
    };

    /**
     * Layout resource that onCreateView inflates; it must contain every view that bind() looks up.
     */
    protected abstract int getLayoutId();

    /** Binds the views with the fragment's *_ViewBinding. */
    protected abstract Unbinder bind(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, and a missing ARG_LIVE_ROOM makes the
        // next line fail on null, so a subclass must always pass the room in.
        liveRoom = (LiveRoom) requireArguments().getSerializable(ARG_LIVE_ROOM);
        chatroomId = liveRoom.getId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every following line uses bound views.
        unbinder = bind(view);
        tv_title.setText(liveRoom.getName());
        usernameView.setText(liveRoom.getOwner());
        liveIdView.setText(liveRoom.getLiveId2());
        audienceNumView.setText(String.valueOf(liveRoom.getAudienceNum()));
        // Send routes the typed text to sendTextMessage, and closing the input shows the bottom
        // bar that onCommentImageClick hid.
        messageView.setMessageViewListener(new RoomMessagesView.MessageViewListener() {
            @Override
            public void onMessageSend(String content) {
                sendTextMessage(content);
            }

            @Override
            public void onInputClosed() {
                bottomBar.setVisibility(View.VISIBLE);
            }
        });
        // Registered only once the views exist, so onRoomMessages has something to draw on;
        // onDestroyView removes it again.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout while the input row is open.
     */
    void onCommentImageClick() {
        bottomBar.setVisibility(View.INVISIBLE);
        messageView.setShowInputView(true);
    }

    private void sendTextMessage(String content) {
        // The message is addressed to the room id; setting ChatRoom is needed because the message
        // is otherwise not delivered as a room message.
        EMMessage message = EMMessage.createTxtSendMessage(content, chatroomId);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The sender's own text is shown at once under message.getFrom(), without waiting for the
        // send to finish.
        messageView.addMessage(message.getFrom(), content);
    }

    /** Sends a custom message of this type to the room. */
    protected void sendCustomMessage(EmCustomMsgType type, String key, String value) {
        // A custom message carries the type's name as its event and a single key/value param;
        // receivers map the event back with EmCustomMsgType.fromName in onRoomMessages, and setTo
        // is required because createSendMessage has no recipient.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody(type.getName());
        body.getParams().put(key, value);
        message.addBody(body);
        message.setTo(chatroomId);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void onRoomMessages(List<EMMessage> messages) {
        // Skips the whole batch when the views are not bound.
        if (messageView == null) return;
        for (EMMessage message : messages) {
            // Messages from other conversations are ignored, so only this room's chat reaches the
            // views.
            if (!chatroomId.equals(message.conversationId())) continue;
            if (message.getType() == EMMessage.Type.TXT) {
                messageView.addMessage(message.getFrom(), ((EMTextMessageBody) message.getBody()).getMessage());
            } else if (message.getType() == EMMessage.Type.CUSTOM) {
                // Any event name that maps to none of the three types falls through every branch
                // and is dropped.
                EmCustomMsgType type = EmCustomMsgType.fromName(((EMCustomMessageBody) message.getBody()).event());
                if (type == EmCustomMsgType.CHATROOM_GIFT) onReceiveGiftMsg(message);
                else if (type == EmCustomMsgType.CHATROOM_BARRAGE) onReceiveBarrageMsg(message);
                else if (type == EmCustomMsgType.CHATROOM_PRAISE) onReceivePraiseMsg(message);
            }
        }
    }

    @Override
    public void onReceiveGiftMsg(EMMessage message) {
        // Both values are read by MsgConstant keys, and a missing key passes null on to showGift.
        Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();
        barrageLayout.showGift(message.getFrom(), params.get(MsgConstant.CUSTOM_GIFT_KEY_ID), params.get(MsgConstant.CUSTOM_GIFT_KEY_NUM));
    }

    @Override
    public void onReceiveBarrageMsg(EMMessage message) {
        barrageView.addBarrage(((EMCustomMessageBody) message.getBody()).getParams().get(MsgConstant.CUSTOM_BARRAGE_KEY_TXT));
    }

    @Override
    public void onReceivePraiseMsg(EMMessage message) {
        // Praise carries no params, and each praise message adds exactly one heart.
        periscopeLayout.addHeart();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before unbinding, so no new batch is scheduled against views
        // that are going away.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        unbinder.unbind();
        super.onDestroyView();
    }
}
