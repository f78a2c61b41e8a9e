package com.green.patient.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.green.patient.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXShareTest {

    @Test
    public void shareWebWithoutWeChatToasts() {
        WXShareManager.shareWeb(RuntimeEnvironment.getApplication(), "https://static.healthportal.example/a",
                "title", "text", R.drawable.cukang, 1);
        assertEquals("您没有微信,请安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareResponseClosesEntryActivity() {
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = errCode;
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                    WXPayEntryActivityTest.responseIntent(WXEntryActivity.class, resp)).setup().get();
            assertTrue("errCode " + errCode, activity.isFinishing());
        }
    }
}
