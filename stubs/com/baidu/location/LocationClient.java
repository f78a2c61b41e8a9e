/*
 * Stand-in for the location SDK's client (not served; location is a device). The fix is the
 * platform's: the newest last known location of android.location.LocationManager, with its
 * address from android.location.Geocoder, so a run or test sets the position the way a phone's
 * location service does. Coordinates are passed on as the platform gives them. After start the
 * fix is delivered on the main thread (a listener registered right after start still gets it);
 * with a scan span of 1000 ms or more it repeats every span until stop. No fix known: nothing
 * is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable locate = this::locate;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private void locate() {
        if (!started) {
            return;
        }
        BDLocation fix = lastFix();
        if (fix != null) {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(locate, option.scanSpan);
        }
    }

    private BDLocation lastFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // no location permission for this provider
            }
        }
        if (newest == null) {
            return null;
        }
        Address address = null;
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                address = found.get(0);
            }
        } catch (Exception e) {
            // no geocoder or no network: the fix goes out without an address
        }
        if (address == null) {
            return new BDLocation(newest.getLatitude(), newest.getLongitude(), null, null, null, null, null, null);
        }
        return new BDLocation(newest.getLatitude(), newest.getLongitude(), address.getAddressLine(0),
                address.getCountryName(), address.getAdminArea(), address.getLocality(),
                address.getSubLocality(), address.getThoroughfare());
    }
}
