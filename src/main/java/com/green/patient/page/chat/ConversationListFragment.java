/*
 * Shows the chat conversation list and reloads it whenever a message, contact-add or
 * contact-update event arrives on the LiveDataBus. Tapping a one-to-one chat opens it directly,
 * while other conversation types first fetch group data over HTTP and then open on the main
 * thread. Item changes are re-sent as message_change events, so they also end in a full reload.
 */
package com.green.patient.page.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.green.request.HttpCallback;
import com.green.request.bean.GetUserMessage;
import com.green.request.model.GetGroupIdModel;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class ConversationListFragment extends EaseConversationListFragment {
    /**
     * Written and read only inside getUserName.
     */
    private String conversationId;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Observers are tied to the view lifecycle, so they stop delivering once the fragment's
        // view is destroyed.
        LiveDataBus.get().with("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if(event == null) {
                return;
            }
            // Only events whose isMessageChange() is true trigger a reload.
            if(event.isMessageChange()) {
                conversationListLayout.loadDefaultData();
            }
        });

        // Any non-null contact_add event reloads the whole list, whatever it carries.
        LiveDataBus.get().with("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if(event == null) {
                return;
            }
            //加好友
            conversationListLayout.loadDefaultData();
        });

        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), new Observer<EaseEvent>(){
            @Override
            public void onChanged(@Nullable EaseEvent event) {
                if(event == null) {
                    return;
                }
                //更新好友列表
                conversationListLayout.loadDefaultData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        Object obj = conversationListLayout.getItem(position).getInfo();
        // Items whose info is not an EMConversation get only the base click handling.
        if(obj instanceof EMConversation) {
            EMConversation conversation = (EMConversation)obj;
            if(conversation.getType() == EMConversation.EMConversationType.Chat) {
                // The display name comes from getUserName for the tapped conversation's id.
                ChatActivity.startToChatActivity(getContext(), conversation.conversationId(), getUserName(conversation.conversationId()), EaseCommonUtils.getChatType(conversation),"");
            }else {
                GetGroupIdModel.getInstance().getData(conversation.conversationId(), new HttpCallback<GetUserMessage>() {
                    @Override
                    public void onDataSuccess(GetUserMessage getUserMessage) {
                        // The launch is posted to the main looper so it runs on the UI thread
                        // whatever thread the callback uses.
                        new Handler(Looper.getMainLooper()).post(()->{
                            // A null response opens nothing. Data id 42 opens the group with true
                            // and "42", and a response without data opens it with false and an
                            // empty id.
                            if (getUserMessage!=null){
                                if (getUserMessage.getData()!=null){
                                    ChatActivity.startToChatGroupActivity(getContext(),conversation.conversationId(), getGroupName(conversation.conversationId()),true, getUserMessage.getData().id+"");
                                }else {
                                    ChatActivity.startToChatGroupActivity(getContext(),conversation.conversationId(), getGroupName(conversation.conversationId()),false,"");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage, int showLoading) {

                    }
                });

            }
        }
    }

    @Override
    public void notifyItemChange(int position) {
        super.notifyItemChange(position);
        // This event reaches the message_change observer in initView, so one item change becomes a
        // full loadDefaultData reload.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void notifyAllChange() {
        super.notifyAllChange();
    }
    /**
     * Returns the id itself when the local group manager doesn't know the group or its name is
     * empty, e.g. "1001" with an empty name yields "1001".
     */
    public static String getGroupName(String groupId){
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if(group == null) {
            return groupId;
        } else {
            return (!TextUtils.isEmpty(group.getGroupName())) ? group.getGroupName() : groupId;
        }
    }

    /**
     * 获取用户信息
     */
    public String getUserName(String conversationId){
        this.conversationId = conversationId;
        EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
        String username;
        // Falls back to the raw id when there is no provider or no user; a found nickname is
        // returned even if empty.
        if(userProvider != null) {
            EaseUser user = userProvider.getUser(conversationId);
            if(user != null) {
                username = user.getNickname();
            } else {
                username = conversationId;
            }
        } else {
            username = conversationId;
        }
        return username;
    }


}
