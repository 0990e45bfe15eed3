/*
 * Handles each prayer-time alarm broadcast by reading the user's alert settings from shared
 * preferences and deciding whether the firing prayer should play a sound. Depending on the
 * notification mode, it then opens a full-screen alarm activity, posts a notification, or does
 * nothing. On every firing it also recomputes today's prayer times with PrayTime, cancels the
 * alarms recorded on the previous run and schedules fresh daily repeating alarms back to this same
 * receiver, so each alarm refreshes the whole schedule. The scheduled alarms are recorded as JSON
 * under the Pending_Intent preference key, which is what lets the next run find and cancel them.
 * About a minute after each firing, both home-screen widget providers are asked to redraw.
 */
package com.sylalor.athan.ramadantimes;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Data.Prayer_Time_Data;
import com.sylalor.athan.ramadantimes.widget.Muslim_Athan_Horizontal_Widget;
import com.sylalor.athan.ramadantimes.widget.Muslim_Athan_Vertical_Widget;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

public class QCP_AlarmReceiver extends BroadcastReceiver {
    /**
     * Preference key holding the JSON list of alarms scheduled on the last run; azan_time_onstart
     * reads it to cancel them and then overwrites it.
     */
    private final String PENDING_INTENT = "Pending_Intent";
    private QCP_SharedPreference QCP_sharedPreference;
    /**
     * Notify id given to every scheduled prayer, so each alarm carries 10001 as its INDEX extra
     * and every notification posted in mode 1 reuses that id, replacing the one before.
     */
    private int APP_ID = 10001;
    private Notification myNotication;
    private int daylights_time;
    private double timezone;
    private double current_timezone;
    /**
     * Set to true in onReceive when the firing prayer's alert switch is on; nothing in this class
     * sets it back to false.
     */
    private boolean sound_play_flag = false;
    /**
     * Today's alarms to schedule, built by azan_time_onstart from PrayTime's output with Sunrise
     * and Sunset left out.
     */
    private ArrayList<Prayer_Time_Data> prayer_list;
    /**
     * First holds the alarms read back from preferences for cancelling, then is rebuilt as the
     * list of newly scheduled alarms that gets saved.
     */
    private ArrayList<Prayer_Time_Data> prayer_list_cancel;
    private Calendar cal_prayer_time;
    /**
     * Settings read from preferences on each broadcast; the calculation ones are passed to
     * PrayTime in azan_time_onstart, so they must be loaded before that call.
     */
    private int Manage_Vibration, devicesize_flag,
            calculation_Methods,
            juristic_Methods, adjusting_Methods,
            time_Formats;
    private String time, name;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private int NOTIFICATION_ID_RECEIVED;
    private int manage_Notification, adhan_sound = 0;


    /**
     * Per-prayer alert switches; Fajr, Dhuhr, Asr, Sunset and Isha default to on, Sunrise and
     * Maghrib to off.
     */
    private boolean fajar, sunrise, dhur, asar, sunset, magrib, isha;

