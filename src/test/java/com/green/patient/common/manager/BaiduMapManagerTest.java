/*
 * Tests BaiduMapManager under Robolectric, with GeocoderShadow answering the geocoder lookups.
 * Each test gets a fresh manager singleton and an empty geocoder answer. It then feeds a
 * last-known GPS location through the shadowed LocationManager and reads what init reports through
 * a callback that adds one string per call to reported. The other tests cover the
 * installed-package lookups and the coordinate conversion done before the navigation intent is
 * started.
 */
package com.green.patient.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.green.patient.GeocoderShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class BaiduMapManagerTest {
    private Application app;
    private BaiduMapManager manager;
    private final List<String> reported = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The singleton is cleared by reflection so that a location cached by an earlier test
        // cannot leak into this one; getInstance then builds a new manager.
        Field singleton = BaiduMapManager.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        manager = BaiduMapManager.getInstance();
        // A null line makes the shadow return an empty list, so a test geocodes nothing unless it
        // sets an address.
        GeocoderShadow.setAddress(null, null);
    }

    private void position(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix is stored as the last known GPS location on the LocationManager shadow, which is
        // what the manager reads when init or start runs.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private void locate() {
        manager.init(app, new BaiduMapManager.BDmapLoaction() {
            @Override
            public void success(double latitude, double longitude, String addr, String country,
                                String province, String city, String district, String street) {
                // Records one comma-joined string per report, so a test can count reports and
                // check their values with a single list comparison.
                reported.add(latitude + "," + longitude + "," + city + "," + addr);
            }

            @Override
            public void error() {
                reported.add("error");
            }
        });
        // Callbacks are checked only after the main looper has run whatever init posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void oneShotInitReportsTheFirstFixOnceAndCachesTheNewest() {
        position(31.23, 121.47, 1000);
        GeocoderShadow.setAddress("上海市黄浦区人民大道200号", "上海市");
        locate();
        assertEquals(Arrays.asList("31.23,121.47,上海市,上海市黄浦区人民大道200号"), reported);
        assertTrue(manager.isLocationComplete());
        assertEquals("上海市", manager.getCity());

        // a later fix of the same session refreshes the cache but is not reported again
        position(31.24, 121.48, 2000);
        manager.start();
        ShadowLooper.idleMainLooper();
        assertEquals(1, reported.size());
        assertEquals(31.24, manager.getLatitude(), 1e-9);
        assertEquals(121.48, manager.getLongitude(), 1e-9);
    }

    @Test
    public void isLocationCompleteNeedsCityAddressAndBothCoordinates() {
        assertFalse(manager.isLocationComplete());
        position(31.23, 121.47, 1000);
        // With no address, success is still reported once, but addr stays null, so the
        // completeness check fails.
        locate(); // no address from the geocoder
        assertEquals(1, reported.size());
        assertNull(manager.getAddr());
        assertFalse(manager.isLocationComplete());

        GeocoderShadow.setAddress("赤道几内亚某地", "某市");
        // A zero latitude counts as missing: even with city and address set, the location is not
        // complete.
        position(0, 121.47, 2000);
        locate();
        assertFalse(manager.isLocationComplete());
    }

    @Test
    public void checkInstalledPackageMatchesSubstringsInTheAskedOrder() {
        // Only AUTONAVI_PACKAGENAME and BAIDUMAP_PACKAGENAME get installed; QQMAP_PACKAGENAME is
        // asked for below but is absent, so it is left out of the result.
        for (String name : new String[] {BaiduMapManager.AUTONAVI_PACKAGENAME, BaiduMapManager.BAIDUMAP_PACKAGENAME}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The result follows the order of the arguments, not the order of installation.
        assertEquals(Arrays.asList(BaiduMapManager.BAIDUMAP_PACKAGENAME, BaiduMapManager.AUTONAVI_PACKAGENAME),
                BaiduMapManager.checkInstalledPackage(app, BaiduMapManager.QQMAP_PACKAGENAME,
                        BaiduMapManager.BAIDUMAP_PACKAGENAME, BaiduMapManager.AUTONAVI_PACKAGENAME));
        // A partial name matches an installed package, and the result holds the asked string, not
        // the full package name.
        assertEquals(Arrays.asList("com.baidu"), BaiduMapManager.checkInstalledPackage(app, "com.baidu"));
        // isAvilible wants the exact name
        assertFalse(manager.isAvilible(app, "com.baidu"));
        assertTrue(manager.isAvilible(app, BaiduMapManager.BAIDUMAP_PACKAGENAME));
    }

    @Test
    public void invokeAuToNaveMapConvertsBd09ToGcj02() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The destination is given in BD09 and expected in GCJ02: 39.915,116.404 must come out as
        // about 39.908657,116.397627 in the dlat and dlon query parameters.
        manager.invokeAuToNaveMap(activity, "39.915", "116.404", "天安门");
        Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("amapuri", uri.getScheme());
        assertEquals(39.908657, Double.parseDouble(uri.getQueryParameter("dlat")), 1e-6);
        assertEquals(116.397627, Double.parseDouble(uri.getQueryParameter("dlon")), 1e-6);
        assertEquals("天安门", uri.getQueryParameter("dname"));
        try {
            // The latitude is parsed before any intent is started, so an empty string throws
            // NumberFormatException and no activity is started.
            manager.invokeAuToNaveMap(activity, "", "116.404", "x");
            fail("an empty latitude throws to the caller");
        } catch (NumberFormatException expected) {
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
