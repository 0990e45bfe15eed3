package com.sylalor.athan.ramadantimes;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test helper: every Geocoder (the app's and the place picker's make their own) answers the
 * addresses given here, by name or by position. Use with @Config(shadows = GeocoderAnswers.class).
 */
@Implements(Geocoder.class)
public class GeocoderAnswers {

    public static List<Address> addresses = new ArrayList<Address>();

    public static void answer(String locality, String country, double latitude, double longitude) {
        Address address = new Address(java.util.Locale.ENGLISH);
        address.setAddressLine(0, locality + ", " + country);
        address.setLocality(locality);
        address.setCountryName(country);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        addresses = new ArrayList<Address>();
        addresses.add(address);
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        return addresses;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }
}
