/*
 * Runs MainActivity, the home shell around a DWebView2 page, against StubServer. Each bridge
 * handler is called as the page would call it, and the test reads what native sent back. setUp
 * clears the cached BaiduMapManager singleton, reinitialises the libraries, signs out of chat,
 * removes sticky EventBus events and grants the permissions the handlers use. tearDown drives the
 * activity to destroyed and removes the server data override. A test first calls open, which waits
 * until the home URL is configured and then either loaded or the page is hidden when offline. It
 * then calls handlers through page and inspects the results with last, data, next and dialogText.
 */
package com.green.patient.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.green.commonconfiguration.PageUrl;
import com.green.patient.GeocoderShadow;
import com.green.patient.R;
import com.green.patient.common.manager.BaiduMapManager;
import com.green.patient.page.chat.UnreadMessage;
import com.green.patient.page.live.FastLiveAudienceActivity;
import com.green.patient.page.live.data.model.LiveRoom;
import com.green.patient.page.live.data.model.FinishMessage;
import com.green.patient.page.start.InitializeLibrary;
import com.green.patient.wxapi.PayResult;
import com.green.util.DeviceUuidFactory;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.green.component.toolbar.MyMusicToolbar;
import com.music.player.lib.manager.MusicPlayerManager;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import wendu.dsbridge.DWebView2;

