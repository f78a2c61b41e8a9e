/*
 * Drives the map screen under Robolectric from a seeded GPS fix and a set geocoder address. The
 * screen is launched through its static starter, and the main looper is idled until markers exist.
 * The first test follows one path: marker order and camera, the list button, tapping a marker to
 * open its panel, the call and navigate dialogs, then a map tap that hides the panel. The second
 * test takes a screen with no centres of its type straight through destroy and checks that no
 * toast appears even after 30 seconds of looper time. Three helpers read a marker's icon height,
 * read view text and click a dialog row by its label.
 */
package com.green.patient.page.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.green.patient.GeocoderShadow;
import com.green.patient.R;
import com.green.patient.common.manager.BaiduMapManager;
import com.green.patient.page.web.WebActivity;
import com.green.util.GPSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The stroke-centre map from a platform fix to the call and navigate sheets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class BaiduMapActivityTest {

    @Test
    public void centresNearTheFixBecomeMarkersAndATapShowsOne() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        fix.setTime(1000);
        // The camera target is later checked against this latitude, 39.915, and the distance check
        // depends on this longitude, 116.404.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // GeocoderShadow is installed through @Config, so this address and city are what the
        // activity gets from geocoding.
        GeocoderShadow.setAddress("北京市东城区东长安街", "北京市");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is built by the real starter and taken from the launching activity's shadow,
        // so the type "1" and the title reach the screen the same way they do in the app.
        BaiduMapActivity.startBaiduMapActivity(home, "1", "卒中中心");
        Intent started = shadowOf(home).getNextStartedActivity();
        BaiduMapActivity activity = Robolectric.buildActivity(BaiduMapActivity.class, started).setup().get();
        assertEquals("卒中中心", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        BaiduMap map = ((MapView) activity.findViewById(R.id.bdmap)).getMap();
        // Polls at most 100 times, 100 ms apart, so the wait is about 10 seconds at most. The main
        // looper is idled each round so results posted to it get handled, and the loop ends as
        // soon as one marker exists.
        for (int i = 0; i < 100 && map.getMarkers().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        // the type-1 centres, nearest first; the camera is on the fix
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        assertEquals("[城东卒中中心, 城西卒中中心, 北郊卒中中心]", titles.toString());
        // The camera must sit on the fix itself, to within 1e-9 degrees, and the zoom must be
        // exactly 15.
        assertEquals(39.915, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(15f, map.getMapStatus().zoom, 0f);

        activity.findViewById(R.id.listmodel).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), list.getComponent().getClassName());
        // The list page URL carries type=1, the same type passed to the starter above.
        assertTrue(list.getStringExtra("pageurl").endsWith("hosCenter?type=1&from=webview"));

        Marker east = map.getMarkers().get(0);
        Marker west = map.getMarkers().get(1);
        double[] bd09 = GPSUtil.gps84_To_bd09(39.915, 116.45); // the server's position, on the bd09 map
        // The marker must sit at the bd09 conversion of the server's coordinates, so a marker
        // placed at the raw coordinates fails these two checks.
        assertEquals(bd09[0], east.getPosition().latitude, 1e-9);
        assertEquals(bd09[1], east.getPosition().longitude, 1e-9);
        // Before the tap both icons have the same height; after it only the tapped one is taller,
        // so the label is shown on a single marker.
        assertEquals(iconHeight(west), iconHeight(east));
        map.performMarkerClick(east);
        // only the tapped centre opens its name and address label
        assertTrue(iconHeight(east) > iconHeight(west));
        View details = activity.findViewById(R.id.details);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("城东卒中中心", text(activity, R.id.name));
        assertEquals("城东区健康路1号", text(activity, R.id.dingwei));
        String distance = text(activity, R.id.daohang);
        // The longitude gap is 116.45 − 116.404 = 0.046°, and at latitude 39.915 that is about
        // 3.93 km. The pattern therefore pins "3.9" and km but leaves the number of decimals free.
        assertTrue(distance, distance.matches("3\\.9\\d*km"));

        // call sheet: the number dials
        activity.findViewById(R.id.tel).performClick();
        // The idle lets the dialog opened by the click be shown before
        // ShadowDialog.getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog(), "010-61000001");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-61000001", dial.getDataString());

        // navigate sheet: no map app installed
        activity.findViewById(R.id.daohang).performClick();
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog(), "高德地图");
        // With no map app present, choosing one shows this toast instead of starting an activity.
        assertEquals("需要安装地图软件", ShadowToast.getTextOfLatestToast());

        map.performMapClick(new LatLng(39.95, 116.40));
        // A tap anywhere on the map outside a marker hides the details panel again.
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void closedBeforeAnyCentreStopsLocating() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Only the time is set, so the fix stays at latitude and longitude 0.
        fix.setTime(1000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        BaiduMapManager.getInstance().init(app, (BaiduMapManager.BDmapLoaction) null); // as goHosCenterMap does
        // The screen is created, paused, stopped and destroyed at once, before any result for type
        // 9 can be handled.
        Robolectric.buildActivity(BaiduMapActivity.class, new Intent(app, BaiduMapActivity.class)
                .putExtra("type", "9")).setup().pause().stop().destroy(); // no centres of type 9
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // the next fix would be due
        // A null latest toast means no toast was shown at any point in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The height of the image the marker shows (the map stand-in keeps it in private fields). */
    private static int iconHeight(Marker marker) throws Exception {
        // Reflection reaches into the marker's icon field and then into the descriptor's bitmap
        // field. If either field is renamed, this throws NoSuchFieldException and the test fails.
        Field icon = Marker.class.getDeclaredField("icon");
        icon.setAccessible(true);
        Object descriptor = icon.get(marker);
        Field bitmap = descriptor.getClass().getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        return ((Bitmap) bitmap.get(descriptor)).getHeight();
    }

    private static String text(BaiduMapActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(Dialog dialog, String item) {
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        // Breadth-first: views are taken from the front and children are added at the back, so
        // shallower views come first. The first TextView whose text equals the label is clicked,
        // and an AssertionError is thrown if none matches.
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof TextView && item.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no item " + item);
    }
}
