/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) extend menu: one labelled icon per
 * registered item; a tap reports the item's id.
 */
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;

public class EaseChatExtendMenu extends LinearLayout implements IChatExtendMenu {
    public interface OnItemClick {
        void onChatExtendMenuItemClick(View view, int itemId);
    }

    private OnItemClick onItemClick;

    public EaseChatExtendMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void clear() {
        removeAllViews();
    }

    @Override
    public void registerMenuItem(String name, int drawableRes, int itemId) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setTag(itemId);
        item.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onChatExtendMenuItemClick(v, itemId);
            }
        });
        // All items share one horizontal row here, while the UI kit's extend menu lays them out in
        // a grid.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void registerMenuItem(int nameRes, int drawableRes, int itemId) {
        registerMenuItem(getContext().getString(nameRes), drawableRes, itemId);
    }
}