    @Override
    public void onReceive(Context context, Intent intentData) {
        // The preference wrapper must be set first, since every setting below and
        // azan_time_onstart read through it.
        QCP_sharedPreference = QCP_SharedPreference.getInstance(context);
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        Manage_Vibration = QCP_sharedPreference.getInt("Manage_Vibration", 0);
        adhan_sound = QCP_sharedPreference.getInt("Adhan_sound", 0);
        manage_Notification = QCP_sharedPreference.getInt("manage_Notification", 0);
        devicesize_flag = QCP_sharedPreference.getInt("devicesize_flag", 0);

        // Defaults of 3 for the calculation method and the high-latitude adjustment apply until
        // the user picks other values; the adjustment is read from the key ending in _new.
        calculation_Methods = QCP_sharedPreference.getInt("calculation_Methods", 3);
        juristic_Methods = QCP_sharedPreference.getInt("juristic_Methods", 0);
        adjusting_Methods = QCP_sharedPreference.getInt("adjusting_Methods_new", 3);
        time_Formats = QCP_sharedPreference.getInt("time_Formats", 0);
        daylights_time = QCP_sharedPreference.getInt("daylights_time", 0);

        // The stored zone is a decimal number of hours as text, defaulting to the Makkah value; a
        // non-numeric string would throw here, outside any try block, and end the broadcast before
        // anything is scheduled.
        String str_timezone = QCP_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
        current_timezone = Double.parseDouble(str_timezone);


        // The prayer name and time come from the extras put on the alarm intent in
        // azan_time_onstart; the name must be present because it is compared below.
        name = intentData.getStringExtra(QCP_Constant_Data.NAME);
        time = intentData.getStringExtra(QCP_Constant_Data.TIME);
        // Coordinates are written into static fields of QCP_Constant_Data, which azan_time_onstart
        // then reads, so this must come before that call; Makkah is the fallback when no location
        // is stored.
        QCP_Constant_Data.dbl_value_Latitude = QCP_sharedPreference.getDouble_to_Long("Latitude", QCP_Constant_Data.Makka_Latitude);
        QCP_Constant_Data.dbl_value_Longitude = QCP_sharedPreference.getDouble_to_Long("Longitude", QCP_Constant_Data.Makka_Longitude);

        fajar = QCP_sharedPreference.getBoolean("KEY_Alarm_fajr", true);
        sunrise = QCP_sharedPreference.getBoolean("KEY_Alarm_sunrise", false);
        dhur = QCP_sharedPreference.getBoolean("KEY_Alarm_dhur", true);
        asar = QCP_sharedPreference.getBoolean("KEY_Alarm_asar", true);
        sunset = QCP_sharedPreference.getBoolean("KEY_Alarm_sunset", true);
        magrib = QCP_sharedPreference.getBoolean("KEY_Alarm_magrib", false);
        isha = QCP_sharedPreference.getBoolean("KEY_Alarm_isha", true);


        // Matching ignores case, and only these seven names can turn sound on; any other name
        // leaves the flag as it was.
        if (name.equalsIgnoreCase("Fajr")) {
            if (fajar) {
                sound_play_flag = true;
            }
        } else if (name.equalsIgnoreCase("Sunrise")) {
            if (sunrise) {
                sound_play_flag = true;
            }
        } else if (name.equalsIgnoreCase("Dhuhr")) {
            if (dhur) {
                sound_play_flag = true;
            }
        } else if (name.equalsIgnoreCase("Asr")) {
            if (asar) {
                sound_play_flag = true;
            }
        } else if (name.equalsIgnoreCase("Sunset")) {
            if (sunset) {
                sound_play_flag = true;
            }
        } else if (name.equalsIgnoreCase("Maghrib")) {
            if (magrib) {
                sound_play_flag = true;
            }
        } else if (name.equalsIgnoreCase("Isha")) {
            if (isha) {
                sound_play_flag = true;
            }
        }


        // Rescheduling happens on every firing, before any alert is shown and whatever the
        // notification mode.
        azan_time_onstart(context);

        // Mode 0 shows the full-screen alarm only when this prayer's switch is on, mode 1 always
        // posts a notification and lets the flag pick the sound, and mode 2 shows nothing.
        if (manage_Notification == 0) {
            if (sound_play_flag) {
                try {
                    //Fullscreen Alarm
                    Intent plug_contentIntent = new Intent(context, QCP_Popus_window_Alarm.class);
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs the new-task flag.
                    plug_contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    plug_contentIntent.putExtra(QCP_Constant_Data.NAME, name);
                    plug_contentIntent.putExtra(QCP_Constant_Data.TIME, time);
                    plug_contentIntent.putExtra(QCP_Constant_Data.Sound_Play, sound_play_flag);
                    context.startActivity(plug_contentIntent);
                } catch (Exception e) {
                    Log.e("Exception", "" + e.toString());
                }
            }

        } else if (manage_Notification == 1) {
            Log.e("name", name);
            Log.e("time", time);

            // The notification id comes from the alarm's INDEX extra, or 0 if it is absent; alarms
            // scheduled by this class carry APP_ID.
            NOTIFICATION_ID_RECEIVED = intentData.getIntExtra(QCP_Constant_Data.INDEX, 0);
            sendNotification(context, name, time, NOTIFICATION_ID_RECEIVED, sound_play_flag);
        } else if (manage_Notification == 2) {

        }


        try {
            // A Handler built without a looper binds to the calling thread's looper, which for
            // onReceive is the main thread; the 62 000 ms delay is just over one minute, so the
            // widgets redraw after the alarm's whole minute has passed.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    update_Muslim_Athan_Horizontal_Widget(context);
                    update_Muslim_Athan_vertical_Widget(context);
                }
            }, 62000);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Sends the standard widget update broadcast to the horizontal widget provider, naming every
     * instance currently placed; with none placed, the id array is empty.
     */
    private void update_Muslim_Athan_Horizontal_Widget(Context context) {

        try {
            Intent intent = new Intent(context, Muslim_Athan_Horizontal_Widget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, Muslim_Athan_Horizontal_Widget.class));

            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

    }

    /**
     * Same update broadcast as the horizontal one, aimed at the vertical widget provider and its
     * placed instances.
     */
    private void update_Muslim_Athan_vertical_Widget(Context context) {

        try {

            Intent intent = new Intent(context, Muslim_Athan_Vertical_Widget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, Muslim_Athan_Vertical_Widget.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);

        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Posts a notification under the given id whose text is the prayer name followed by its time;
     * a tap opens MainActivity in a fresh task. The sound is the chosen adhan when sound_play_flag
     * is true and the system notification sound otherwise, while vibration is applied the same way
     * in both cases.
     */
    private void sendNotification(Context context, String title, String demoText, int NOTIFICATION_ID, boolean sound_play_flag) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // The request code equals the notification id, and FLAG_ONE_SHOT lets the tap intent be
        // sent only once.
        PendingIntent pending_intent = PendingIntent.getActivity(context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder = new NotificationCompat.Builder(context);

        // With setOnlyAlertOnce, a notification posted under an id whose notification is still
        // showing replaces it without sound or vibration.
        notificationBuilder
                .setSmallIcon(R.drawable.icon_notify)
                .setContentTitle(context.getString(R.string.Muslim_Athan_Ramadan))
                .setContentText(title + " " + demoText)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setOnlyAlertOnce(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setContentIntent(pending_intent);

        // innerbell is the starting value, so adhan_sound values other than 0 and 1 also get it.
        Uri azan_notify_uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.azan_1_innerbell);

        if (adhan_sound == 0) {
            azan_notify_uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.azan_1_innerbell);
        } else if (adhan_sound == 1) {
            azan_notify_uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.azan_1);
        }

        if (sound_play_flag) {


            // Vibration mode 0 sets a one-entry pattern, which holds only a zero delay and no
            // vibration segment; mode 1 uses the device default, and any other value leaves
            // vibration unset.
            if (Manage_Vibration == 0) {
                notificationBuilder.setVibrate(new long[]{0L});
            } else if (Manage_Vibration == 1) {

                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

            }

            notificationBuilder.setSound(azan_notify_uri);


        } else {

            if (Manage_Vibration == 0) {
                notificationBuilder.setVibrate(new long[]{0L});
            } else if (Manage_Vibration == 1) {

                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

            }

            // With the prayer's switch off, the notification still makes a sound, using the system
            // default one.
            notificationBuilder.setSound(defaultSoundUri);
        }


        final long when = System.currentTimeMillis();


        myNotication = new Notification(R.drawable.icon, "", when);


        // build() is used from Jelly Bean onward; older releases fall back to getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            myNotication = notificationBuilder.build();

        } else {
            myNotication = notificationBuilder.getNotification();
        }


        if (myNotication != null) {

            notificationManager.notify(NOTIFICATION_ID, myNotication);

        }

    }

    /**
     * Recomputes today's prayer times from the stored location and settings, cancels the alarms
     * saved on the previous run, schedules one daily repeating alarm per prayer back to this
     * receiver and saves the new set. Any exception is logged and ends the method, so the steps
     * after it are skipped.
     */
    public void azan_time_onstart(Context context) {


        try {
            Log.d("dbl_value_Longitude", "" + QCP_Constant_Data.dbl_value_Longitude);
            Log.d("dbl_value_Latitude", "" + QCP_Constant_Data.dbl_value_Latitude);

            PrayTime prayers = new PrayTime();

            double getBaseTimeZone = prayers.getBaseTimeZone();
            Log.e("getBaseTimeZone", "" + getBaseTimeZone);

            // A positive daylight-saving value is converted from milliseconds to hours and parsed
            // back from text, while zero or a negative value is added as is; the user's own
            // daylight offset is added in both cases.
            double detectDaylightSaving = prayers.detectDaylightSaving();
            Log.e("detectDaylightSaving", "" + detectDaylightSaving);
            if (detectDaylightSaving > 0) {
                String detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
                timezone = Double.parseDouble(detectDaylight) + getBaseTimeZone + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            } else {
                timezone = getBaseTimeZone + detectDaylightSaving + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            }

            Log.e("timezone", "" + current_timezone);
            // Format 0 must produce colon-separated hour and minute text, since the loop below
            // splits on ':' and puts the first part straight into HOUR_OF_DAY.
            prayers.setTimeFormat(0);

            // Only the listed values reach PrayTime; for a stored value outside them no setter is
            // called. The same holds for the juristic and calculation choices below.
            if (adjusting_Methods == 0) {
                prayers.setAdjustHighLats(0);
            } else if (adjusting_Methods == 1) {
                prayers.setAdjustHighLats(1);
            } else if (adjusting_Methods == 2) {
                prayers.setAdjustHighLats(2);
            } else if (adjusting_Methods == 3) {
                prayers.setAdjustHighLats(3);
            }

            if (juristic_Methods == 0) {
                prayers.setAsrJuristic(0);
            } else if (juristic_Methods == 1) {
                prayers.setAsrJuristic(1);
            }

            if (calculation_Methods == 0) {
                prayers.setCalcMethod(0);
            } else if (calculation_Methods == 1) {
                prayers.setCalcMethod(1);
            } else if (calculation_Methods == 2) {
                prayers.setCalcMethod(2);
            } else if (calculation_Methods == 3) {
                prayers.setCalcMethod(3);
            } else if (calculation_Methods == 4) {
                prayers.setCalcMethod(4);
            } else if (calculation_Methods == 5) {
                prayers.setCalcMethod(5);
            } else if (calculation_Methods == 6) {
                prayers.setCalcMethod(6);
            } else if (calculation_Methods == 7) {
                prayers.setCalcMethod(7);
            }
            // Seven zero offsets, so tuning shifts no time.
            int[] offsets = {0, 0, 0, 0, 0, 0, 0};
            prayers.tune(offsets);

            cal_prayer_time = Calendar.getInstance();
            // When this flag is true, which is its default, the zone stored in preferences is
            // used; when false, the zone computed above from the device is used instead.
            boolean is_update = QCP_sharedPreference.getBoolean("Is_TIMEZONE_updated", true);

            ArrayList<String> prayerTimes;
            ArrayList<String> prayerNames;
            if (is_update) {
                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, current_timezone);
                prayerNames = prayers.getTimeNames();
            } else {
                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, timezone);
                prayerNames = prayers.getTimeNames();
            }


            // An empty result skips both cancelling and scheduling, leaving the saved alarms in
            // place.
            if (prayerTimes.size() > 0) {
                int notify_id = APP_ID;
                prayer_list = new ArrayList<Prayer_Time_Data>();
                for (int i = 0; i < prayerTimes.size(); i++) {

                    // Sunrise and Sunset never get an alarm from here. Each kept entry stores its
                    // position i in PrayTime's list as its id, so ids skip the positions of the
                    // entries left out.
                    if (!prayerNames.get(i).equalsIgnoreCase("Sunrise") && !prayerNames.get(i).equalsIgnoreCase("Sunset")) {

                        Prayer_Time_Data pryer_data = new Prayer_Time_Data();
                        pryer_data.setId(i);
                        pryer_data.setPrayer_name(prayerNames.get(i));
                        pryer_data.setPrayer_time(prayerTimes.get(i));


                        // Example: "05:12" splits into 5 and 12, giving today at 05:12:00.000 in
                        // the device's calendar.
                        String str_prayer = prayerTimes.get(i);
                        String[] strdata = str_prayer.split(":");
                        Calendar cal_prayer = Calendar.getInstance();

                        Log.e("strdata[0]", "" + strdata[0]);
                        Log.e("strdata[1]", "" + strdata[1]);

                        cal_prayer.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strdata[0]));
                        cal_prayer.set(Calendar.MINUTE, Integer.parseInt(strdata[1]));
                        cal_prayer.set(Calendar.SECOND, 00);
                        cal_prayer.set(Calendar.MILLISECOND, 00);


                        pryer_data.setCal_date(cal_prayer);
                        // Every entry gets the same notify id, APP_ID.
                        pryer_data.setNotify_id(notify_id);
                        prayer_list.add(pryer_data);
                    }

                }


                prayer_list_cancel = new ArrayList<Prayer_Time_Data>();
                //Cancel alarm Object
                Gson gson = new Gson();
                // Cancelling must run before the saved list is overwritten below; otherwise the
                // old request codes would be lost and the earlier alarms could no longer be
                // cancelled.
                String data = QCP_sharedPreference.getString(PENDING_INTENT, "");
                AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                if (data != null && !TextUtils.isEmpty(data)) {

                    Type testType = new TypeToken<ArrayList<Prayer_Time_Data>>() {
                    }.getType();
                    prayer_list_cancel = gson.fromJson(data, testType);

                    for (int index = 0; index < prayer_list_cancel.size(); index++) {
                        // AlarmManager.cancel matches a PendingIntent by its request code and
                        // intent target, not by extras, so the stored request code is what finds
                        // each old alarm.
                        Intent intent = new Intent(context, QCP_AlarmReceiver.class);
                        intent.putExtra(QCP_Constant_Data.INDEX, prayer_list_cancel.get(index).getNotify_id());
                        intent.putExtra(QCP_Constant_Data.NAME, prayer_list_cancel.get(index).getPrayer_name());
                        intent.putExtra(QCP_Constant_Data.TIME, prayer_list_cancel.get(index).getPrayer_time());
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, prayer_list_cancel.get(index).getCurrent_time(), intent, 0);
                        alarmMgr.cancel(pendingIntent);
                    }


                }


                // The list is reused to collect the alarms scheduled now, each with its new
                // request code, for saving.
                prayer_list_cancel = new ArrayList<Prayer_Time_Data>();

                for (int i = 0; i < prayer_list.size(); i++) {

                    Prayer_Time_Data pra_DATA = new Prayer_Time_Data();

                    // This is the millisecond clock narrowed to int, so the value can be negative.
                    // It serves only as a request code and is not a time; + i keeps the codes of one
                    // run apart when the loop takes less than a millisecond per prayer.
                    int currentTime = (int) System.currentTimeMillis() + i;
                    Log.e("currentTime", "" + currentTime);
                    Intent intent = new Intent(context, QCP_AlarmReceiver.class); // Intent for the Alarm Receiver

                    intent.putExtra(QCP_Constant_Data.INDEX, prayer_list.get(i).getNotify_id());
                    intent.putExtra(QCP_Constant_Data.NAME, prayer_list.get(i).getPrayer_name());
                    intent.putExtra(QCP_Constant_Data.TIME, prayer_list.get(i).getPrayer_time());

                    pra_DATA.setId(prayer_list.get(i).getId());
                    pra_DATA.setNotify_id(prayer_list.get(i).getNotify_id());
                    pra_DATA.setPrayer_name(prayer_list.get(i).getPrayer_name());
                    pra_DATA.setPrayer_time(prayer_list.get(i).getPrayer_time());
                    pra_DATA.setCal_date(prayer_list.get(i).getCal_date());
                    pra_DATA.setCurrent_time(currentTime);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, currentTime, intent, 0); // Pending intent of the Alarm Receiver

                    // A time already past today is moved one day forward. Example: at 14:00, a
                    // 05:12 prayer first fires tomorrow at 05:12, then every 86 400 000 ms (24 ×
                    // 60 × 60 × 1000).
                    if (prayer_list.get(i).getCal_date().getTimeInMillis() <= System.currentTimeMillis()) {

                        // This is the same Calendar object that pra_DATA already holds, so add
                        // changes the saved date too.
                        Calendar cal_next_date = prayer_list.get(i).getCal_date();
                        cal_next_date.add(Calendar.DATE, 1);
                        Log.e("cal_next_date.getTime()", "" + cal_next_date.getTime());

                        pra_DATA.setCal_date(cal_next_date);

                        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, cal_next_date.getTimeInMillis(), 24 * 60 * 60 * 1000, pendingIntent);
                    } else {
                        Log.e("getTime()", "" + prayer_list.get(i).getCal_date().getTime());
                        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, prayer_list.get(i).getCal_date().getTimeInMillis(), 24 * 60 * 60 * 1000, pendingIntent);
                    }

                    prayer_list_cancel.add(pra_DATA);
                }


                // Saving the new list, request codes included, lets the next run cancel exactly
                // these alarms.
                String noti_data = gson.toJson(prayer_list_cancel);
                QCP_sharedPreference.putString(PENDING_INTENT, noti_data);

            }
        } catch (Exception e) {
            Log.e("azan_time_onstart", "" + e.toString());
        }

    }


}
