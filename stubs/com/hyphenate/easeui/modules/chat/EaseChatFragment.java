/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) chat page: inflates the app's
 * myease_fragment_chat_list layout and binds its chat layout (R.id.layout_chat), then runs
 * initView, initListener and initData, which the app's pages override. The arguments carry
 * conversationId and chatType (1 single, 2 group, 3 room).
 */
package com.hyphenate.easeui.modules.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.green.patient.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.interfaces.OnAddMsgAttrsBeforeSendEvent;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnMenuChangeListener;
import com.hyphenate.easeui.ui.base.EaseBaseFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseChatFragment extends EaseBaseFragment implements OnChatLayoutListener, OnMenuChangeListener, OnAddMsgAttrsBeforeSendEvent {
    protected EaseChatLayout chatLayout;
    protected String conversationId;
    protected int chatType = EaseCommonUtils.CHATTYPE_SINGLE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArguments();
        return inflater.inflate(R.layout.myease_fragment_chat_list, container, false);
    }

    public void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the conversation id and chat type are read, while the UI kit's page also reads
            // arguments such as the roaming flag and a history message id.
            conversationId = bundle.getString("conversationId");
            chatType = bundle.getInt("chatType", EaseCommonUtils.CHATTYPE_SINGLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    public void initView() {
        chatLayout = getView().findViewById(R.id.layout_chat);
    }

    public void initListener() {
        chatLayout.setOnChatLayoutListener(this);
        chatLayout.setOnPopupWindowItemClickListener(this);
        chatLayout.setOnAddMsgAttrsBeforeSendEvent(this);
    }

    public void initData() {
        chatLayout.init(conversationId, chatType);
        // Always loads the latest messages, while the UI kit's page picks roaming or history
        // loading from those further arguments.
        chatLayout.loadDefaultData();
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
    }

    @Override
    public void onChatSuccess(EMMessage message) {
    }

    @Override
    public void onChatError(int code, String errorMsg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
    }

    @Override
    public void onDismiss(PopupWindow popupWindow) {
    }
}
