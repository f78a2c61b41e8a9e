/*
 * Base for chat screens that inflates a layout with a fragment container and a custom toolbar,
 * keeps the soft keyboard hidden on entry, and sets the app-wide chat-page flag in MyConfig. It
 * returns false from setBaseSetting so BaseActivity skips its styling, then applies only the dark
 * status bar theme after setContentView.
 */
package com.green.patient.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.green.component.toolbar.MyToolbar;
import com.green.patient.R;
import com.green.patient.common.MyConfig;
import com.green.util.StatusBarUtil;

/**
 * 主要实现 导航栏的自定义
 */
public abstract class BaseChatActivity extends BaseActivity {
    public FragmentContainerView mFragmetnView;

    public MyToolbar mMyToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MyConfig.setIsChatPage(true);

        setContentView(R.layout.activity_chat_base);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        // This empty hook runs before initView, so an override cannot yet use mFragmetnView or
        // mMyToolbar.
        getCurrentUserInfo();

        initView();
    }

    private void initView() {
        mFragmetnView = findViewById(R.id.basechatcontainer);
        mMyToolbar = findViewById(R.id.basechattitle);
        mMyToolbar.minusHeight();
        mMyToolbar.setWhite();
    }


    /**
     * 获取用户信息
     */
    public void getCurrentUserInfo() {

    }

    /**
     * 聊天界面 基本状态栏做了修改
     *
     * @return
     */
    @Override
    public boolean setBaseSetting() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
