/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) conversation list page: shows an
 * EaseConversationListLayout and runs initView, initListener and initData, which the app's page
 * overrides; item taps and changes come to onItemClick, notifyItemChange and notifyAllChange.
 */
package com.hyphenate.easeui.modules.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.easeui.ui.base.EaseBaseFragment;

public class EaseConversationListFragment extends EaseBaseFragment
        implements EaseConversationListLayout.OnItemClickListener, EaseConversationListLayout.OnConversationChangeListener {
    protected EaseConversationListLayout conversationListLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversationListLayout = new EaseConversationListLayout(inflater.getContext());
        return conversationListLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener() {
        conversationListLayout.setOnItemClickListener(this);
        conversationListLayout.setOnConversationChangeListener(this);
    }

    public void initData() {
        conversationListLayout.loadDefaultData();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void notifyItemChange(int position) {
    }

    @Override
    public void notifyAllChange() {
    }
}
