/*
 * Hosts a MyChatFragment for single or group chats and passes every launch extra to it as its
 * arguments. The static starters write conversationId, chatName and chatType, plus orderId,
 * chatstatus, chatExpand or groupid depending on the entry point. onCreate picks the toolbar title
 * from the passed name, the local user table, EaseUI's user provider or the group record, in that
 * order. It also fetches the signed-in user's nickname asynchronously into the fragment.
 */
package com.green.patient.page.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.green.database.IMUserManager;
import com.green.database.table.IMUser;
import com.green.patient.R;
import com.green.patient.base.BaseChatActivity;
import com.green.util.SharedPreferencesUtil;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

import java.util.Map;

public class ChatActivity extends BaseChatActivity {
    private MyChatFragment chatFragment;
    private String conversationId;

    /**
     * Writes false under this key after the base cleanup; the key text must match wherever the
     * flag is read.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferencesUtil.putBoolean(this, "在聊天页面", false);
    }

    /**
     * 打开个人聊天页
     *
     * @param context
     * @param id
     * @param toName
     * @param chatType
     */
    public static void startToChatActivity(Context context, String id, String toName, int chatType, String orderId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", id);
        intent.putExtra("chatName", toName);
        intent.putExtra("orderId", orderId);
        intent.putExtra("chatType", chatType);
        // NEW_TASK lets callers start this page from a non-Activity context, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开个人聊天页
     *
     * @param context
     * @param id
     * @param toName
     * @param chatType
     */
    public static void startToChatActivity(Context context, String id, String toName, int chatType, String chatstatus, String orderId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", id);
        intent.putExtra("chatName", toName);
        intent.putExtra("chatstatus", chatstatus);
        intent.putExtra("orderId", orderId);
        intent.putExtra("chatType", chatType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it and without an orderId extra, so the fragment gets no
     * order id on this path.
     */
    public static Intent getChatActivityIntent(Context context, String id, String toName, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatName", toName);
        intent.putExtra("conversationId", id);
        intent.putExtra("chatType", chatType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 打开群聊天页
     *
     * @param context
     * @param id
     * @param toName
     */
    public static void startToChatGroupActivity(Context context, String id, String toName, boolean chatExpand, String groupid) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", id);
        intent.putExtra("chatName", toName);
        intent.putExtra("chatExpand", chatExpand);
        intent.putExtra("groupid", groupid);
        // chatType 2 marks a group; onCreate resolves a group title for any chatType other than 1.
        intent.putExtra("chatType", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity keeps the chat fragment that the system restored.
        chatFragment = savedInstanceState == null ? new MyChatFragment() : (MyChatFragment) getSupportFragmentManager().findFragmentById(R.id.basechatcontainer);
        // The fragment's arguments are exactly the extras the starters wrote, so new keys must be
        // added in both places.
        chatFragment.setArguments(getIntent().getExtras());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.basechatcontainer, chatFragment).commit();
        }
        String chatName = getIntent().getStringExtra("chatName");
        // commit() is asynchronous, so toNickName is set before the fragment's views are created.
        chatFragment.toNickName = chatName;
        if (TextUtils.isEmpty(chatName)) {
            // chatType defaults to 1 when absent, so a launch without a type is treated as a
            // single chat.
            if (getIntent().getIntExtra("chatType", 1) == 1) {
                // A nickname from the local user table wins; a missing record or an empty nickname
                // falls back to getUserName.
                IMUser selectUsername = IMUserManager.getInstance().selectUsername(getIntent().getStringExtra("conversationId"));
                if (selectUsername == null) {
                    String userName = getUserName();
                    // onCreate already runs on the main thread, so these runOnUiThread calls set
                    // the title immediately.
                    runOnUiThread(() -> {
                        mMyToolbar.setTitle(userName);
                    });
                } else {
                    if (TextUtils.isEmpty(selectUsername.getNickname())) {
                        String userName = getUserName();
                        runOnUiThread(() -> {
                            mMyToolbar.setTitle(userName);
                        });
                    } else {
                        runOnUiThread(() -> {
                            mMyToolbar.setTitle(selectUsername.getNickname());
                        });
                    }
                }
            } else {
                String groupName = getGroupName();
                runOnUiThread(() -> {
                    mMyToolbar.setTitle(groupName);
                });
            }
        } else {
            runOnUiThread(() -> {
                mMyToolbar.setTitle(chatName);
            });
        }

        // Asynchronous; until onSuccess runs the fragment's fromNickName keeps its earlier value,
        // and an error leaves it unchanged.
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
        // Results are passed on to the fragment after the base handling.
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Also stores conversationId in the field; returns "群聊天" when the group is unknown locally or
     * its name is empty.
     */
    public String getGroupName() {
        //获取会话id对应的群
        conversationId = getIntent().getStringExtra("conversationId");
        EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
        if (group == null) {
            return "群聊天";
        }
        if (!TextUtils.isEmpty(group.getGroupName())) {
            return group.getGroupName();
        }
        return "群聊天";
    }

    /**
     * Returns the provider's nickname when the user is found, which may itself be null or empty;
     * otherwise returns the conversation id.
     */
    public String getUserName() {
        //获取会话id对应的用户昵称
        conversationId = getIntent().getStringExtra("conversationId");
        EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
        String username;
        if (userProvider != null) {
            EaseUser userInfo = userProvider.getUser(conversationId);
            username = userInfo != null ? userInfo.getNickname() : conversationId;
        } else {
            username = conversationId;
        }
        return username;
    }

}
