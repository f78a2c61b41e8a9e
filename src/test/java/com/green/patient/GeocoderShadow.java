package com.green.patient;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Test side of the phone's geocoding service: every Geocoder answers with the address a test sets
 * (Robolectric's own shadow only answers on the instance a test holds).
 */
@Implements(Geocoder.class)
public class GeocoderShadow {
    private static Address address;

    public static void setAddress(String line, String city) {
        if (line == null) {
            address = null;
            return;
        }
        address = new Address(Locale.CHINA);
        address.setAddressLine(0, line);
        address.setCountryName("中国");
        address.setAdminArea(city);
        address.setLocality(city);
        address.setSubLocality("黄浦区");
        address.setThoroughfare("人民大道");
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        if (address != null) {
            found.add(address);
        }
        return found;
    }
}
