/*
 * Finds the current city name by reverse-geocoding device locations and keeps it in the public
 * static city field. getCity sets up the shared gc and lm, prefers the network provider and falls
 * back to gps, and geocodes the last known fix. It then registers locationListener for updates
 * every 30 s or 50 m. The listener replaces city on each non-empty result and unregisters after
 * its first success, so getCity returns only what is known at call time, null until some lookup
 * succeeds.
 */
package com.altevia.utils;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

public class LocationUtils {
    private static Geocoder gc;

    private static LocationManager lm;

    public static String city;

    private static String getCityName(Location location) {
        List<Address> result = null;
        double latitude = 0.0D;
        double longitude = 0.0D;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            System.out.println("无法获取地理信息");
        }
        // A null location is still looked up, at 0,0; an IOException is printed and leaves result
        // null, so the name comes back empty.
        try {
            result = gc.getFromLocation(latitude, longitude, 1); } catch (IOException e) {
            e.printStackTrace();
        }

        String cityName = "";
        if ((result != null) && (result.size() > 0)) {
            for (int i = 0; i < result.size(); i++) {
                // An address without a locality adds nothing.
                if (((Address)result.get(i)).getLocality() != null) {
                    cityName = cityName + ((Address)result.get(i)).getLocality();
                }
            }

        }

        // All localities are joined, then the last character of the joined text is dropped; the
        // empty check keeps substring from getting an end of -1.
        cityName = cityName.length() == 0 ? cityName : cityName.substring(0, cityName.length() - 1);

        return cityName;
    }

    public static String getCity(Context context) {
        gc = new Geocoder(context);

        lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        String bestProvider = "network";
        List<String> allProvider = lm.getAllProviders();
        // gps is chosen whenever network is not among the listed providers.
        if (!allProvider.contains(bestProvider)) {
            bestProvider = "gps";
        }

        Criteria criteria = new Criteria();

        criteria.setAccuracy(1);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(1);

        // Null when the provider has no cached fix.
        Location l = lm.getLastKnownLocation(bestProvider);
        String cityName = getCityName(l);

        // An empty name keeps the previous city.
        if (cityName != null) {
            if (cityName.length() != 0) {
                city = cityName;
            }
        }

        // The listener removes itself once an update has given a city.
        lm.requestLocationUpdates(bestProvider, 30000L, 50.0F, locationListener);

        return city;
    }

    private static final LocationListener locationListener = new LocationListener()
    {
        // Holds only the latest lookup; the shared result lives in LocationUtils.city.
        String lcity;

        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }

        public void onProviderEnabled(String provider)
        {
        }

        public void onProviderDisabled(String provider) {
            // No location is given here, so the lookup runs at 0,0, and unlike onLocationChanged
            // this keeps the listener registered.
            this.lcity = LocationUtils.getCityName(null);
            if (this.lcity != null) {
                if (this.lcity.length() != 0)
                    LocationUtils.city = this.lcity;
            }
        }

        public void onLocationChanged(Location location)
        {
            this.lcity = LocationUtils.getCityName(location);
            if (this.lcity != null)
                if (this.lcity.length() != 0) {
                    LocationUtils.city = this.lcity;
                    LocationUtils.lm.removeUpdates(this);
                }
        }
    };
}