/** The home shell, played from the page's side of the bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class MainActivityTest {
    /**
     * open waits until PageUrl.PATIENT_HOME_URL takes this value; the version.json written in
     * newerVersionOffersTheStore carries it as html.patUrl.
     */
    private static final String HOME = "https://static.healthportal.example/apoplexyPatients/index.html#/";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The activity's bridge web view; the tests read its list of messages sent to the page and the
     * last URL its inner WebView loaded.
     */
    private DWebView2 web;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Field location = BaiduMapManager.class.getDeclaredField("singleton"); // no fix cached by an earlier test
        location.setAccessible(true);
        location.set(null, null);
        InitializeLibrary.initLibrary(false);
        EMClient.getInstance().logout(true, null);
        // Removes events posted sticky by earlier tests so they cannot reach this test's activity.
        EventBus.getDefault().removeAllStickyEvents();
        // Granted up front so handlers needing storage, camera, audio or location go ahead instead
        // of asking.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks pause, stop and destroy in order; audioListBecomesThePlaylist does this itself
            // and nulls the controller so it is not repeated here.
            controller.pause().stop().destroy();
        }
        // Drops the data directory override set by newerVersionOffersTheStore so later tests read
        // the default version data.
        System.clearProperty("green.server.data");
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = activity.mMyBaseWebView;
        // Offline, the page is hidden rather than loaded, so either outcome ends the wait once the
        // home URL is set.
        waitFor(() -> PageUrl.PATIENT_HOME_URL.equals(HOME) && (loaded() != null || web.getVisibility() == View.GONE));
    }

    private String loaded() {
        // getView returns the inner android WebView, whose shadow records the URLs passed to
        // loadUrl.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /** The page calls a handler; returns what native sent back to the page last. */
    private String page(String method, String argument) {
        // Invokes the named handler as the page would; idling runs the reply that is posted to the
        // main looper before last reads it.
        web.call(method, argument);
        ShadowLooper.idleMainLooper();
        return last();
    }

    private String last() {
        List<String> sent = web.sentToPage();
        // Null when nothing has been sent yet; otherwise the newest entry, such as the JSON
        // completion of the handler just called.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    private Intent next(Class<?> expected) {
        // Takes the next started intent off the queue and fails unless it targets the expected
        // class. Each call consumes one intent, so calls must follow the order in which activities
        // were started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Polls every 20 ms, idling the main looper between checks, and fails with "timed out" once 20
     * seconds pass without the condition holding.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the string; contentEquals
     * compares against the CharSequence, so spanned text matches too. It returns null when nothing
     * matches, which homeFromVersionFile uses to show that the update text is absent.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // For a view that is not a group the loop condition fails at once, so leaf views get only
        // the TextView check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View dialogText(String text) {
        // The latest dialog must still be showing; the search then runs over its decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return text(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void homeFromVersionFileDeviceReportedBackTwiceExits() throws Exception {
        open();
        assertEquals(HOME, loaded());
        assertNull(dialogText("您有新的更新"));
        // The device id the activity reports is looked up in StubServer's private static devices
        // map through reflection.
        String uuid = DeviceUuidFactory.getInstance(app).getDeviceUuid().toString();
        Field devices = StubServer.class.getDeclaredField("devices");
        devices.setAccessible(true);
        waitFor(() -> {
            // Read while holding the StubServer class lock, since the server fills the map from
            // another thread.
            synchronized (StubServer.class) {
                return ((Map<?, ?>) getQuietly(devices)).containsKey(uuid);
            }
        });

        // The first back press only shows a toast; a second press straight after finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_the_program), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static Object getQuietly(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newerVersionOffersTheStore() throws Exception {
        // The android patVersion 1.1.483 is above the app's 1.1.482, asserted in
        // versionUuidAndChatSignInAnswerThePage, so the update dialog appears.
        File data = Files.createTempDirectory("version").toFile();
        Files.write(new File(data, "version.json").toPath(), ("{\"html\":{\"patUrl\":\"" + HOME
                + "\"},\"android\":{\"patVersion\":\"1.1.483\"}}").getBytes("UTF-8"));
        System.setProperty("green.server.data", data.getPath());
        open();
        // The store app is not installed under Robolectric, so the button ends in a toast.
        dialogText("前往应用宝更新").performClick();
        assertEquals("您没有安装应用宝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineHidesThePageAndToasts() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(app.getString(R.string.Nointernet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionUuidAndChatSignInAnswerThePage() throws Exception {
        open();
        // Version name 1.1.482 is reported together with versionCode 11482.
        JSONObject version = data(page("getAppVersion", null));
        assertEquals("1.1.482", version.getString("appVersion"));
        assertEquals("11482", version.getString("versionCode"));
        assertEquals(DeviceUuidFactory.getInstance(app).getDeviceUuid().toString(), data(page("getUuid", null)).getString("uuid"));

        // A valid sign-in answers status 1 and code 1 and makes cky7 the chat client's current
        // user; signing in again while already signed in also answers 1.
        JSONObject login = data(page("imLogin", "{\"userId\":\"cky7\",\"password\":\"pw\",\"userName\":\"Li\"}"));
        assertEquals(1, login.getInt("status"));
        assertEquals(1, login.getInt("code"));
        assertEquals("cky7", EMClient.getInstance().getCurrentUser());
        assertEquals(1, data(page("imLogin", "{\"userId\":\"cky7\",\"password\":\"pw\"}")).getInt("status")); // again
        assertEquals(1, data(page("logOut", null)).getInt("status"));
        // An empty password is refused with status 0 and a code other than 1.
        JSONObject refused = data(page("imLogin", "{\"userId\":\"cky7\",\"password\":\"\"}"));
        assertEquals(0, refused.getInt("status"));
        assertTrue(refused.getInt("code") != 1);
    }

    private static JSONObject data(String completion) throws Exception {
        // Each reply's data field holds a JSON string, so it is parsed a second time.
        return new JSONObject(new JSONObject(completion).getString("data"));
    }

    @Test
    public void userDotCountsUnreadPerGroup() throws Exception {
        open();
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom("cky9");
        message.setTo("g1");
        message.addBody(new EMTextMessageBody("hi"));
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));
        // Unread messages are counted per group conversation and returned as strings keyed by
        // groupKey. One message to g1 gives key a the value "1", while g2, which has no messages,
        // gives b the value "0".
        JSONObject dots = data(page("getUserDot",
                "{\"groupIds\":[{\"groupId\":\"g1\",\"groupKey\":\"a\"},{\"groupId\":\"g2\",\"groupKey\":\"b\"}]}"));
        assertEquals("1", dots.getString("a"));
        assertEquals("0", dots.getString("b"));
    }

    @Test
    public void pageCallsOpenTheirScreens() throws Exception {
        open();
        // A team chat opens ChatActivity with chatType 2 and passes the group id, name, status and
        // order id through as extras.
        page("startIm", "{\"type\":\"team\",\"groupId\":\"g1\",\"groupName\":\"Team\",\"orderId\":\"o1\",\"status\":\"0\"}");
        Intent chat = next(com.green.patient.page.chat.ChatActivity.class);
        assertEquals("g1", chat.getStringExtra("conversationId"));
        assertEquals("Team", chat.getStringExtra("chatName"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("0", chat.getStringExtra("chatstatus"));
        assertEquals("o1", chat.getStringExtra("orderId"));
        page("goAi", "{\"userId\":\"cky123456789\",\"userName\":\"小康\"}");
        assertEquals("小康", next(com.green.patient.page.chat.ChatIntelligenceActivity.class).getStringExtra("chatName"));
        page("goBooknigMessage", null);
        next(com.green.patient.page.chat.ChatListActivity.class);
        page("goSetting", null);
        next(com.green.patient.page.setting.SettingActivity.class);
        // openWebView opens WebActivity with the URL as pageurl and style 2.
        page("openWebView", "{\"url\":\"https://static.healthportal.example/x\",\"title\":\"X\"}");
        Intent webPage = next(com.green.patient.page.web.WebActivity.class);
        assertEquals("https://static.healthportal.example/x", webPage.getStringExtra("pageurl"));
        assertEquals(2, webPage.getIntExtra("style", 0));
        // playVideo takes the URL as a bare JSON string, not an object.
        page("playVideo", "\"https://static.healthportal.example/v.mp4\"");
        assertEquals("https://static.healthportal.example/v.mp4",
                next(com.green.patient.page.video.VideoActivity.class).getStringExtra("url"));
    }

    @Test
    public void liveRoomAndCentreMapOpenFromThePage() throws Exception {
        open();
        // The live request is made after signing in, and its answer starts the audience screen
        // asynchronously, hence the wait below.
        page("imLogin", "{\"userId\":\"cky1001\",\"password\":\"pw\",\"userName\":\"Li\"}");
        page("patientStreaming", "{\"id\":\"88\"}");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The LiveRoom arrives as a serializable extra carrying the id, owner and name for live
        // 88.
        LiveRoom room = (LiveRoom) next(FastLiveAudienceActivity.class)
                .getSerializableExtra(FastLiveAudienceActivity.EXTRA_LIVE_ROOM);
        assertEquals("room88", room.getId());
        assertEquals("cky2001", room.getOwner());
        assertEquals("卒中康复讲座", room.getName());

        // A GPS fix is in place before the centre map request, which also starts its activity
        // asynchronously.
        locationOn();
        page("goHosCenterMap", "{\"type\":\"1\",\"name\":\"卒中中心\"}");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent map = next(com.green.patient.page.map.BaiduMapActivity.class);
        assertEquals("1", map.getStringExtra("type"));
        assertEquals("卒中中心", map.getStringExtra("name"));
    }

    @Test
    public void scanAndPickedImageComeBackToThePage() throws Exception {
        open();
        page("goQrcode", null);
        Intent scan = next(com.king.zxing.CaptureActivity.class);
        // Feeds a scan result back as the system would; the page then receives a getQrcode call
        // carrying the scanned text.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QR-1"));
        assertEquals("{\"method\":\"getQrcode\",\"data\":[\"QR-1\"]}", last());

        page("chooseImage", "null");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setRealPath("/sdcard/a.png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        // The picked image reaches the page as a JSON string in the data array, with the path's
        // extension as type: "/sdcard/a.png" gives "png".
        JSONObject image = new JSONObject(new JSONObject(last()).getJSONArray("data").getString(0));
        assertEquals("png", image.getString("type"));
        assertEquals("/sdcard/a.png", image.getString("content"));
    }

    @Test
    public void nativeEventsReachThePage() throws Exception {
        open();
        // Posted sticky after open so the registered activity receives it at once; with nothing
        // unread, the page gets getMessageTotal with "0".
        EventBus.getDefault().postSticky(new UnreadMessage());
        assertEquals("{\"method\":\"getMessageTotal\",\"data\":[\"0\"]}", last());
        // A finish event reaches the page as getStatus with an empty string.
        EventBus.getDefault().post(new FinishMessage());
        assertEquals("{\"method\":\"getStatus\",\"data\":[\"\"]}", last());
        // Status 200 is forwarded as payStatus "200" in appPayCallback, and the sticky event is
        // removed afterwards.
        EventBus.getDefault().postSticky(new PayResult(1, 200, "ok"));
        assertEquals("{\"method\":\"appPayCallback\",\"data\":[\"{\\\"payStatus\\\":\\\"200\\\"}\"]}", last());
        assertNull(EventBus.getDefault().getStickyEvent(PayResult.class)); // told once, not to later pages
        // A notification's URL is loaded straight into the web view.
        EventBus.getDefault().postSticky(new NotifyMsg("https://static.healthportal.example/n"));
        assertEquals("https://static.healthportal.example/n", loaded());
    }

    @Test
    public void alipayAnswersUnpaidAndShareWithoutWeChatToasts() throws Exception {
        open();
        // payChannel 0 takes the Alipay path; the unpaid answer, payStatus -1, comes back later,
        // hence the wait.
        page("appPay", "{\"payChannel\":\"0\",\"payParams\":\"app_id=1&biz_content={}&sign=x\"}");
        waitFor(() -> String.valueOf(last()).contains("appPayCallback"));
        assertEquals("{\"method\":\"appPayCallback\",\"data\":[\"{\\\"payStatus\\\":\\\"-1\\\"}\"]}", last());

        page("goShare", "{\"url\":\"https://static.healthportal.example/s\",\"title\":\"T\",\"content\":\"C\"}");
        // For this share, share_pyq2 is shown and savealbum2 is hidden.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.share_pyq2).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.savealbum2).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        assertEquals("您没有微信,请安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneSheetDialsAndMapWithoutAppToasts() throws Exception {
        open();
        // The number appears in a sheet; tapping it starts ACTION_DIAL with a tel: URI, which only
        // opens the dialler and needs no call permission.
        page("goPhone", "13800000000");
        dialogText("13800000000").performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        // A "null" number is answered with a toast instead of a sheet.
        page("goPhone", "null");
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());

        locationOn();
        page("goClientMap", "{\"latitude\":\"31.2\",\"longitude\":\"121.4\",\"hosName\":\"H\"}");
        // Choosing a map app that is not installed ends in a toast.
        dialogText("百度地图").performClick();
        assertEquals("需要安装地图软件", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Enables GPS and sets a recent last-known fix at 31.23, 121.47; getLocation reports these
     * coordinates back as strings.
     */
    private void locationOn() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void locationAnswersTheFixOrAsksToTurnItOn() throws Exception {
        open();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, getLocation offers to open the location settings instead of
        // answering with a fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        page("getLocation", null);
        dialogText("开启").performClick();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        locationOn();
        // GeocoderShadow returns this address and city for the fix, and the reply carries them
        // along with the coordinates.
        GeocoderShadow.setAddress("上海市黄浦区人民大道200号", "上海市");
        page("getLocation", null);
        JSONObject fix = data(last());
        assertEquals("31.23", fix.getString("latitude"));
        assertEquals("121.47", fix.getString("longitude"));
        assertEquals("上海市", fix.getString("city"));
        assertEquals("上海市黄浦区人民大道200号", fix.getString("address"));
    }

    @Test
    public void audioListBecomesThePlaylist() throws Exception {
        open();
        // Gives this file a 60 second duration so that playing the list's track can prepare and
        // run.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/media/101.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        page("goAudioList", "{\"type\":\"1\"}");
        Fragment music = activity.getSupportFragmentManager().findFragmentByTag("musicFragment");
        // The music fragment must be visible and a current track set before the title and text are
        // checked.
        waitFor(() -> !music.isHidden() && MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null);
        assertEquals("认识脑卒中", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("脑卒中的早期信号与应对。", ((TextView) activity.findViewById(R.id.msuic_lrc_view)).getText().toString());
        activity.findViewById(R.id.play).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MusicPlayerManager.getInstance().isPlaying());
        ScrollView text = activity.findViewById(R.id.scroll_view);
        ((TextView) activity.findViewById(R.id.msuic_lrc_view)).setText(new String(new char[200]).replace("\0", "字\n"));
        ((SeekBar) activity.findViewById(R.id.schedule)).setProgress(50);
        // Flushes the long text and the seek bar change so the scroll view has content to move
        // through.
        ShadowLooper.idleMainLooper();
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Sleeping six seconds without idling leaves scrollY at 0; the waitFor that follows runs
        // the delayed scroll on the main looper.
        Thread.sleep(6000);
        assertEquals(0, text.getScrollY()); // five seconds after the lift, left to the main thread
        waitFor(() -> text.getScrollY() > 0);

        MyMusicToolbar toolbar = activity.findViewById(R.id.toolbar);
        // Minimising hides the music page and shows the floating mShowmusic button while playback
        // continues; tapping that button brings the page back.
        toolbar.getMytoolminbox().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(music.isHidden());
        assertEquals(View.VISIBLE, activity.mShowmusic.getVisibility());
        assertTrue(MusicPlayerManager.getInstance().isPlaying());
        activity.mShowmusic.performClick();
        ShadowLooper.idleMainLooper();
        // Going back from the music page hides it, removes the floating button and stops playback.
        toolbar.getMytoolbackbox().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(music.isHidden());
        assertEquals(View.GONE, activity.mShowmusic.getVisibility());
        assertTrue(!MusicPlayerManager.getInstance().isPlaying());

        // Type 9 is answered with a toast rather than a new list, and play still starts
        // afterwards.
        page("goAudioList", "{\"type\":\"9\"}");
        waitFor(() -> "换一个科普吧".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.play).performClick();
        waitFor(() -> MusicPlayerManager.getInstance().isPlaying());
        controller.pause().stop().destroy(); // the player stops after the music page is gone
        // Nulled so that tearDown does not run the lifecycle a second time.
        controller = null;
        ShadowLooper.idleMainLooper();
    }
}
