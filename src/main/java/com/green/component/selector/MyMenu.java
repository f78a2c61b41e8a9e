/*
 * Builds ActionSheet-style popup menus with the AlertView library, plus a share sheet that slides
 * up from the bottom. All methods are static factories with no instance state. create returns a
 * finished AlertView with the given items and listener. The other AlertView methods return a
 * Builder that already has context, style, title and cancel text set, so the caller must add the
 * items and a listener and then build it.
 */
package com.green.component.selector;

import android.content.Context;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

public class MyMenu {

    /**
     * Holds only the view made by the most recent create call; each call replaces it, and nothing
     * else in this class reads it.
     */
    private static AlertView mAlertView;

    public static AlertView create(Context context,String[] list,OnItemClickListener onItemClickListener){
        mAlertView =  new AlertView("选择操作", null, "取消", null,
                list, context, AlertView.Style.ActionSheet, onItemClickListener).setCancelable(true);
        return mAlertView;
    }

    public static AlertView.Builder createIntelligence(Context context){
        // Items are left null here, so calling code must supply them before building.
        return new AlertView.Builder()
                .setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setTitle("您想问小康以哪个问题呢?")
                .setMessage(null)
                .setCancelText("取消提问")
                .setOthers(null);
    }

    public static AlertView.Builder createUpdata(Context context){
        return new AlertView.Builder()
                .setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setTitle("您有新的更新")
                .setMessage(null)
                .setCancelText("取消更新")
                .setOthers(null);
    }

    public static AlertView.Builder quickReply(Context context){
        return new AlertView.Builder()
                .setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setTitle("选择快捷回复")
                .setMessage(null)
                .setCancelText("取消")
                .setOthers(null);
    }

    public static ShareDialog createShare(Context context){
        // The returned sheet is already on screen, because the ShareDialog constructor shows it.
        return new ShareDialog(context);
    }
}
