/*
 * Reads the device position and stores it as the app's current coordinates whenever this screen is
 * shown. On each resume, get_current_location registers MyLocationListener with the network
 * provider and/or GPS. It also passes any last-known fix to updateGPSCoordinates, and later fixes
 * reach the same method through the listener. updateGPSCoordinates rounds the values. When
 * latitude or longitude changed, it writes them to QCP_Constant_Data's static fields and to
 * QCP_SharedPreference together with the base time zone, and sets Is_TIMEZONE_updated to false.
 * onPause removes the listener's updates.
 */
package com.sylalor.athan.ramadantimes;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

import java.util.Locale;

public class Location_Selection_Activity extends AppCompatActivity {
    private String TAG = "Location_Selection_Activity";

    private LocationManager locationManager;
    private LocationListener mlocListener;
    private boolean isGPSEnabled = false;
    private boolean isNetworkEnabled = false;
    /**
     * Keeps its value across resumes. If network is off and a fix was stored earlier, the GPS
     * request below is skipped.
     */
    private Location location;
    private QCP_SharedPreference qcp_sharedPreference;

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.location_selection);
        qcp_sharedPreference = QCP_SharedPreference.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        get_current_location();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The updates that onResume asks for end when the screen leaves; the next resume asks again.
        if (locationManager != null) {
            locationManager.removeUpdates(mlocListener);
        }
    }

    private void get_current_location() {
        try {
            locationManager = (LocationManager) this
                    .getSystemService(Context.LOCATION_SERVICE);
            mlocListener = new MyLocationListener();
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // getProvider can return null when the device has no GPS provider, and the inner catch
            // keeps that from ending the setup.
            try {
                if (locationManager != null) {
                    LocationProvider provider = locationManager
                            .getProvider(LocationManager.GPS_PROVIDER);
                    provider.supportsAltitude();
                }
            } catch (Exception e) {
            }

            if (isGPSEnabled || isNetworkEnabled) {
                if (isNetworkEnabled) {
                    // Updates come at most once per 60000 ms (one minute) and only after at least
                    // 10 m of movement.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 60000, 10, mlocListener);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        updateGPSCoordinates(location);
                    }
                }
                if (isGPSEnabled) {
                    // GPS is requested only while location is still null, meaning network is off
                    // or had no last-known fix.
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, 60000, 10, mlocListener);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            updateGPSCoordinates(location);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Catches failures such as a SecurityException when location permission has not been
            // granted.
            Log.e("Error : Location",
                    "Impossible to connect to LocationManager", ex);
        }
    }

    /**
     * A null fix is ignored. Otherwise the fix becomes the current location, and the stored
     * coordinates change only when the rounded latitude or longitude differs.
     */
    public void updateGPSCoordinates(Location loc) {

        if(loc!=null){
            try {
                 location = loc;
                double getLatitude = location.getLatitude();
                double getLongitude = location.getLongitude();
                double getAltitude = location.getAltitude();

                // Round to 6 decimals; Locale.US keeps '.' as separator so parseDouble succeeds
                getLatitude = Double.parseDouble(String.format(Locale.US, "%.6f", getLatitude));
                getLongitude = Double.parseDouble(String.format(Locale.US, "%.6f", getLongitude));
                getAltitude = Double.parseDouble(String.format(Locale.US, "%.6f", getAltitude));
                Log.e("getLatitude", "" + getLatitude);
                Log.e("getLongitude", "" + getLongitude);
                Log.e("getAltitude", "" + getAltitude);
                // This is an exact comparison of rounded values. 23.8123451 and 23.8123449 both
                // round to 23.812345, so they write nothing, and a change in altitude alone writes
                // nothing either.
                if ((QCP_Constant_Data.dbl_value_Latitude != getLatitude) || (QCP_Constant_Data.dbl_value_Longitude != getLongitude)) {
                    QCP_Constant_Data.dbl_value_Latitude = getLatitude;
                    QCP_Constant_Data.dbl_value_Longitude = getLongitude;
                    QCP_Constant_Data.dbl_value_Altitude = getAltitude;

                    // Persists the new position beyond the static fields, stores the time zone
                    // string from getBaseTimeZone, and sets Is_TIMEZONE_updated to false.
                    qcp_sharedPreference.putDouble_to_Long("Latitude", getLatitude);
                    qcp_sharedPreference.putDouble_to_Long("Longitude", getLongitude);
                    qcp_sharedPreference.putDouble_to_Long("Altitude", getAltitude);
                    qcp_sharedPreference.putString("KEY_time_zone", String.valueOf(QCP_Constant_Data.getBaseTimeZone()));
                    qcp_sharedPreference.putBoolean("Is_TIMEZONE_updated", false);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Every non-null fix goes to updateGPSCoordinates. The provider status callbacks take no
     * action.
     */
    public class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {

            if(loc!=null){
                try {
                    updateGPSCoordinates(loc);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if ((QCP_Constant_Data.dbl_value_Latitude == 0) && (QCP_Constant_Data.dbl_value_Latitude == 0)) {
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

}
