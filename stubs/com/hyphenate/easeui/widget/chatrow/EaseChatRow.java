/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) message row: avatar, sender name and a
 * bubble showing the message (text, image, or the kind of media), sent rows on the right. A tap on
 * the bubble goes to the row's click listener.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseImageView;

/**
 * In this stub the row is built in code: an avatar, then a column with the name above the bubble.
 * The column takes the remaining width, and the avatar sits at the outer edge, on the right for
 * sent rows. setUpView hides the image first, so a recycled row never keeps an earlier picture,
 * shows it only for image messages, and adds (!) to a failed send.
 */
public class EaseChatRow extends LinearLayout {
    public interface OnBubbleClick {
        void onBubbleClick(EaseChatRow row, EMMessage message);
    }

    protected final boolean isSender;
    protected EMMessage message;
    protected final EaseImageView userAvatarView;
    protected final TextView usernickView;
    protected final LinearLayout bubbleLayout;
    protected final TextView contentView;
    protected final ImageView imageView;

    public EaseChatRow(Context context, boolean isSender) {
        super(context);
        this.isSender = isSender;
        int pad = dp(8);
        setPadding(pad, pad / 2, pad, pad / 2);
        setGravity(isSender ? Gravity.END : Gravity.START);
        userAvatarView = new EaseImageView(context);
        userAvatarView.setBackgroundColor(isSender ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0x21, 0x96, 0xF3));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(isSender ? Gravity.END : Gravity.START);
        column.setPadding(pad, 0, pad, 0);
        usernickView = new TextView(context);
        usernickView.setTextColor(Color.GRAY);
        bubbleLayout = new LinearLayout(context);
        bubbleLayout.setOrientation(VERTICAL);
        bubbleLayout.setPadding(pad, pad, pad, pad);
        bubbleLayout.setBackgroundColor(isSender ? Color.rgb(0xC8, 0xE6, 0xC9) : Color.WHITE);
        contentView = new TextView(context);
        contentView.setTextColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(dp(160));
        imageView.setMaxHeight(dp(160));
        bubbleLayout.addView(contentView);
        bubbleLayout.addView(imageView);
        column.addView(usernickView);
        column.addView(bubbleLayout);
        LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));
        if (isSender) {
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(userAvatarView, avatarParams);
        } else {
            addView(userAvatarView, avatarParams);
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setAvatarShapeType(int shapeType) {
        userAvatarView.setShapeType(shapeType);
    }

    public void setOnBubbleClick(OnBubbleClick listener) {
        // The listener reads the message field when the tap comes, so it gets whatever setUpView
        // last bound, or null before any setUpView.
        bubbleLayout.setOnClickListener(v -> listener.onBubbleClick(this, message));
    }

    public void setUpView(EMMessage message) {
        this.message = message;
        String user = message.getFrom();
        EaseUser easeUser = EaseIM.getInstance().getUserProvider() == null ? null : EaseIM.getInstance().getUserProvider().getUser(user);
        usernickView.setText(easeUser != null && !TextUtils.isEmpty(easeUser.getNickname()) ? easeUser.getNickname() : user);
        if (easeUser != null && !TextUtils.isEmpty(easeUser.getAvatar())) {
            Glide.with(this).load(easeUser.getAvatar()).into(userAvatarView);
        } else {
            userAvatarView.setImageDrawable(null);
        }
        imageView.setVisibility(GONE);
        String status = message.status() == EMMessage.Status.FAIL ? " (!)" : "";
        switch (message.getType()) {
            case TXT:
                contentView.setText(((EMTextMessageBody) message.getBody()).getMessage() + status);
                break;
            case IMAGE:
                EMImageMessageBody image = (EMImageMessageBody) message.getBody();
                contentView.setText(EaseCommonUtils.getMessageDigest(message) + status);
                imageView.setVisibility(VISIBLE);
                Glide.with(this).load(image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUrl()).into(imageView);
                break;
            case VIDEO:
                contentView.setText(EaseCommonUtils.getMessageDigest(message) + " "
                        + ((EMVideoMessageBody) message.getBody()).getDuration() + "″" + status);
                break;
            default:
                contentView.setText(EaseCommonUtils.getMessageDigest(message) + status);
                break;
        }
    }
}
