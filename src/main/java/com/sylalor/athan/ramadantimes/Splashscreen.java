/*
 * Startup screen that prepares shared state and then opens MainActivity after 2.5 seconds.
 * onCreate logs the signing key hashes, picks the app language from the device locale and prepares
 * the database in its directory. It also stores sensor availability and the ANDROID_ID with its
 * MD5 in preferences, and starts a location lookup when the saved selection is 0. Each fix goes
 * through updateGPSCoordinates, which rounds it and writes it to QCP_Constant_Data's static fields
 * and to preferences. It then saves a base time zone and starts get_time_zone to replace that zone
 * with offsets fetched from a web service. A Timer switches to MainActivity; onBackPressed and
 * onDestroy cancel it, and onDestroy also removes the location listener.
 */
package com.sylalor.athan.ramadantimes;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Data.Util;
import com.sylalor.athan.ramadantimes.database.QCP_DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Splashscreen extends AppCompatActivity {

	private Calendar cal_create;
	/**
	 * Seconds since the epoch at creation, sent as the timestamp parameter of the time zone
	 * request.
	 */
	private long create_timestamp;


	private QCP_SharedPreference qcp_sharedPreference;

	private Timer timer;
	private TimerTask timerTask;


	// Splash screen timer
	private final int SPLASH_DISPLAY_LENGTH = 2500;

	private android.location.Location location;
	private LocationManager locationManager;
	private LocationListener mlocListener;

	private String TAG = Splashscreen.class.getSimpleName();
	// flag for GPS status
	private boolean isGPSEnabled = false;

	// flag for network status
	private boolean isNetworkEnabled = false;

	/**
	 * 0 means the device's current location; any other value skips the lookup in onCreate.
	 */
	private int location_selection=0;


	/**
	 * Directory holding the database file, handed to QCP_DatabaseHelper.
	 */
	private String str_path;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.splashscreen);

		// -------------------------------------------------------------------------------------
		// SharedPreferences
		qcp_sharedPreference= QCP_SharedPreference.getInstance(this);
		location_selection=qcp_sharedPreference.getInt("Location_selection",0);

		// get current_time_Stamp
		cal_create = Calendar.getInstance();
		// Converts milliseconds to whole seconds, e.g. 1700000000123 becomes 1700000000.
		create_timestamp = cal_create.getTimeInMillis() / 1000;

		// -------------------------------------------------------------------------------------
		// Key hash of app
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(),
					PackageManager.GET_SIGNATURES);
			// One SHA digest per signing certificate, written to the log in Base64.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("NameNotFoundException:", e.toString());

		} catch (NoSuchAlgorithmException e) {
			Log.e("NoSuchAlgorithmException:", e.toString());
		}

		// used in actions bar
		// based on language used in phone
		setLanguage();
		// -------------------------------------------------------------------------------------
		// Database
		try {
			File dbFile = getDatabasePath("muslim_athan.sqlite3");
			String str_dbFile_path = dbFile.getAbsolutePath();
			Log.e("str_dbFile_path", str_dbFile_path);
			// Drops the file name and keeps its directory, e.g.
			// ".../databases/muslim_athan.sqlite3" becomes ".../databases".
			str_path = str_dbFile_path.substring(0,
					str_dbFile_path.lastIndexOf("/"));
			Log.e("str_path", str_path);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

			// The fallback builds the same databases directory from the parent of the app's files
			// directory.
			str_path = getFilesDir().getParent() + "/databases";
			Log.e("str_path", str_path);
		}

		try {
			QCP_DatabaseHelper myDbHelper;
			myDbHelper = new QCP_DatabaseHelper(Splashscreen.this, str_path);
			// An IOException from preparing the database is only logged, and startup goes on.
			myDbHelper.prepareDatabase();

		} catch (IOException ioe) {
			Log.e(TAG, ioe.getMessage());
		}

		// --------------------------------------------------------------------------------------------------------------
		// Check Compass available or not

		PackageManager manager = getPackageManager();
		// available compass or not
		boolean has_compass = manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
		// Both sensor flags are saved in preferences under fixed keys right after being read.
		Log.e("has_compass: ", "" + has_compass);
		// available accelerometer or not
		boolean has_ACCELEROMETER = manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
		Log.e("has_ACCELEROMETER: ", "" + has_ACCELEROMETER);


		// --------------------------------------------------------------------------------------------------------------
		// set value for use in application
		qcp_sharedPreference.putBoolean("SENSOR_COMPASS", has_compass);
		qcp_sharedPreference.putBoolean("SENSOR_ACCELEROMETER", has_ACCELEROMETER);



		// --------------------------------------------------------------------------------------------------------------
		// DEVICE ID
		try {
			// Any failure in this block is only logged, so stored device IDs keep their earlier
			// values.
			String deviceId = Settings.Secure.getString(Splashscreen.this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

			if(deviceId !=null){
				String md5 = QCP_Constant_Data.md5(deviceId).toUpperCase();
				if (md5 !=null){

					qcp_sharedPreference.putString("device_ID", deviceId);
					qcp_sharedPreference.putString("device_ID_MD5", md5);
					Log.e("android_id: ", "" + deviceId);
					Log.e("deviceId_md5: ", "" + md5);
				}
			}
		} catch (Exception e) {
			Log.e("ANDROID_ID", "" + e.toString());
		}
		// --------------------------------------------------------------------------------------------------------------------------
		try{
			// 0= current location of user
			if (location_selection == 0) {
				// Errors from the lookup are logged and the splash proceeds to its timer.
				get_current_location();
			}
		}catch (Exception e){
			Log.e("get_current_location", "" + e.toString());
		}


		// ------------------------------------------------------
		// timer task
		if (timer != null) {
			// On a fresh create timer is still null, so this cancel applies only if a timer
			// already exists.
			timer.cancel();
		}

		// Runs once on the Timer's own thread after the delay. It cancels the timer, starts
		// MainActivity and finishes the splash.
		timerTask = new TimerTask() {
			@Override
			public void run() {

				if (timer != null) {
					timer.cancel();
				}

				Intent mainIntent = new Intent(Splashscreen.this,
						MainActivity.class);
				Splashscreen.this.startActivity(mainIntent);
				Splashscreen.this.finish();
			}
		};


		timer = new Timer();
		timer.schedule(timerTask, SPLASH_DISPLAY_LENGTH);

	}


	private void get_current_location() {

		try {

			locationManager =(LocationManager) this.getSystemService(LOCATION_SERVICE);
			// A single listener is shared by both provider requests, which lets onDestroy remove
			// them with one call.
			mlocListener = new MyLocationListener();
			// getting GPS status
			isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


			try {
				if (locationManager != null) {
					LocationProvider providers = locationManager.getProvider(LocationManager.GPS_PROVIDER);
					providers.supportsAltitude();
				}
			} catch (Exception e) {

			}


			// With neither provider enabled nothing is requested, and the stored coordinates stay
			// as they were.
			if (!isGPSEnabled && !isNetworkEnabled) {
				// no network provider is enabled

			} else {

				// First get location from Network Provider
				if (isNetworkEnabled) {
					// Asks for updates at most every 60000 ms and only after at least 10 m of
					// movement.
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, mlocListener);

					Log.d("Network", "Network");


					if (locationManager != null) {
						// The last known fix gives an immediate value; updateGPSCoordinates
						// ignores null.
						location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

						updateGPSCoordinates(location);

					}

				}

				// if GPS Enabled get lat/long using GPS Services

				if (isGPSEnabled) {

					// GPS is asked only when the network step produced no fix, so a network fix
					// means no GPS updates are requested.
					if (location == null) {

						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, mlocListener);

						Log.d("GPS Enabled", "GPS Enabled");

						if (locationManager != null) {
							location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

							updateGPSCoordinates(location);
						}
					}

				}

			}
		} catch (Exception e) {

			// Any failure here is logged and the splash continues without a location.
			Log.e("Error : Location", "Impossible to connect to LocationManager", e);
		}

	}

	/**
	 * Passes each non-null fix to updateGPSCoordinates and ignores any exception it raises.
	 */
	public class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(android.location.Location loc) {

			if(loc!=null){

				try
				{
					updateGPSCoordinates(loc);
				}
				catch(Exception e)
				{

				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {

			if((QCP_Constant_Data.dbl_value_Latitude==0) && (QCP_Constant_Data.dbl_value_Latitude==0)){


			}
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {


		}
	}


	public void updateGPSCoordinates(android.location.Location loc)
	{
		if (loc != null) {
			try
			{
				// Keeps the newest fix in the location field, which get_current_location checks
				// before turning to GPS.
				location=loc;

				double getLatitude=location.getLatitude();
				double getLongitude=location.getLongitude();
				double getAltitude=location.getAltitude();


				// Rounds to six decimals, formatted with Locale.ENGLISH so the separator is '.'
				// and parseDouble accepts it; e.g. 21.4224779 becomes 21.422478.
				String value_Latitude = String.format(Locale.ENGLISH, "%.6f", getLatitude );
				getLatitude = Double.parseDouble(value_Latitude);

				String value_Longitude = String.format(Locale.ENGLISH, "%.6f", getLongitude);
				getLongitude = Double.parseDouble(value_Longitude);


				String value_Altitude = String.format(Locale.ENGLISH, "%.6f", getAltitude);
				getAltitude = Double.parseDouble(value_Altitude);

				// SIMPLE Decimal like common mobile apps
				Log.e("getLatitude", "" + getLatitude);
				Log.e("getLongitude", "" + getLongitude);
				Log.e("getAltitude", "" + getAltitude);


				// Only a changed latitude or longitude triggers the writes and a new request, so
				// repeated identical fixes start no new network calls.
				if (QCP_Constant_Data.dbl_value_Latitude != getLatitude
						|| QCP_Constant_Data.dbl_value_Longitude != getLongitude) {

					QCP_Constant_Data.dbl_value_Latitude = getLatitude;

					QCP_Constant_Data.dbl_value_Longitude = getLongitude;


					QCP_Constant_Data.dbl_value_Altitude=getAltitude;


					qcp_sharedPreference.putDouble_to_Long("Latitude", getLatitude);
					qcp_sharedPreference.putDouble_to_Long("Longitude", getLongitude);
					qcp_sharedPreference.putDouble_to_Long("Altitude", getAltitude);

					// A locally derived zone is stored first with Is_TIMEZONE_updated false.
					// get_time_zone overwrites it and sets the flag true only when its request
					// succeeds.
					double time_zone =QCP_Constant_Data.getBaseTimeZone();
					Log.e("time_zone", "" + time_zone);
					qcp_sharedPreference.putString("KEY_time_zone", String.valueOf(time_zone));

					qcp_sharedPreference.putBoolean("Is_TIMEZONE_updated",false);
					new get_time_zone().execute();

				}
			}
			catch(Exception e){

			}
		}
	}


	// get exact difference TimeZone
	private class get_time_zone extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Reads the static coordinates when the task runs, so a newer fix stored by then
				// is the one sent.
				String requestUrl = QCP_Constant_Data.get_time_zone_url + QCP_Constant_Data.dbl_value_Latitude + "," + QCP_Constant_Data.dbl_value_Longitude+"&timestamp="+create_timestamp+"&key="+QCP_Constant_Data.Api_key;

				String result = null;
				try {
					result = Util.openUrl(requestUrl, "GET", null);
					// A null or empty response leaves the earlier zone and flag in place.
					if (result != null && !TextUtils.isEmpty(result)) {
						Log.e("RESULT", result);

						JSONObject json_time_zone = new JSONObject(result);

						String str_dstOffset ="";
						String str_rawOffset ="";

						// getString throws if a field is missing. The catch below then prints the
						// error and nothing is saved.
						str_dstOffset =json_time_zone.getString("dstOffset");
						str_rawOffset =json_time_zone.getString("rawOffset");

						Log.e("str_dstOffset",""+str_dstOffset);
						Log.e("str_rawOffset",""+str_rawOffset);

						double get_rawOffset = Double.parseDouble(str_rawOffset);
						double get_dstOffset = Double.parseDouble(str_dstOffset);

						double rawOffset=0.0;
						double dstOffset=0.0;

						if(get_rawOffset !=0){
							// Offsets arrive in seconds. Dividing by 3600 and rounding to two
							// decimals gives hours, e.g. 19800 becomes 5.5 and 20700 5.75. A zero
							// offset skips this and stays 0.0.
							rawOffset= get_rawOffset/3600;
							String str_rawOffset_value = String.format(Locale.ENGLISH, "%.2f", rawOffset);
							rawOffset= Double.parseDouble(str_rawOffset_value);
						}

						if(get_dstOffset !=0){
							// Same conversion for the daylight offset, e.g. 3600 seconds becomes
							// 1.0.
							dstOffset= get_dstOffset/3600;
							String str_dstOffsetalue = String.format(Locale.ENGLISH, "%.2f", dstOffset);
							dstOffset= Double.parseDouble(str_dstOffsetalue);
						}

						// Total offset in hours; e.g. raw 3600 and dst 3600 give 2.0, stored as
						// the string "2.0".
						double time_zone =rawOffset+dstOffset;
						Log.e("time_zone", "" + time_zone);
						qcp_sharedPreference.putString("KEY_time_zone", String.valueOf(time_zone));
						qcp_sharedPreference.putBoolean("Is_TIMEZONE_updated",true);


					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				Log.e("Exception", "" + e.toString());
			}

			// The result is always null, and onPostExecute does nothing with it.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	// set language according language of mobile
	private void setLanguage(){
		try {
			String str_language;

			// Default used when the device language matches none of the codes below.
			str_language="en";
			Locale locale = Locale.getDefault();
			Log.e("Language code:- ", locale.getLanguage());

			// Each matched code is copied unchanged, so the chain only decides between a listed
			// code and "en".
			if (locale.getLanguage().equals("ar")) {
				str_language = "ar";
			} else if (locale.getLanguage().equals("de")) {
				str_language = "de";
			} else if (locale.getLanguage().equals("en")) {
				str_language = "en";
			} else if (locale.getLanguage().equals("es")) {
				str_language = "es";
			} else if (locale.getLanguage().equals("fr")) {
				str_language = "fr";
			} else if (locale.getLanguage().equals("he")) {
				str_language = "he";
			} else if (locale.getLanguage().equals("in")) {
				str_language = "in";
			} else if (locale.getLanguage().equals("iw")) {
				str_language = "iw";
			} else if (locale.getLanguage().equals("it")) {
				str_language = "it";
			} else if (locale.getLanguage().equals("ja")) {
				str_language = "ja";
			} else if (locale.getLanguage().equals("ko")) {
				str_language = "ko";
			} else if (locale.getLanguage().equals("pt")) {
				str_language = "pt";
			} else if (locale.getLanguage().equals("ru")) {
				str_language = "ru";
			} else if (locale.getLanguage().equals("tr")) {
				str_language = "tr";
			} else if (locale.getLanguage().equals("zh_CN")) {
				str_language = "zh_CN";
			} else if (locale.getLanguage().equals("zh_TW")) {
				str_language = "zh_TW";
			}

			// The chosen code is written to the static field and to preferences under "language",
			// then applied through set_locale_lang.
			QCP_Constant_Data.language=str_language;
			qcp_sharedPreference.putString("language", str_language);

			Log.e("Default Locale: ", str_language);
			QCP_Constant_Data.set_locale_lang(this,str_language);
		}catch(Exception e){
			Log.e("Default Locale: ",e.toString());

		}
	}




	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Cancelling the timer stops the delayed task from opening MainActivity after the user has
		// left.
		if (timer != null) {
			timer.cancel();
		}

		finish();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// The same cancel keeps MainActivity from launching once the splash is destroyed.
		if (timer != null) {
			timer.cancel();
		}

		// Location updates asked for by get_current_location end with the splash.
		if (locationManager != null) {
			locationManager.removeUpdates(mlocListener);
		}

		Splashscreen.this.finish();
	}


}
