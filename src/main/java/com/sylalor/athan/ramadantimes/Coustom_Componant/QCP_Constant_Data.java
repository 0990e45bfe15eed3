/*
 * Holds app-wide static state and small helpers used by the screens: intent extra keys, a default
 * location, current coordinates and language, plus time-zone, hashing, locale, wake-lock,
 * interstitial-ad and cloud-backup helpers. The public static fields are shared by every caller
 * with no locking, so the last assignment wins. The wake lock and the interstitial ad each live in
 * one private static field. A new start or load therefore replaces the earlier one:
 * startWakeLock_alarm releases any held lock first, and interstitialAd_show acts only on the ad
 * from the latest load.
 */
package com.sylalor.athan.ramadantimes.Coustom_Componant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.PowerManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sylalor.athan.ramadantimes.R;
import com.sylalor.athan.ramadantimes.database.QCP_DBAdapter;
import com.sylalor.athan.ramadantimes.database.QCP_DatabaseHelper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Values and helpers shared by the whole app.
 */
public class QCP_Constant_Data {

    // Intent extras of the prayer alarms
    public static final String INDEX = "index";
    public static final String NAME = "name";
    public static final String TIME = "time";
    public static final String Sound_Play = "sound_play";

    // Default place: Makkah
    public static final double Makka_Latitude = 21.4225;
    public static final double Makka_Longitude = 39.8262;
    /**
     * Text in the same form getHoursFromMillis produces, e.g. 10800000 ms gives "3.0".
     */
    public static final String Makka_Timezone = "3.0";

    /**
     * Current coordinates, shared app-wide; they stay 0 until something assigns them.
     */
    public static double dbl_value_Latitude = 0;
    public static double dbl_value_Longitude = 0;
    public static double dbl_value_Altitude = 0;

    // Time-zone service: location=lat,lng&timestamp=seconds&key=Api_key; a run may point it
    // elsewhere with the system property get_time_zone_url (README: time-zone service)
    public static String get_time_zone_url = System.getProperty("get_time_zone_url", "https://maps.googleapis.com/maps/api/timezone/json?location=");
    public static String Api_key = "";

    public static String language = "en";
    public static boolean prayer_time_flag = false;
    public static String settings_json_data = "";

    public static final String login_type_normal = "normal";
    public static final String login_type_Gmail = "gmail";
    public static final String login_type_FACEBOOK = "facebook";
    public static final String login_type_SKIP = "skip";

    // Highest count the counter's four digits show
    public static final int tasbeeh_counter_max = 9999;

    public static QCP_DBAdapter dbAdapter;

    public static int interstitialAd_tasbih_counter = 0;
    public static int interstitialAd_name_of_allah_counter = 0;
    private static InterstitialAd interstitialAd;

    private static PowerManager.WakeLock wakeLock;

    // True when the text holds something other than blanks.
    public static boolean Text_is_not_Empty(Context context, String text) {
        // Short-circuit keeps null from reaching trim; "   " trims to "" and gives false. The
        // context is not read.
        return text != null && text.trim().length() > 0;
    }

    /**
     * Shows a dialog with one OK button. Tapping OK dismisses it and, only when finish_activity is
     * true, finishes the activity. A dialog cancelled with Back never runs this listener, so the
     * activity stays open.
     */
    public static void display_alert_dialog(final Activity activity, String title, String message, final boolean finish_activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish_activity) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    // Offset of the device's time zone from UTC in hours, without daylight saving.
    public static double getBaseTimeZone() {
        // Example: a raw offset of 19800000 ms gives 5.5; getRawOffset leaves out daylight saving,
        // so the value is the same all year.
        return TimeZone.getDefault().getRawOffset() / 3600000.0;
    }

    // Hours in the given milliseconds, as text, e.g. 3600000 gives "1.0".
    public static String getHoursFromMillis(long millis) {
        return String.valueOf(millis / 3600000.0);
    }

    // Hours of the stored daylight option, whose rows are 0 Auto, 1 "-1 hour" and 2 "+1 hour".
    public static int getHoursFromDaylights(int daylights_time) {
        // Any other stored value, such as 3, falls through to 0 like Auto.
        return daylights_time == 1 ? -1 : daylights_time == 2 ? 1 : 0;
    }

    /**
     * Reads the digest as an unsigned number (signum 1) and pads it to 32 hex digits with %032x,
     * so leading zero bytes are kept. Returns null when anything throws, including when text is
     * null.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, digest.digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Changes both the JVM default locale and the context's resource configuration, so later
     * resource lookups use lang; text already on screen is not changed by this call.
     */
    public static void set_locale_lang(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static void startWakeLock_alarm(Context context) {
        // Releases any lock from an earlier call first, so repeated alarms never leave a held lock
        // with no reference to it.
        stopWakeLock_alarm();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on. acquire() has no timeout,
        // so the lock stays held until stopWakeLock_alarm runs.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "athan:alarm");
        wakeLock.acquire();
    }

    public static void stopWakeLock_alarm() {
        // The isHeld check matters because releasing a wake lock that is not held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Clearing the field makes a second stop call a no-op.
        wakeLock = null;
    }

    /**
     * Both entry points share interstitialAd_load, so they follow the same every-third rule and
     * replace the same single ad.
     */
    public static boolean interstitialAd_for_tasbih(Activity activity, int counter) {
        return interstitialAd_load(activity, counter);
    }

    public static boolean interstitialAd_for_names_of_allah(Activity activity, int counter) {
        return interstitialAd_load(activity, counter);
    }

    // Every third count asks for an interstitial; interstitialAd_show shows it once loaded.
    private static boolean interstitialAd_load(Activity activity, int counter) {
        // Example: counter 3 or 6 loads, and 4 returns false; 0 also loads, since 0 % 3 is 0.
        if (activity == null || counter % 3 != 0) {
            return false;
        }
        // A new ad object is created on each load, dropping the previous one whether or not it was
        // shown.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // True means a load was started, not that an ad is ready to show.
        return true;
    }

    public static void interstitialAd_show() {
        // If the latest ad has not finished loading, nothing is shown and nothing retries.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    // Backs up the zakat rows, the tasbih rows and the settings under the signed-in user
    // (User_Id) in the cloud store; without a user nothing is stored.
    public static void store_database_to_firebase(Activity activity, String settings_json_data) {
        String user_id = QCP_SharedPreference.getInstance(activity).getString("User_Id");
        if (user_id == null || user_id.length() == 0) {
            return;
        }
        // Writes land under users/<user_id>. They are three separate setValue calls, each
        // replacing what was stored under its own child.
        DatabaseReference user = FirebaseDatabase.getInstance().getReference("users").child(user_id);
        user.child("zakat").setValue(QCP_DatabaseHelper.create_json_for_zakat());
        user.child("tasbih").setValue(QCP_DatabaseHelper.create_jspn_for_tasbih());
        // settings_json_data here is the parameter, which hides the static field of the same name.
        user.child("settings").setValue(settings_json_data);
    }
}
