/*
 * Hosts a MyChatIntelligenceFragment with the launch extras as its arguments and sets the toolbar
 * title. The title comes from the passed chatName. Otherwise it is the local group's name for
 * chatType 2, or the peer's server-side nickname with a fixed fallback. Like ChatActivity, it
 * fetches the signed-in user's nickname into the fragment and forwards activity results to it.
 */
package com.green.patient.page.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.green.patient.R;
import com.green.patient.base.BaseChatActivity;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMUserInfo;

import java.util.Map;

public class ChatIntelligenceActivity extends BaseChatActivity {
    private MyChatIntelligenceFragment chatFragment;

    /**
     * 打开个人聊天页
     *
     * @param context
     * @param id
     * @param toName
     * @param chatType
     */
    public static void startToChatActivity(Context context, String id, String toName, int chatType) {
        Intent intent = new Intent(context, ChatIntelligenceActivity.class);
        intent.putExtra("conversationId", id);
        intent.putExtra("chatName", toName);
        intent.putExtra("chatType", chatType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatFragment = savedInstanceState == null ? new MyChatIntelligenceFragment() : (MyChatIntelligenceFragment) getSupportFragmentManager().findFragmentById(R.id.basechatcontainer);
        chatFragment.setArguments(getIntent().getExtras());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.basechatcontainer, chatFragment).commit();
        }
        String chatName = getIntent().getStringExtra("chatName");
        chatFragment.toNickName = chatName;
        if (TextUtils.isEmpty(chatName)) {
            // Here chatType defaults to 0 and only 2 selects the group branch, whereas
            // ChatActivity treats anything other than 1 as a group.
            if (getIntent().getIntExtra("chatType", 0) == 2) {//群组
                //获取群组
                EMGroup group = EMClient.getInstance().groupManager().getGroup(getIntent().getStringExtra("conversationId"));
                // The group comes from the local group manager, and its name is used as the title
                // as is; a group it does not know yet is titled "群聊天".
                runOnUiThread(() -> {
                    mMyToolbar.setTitle(group == null ? "群聊天" : group.getGroupName());
                });
            } else {
                // For single chats the peer's nickname is fetched from the server; the toolbar
                // stays untitled until onSuccess, and an error leaves it that way.
                EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{getIntent().getStringExtra("conversationId")},
                        new EMValueCallBack<Map<String, EMUserInfo>>() {
                            @Override
                            public void onSuccess(Map<String, EMUserInfo> value) {
                                String nickName = value.get(getIntent().getStringExtra("conversationId")).getNickName();
                                runOnUiThread(() -> {
                                    // Posted through runOnUiThread so the toolbar is touched on
                                    // the main thread whatever thread delivers the callback; an
                                    // empty nickname shows "小康".
                                    mMyToolbar.setTitle(TextUtils.isEmpty(nickName) ? "小康" : nickName);
                                });
                            }

                            @Override
                            public void onError(int error, String errorMsg) {

                            }
                        });
            }
        } else {
            runOnUiThread(() -> {
                mMyToolbar.setTitle(getIntent().getStringExtra("chatName"));
            });
        }

        // Same current-user nickname fetch as in ChatActivity; an error leaves fromNickName
        // unchanged.
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{EMClient.getInstance().getCurrentUser()}, new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                String nickName = value.get(EMClient.getInstance().getCurrentUser()).getNickName();
                chatFragment.fromNickName = nickName;
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }
}
