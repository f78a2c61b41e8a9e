/*
 * Robolectric tests that WXPayEntryActivity, launched with the intent the WeChat SDK would
 * deliver, posts a PayResult on the default EventBus, finishes, and passes the outcome to a
 * WebActivity open at that moment. responseIntent sends the response through the SDK's own channel
 * and catches the resulting activity start on the shadow application. WXShareTest reuses it. The
 * test instance subscribes itself, so the field told carries each posted result back to the
 * assertions.
 */
package com.green.patient.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.green.patient.R;
import com.green.patient.page.web.WebActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import wendu.dsbridge.DWebView2;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** The intent WeChat sends back with a pay response, built by the SDK's own channel. */
    static Intent responseIntent(Class<?> target, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response writes itself into the bundle that the SDK's receiving side parses back
        // into a response.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = target.getName();
        args.bundle = bundle;
        // Robolectric records this startActivity instead of launching anything;
        // getNextStartedActivity pops the recorded intent so the test can build the activity from
        // it.
        MMessageActV2.send(app, args);
        // WeChat marks its own intents with the token the SDK checks for
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /**
     * Reset to null before each case, so a case that posts nothing fails at told.getCode() instead
     * of passing on the previous case's result.
     */
    private PayResult told;

    /**
     * EventBus's default POSTING mode delivers on the posting thread, so the value is set by the
     * time setup() returns.
     */
    @Subscribe
    public void onPayResult(PayResult result) {
        told = result;
    }

    @Test
    public void eachResponseCodePostsPayResultAndFinishes() {
        // Each row is {errCode sent, expected getResult()}: ERR_OK gives 200 and every other code
        // gives -1, while getCode() is 1 in all rows.
        int[][] cases = {
                {BaseResp.ErrCode.ERR_OK, 200},
                {BaseResp.ErrCode.ERR_USER_CANCEL, -1},
                {BaseResp.ErrCode.ERR_COMM, -1},
                {BaseResp.ErrCode.ERR_AUTH_DENIED, -1},
                {BaseResp.ErrCode.ERR_UNSUPPORT, -1},
                {BaseResp.ErrCode.ERR_SENT_FAILED, -1},
        };
        EventBus.getDefault().register(this);
        for (int[] c : cases) {
            told = null;
            PayResp resp = new PayResp();
            resp.errCode = c[0];
            ActivityController<WXPayEntryActivity> controller =
                    Robolectric.buildActivity(WXPayEntryActivity.class, responseIntent(WXPayEntryActivity.class, resp)).setup();
            assertEquals("code " + c[0], 1, told.getCode());
            assertEquals("code " + c[0], c[1], told.getResult());
            // Finishing must already be requested during setup, while the response is handled.
            assertTrue(controller.get().isFinishing());
        }
        EventBus.getDefault().unregister(this);
    }

    /** The open page is told the WeChat result; a page opened later is told nothing. */
    @Test
    public void weChatResultReachesTheOpenPageOnly() {
        // Cleared so sticky events from earlier tests in the same process do not reach the pages
        // built here.
        EventBus.getDefault().removeAllStickyEvents();
        ActivityController<WebActivity> paying = page();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class, responseIntent(WXPayEntryActivity.class, resp)).setup();
        // One message: method appPayCallback with a single argument that is itself a JSON string,
        // whose payStatus is the string "200" for ERR_OK.
        assertEquals(List.of("{\"method\":\"appPayCallback\",\"data\":[\"{\\\"payStatus\\\":\\\"200\\\"}\"]}"), sent(paying));
        // A page created after the response gets nothing, so the result is not kept for later
        // pages.
        ActivityController<WebActivity> later = page();
        assertEquals(List.of(), sent(later));
        paying.destroy();
        later.destroy();
    }

    /**
     * A fully set-up WebActivity with the pageurl and pagetitle extras.
     */
    private static ActivityController<WebActivity> page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("pageurl", "https://static.healthportal.example/pay").putExtra("pagetitle", "Pay");
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    private static List<String> sent(ActivityController<WebActivity> page) {
        return ((DWebView2) page.get().findViewById(R.id.MyWebView)).sentToPage();
    }
}
