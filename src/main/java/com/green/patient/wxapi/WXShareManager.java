/*
 * Shares a web page link to WeChat. It first loads a raw resource as the thumbnail and checks that
 * WeChat is installed. It then wraps the URL, title and description in a WXMediaMessage and sends
 * the request to either a chat or the timeline.
 */
package com.green.patient.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;

public class WXShareManager {

    /**
     * 微信分享网页
     *
     * @param mContext
     * @param url
     * @param title
     * @param description
     * @param id          缩略图的raw资源id
     * @param type        分享方式:1.会话 其他.朋友圈
     */
    public static void shareWeb(Context mContext, String url, String title,
                                String description, int id, int type) {
        Bitmap thumb;
        // The thumbnail is read before the install check. An invalid raw id therefore throws
        // Resources.NotFoundException even when WeChat is absent.
        InputStream is = mContext.getResources().openRawResource(id);
        thumb = new BitmapDrawable(is).getBitmap();
        try {
            is.close();
        } catch (IOException e) {
        }

        // 通过WXAPIFactory工厂获取IWXApI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WXEntryActivity.APPID);
        boolean wxAppInstalled = api.isWXAppInstalled();

        // Without WeChat the method only shows a toast and returns, and no request is built.
        if (!wxAppInstalled) {
            Toast.makeText(mContext, "您没有微信,请安装", Toast.LENGTH_SHORT).show();
            return;
        }
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;// 标题
        msg.description = description;// 描述
        // setThumbImage receives the bitmap decoded from the raw resource at its full size.
        msg.setThumbImage(thumb);
        // 构建请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;

        // 判断是发送给朋友圈还是对话
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

}
