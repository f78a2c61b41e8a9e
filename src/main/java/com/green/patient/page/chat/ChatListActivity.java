/*
 * Shows the conversation list by adding a ConversationListFragment to R.id.listroot, with a
 * loading dialog shown around that step. The int given to the starter travels as the "ishasgroup"
 * extra. The toolbar, refresh layout and loading alert are public fields so other code can reach
 * them.
 */
package com.green.patient.page.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.green.component.loading.LoadingAlert;
import com.green.component.toolbar.MyToolbar;
import com.green.patient.R;
import com.green.patient.base.BaseActivity;
import com.green.util.StatusBarUtil;
import com.hyphenate.easeui.ui.base.EaseBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatListActivity extends BaseActivity {
    private EaseBaseFragment mConversationListFragment;
    private int listtype;
    private Handler handler = new Handler(Looper.getMainLooper());
    public MyToolbar mMyToolbar;
    public SmartRefreshLayout srlRefresh;
    public RecyclerView rvList;
    public LoadingAlert loadingAlert;

    /**
     * 打开个人聊天列表
     *
     * @param context
     * @param listtype
     */
    public static void startToChatListActivity(Context context, int listtype) {
        Intent intent = new Intent(context, ChatListActivity.class);
        intent.putExtra("ishasgroup", listtype);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window opens with the soft keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setContentView(R.layout.activity_chat_list);
        initView();
        // Created before initData because switchToHome dismisses this dialog and would fail on a
        // null field.
        loadingAlert = new LoadingAlert(this);
        loadingAlert.showLoadingDialog();
        initData();
    }

    private void initData() {
        switchToHome();
    }

    private void initView() {
        mMyToolbar = findViewById(R.id.basechattitle);
        srlRefresh = findViewById(R.id.srl_refresh);
        mMyToolbar.setWhite();
    }

    private void switchToHome() {
        // Created once per activity instance and reused if switchToHome runs again.
        if (mConversationListFragment == null) {
            mConversationListFragment = new ConversationListFragment();
        }
        // commit() is asynchronous, so the dialog below is dismissed before the fragment is
        // actually attached.
        // replace, so a list that the system restored on recreation is not left beneath this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.listroot, mConversationListFragment, "conversation")
                .show(mConversationListFragment).commit();
        loadingAlert.dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
