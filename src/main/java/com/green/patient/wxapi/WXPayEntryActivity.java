/*
 * Receives the result of a WeChat payment. The IWXAPI created in onCreate passes the launching
 * intent to this handler, and onResp maps the SDK error code to a PayResult. It posts that
 * PayResult as a sticky EventBus event and then closes the activity. Because the event is sticky,
 * a subscriber that registers after the post still receives the latest result, until a page
 * that was told it removes it.
 */
package com.green.patient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.green.patient.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * This is the app ID handed to WXAPIFactory for this activity.
     */
    public static final String APPID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxpay);
        api = WXAPIFactory.createWXAPI(this, APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK produces status 200, as PayResult(1, 200, ...). Every other code, including
        // unlisted ones caught by default, produces -1 with its own message. For example,
        // ERR_USER_CANCEL gives PayResult(1, -1, "取消支付").
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                PayResult errorCode = new PayResult(1, -1, "返回支付");
                EventBus.getDefault().postSticky(errorCode);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                PayResult failed = new PayResult(1, -1, "拒绝支付");
                EventBus.getDefault().postSticky(failed);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                PayResult cancel = new PayResult(1, -1, "取消支付");
                EventBus.getDefault().postSticky(cancel);
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                PayResult unSupport = new PayResult(1, -1, "不支持支付");
                EventBus.getDefault().postSticky(unSupport);
                break;
            case BaseResp.ErrCode.ERR_OK:
                PayResult success = new PayResult(1, 200, "支付成功");
                EventBus.getDefault().postSticky(success);
                break;
            default:
                PayResult other = new PayResult(1, -1, "返回支付");
                EventBus.getDefault().postSticky(other);
                break;
        }
        // finish runs after every branch, so the activity closes after any response.
        finish();
    }
}
