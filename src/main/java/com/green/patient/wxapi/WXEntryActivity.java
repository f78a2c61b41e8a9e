/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the incoming intent to an IWXAPI,
 * which calls back onReq or onResp on this activity. For share responses (type 2) the activity
 * closes itself whether the share succeeded or failed, and logs the error code on failure.
 */
package com.green.patient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.green.patient.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * This is the app ID given to WXAPIFactory. WXShareManager also reads it when creating its own
     * API instance.
     */
    public static final String APPID = "YOUR_WX_APP_ID";

    private IWXAPI wxapi;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // wxapi is assigned only in onCreate, which runs before any onNewIntent on the same
        // instance, so it is set by this point.
        wxapi.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);
        wxapi = WXAPIFactory.createWXAPI(this, APPID);
        wxapi.handleIntent(getIntent(),this);

    }

    //微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {

    }

    //发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp baseResp) {
        // 类型2:分享消息到微信
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Response types other than 2 leave the activity open in both branches.
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                finish();
            }
        } else {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                Log.i("WXEntryActivity",">>>errCode = "+baseResp.errCode);
                finish();
            }
        }
    }
}
