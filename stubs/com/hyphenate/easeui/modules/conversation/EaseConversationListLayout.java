/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) conversation list: every stored
 * conversation, latest message first, with its name (the user provider's nickname or the group's
 * name, else the id), the last message and the unread count. A tap reports the item, marks the
 * conversation read and reports the change.
 */
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, loadDefaultData rebuilds the list from every conversation the chat manager holds,
 * sorted by the time of its last message, so a conversation with no messages (time 0) comes last.
 * Each row is two plain text views: the name with the unread count in brackets, then a group @
 * marker and the last message's digest.
 */
public class EaseConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnConversationChangeListener {
        void notifyItemChange(int position);

        void notifyAllChange();
    }

    private final List<EaseConversationInfo> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnConversationChangeListener changeListener;

    public EaseConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                TextView name = new TextView(parent.getContext());
                name.setTextColor(Color.BLACK);
                name.setTextSize(16);
                TextView last = new TextView(parent.getContext());
                last.setTextColor(Color.GRAY);
                row.addView(name);
                row.addView(last);
                ViewHolder holder = new ViewHolder(row) {
                };
                // getAdapterPosition can be NO_POSITION while the item is being changed or
                // removed, and onItemClick drops such taps.
                row.setOnClickListener(v -> onItemClick(v, holder.getAdapterPosition()));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                EMConversation conversation = (EMConversation) items.get(position).getInfo();
                LinearLayout row = (LinearLayout) holder.itemView;
                int unread = conversation.getUnreadMsgCount();
                String at = conversation.getType() == EMConversation.EMConversationType.GroupChat
                        && EaseAtMessageHelper.get().hasAtMeMsg(conversation.conversationId()) ? "[有人@我] " : "";
                ((TextView) row.getChildAt(0)).setText(nameOf(conversation) + (unread > 0 ? " (" + unread + ")" : ""));
                EMMessage lastMessage = conversation.getLastMessage();
                ((TextView) row.getChildAt(1)).setText(at + (lastMessage == null ? "" : EaseCommonUtils.getMessageDigest(lastMessage)));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    private static String nameOf(EMConversation conversation) {
        String id = conversation.conversationId();
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            EaseUser user = EaseIM.getInstance().getUserProvider() == null ? null : EaseIM.getInstance().getUserProvider().getUser(id);
            return user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : id;
        }
        EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
        return group != null && !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName() : id;
    }

    private static long timeOf(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnConversationChangeListener(OnConversationChangeListener listener) {
        this.changeListener = listener;
    }

    public void loadDefaultData() {
        List<EMConversation> conversations = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        conversations.sort((a, b) -> Long.compare(timeOf(b), timeOf(a)));
        items.clear();
        for (EMConversation conversation : conversations) {
            items.add(new EaseConversationInfo(conversation));
        }
        getAdapter().notifyDataSetChanged();
        if (changeListener != null) {
            changeListener.notifyAllChange();
        }
    }

    public EaseConversationInfo getItem(int position) {
        return items.get(position);
    }

    private void onItemClick(View view, int position) {
        if (position == NO_POSITION) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
        EMConversation conversation = (EMConversation) items.get(position).getInfo();
        // The item listener has already had the tap; only a conversation with unread messages is
        // then marked read and reported as changed.
        if (conversation.getUnreadMsgCount() > 0) {
            conversation.markAllMessagesAsRead();
            EaseAtMessageHelper.get().removeAtMeGroup(conversation.conversationId());
            getAdapter().notifyItemChanged(position);
            if (changeListener != null) {
                changeListener.notifyItemChange(position);
            }
        }
    }
}
