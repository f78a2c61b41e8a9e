/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) message list: the conversation's messages,
 * oldest first, one EaseChatRow each (EaseChatRowVoice for voice); showing them marks them read.
 */
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub each refresh reloads every message of the conversation and marks them all read,
 * even when only the avatar shape changes. The view type adds 1 for a sent message and 2 for
 * voice, so a sent voice message is type 3 and gets an EaseChatRowVoice, and every new row goes
 * through the chat layout's bindRow before it is bound.
 */
public class EaseChatMessageListLayout extends RecyclerView {
    private final List<EMMessage> messages = new ArrayList<>();
    private final EaseChatLayout chatLayout;
    private String conversationId;
    private EMConversation.EMConversationType conversationType = EMConversation.EMConversationType.Chat;
    private int avatarShapeType;

    public EaseChatMessageListLayout(Context context, EaseChatLayout chatLayout) {
        super(context);
        this.chatLayout = chatLayout;
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                EMMessage message = messages.get(position);
                return (message.direct() == EMMessage.Direct.SEND ? 1 : 0) + (message.getType() == EMMessage.Type.VOICE ? 2 : 0);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                boolean isSender = (viewType & 1) != 0;
                EaseChatRow row = (viewType & 2) != 0 ? new EaseChatRowVoice(parent.getContext(), isSender)
                        : new EaseChatRow(parent.getContext(), isSender);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                chatLayout.bindRow(row);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                EaseChatRow row = (EaseChatRow) holder.itemView;
                row.setAvatarShapeType(avatarShapeType);
                row.setUpView(messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
    }

    void init(String conversationId, EMConversation.EMConversationType conversationType) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
    }

    public void setAvatarShapeType(int shapeType) {
        this.avatarShapeType = shapeType;
        refreshMessages();
    }

    public void refreshMessages() {
        messages.clear();
        EMConversation conversation = conversationId == null ? null
                : EMClient.getInstance().chatManager().getConversation(conversationId, conversationType, true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        getAdapter().notifyDataSetChanged();
    }

    public void refreshToLatest() {
        refreshMessages();
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    public void refreshMessage(EMMessage message) {
        int index = messages.indexOf(message);
        if (index < 0) {
            refreshMessages();
        } else {
            getAdapter().notifyItemChanged(index);
        }
    }
}
