/*
 * Starts the app's third-party services in a fixed order: the X5 web kernel, then the local
 * database and chat client, then the Agora live engine. Every service gets the APP singleton as
 * its context. initializeData can also be called on its own to set up just the database and chat
 * layer.
 */
package com.green.patient.page.start;

import com.easemob.fastlive.FastLiveHelper;
import com.green.database.MyDatabaseManager;
import com.green.patient.APP;
import com.green.patient.R;
import com.green.patient.page.chat.IMHelper;

import wendu.dsbridge.X5Web;

public class InitializeLibrary {

    /**
     * 初始化系统相关功能
     */
    public static void initLibrary(boolean isFirst) {
        //初始化x5内核
        X5Web.getInstance().init(APP.getInstance());
        //初始化数据库及IM数据
        InitializeLibrary.initializeData();
        //初始化声网
        initAgora();
    }

    /**
     * 初始化声网
     */
    private static void initAgora() {
        // The Agora app id comes from the agora_app_id string resource.
        FastLiveHelper.getInstance().init(APP.getInstance(), APP.getInstance().getString(R.string.agora_app_id));
        FastLiveHelper.getInstance().getEngineConfig().setLowLatency(false);
    }

    /**
     * 初始化用户的相关数据
     */
    public static void initializeData() {
        //初始化本地数据库
        MyDatabaseManager.getInstance().init(APP.getInstance());
        //初始化聊天系统
        try {
            // A chat setup failure is only printed. The database is already initialized, and the
            // Agora setup still runs afterwards.
            IMHelper.getInstance().init(APP.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
