/*
 * Shows a settings screen whose rows are on/off switches in a RecyclerView. Each row's label is
 * also its key in SharedPreferencesUtil. A switch shows the stored value for that key, or the
 * row's default when nothing is stored yet. Toggling a switch writes the new state back at once
 * under the same key. The row list is built once in onCreate, and initView must run before the
 * toolbar or list is touched.
 */
package com.green.patient.page.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.green.component.adapter.BaseRecyclerViewAdapter;
import com.green.component.toolbar.MyToolbar;
import com.green.patient.R;
import com.green.patient.base.BaseActivity;
import com.green.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

    private MyToolbar mToolbar;
    private RecyclerView mSettinglist;

    public static void startToSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because findViewById only searches the inflated layout;
        // called earlier, both fields would stay null.
        initView();
        mToolbar.setTitle("设置");
        ArrayList<SystemString> list = new ArrayList<>();
        // The visible label doubles as the preference key, so editing this text changes which
        // stored value is read. The default true means push counts as allowed until the user turns
        // it off.
        list.add(new SystemString("允许推送", true));
        BaseRecyclerViewAdapter<SystemString> adapter = new BaseRecyclerViewAdapter<SystemString>(R.layout.item_setting) {
            @Override
            public void onBindChildViewHolder(View view, int i, ArrayList<SystemString> list) {
                SystemString item = list.get(i);
                TextView setitems = view.findViewById(R.id.setitems);
                Switch setswitchbtn = view.findViewById(R.id.setswitchbtn);
                setitems.setText(item.key);
                // Reads the stored boolean under the label key, for example the push row; with
                // nothing stored it falls back to item.value, which is true here.
                setswitchbtn.setChecked(SharedPreferencesUtil.getBoolean(SettingActivity.this.context, item.key, item.value));
                // Each toggle is saved immediately, so the next bind of this row reads back the
                // user's last choice.
                setswitchbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SharedPreferencesUtil.putBoolean(SettingActivity.this.context, item.key, isChecked);
                    }
                });
            }
        };
        adapter.setList(list);
        mSettinglist.setAdapter(adapter);
        mSettinglist.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mSettinglist = findViewById(R.id.settinglist);
    }

}
