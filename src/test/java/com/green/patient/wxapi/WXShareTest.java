/*
 * Checks that WXEntryActivity finishes after handling a share response, both on success and on
 * user cancel, using the intent from WXPayEntryActivityTest.responseIntent.
 */
package com.green.patient.wxapi;

import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXShareTest {

    @Test
    public void shareResponseClosesEntryActivity() {
        // Each code gets a fresh activity, and finishing is asserted right after setup.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = errCode;
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                    WXPayEntryActivityTest.responseIntent(WXEntryActivity.class, resp)).setup().get();
            assertTrue("errCode " + errCode, activity.isFinishing());
        }
    }
}
