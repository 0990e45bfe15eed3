/*
 * Shows one day's seven computed prayer times, the Gregorian and Hijri dates, a one-second
 * countdown to the next prayer and a location title. It also keeps one repeating daily alarm per
 * prayer registered with AlarmManager, with Sunrise and Sunset left out. Settings and coordinates
 * come from QCP_SharedPreference into fields and into the shared statics of QCP_Constant_Data.
 * create_prayer_object builds the PrayTime calculator, azan_time and azan_time_settings fill the
 * text rows, and azan_time_onstart finds the next prayer, highlights it, starts the countdown and
 * replaces the saved alarms. A location comes from the device (network first, then GPS) or from
 * the place picker; each change is rounded to six decimals, stored, and followed by a recompute.
 * The stored flag Is_TIMEZONE_updated chooses between the zone saved in KEY_time_zone and one
 * derived from the device, and the background get_time_zone task sets it to true once it has
 * fetched a zone for a picked place.
 */
package com.sylalor.athan.ramadantimes.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_600;
import com.sylalor.athan.ramadantimes.Data.Prayer_Time_Data;
import com.sylalor.athan.ramadantimes.Data.Util;
import com.sylalor.athan.ramadantimes.PrayTime;
import com.sylalor.athan.ramadantimes.QCP_AlarmReceiver;
import com.sylalor.athan.ramadantimes.R;
import com.sylalor.athan.ramadantimes.widget.Muslim_Athan_Horizontal_Widget;
import com.sylalor.athan.ramadantimes.widget.Muslim_Athan_Vertical_Widget;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so the seven sound-icon frames and the location title
 * all arrive in the single onClick below.
 */
public class QCP_Prayer_Time extends Fragment implements View.OnClickListener {

    private int devicesize_flag;

    /**
     * Calculator rebuilt by create_prayer_object. azan_time, azan_time_settings and
     * azan_time_onstart all dereference it, so it must exist before any of them runs; onCreate
     * builds it before the view is created.
     */
    private PrayTime prayers;
    private QCP_SharedPreference QCP_sharedPreference;

    public ActionBar mActionBar;
    /**
     * Date half of the countdown target. azan_time_onstart resets it to now and moves it one day
     * forward when Isha has already passed, so the countdown aims at tomorrow's Fajr.
     */
    private Calendar c;

    /**
     * Upper-cased copies of the seven PrayTime results in list order, 0 Fajr through 6 Isha. Each
     * compute method overwrites them, and the formatted text shown depends on which method ran
     * last.
     */
    private String strFajr;
    private String strSunrise;
    private String strDhuhr;
    private String strAsr;
    private String strSunset;
    private String strMaghrib;
    private String strIsha;

    private ImageView img_fajr, img_sunrise, img_dhur, img_asar, img_sunset, img_magrib, img_isha;
    private FrameLayout fl_img_fajr, fl_img_sunrise, fl_img_dhur, fl_img_asar, fl_img_sunset, fl_img_magrib, fl_img_isha;

    private LinearLayout ll_fajar, ll_sunrise, ll_dhuhr, ll_asar, ll_sunset, ll_magrib, ll_isha;

    private TextView_Dual_500 txt_next_prayer_time;
    private TextView_Dual_500 txt_Location_Title;

    private TextView_Dual_300 lblFajr, lblSunrise, lblDhuhr, lblAsr, lblSunset, lblMaghrib, lblIsha;
    private TextView_Dual_300 txtFajr, txtSunrise, txtDhuhr, txtAsr, txtSunset, txtMaghrib, txtIsha;

    private TextView_Dual_600 txt_next_prayer_hour, txt_next_prayer_min, txt_next_prayer_sec;

    /**
     * Twelve Hijri month names, index 0 for the first month. joda_time subtracts one from Joda's
     * 1-based month and uses UmmalquraCalendar's month as an index directly.
     */
    private String[] islam_months;
    private String formated_date;
    /**
     * counter_date_event holds the "yyyy-MM-dd HH:mm" target handed to
     * countDownStart_next_prayer_time; the Hijri strings are rebuilt by joda_time and shown as the
     * action bar subtitle.
     */
    private String hijri_full_date, hijri_date, hiji_year, hijri_month, counter_date_event;
    private String current_date;

    private Date eventDate;
    /**
     * Countdown pair. The runnable re-posts itself through this handler, so both are kept as
     * fields: onStop and any restarted countdown need them to remove the pending tick.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Formats only the day part of the countdown target. It must match the first half of the
     * countdown parser's "yyyy-MM-dd HH:mm" pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Ties startActivityForResult in openAutocompleteActivity to the matching branch in
     * onActivityResult.
     */
    private int REQUEST_CODE_AUTOCOMPLETE = 1234;
    /**
     * The four setting codes are read from preferences. create_prayer_object passes only the
     * values it checks explicitly (format and high-latitude 0 to 3, juristic 0 to 1, method 0 to
     * 7); any other value leaves PrayTime's own default.
     */
    private int calculation_Methods;
    private int juristic_Methods;
    private int adjusting_Methods;
    private int time_Formats;
    /**
     * Zone derived from the device: PrayTime's base zone plus daylight saving plus the hour of the
     * daylights_time option. Compute methods use it when Is_TIMEZONE_updated is false.
     */
    private double timezone;
    /**
     * Parsed KEY_time_zone string. Compute methods use it when Is_TIMEZONE_updated is true, which
     * is also the default when the flag was never written.
     */
    private double current_timezone;
    /**
     * Every alarm entry gets this same notify id. Entries are told apart by their PendingIntent
     * request code, not by this value.
     */
    private int APP_ID = 10000;
    private int mGMTOffset;

    /**
     * Day passed to getPrayerTimes. onResume, joda_time and azan_time_onstart each reset it to the
     * current moment.
     */
    private Calendar cal_prayer_time;

    /**
     * Mirrors of the KEY_Alarm_ preferences, driving the sound icons. When nothing is stored,
     * fajr, dhur, asar, sunset and isha default to on, and sunrise and magrib to off.
     */
    private boolean fajr_on, sunrise_on, dhur_on, asar_on, sunset_on, magrib_on, isha_on;

    private final String IS_NOTIFICATIONS_SET = "Is Notifications Set";
    /**
     * Preference key for a JSON list of the alarms scheduled by the last azan_time_onstart. Each
     * entry carries the request code it used, so the next run can cancel exactly those alarms.
     */
    private final String PENDING_INTENT = "Pending_Intent";
    /**
     * prayer_list holds today's schedulable prayers built by azan_time_onstart. prayer_list_cancel
     * is first the list read back for cancelling and then the list saved for the next run.
     */
    private ArrayList<Prayer_Time_Data> prayer_list;
    private ArrayList<Prayer_Time_Data> prayer_list_cancel;
    /**
     * Set once the first prayer that has not yet passed is found, so later prayers in the same
     * loop cannot replace it.
     */
    private boolean current_prayer_Time_flag;

    private LocationManager locationManager;
    private LocationListener mlocListener;
    /**
     * Last fix taken from a provider. get_current_location asks GPS only while it is null. Because
     * it is a field, a fix kept from an earlier call also counts when the network provider is
     * disabled.
     */
    private Location LocationObj;
    private Calendar calendar;

    private boolean isGPSEnabled;
    private boolean isNetworkEnabled;
    /**
     * current_stamp is in seconds and goes into the time zone request; current_time_stamp is in
     * milliseconds and is compared with each prayer's calendar.
     */
    private long current_stamp;
    private long current_time_stamp;

    private int day, month, year, daylights_time, location_selection;

    /**
     * Indexes into the seven-row order, -1 meaning nothing found yet. Next_prayer_Time is the
     * chosen prayer's "HH:mm" text.
     */
    private int current_prayer_Time;
    private int current_Next_prayer_Time;
    private String Next_prayer_Time;


    /**
     * The framework re-creates fragments through this no-argument form, so it only sets the
     * "nothing found yet" markers: both indexes -1, an empty next time and the flag false.
     */
    public QCP_Prayer_Time() {
        // Required empty public constructor
        current_prayer_Time = -1;
        current_Next_prayer_Time = -1;
        Next_prayer_Time = "";
        current_prayer_Time_flag = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared preference wrapper; every setting, coordinate, zone and alarm list below is read
        // and written through it.
        QCP_sharedPreference = QCP_SharedPreference.getInstance(getActivity());
        mActionBar = getActionBar();

        c = Calendar.getInstance();

        // initializing values
        devicesize_flag = QCP_sharedPreference.getInt("devicesize_flag", 0);

        calculation_Methods = QCP_sharedPreference.getInt("calculation_Methods", 3);
        juristic_Methods = QCP_sharedPreference.getInt("juristic_Methods", 0);
        adjusting_Methods = QCP_sharedPreference.getInt("adjusting_Methods_new", 3);
        time_Formats = QCP_sharedPreference.getInt("time_Formats", 0);

        location_selection = QCP_sharedPreference.getInt("Location_selection", 0);

        // These coordinates live in shared statics that the prayer calculations, the geocoder and
        // the time zone request all read. The Makka constants are used when nothing has been
        // stored yet.
        QCP_Constant_Data.dbl_value_Latitude = QCP_sharedPreference.getDouble_to_Long("Latitude", QCP_Constant_Data.Makka_Latitude);
        QCP_Constant_Data.dbl_value_Longitude = QCP_sharedPreference.getDouble_to_Long("Longitude", QCP_Constant_Data.Makka_Longitude);

        daylights_time = QCP_sharedPreference.getInt("daylights_time", 0);

        String str_timezone = QCP_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
        // Stored zone as text, parsed into current_timezone. It is used whenever
        // Is_TIMEZONE_updated is true.
        current_timezone = Double.parseDouble(str_timezone);

        // months name arrays//
        islam_months = new String[12];

        // Month names are loaded from resources, so the Hijri subtitle follows the app's language.
        islam_months[0] = getResources().getString(R.string.Muharram);
        islam_months[1] = getResources().getString(R.string.Safar);
        islam_months[2] = getResources().getString(R.string.Rabial_awwal);
        islam_months[3] = getResources().getString(R.string.Rabial_thani);
        islam_months[4] = getResources().getString(R.string.Jumada_al_awwal);
        islam_months[5] = getResources().getString(R.string.Jumada_al_thani);
        islam_months[6] = getResources().getString(R.string.Rajab);
        islam_months[7] = getResources().getString(R.string.Shaaban);
        islam_months[8] = getResources().getString(R.string.Ramadan);
        islam_months[9] = getResources().getString(R.string.Shawwal);
        islam_months[10] = getResources().getString(R.string.Dhu_al_Qidah);
        islam_months[11] = getResources().getString(R.string.Dhu_al_Hijjah);

        // Runs before the view exists so that onCreateView's azan_time has a calculator. It does
        // not read cal_prayer_time, which is assigned only afterwards.
        create_prayer_object();
        cal_prayer_time = Calendar.getInstance();

        calendar = Calendar.getInstance();
        // Starting value for current_time_stamp; azan_time_onstart refreshes it before comparing
        // prayers.
        current_time_stamp = calendar.getTimeInMillis();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View call_reminder_view = inflater.inflate(R.layout.qcp_prayer_time, container, false);

        fl_img_fajr = (FrameLayout) call_reminder_view.findViewById(R.id.fl_img_fajr);
        fl_img_sunrise = (FrameLayout) call_reminder_view.findViewById(R.id.fl_img_sunrise);
        fl_img_dhur = (FrameLayout) call_reminder_view.findViewById(R.id.fl_img_dhur);
        fl_img_asar = (FrameLayout) call_reminder_view.findViewById(R.id.fl_img_asar);
        fl_img_sunset = (FrameLayout) call_reminder_view.findViewById(R.id.fl_img_sunset);
        fl_img_magrib = (FrameLayout) call_reminder_view.findViewById(R.id.fl_img_magrib);
        fl_img_isha = (FrameLayout) call_reminder_view.findViewById(R.id.fl_img_isha);

        img_fajr = (ImageView) call_reminder_view.findViewById(R.id.img_fajr);
        img_sunrise = (ImageView) call_reminder_view.findViewById(R.id.img_sunrise);
        img_dhur = (ImageView) call_reminder_view.findViewById(R.id.img_dhur);
        img_asar = (ImageView) call_reminder_view.findViewById(R.id.img_asar);
        img_sunset = (ImageView) call_reminder_view.findViewById(R.id.img_sunset);
        img_magrib = (ImageView) call_reminder_view.findViewById(R.id.img_magrib);
        img_isha = (ImageView) call_reminder_view.findViewById(R.id.img_isha);

        // Each frame wraps one sound icon. Tapping it toggles that prayer's stored alarm flag in
        // onClick.
        fl_img_fajr.setOnClickListener(this);
        fl_img_sunrise.setOnClickListener(this);
        fl_img_dhur.setOnClickListener(this);
        fl_img_asar.setOnClickListener(this);
        fl_img_sunset.setOnClickListener(this);
        fl_img_magrib.setOnClickListener(this);
        fl_img_isha.setOnClickListener(this);

        ll_fajar = (LinearLayout) call_reminder_view.findViewById(R.id.ll_fajar);
        ll_sunrise = (LinearLayout) call_reminder_view.findViewById(R.id.ll_sunrise);
        ll_dhuhr = (LinearLayout) call_reminder_view.findViewById(R.id.ll_dhuhr);
        ll_asar = (LinearLayout) call_reminder_view.findViewById(R.id.ll_asar);
        ll_sunset = (LinearLayout) call_reminder_view.findViewById(R.id.ll_sunset);
        ll_magrib = (LinearLayout) call_reminder_view.findViewById(R.id.ll_magrib);
        ll_isha = (LinearLayout) call_reminder_view.findViewById(R.id.ll_isha);

        txt_next_prayer_time = (TextView_Dual_500) call_reminder_view.findViewById(R.id.txt_next_prayer_time);
        txt_Location_Title = (TextView_Dual_500) call_reminder_view.findViewById(R.id.txt_Location_Title);
        // Tapping the location title opens the automatic/manual location chooser.
        txt_Location_Title.setOnClickListener(this);

        lblFajr = (TextView_Dual_300) call_reminder_view.findViewById(R.id.lblFajr);
        lblSunrise = (TextView_Dual_300) call_reminder_view.findViewById(R.id.lblSunrise);
        lblDhuhr = (TextView_Dual_300) call_reminder_view.findViewById(R.id.lblDhuhr);
        lblAsr = (TextView_Dual_300) call_reminder_view.findViewById(R.id.lblAsr);
        lblSunset = (TextView_Dual_300) call_reminder_view.findViewById(R.id.lblSunset);
        lblMaghrib = (TextView_Dual_300) call_reminder_view.findViewById(R.id.lblMaghrib);
        lblIsha = (TextView_Dual_300) call_reminder_view.findViewById(R.id.lblIsha);

        txtFajr = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtFajr);
        txtSunrise = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtSunrise);
        txtDhuhr = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtDhuhr);
        txtAsr = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtAsr);
        txtSunset = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtSunset);
        txtMaghrib = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtMaghrib);
        txtIsha = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtIsha);

        txt_next_prayer_min = (TextView_Dual_600) call_reminder_view.findViewById(R.id.txt_next_prayer_min);
        txt_next_prayer_sec = (TextView_Dual_600) call_reminder_view.findViewById(R.id.txt_next_prayer_sec);
        txt_next_prayer_hour = (TextView_Dual_600) call_reminder_view.findViewById(R.id.txt_next_prayer_hour);
        try {

            // azan_time needs the text views bound above. joda_time fills hijri_full_date for
            // onResume's subtitle. Any exception is swallowed here, so the view is still returned
            // with whatever text was set.
            azan_time();
            joda_time(getActivity());

        } catch (Exception e) {

        }

        // Tells the onResume that follows that azan_time has just run, so it skips a second pass.
        // onResume and onPause clear it again.
        QCP_Constant_Data.prayer_time_flag = true;
        return call_reminder_view;
    }

    @Override
    public void onStart() {

        // Runs each time the fragment becomes visible. It recomputes the next prayer, restarts the
        // countdown and re-registers all alarms. It relies on the views from onCreateView, and
        // onStop halts the countdown it starts.
        azan_time_onstart();
        super.onStart();
    }

    public ActionBar getActionBar() {

        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onResume() {

        super.onResume();
        mActionBar = getActionBar();

        location_selection = QCP_sharedPreference.getInt("Location_selection", 0);
        // Automatic mode (0) asks the device for fixes again on every resume. Manual mode (1)
        // keeps the stored coordinates of the picked place.
        if (location_selection == 0) {
            get_current_location();
        }

        // These three fields are assigned again by joda_time just below, from a fresh current
        // calendar.
        year = cal_prayer_time.get(Calendar.YEAR);
        month = cal_prayer_time.get(Calendar.MONTH) + 1;
        day = cal_prayer_time.get(Calendar.DAY_OF_MONTH);

        Log.e("year)", "" + year);
        Log.e("month)", "" + month);
        Log.e("day)", "" + day);

        // Must come before setSubtitle, which shows the hijri_full_date built here.
        joda_time(getActivity());

        // Title pattern is full weekday, full month name, day and four-digit year, in the device's
        // default locale.
        SimpleDateFormat dateParser = new SimpleDateFormat("EEEE MMMM d, yyyy");

        formated_date = dateParser.format(cal_prayer_time.getTime());

        mActionBar.setTitle(formated_date);

        mActionBar.setSubtitle(hijri_full_date);

        // Icons are refreshed from the stored flags, so a change made while the fragment was
        // hidden shows on return.
        fajr_on = QCP_sharedPreference.getBoolean("KEY_Alarm_fajr", true);
        sunrise_on = QCP_sharedPreference.getBoolean("KEY_Alarm_sunrise", false);
        dhur_on = QCP_sharedPreference.getBoolean("KEY_Alarm_dhur", true);
        asar_on = QCP_sharedPreference.getBoolean("KEY_Alarm_asar", true);
        sunset_on = QCP_sharedPreference.getBoolean("KEY_Alarm_sunset", true);
        magrib_on = QCP_sharedPreference.getBoolean("KEY_Alarm_magrib", false);
        isha_on = QCP_sharedPreference.getBoolean("KEY_Alarm_isha", true);

        // Re-read because get_time_zone or a location update may have stored a new zone while the
        // fragment was paused.
        String str_timezone = QCP_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
        current_timezone = Double.parseDouble(str_timezone);

        if (fajr_on) {

            img_fajr.setImageResource(R.drawable.sound_on);

        } else {

            img_fajr.setImageResource(R.drawable.sound_off);
        }

        if (sunrise_on) {

            img_sunrise.setImageResource(R.drawable.sound_on);

        } else {

            img_sunrise.setImageResource(R.drawable.sound_off);
        }

        if (dhur_on) {

            img_dhur.setImageResource(R.drawable.sound_on);

        } else {

            img_dhur.setImageResource(R.drawable.sound_off);
        }

        if (asar_on) {

            img_asar.setImageResource(R.drawable.sound_on);

        } else {

            img_asar.setImageResource(R.drawable.sound_off);
        }

        if (sunset_on) {

            img_sunset.setImageResource(R.drawable.sound_on);

        } else {

            img_sunset.setImageResource(R.drawable.sound_off);
        }

        if (magrib_on) {

            img_magrib.setImageResource(R.drawable.sound_on);

        } else {

            img_magrib.setImageResource(R.drawable.sound_off);
        }

        if (isha_on) {

            img_isha.setImageResource(R.drawable.sound_on);

        } else {

            img_isha.setImageResource(R.drawable.sound_off);
        }

        // Settings are re-read so that changes made on another screen take effect. azan_time
        // re-applies only the time format; the high-latitude, juristic and calculation codes reach
        // PrayTime the next time create_prayer_object runs.
        devicesize_flag = QCP_sharedPreference.getInt("devicesize_flag", 0);

        calculation_Methods = QCP_sharedPreference.getInt("calculation_Methods", 3);
        juristic_Methods = QCP_sharedPreference.getInt("juristic_Methods", 0);
        adjusting_Methods = QCP_sharedPreference.getInt("adjusting_Methods_new", 3);
        time_Formats = QCP_sharedPreference.getInt("time_Formats", 0);

        // Prayer day goes back to today before the recompute below.
        cal_prayer_time = Calendar.getInstance();

        QCP_Constant_Data.dbl_value_Latitude = QCP_sharedPreference.getDouble_to_Long("Latitude", QCP_Constant_Data.Makka_Latitude);
        QCP_Constant_Data.dbl_value_Longitude = QCP_sharedPreference.getDouble_to_Long("Longitude", QCP_Constant_Data.Makka_Longitude);

        // Reverse-geocodes the stored coordinates into the title text.
        display_city_state_country();

        // Skipped right after onCreateView, which has just run azan_time. Otherwise the rows are
        // recomputed and the row found by the last azan_time_onstart is highlighted again.
        if (!QCP_Constant_Data.prayer_time_flag) {

            azan_time();

            if (current_prayer_Time != -1) {

                set_current_prayer_time_bg(current_prayer_Time);
            }
        }
        // Cleared so that the next resume, for example after returning from another screen, does
        // recompute.
        QCP_Constant_Data.prayer_time_flag = false;

    }

    protected void openDialog_for_Location_settings() {

        try {

            // Option order matches the stored Location_selection values: 0 is automatic device
            // location and 1 is a manually picked place.
            CharSequence[] options = {getString(R.string.Automatic_current_Location), getString(R.string.Manual_Location)};

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Location_Settings));

            // This listener takes no action. The Cancel button relies on AlertDialog closing
            // itself after any button press.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        default:
                            break;
                    }
                }
            };

            // Set the Action Buttons
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);


            location_selection = QCP_sharedPreference.getInt("Location_selection", 0);

            // Pre-selects the current mode. Choosing either item closes the dialog and starts that
            // mode, even when it was already selected.
            alt_bld.setSingleChoiceItems(options, location_selection, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int item) {

                    dialog.dismiss();
                    if (item == 0) {

                        get_current_location_settings();

                        // The flag is written as soon as a mode is chosen, before the fix or the
                        // picked place has arrived.
                        QCP_sharedPreference.putBoolean("Is_updated_settings", true);

                    } else if (item == 1) {

                        openAutocompleteActivity();

                        QCP_sharedPreference.putBoolean("Is_updated_settings", true);

                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();

        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged, and no chooser
            // appears.
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    private void openAutocompleteActivity() {

        try {

            // Full-screen place picker. Its result comes back to onActivityResult under
            // REQUEST_CODE_AUTOCOMPLETE.
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .build(getActivity());

            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e.getConnectionStatusCode(),
                    0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily resolvable.
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);

            Log.e("openAutocompleteActivity", message);

            // Without usable Play Services the picker cannot start; the user sees a toast and the
            // location is left unchanged.
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the place picker's result is handled; other request codes are passed to super
        // alone.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == Activity.RESULT_OK) {

                try {

                    // Get the user's selected place from the Intent.
                    Place place = PlaceAutocomplete.getPlace(getActivity(), data);

                    if (place != null) {

                        String str_address = place.getAddress().toString();

                        if (str_address != null) {

                            // The picker's address is shown at once. The onPostExecute of
                            // get_time_zone later replaces it with the geocoded locality and
                            // country.
                            txt_Location_Title.setText(str_address);

                        }

                        LatLng latLng = place.getLatLng();

                        if (latLng != null) {

                            double longitude = latLng.longitude;
                            double latitude = latLng.latitude;

                            Log.e("Place lat_long", latitude + " " + longitude);

                            // Rounded to six decimals so the values compare equal with coordinates
                            // stored by the location code, for example 21.4224779 becomes
                            // 21.422478. Locale.ENGLISH keeps a dot separator, so parseDouble also
                            // works on devices whose locale writes decimals with a comma.
                            latitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", latitude));
                            longitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", longitude));

                            // Set before the task starts, because doInBackground builds its
                            // request URL from these statics.
                            QCP_Constant_Data.dbl_value_Latitude = latitude;
                            QCP_Constant_Data.dbl_value_Longitude = longitude;

                            new get_time_zone().execute();

                            QCP_sharedPreference.putDouble_to_Long("Latitude", latitude);
                            QCP_sharedPreference.putDouble_to_Long("Longitude", longitude);
                            // Manual mode is stored, so onResume stops asking the device for
                            // location.
                            QCP_sharedPreference.putInt("Location_selection", 1);
                            // Stays false unless the task stores a fetched zone and sets it to
                            // true. If the request fails, the zone derived from the device is
                            // used.
                            QCP_sharedPreference.putBoolean("Is_TIMEZONE_updated", false);

                        }
                    }

                } catch (Exception e) {

                    Log.e("REQUEST_CODE_AUTOCOMPLETE", e.toString());
                }

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {

                com.google.android.gms.common.api.Status status = PlaceAutocomplete.getStatus(getActivity(), data);

                // A picker error only logs its status; the stored location is untouched.
                Log.e("Error: Status = ", "" + status.toString());

            }
        }
    }

    /**
     * Formats the device offset from "Z" and strips it into hours and minutes. The formatter uses
     * the default zone, not the calendar's GMT, so "+0530" gives "05.30" and "-0800" gives
     * "08.00"; the sign is not kept and minutes stay as two digits.
     */
    public static String timeZone() {
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

        String timeZone = new SimpleDateFormat("Z").format(mCalendar.getTime());

        return timeZone.substring(1, 3) + "." + timeZone.substring(3, 5);
    }

    private Context getDialogContext() {

        Context context;

        // When the activity is embedded in a parent activity, the parent is used to host the
        // dialog; otherwise the activity itself. Both paths require the fragment to be attached.
        if (getActivity().getParent() != null) {

            context = getActivity().getParent();

        } else {

            context = getActivity();

        }

        return context;
    }

    /**
     * Requests updates from the network provider and reads its last known fix; GPS is asked only
     * if that fix is null. Both registrations deliver to MyLocationListener at most every 60 s or
     * after 10 m of movement, and it keeps calling updateGPSCoordinates until onPause removes it. Without
     * location permission the request throws and the catch logs it.
     */
    private void get_current_location() {

        try {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            mlocListener = new MyLocationListener();

            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Probes the GPS provider. The result is not used; the inner catch only stops a device
            // without a GPS provider from reaching the outer catch and skipping the requests
            // below.
            try {
                if (locationManager != null) {
                    LocationProvider locationProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
                    locationProvider.supportsAltitude();
                }
            } catch (Exception ex) {

            }
            // With both providers off there is nothing to ask, so the user is offered the location
            // settings instead.
            if (!isGPSEnabled && !isNetworkEnabled) {

                show_alert();

            } else {

                if (isNetworkEnabled) {

                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            60000L,
                            10.0F,
                            mlocListener);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        LocationObj = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        // updateGPSCoordinates ignores a null fix, so a provider without a last
                        // known location simply waits for the listener.
                        updateGPSCoordinates(LocationObj);
                    }

                }

                if (isGPSEnabled) {

                    if (LocationObj == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                60000L,
                                10.0F,
                                mlocListener);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            LocationObj = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            updateGPSCoordinates(LocationObj);
                        }
                    }
                } else if (LocationObj == null) {

                    // GPS is off and the network gave no fix, so no location can come at all; the
                    // settings alert is shown.
                    show_alert();

                }

            }

        } catch (Exception e) {
            Log.e("Error : Location",
                    "Impossible to connect to LocationManager", e);
        }

    }

    /**
     * Follows the same provider flow as get_current_location. The last known fixes go to
     * updateGPSCoordinates_settings, which also marks automatic mode and stops updates after the
     * first non-null fix. Later listener callbacks still go to updateGPSCoordinates.
     */
    private void get_current_location_settings() {

        try {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            mlocListener = new MyLocationListener();

            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            try {
                if (locationManager != null) {
                    LocationProvider locationProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
                    locationProvider.supportsAltitude();
                }
            } catch (Exception ex) {

            }
            if (!isGPSEnabled && !isNetworkEnabled) {

                show_alert();

            } else {

                if (isNetworkEnabled) {

                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            60000L,
                            10.0F,
                            mlocListener);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        LocationObj = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        updateGPSCoordinates_settings(LocationObj);
                    }

                }

                if (isGPSEnabled) {

                    if (LocationObj == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                60000L,
                                10.0F,
                                mlocListener);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            LocationObj = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            updateGPSCoordinates_settings(LocationObj);
                        }
                    }
                } else if (LocationObj == null) {

                    show_alert();
                }
            }
        } catch (Exception e) {
            Log.e("Error : Location",
                    "Impossible to connect to LocationManager", e);
        }


    }

    /**
     * Every delivered fix goes to updateGPSCoordinates, which does nothing when the rounded
     * coordinates match the stored ones.
     */
    public class MyLocationListener implements LocationListener {
        public void onLocationChanged(Location loc) {

            updateGPSCoordinates(loc);
        }

        @Override
        public void onProviderDisabled(String provider) {

            if (QCP_Constant_Data.dbl_value_Latitude == 0 && QCP_Constant_Data.dbl_value_Latitude == 0) {

            }
        }

        /**
         * Enabling a provider or a status change triggers no new request; the next resume asks
         * again.
         */
        @Override
        public void onProviderEnabled(String provider) {


        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {


        }

    }

    public void show_alert() {

        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getDialogContext());
        dialog.setTitle("");
        dialog.setMessage(getResources().getString(R.string.Sorry_prayer_time));
        // The positive button opens the system location source settings. A failure to start that
        // screen is swallowed.
        dialog.setPositiveButton(getResources().getString(R.string.action_settings),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        switch (paramInt) {
                            case DialogInterface.BUTTON_POSITIVE:

                                try {
                                    Intent myIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                    startActivity(myIntent);

                                } catch (Exception e) {
                                }

                                break;
                        }
                    }
                });


        // The Cancel button only closes the dialog.
        dialog.setNeutralButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        android.app.AlertDialog alert = dialog.create();
        alert.show();
    }


    @Override
    public void onClick(View view) {

        // Each of the seven frame branches follows the same steps. It flips the flag, stores it
        // under the matching KEY_Alarm_ key, swaps the icon and asks both widget types to refresh.
        // The AlarmManager entries set by azan_time_onstart are not changed here.
        if (view.getId() == R.id.fl_img_fajr) {

            if (fajr_on) {

                fajr_on = false;
                QCP_sharedPreference.putBoolean("KEY_Alarm_fajr", false);

                img_fajr.setImageResource(R.drawable.sound_off);
            } else {

                fajr_on = true;
                QCP_sharedPreference.putBoolean("KEY_Alarm_fajr", true);

                img_fajr.setImageResource(R.drawable.sound_on);
            }
            update_Muslim_Athan_Horizontal_Widget_vertical_Widget();

        } else if (view.getId() == R.id.fl_img_sunrise) {

            if (sunrise_on) {

                sunrise_on = false;
                QCP_sharedPreference.putBoolean("KEY_Alarm_sunrise", false);

                img_sunrise.setImageResource(R.drawable.sound_off);
            } else {

                QCP_sharedPreference.putBoolean("KEY_Alarm_sunrise", true);

                img_sunrise.setImageResource(R.drawable.sound_on);
                sunrise_on = true;

            }
            update_Muslim_Athan_Horizontal_Widget_vertical_Widget();

        } else if (view.getId() == R.id.fl_img_dhur) {

            if (dhur_on) {

                dhur_on = false;
                QCP_sharedPreference.putBoolean("KEY_Alarm_dhur", false);
                img_dhur.setImageResource(R.drawable.sound_off);
            } else {

                QCP_sharedPreference.putBoolean("KEY_Alarm_dhur", true);
                img_dhur.setImageResource(R.drawable.sound_on);
                dhur_on = true;

            }
            update_Muslim_Athan_Horizontal_Widget_vertical_Widget();

        } else if (view.getId() == R.id.fl_img_asar) {

            if (asar_on) {

                asar_on = false;
                QCP_sharedPreference.putBoolean("KEY_Alarm_asar", false);
                img_asar.setImageResource(R.drawable.sound_off);
            } else {

                QCP_sharedPreference.putBoolean("KEY_Alarm_asar", true);
                img_asar.setImageResource(R.drawable.sound_on);
                asar_on = true;

            }
            update_Muslim_Athan_Horizontal_Widget_vertical_Widget();

        } else if (view.getId() == R.id.fl_img_sunset) {

            if (sunset_on) {

                sunset_on = false;
                QCP_sharedPreference.putBoolean("KEY_Alarm_sunset", false);
                img_sunset.setImageResource(R.drawable.sound_off);
            } else {

                QCP_sharedPreference.putBoolean("KEY_Alarm_sunset", true);
                img_sunset.setImageResource(R.drawable.sound_on);
                sunset_on = true;

            }
            update_Muslim_Athan_Horizontal_Widget_vertical_Widget();

        } else if (view.getId() == R.id.fl_img_magrib) {

            if (magrib_on) {

                magrib_on = false;
                QCP_sharedPreference.putBoolean("KEY_Alarm_magrib", false);
                img_magrib.setImageResource(R.drawable.sound_off);
            } else {

                QCP_sharedPreference.putBoolean("KEY_Alarm_magrib", true);
                img_magrib.setImageResource(R.drawable.sound_on);
                magrib_on = true;

            }
            update_Muslim_Athan_Horizontal_Widget_vertical_Widget();

        } else if (view.getId() == R.id.fl_img_isha) {

            if (isha_on) {

                isha_on = false;
                QCP_sharedPreference.putBoolean("KEY_Alarm_isha", false);
                img_isha.setImageResource(R.drawable.sound_off);
            } else {

                QCP_sharedPreference.putBoolean("KEY_Alarm_isha", true);
                img_isha.setImageResource(R.drawable.sound_on);
                isha_on = true;

            }
            update_Muslim_Athan_Horizontal_Widget_vertical_Widget();
        } else if (view.getId() == R.id.txt_Location_Title) {

            // The location title opens the automatic/manual chooser.
            openDialog_for_Location_settings();
        }
    }

    private void update_Muslim_Athan_Horizontal_Widget_vertical_Widget() {

        // Runs on a plain background thread. The two providers have separate try blocks, so a
        // failure for one widget type does not stop the other from being refreshed.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    Intent intent = new Intent(getActivity(), Muslim_Athan_Vertical_Widget.class);
                    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    // Collects the ids of every placed instance of this widget type; the explicit
                    // broadcast to its provider class asks each of them to redraw.
                    int ids[] = AppWidgetManager.getInstance(getActivity()).getAppWidgetIds(new ComponentName(getActivity(), Muslim_Athan_Vertical_Widget.class));
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    getActivity().sendBroadcast(intent);
                } catch (Exception e) {

                }

                try {
                    Intent intent = new Intent(getActivity(), Muslim_Athan_Horizontal_Widget.class);
                    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    int ids[] = AppWidgetManager.getInstance(getActivity()).getAppWidgetIds(new ComponentName(getActivity(), Muslim_Athan_Horizontal_Widget.class));
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    getActivity().sendBroadcast(intent);
                } catch (Exception e) {

                }

            }
        };
        Thread myThread = new Thread(runnable);
        myThread.start();
    }

    @Override
    public void onStop() {
        // The countdown stops while the screen is hidden; onStart's azan_time_onstart starts it
        // again.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        // Cleared so the next onResume recomputes the rows instead of assuming onCreateView just
        // did it.
        QCP_Constant_Data.prayer_time_flag = false;
        // Location updates stop while paused; onResume asks again in automatic mode.
        if (locationManager != null) {
            locationManager.removeUpdates(mlocListener);
        }
        super.onPause();

    }

    /**
     * Applies a device fix and recomputes everything when it moves the stored position.
     */
    public void updateGPSCoordinates(Location loc) {
        if (loc != null) {

            try {

                LocationObj = loc;

                double getLatitude = LocationObj.getLatitude();
                double getLongitude = LocationObj.getLongitude();
                double getAltitude = LocationObj.getAltitude();

                // Rounded to six decimals so tiny jitter below that precision counts as the same
                // place; altitude is rounded the same way.
                getLatitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", getLatitude));
                getLongitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", getLongitude));
                getAltitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", getAltitude));

                Log.e("getLatitude", "" + getLatitude);
                Log.e("getLongitude", "" + getLongitude);
                Log.e("getAltitude", "" + getAltitude);

                // An unchanged fix returns without work, so the repeated listener callbacks every
                // minute do not rebuild the calculator or the alarms.
                if (QCP_Constant_Data.dbl_value_Latitude != getLatitude || QCP_Constant_Data.dbl_value_Longitude != getLongitude) {

                    QCP_Constant_Data.dbl_value_Latitude = getLatitude;
                    QCP_Constant_Data.dbl_value_Longitude = getLongitude;
                    QCP_Constant_Data.dbl_value_Altitude = getAltitude;

                    QCP_sharedPreference.putDouble_to_Long("Latitude", getLatitude);
                    QCP_sharedPreference.putDouble_to_Long("Longitude", getLongitude);
                    QCP_sharedPreference.putDouble_to_Long("Altitude", getAltitude);

                    // A zone is taken from QCP_Constant_Data.getBaseTimeZone and stored as text.
                    // Setting the flag false afterwards makes the compute methods use the
                    // device-derived zone instead of that stored text.
                    double time_zone = QCP_Constant_Data.getBaseTimeZone();

                    Log.e("time_zone", "" + time_zone);

                    QCP_sharedPreference.putString("KEY_time_zone", String.valueOf(time_zone));
                    QCP_sharedPreference.putBoolean("Is_TIMEZONE_updated", false);

                    // Order matters: a new calculator first, then the text rows, then the next
                    // prayer, countdown and alarms, and finally the geocoded title.
                    create_prayer_object();
                    azan_time();
                    azan_time_onstart();

                    display_city_state_country();
                }


            } catch (Exception e) {

            }
        }
    }

    public void updateGPSCoordinates_settings(Location loc) {
        if (loc != null) {

            try {

                double getLatitude = loc.getLatitude();
                double getLongitude = loc.getLongitude();
                double getAltitude = loc.getAltitude();

                getLatitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", getLatitude));
                getLongitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", getLongitude));
                getAltitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", getAltitude));

                Log.e("getLatitude_automatic", "" + getLatitude);
                Log.e("getLongitude", "" + getLongitude);
                Log.e("getAltitude", "" + getAltitude);

                // The mode is re-read from preferences here, but the branch below then stores
                // automatic mode (0) unconditionally when the position changes.
                location_selection = QCP_sharedPreference.getInt("Location_selection", 0);

                if (QCP_Constant_Data.dbl_value_Latitude != getLatitude || QCP_Constant_Data.dbl_value_Longitude != getLongitude) {

                    QCP_Constant_Data.dbl_value_Latitude = getLatitude;
                    QCP_Constant_Data.dbl_value_Longitude = getLongitude;
                    QCP_Constant_Data.dbl_value_Altitude = getAltitude;

                    QCP_sharedPreference.putDouble_to_Long("Latitude", getLatitude);
                    QCP_sharedPreference.putDouble_to_Long("Longitude", getLongitude);
                    QCP_sharedPreference.putDouble_to_Long("Altitude", getAltitude);

                    // Stored only when the position changed, so choosing automatic at an unchanged
                    // position leaves the mode value as it was.
                    QCP_sharedPreference.putInt("Location_selection", 0);

                    double time_zone = QCP_Constant_Data.getBaseTimeZone();

                    Log.e("time_zone", "" + time_zone);

                    QCP_sharedPreference.putString("KEY_time_zone", String.valueOf(time_zone));
                    QCP_sharedPreference.putBoolean("Is_TIMEZONE_updated", false);

                    // Unlike updateGPSCoordinates, the existing calculator is reused here and no
                    // new one is built.
                    azan_time();
                    azan_time_onstart();

                    display_city_state_country();
                }

                // Updates stop after the first non-null fix, whether or not it changed the
                // position. Clearing locationManager makes onPause skip its removeUpdates call.
                locationManager.removeUpdates(mlocListener);
                locationManager = null;

            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds a fresh calculator from the current settings. Because each call starts from a new
     * PrayTime, no earlier setting survives unless the fields still hold it.
     */
    private void create_prayer_object() {

        try {

            Log.d("dbl_value_Longitude", "" + QCP_Constant_Data.dbl_value_Longitude);
            Log.d("dbl_value_Latitude", "" + QCP_Constant_Data.dbl_value_Latitude);

            prayers = new PrayTime();

            // The device-derived zone is computed here as well as in each compute method, so the
            // field holds a value even before the first compute.
            double getBaseTimeZone = prayers.getBaseTimeZone();
            Log.e("getBase timezone", "" + getBaseTimeZone);

            double detectDaylightSaving = prayers.detectDaylightSaving();

            Log.e("timezone DaylightSaving", "" + detectDaylightSaving);

            // A positive result is cast to long, turned into hours through getHoursFromMillis, and
            // parsed back before being added. A zero or negative result is added as it is, and
            // the hour of the daylight option is added in both cases. Example: base 3.0, no
            // daylight saving and daylights_time 0 (Auto) give 3.0; 1 ("-1 hour") gives 2.0.
            if (detectDaylightSaving > 0) {

                String detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
                double decemal = Double.parseDouble(detectDaylight);
                timezone = getBaseTimeZone + decemal + QCP_Constant_Data.getHoursFromDaylights(daylights_time);

            } else {

                timezone = getBaseTimeZone + detectDaylightSaving + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            }

            // current_timezone is refreshed from the stored text each time the calculator is
            // rebuilt.
            String str_timezone = QCP_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
            current_timezone = Double.parseDouble(str_timezone);

            Log.e("timezone", "" + current_timezone);
            Log.e("timezone", "" + current_timezone);

            // Only codes 0 to 3 are passed on; any other stored value leaves the calculator's
            // default format.
            if (time_Formats == 0) {

                prayers.setTimeFormat(0);
            }

            if (time_Formats == 1) {

                prayers.setTimeFormat(1);
            }

            if (time_Formats == 2) {

                prayers.setTimeFormat(2);
            }

            if (time_Formats == 3) {

                prayers.setTimeFormat(3);
            }

            // High-latitude adjustment codes 0 to 3 are passed through unchanged.
            if (adjusting_Methods == 0) {

                prayers.setAdjustHighLats(0);
            }

            if (adjusting_Methods == 1) {

                prayers.setAdjustHighLats(1);
            }

            if (adjusting_Methods == 2) {

                prayers.setAdjustHighLats(2);
            }

            if (adjusting_Methods == 3) {

                prayers.setAdjustHighLats(3);
            }

            // Asr juristic codes 0 and 1 are passed through unchanged.
            if (juristic_Methods == 0) {

                prayers.setAsrJuristic(0);
            }

            if (juristic_Methods == 1) {

                prayers.setAsrJuristic(1);

            }

            // Calculation method codes 0 to 7 are passed through unchanged.
            if (calculation_Methods == 0) {

                prayers.setCalcMethod(0);
            }

            if (calculation_Methods == 1) {

                prayers.setCalcMethod(1);
            }

            if (calculation_Methods == 2) {

                prayers.setCalcMethod(2);
            }

            if (calculation_Methods == 3) {

                prayers.setCalcMethod(3);

            }

            if (calculation_Methods == 4) {

                prayers.setCalcMethod(4);
            }

            if (calculation_Methods == 5) {

                prayers.setCalcMethod(5);
            }

            if (calculation_Methods == 6) {

                prayers.setCalcMethod(6);
            }

            if (calculation_Methods == 7) {

                prayers.setCalcMethod(7);
            }

            // Seven zero offsets, one per returned time, so no minute adjustment is applied to any
            // prayer.
            prayers.tune(new int[]{0, 0, 0, 0, 0, 0, 0});

        } catch (Exception e) {
            // On failure the error is logged and prayers keeps whatever it was assigned before the
            // throw.
            Log.e("azan_time_start", "" + e.toString());
        }
    }

    /**
     * Fills the seven time rows for cal_prayer_time without touching the countdown or the alarms.
     */
    public void azan_time() {

        try {

            // The derived zone is recomputed on every call. daylights_time is re-read only after
            // the times are computed, so a changed option reaches the derived zone on the
            // following call.
            double getBaseTimeZone = prayers.getBaseTimeZone();
            Log.e("getBaseTimeZone", "" + getBaseTimeZone);

            double detectDaylightSaving = prayers.detectDaylightSaving();
            Log.e("detectDaylightSaving", "" + detectDaylightSaving);

            if (detectDaylightSaving > 0) {

                String detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
                double decemal = Double.parseDouble(detectDaylight);
                timezone = getBaseTimeZone + decemal + QCP_Constant_Data.getHoursFromDaylights(daylights_time);

            } else {

                timezone = getBaseTimeZone + detectDaylightSaving + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            }

            Log.e("timezone", "" + current_timezone);

            // The user's format must be set again here, because azan_time_onstart leaves the
            // calculator in format 0.
            if (time_Formats == 0) {

                prayers.setTimeFormat(0);
            }

            if (time_Formats == 1) {

                prayers.setTimeFormat(1);
            }

            if (time_Formats == 2) {

                prayers.setTimeFormat(2);
            }

            if (time_Formats == 3) {

                prayers.setTimeFormat(3);
            }

            ArrayList<String> prayerTimes;

            // The flag defaults to true, so the stored zone is used until location code sets it
            // false.
            boolean is_update = QCP_sharedPreference.getBoolean("Is_TIMEZONE_updated", true);

            if (is_update) {

                // Uses the current_timezone field as last loaded; this method does not re-read it
                // from preferences.
                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, current_timezone);

            } else {

                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, timezone);
            }

            // Fixed indexes follow the calculator's list order; a list shorter than seven entries
            // throws and lands in the catch below.
            strFajr = prayerTimes.get(0).toUpperCase();
            strSunrise = prayerTimes.get(1).toUpperCase();
            strDhuhr = prayerTimes.get(2).toUpperCase();
            strAsr = prayerTimes.get(3).toUpperCase();
            strSunset = prayerTimes.get(4).toUpperCase();
            strMaghrib = prayerTimes.get(5).toUpperCase();
            strIsha = prayerTimes.get(6).toUpperCase();

            daylights_time = QCP_sharedPreference.getInt("daylights_time", 0);

            if (time_Formats == 3) {

                // In format 3 the results are plain numbers and are shown with two decimals, for
                // example "5.4567" becomes "5.46". The decimal separator follows the device
                // locale.
                txtFajr.setText(String.format("%.2f", Double.parseDouble(strFajr)));
                txtSunrise.setText(String.format("%.2f", Double.parseDouble(strSunrise)));
                txtDhuhr.setText(String.format("%.2f", Double.parseDouble(strDhuhr)));
                txtAsr.setText(String.format("%.2f", Double.parseDouble(strAsr)));
                txtSunset.setText(String.format("%.2f", Double.parseDouble(strSunset)));
                txtMaghrib.setText(String.format("%.2f", Double.parseDouble(strMaghrib)));
                txtIsha.setText(String.format("%.2f", Double.parseDouble(strIsha)));

            } else {

                // With the stored zone, daylights_time 1 shows every time one hour earlier and 2
                // one hour later. Only the displayed text changes, not the computed times or
                // alarms. The zone derived from the device already holds that hour.
                if (is_update && daylights_time == 1) {

                    txtFajr.setText(get_minus_one(strFajr));
                    txtSunrise.setText(get_minus_one(strSunrise));
                    txtDhuhr.setText(get_minus_one(strDhuhr));
                    txtAsr.setText(get_minus_one(strAsr));
                    txtSunset.setText(get_minus_one(strSunset));
                    txtMaghrib.setText(get_minus_one(strMaghrib));
                    txtIsha.setText(get_minus_one(strIsha));

                } else if (is_update && daylights_time == 2) {

                    txtFajr.setText(get_plus_one(strFajr));
                    txtSunrise.setText(get_plus_one(strSunrise));
                    txtDhuhr.setText(get_plus_one(strDhuhr));
                    txtAsr.setText(get_plus_one(strAsr));
                    txtSunset.setText(get_plus_one(strSunset));
                    txtMaghrib.setText(get_plus_one(strMaghrib));
                    txtIsha.setText(get_plus_one(strIsha));

                } else {

                    txtFajr.setText(strFajr);
                    txtSunrise.setText(strSunrise);
                    txtDhuhr.setText(strDhuhr);
                    txtAsr.setText(strAsr);
                    txtSunset.setText(strSunset);
                    txtMaghrib.setText(strMaghrib);
                    txtIsha.setText(strIsha);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Same flow as azan_time, except that the stored zone is re-read first. That lets the zone
     * just saved by get_time_zone take effect in this pass.
     */
    public void azan_time_settings() {

        try {

            double getBaseTimeZone = prayers.getBaseTimeZone();
            Log.e("getBaseTimeZone", "" + getBaseTimeZone);

            double detectDaylightSaving = prayers.detectDaylightSaving();
            Log.e("detectDaylightSaving", "" + detectDaylightSaving);

            if (detectDaylightSaving > 0) {

                String detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
                double decemal = Double.parseDouble(detectDaylight);
                timezone = getBaseTimeZone + decemal + QCP_Constant_Data.getHoursFromDaylights(daylights_time);

            } else {

                timezone = getBaseTimeZone + detectDaylightSaving + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            }

            // This re-read is the only difference from azan_time and is why onPostExecute calls
            // this method instead.
            String str_timezone = QCP_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
            current_timezone = Double.parseDouble(str_timezone);

            Log.e("timezone", "" + current_timezone);

            if (time_Formats == 0) {

                prayers.setTimeFormat(0);
            }

            if (time_Formats == 1) {

                prayers.setTimeFormat(1);
            }

            if (time_Formats == 2) {

                prayers.setTimeFormat(2);
            }

            if (time_Formats == 3) {

                prayers.setTimeFormat(3);
            }

            ArrayList<String> prayerTimes;

            boolean is_update = QCP_sharedPreference.getBoolean("Is_TIMEZONE_updated", true);

            if (is_update) {

                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, current_timezone);

            } else {

                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, timezone);
            }

            strFajr = prayerTimes.get(0).toUpperCase();
            strSunrise = prayerTimes.get(1).toUpperCase();
            strDhuhr = prayerTimes.get(2).toUpperCase();
            strAsr = prayerTimes.get(3).toUpperCase();
            strSunset = prayerTimes.get(4).toUpperCase();
            strMaghrib = prayerTimes.get(5).toUpperCase();
            strIsha = prayerTimes.get(6).toUpperCase();

            daylights_time = QCP_sharedPreference.getInt("daylights_time", 0);

            if (time_Formats == 3) {

                txtFajr.setText(String.format("%.2f", Double.parseDouble(strFajr)));
                txtSunrise.setText(String.format("%.2f", Double.parseDouble(strSunrise)));
                txtDhuhr.setText(String.format("%.2f", Double.parseDouble(strDhuhr)));
                txtAsr.setText(String.format("%.2f", Double.parseDouble(strAsr)));
                txtSunset.setText(String.format("%.2f", Double.parseDouble(strSunset)));
                txtMaghrib.setText(String.format("%.2f", Double.parseDouble(strMaghrib)));
                txtIsha.setText(String.format("%.2f", Double.parseDouble(strIsha)));

            } else {

                if (is_update && daylights_time == 1) {

                    txtFajr.setText(get_minus_one(strFajr));
                    txtSunrise.setText(get_minus_one(strSunrise));
                    txtDhuhr.setText(get_minus_one(strDhuhr));
                    txtAsr.setText(get_minus_one(strAsr));
                    txtSunset.setText(get_minus_one(strSunset));
                    txtMaghrib.setText(get_minus_one(strMaghrib));
                    txtIsha.setText(get_minus_one(strIsha));

                } else if (is_update && daylights_time == 2) {

                    txtFajr.setText(get_plus_one(strFajr));
                    txtSunrise.setText(get_plus_one(strSunrise));
                    txtDhuhr.setText(get_plus_one(strDhuhr));
                    txtAsr.setText(get_plus_one(strAsr));
                    txtSunset.setText(get_plus_one(strSunset));
                    txtMaghrib.setText(get_plus_one(strMaghrib));
                    txtIsha.setText(get_plus_one(strIsha));

                } else {

                    txtFajr.setText(strFajr);
                    txtSunrise.setText(strSunrise);
                    txtDhuhr.setText(strDhuhr);
                    txtAsr.setText(strAsr);
                    txtSunset.setText(strSunset);
                    txtMaghrib.setText(strMaghrib);
                    txtIsha.setText(strIsha);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows a time one hour later in the same text format. Format 0 is parsed as "HH:mm", format 2
     * as "hh:mm", and 1 or any other code as "hh:mm a".
     */
    private String get_plus_one(String old_time) {

        SimpleDateFormat format;
        format = new SimpleDateFormat("hh:mm a");

        if (time_Formats == 0) {

            format = new SimpleDateFormat("HH:mm");

        }

        if (time_Formats == 1) {

            format = new SimpleDateFormat("hh:mm a");

        }

        if (time_Formats == 2) {

            format = new SimpleDateFormat("hh:mm");

        }

        String str_new_time = null;

        try {

            // Only the parsed hour and minute are copied onto today's calendar, so the shift wraps
            // past midnight: "23:30" in format 0 becomes "00:30", and "11:30 PM" becomes "12:30
            // AM".
            Calendar cal_prayer = Calendar.getInstance();

            Date date = format.parse(old_time);

            int hours = date.getHours();
            int min = date.getMinutes();

            Log.e("hours", "" + hours);
            Log.e("min", "" + min);

            cal_prayer.set(Calendar.HOUR_OF_DAY, hours);
            cal_prayer.set(Calendar.MINUTE, min);
            cal_prayer.set(Calendar.SECOND, 0);
            cal_prayer.set(Calendar.MILLISECOND, 0);

            cal_prayer.add(Calendar.HOUR, 1);

            str_new_time = format.format(cal_prayer.getTime());

            Log.e("str_new_time", "" + str_new_time);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {

            Log.e("Exception", "" + e.toString());

        }

        // When parsing fails the original text is returned unchanged, so the row still shows the
        // unshifted time.
        if (str_new_time != null) {

            return str_new_time;

        } else {

            return old_time;

        }

    }

    /**
     * Rewrites a time from the current format as 24-hour "HH:mm", for example "07:05 PM" becomes
     * "19:05". The input is returned unchanged when it cannot be parsed.
     */
    private String get_24_format_auto_time(String old_time) {

        SimpleDateFormat format;
        format = new SimpleDateFormat("hh:mm a");

        if (time_Formats == 0) {

            format = new SimpleDateFormat("HH:mm");

        }

        if (time_Formats == 1) {

            format = new SimpleDateFormat("hh:mm a");

        }

        if (time_Formats == 2) {

            format = new SimpleDateFormat("hh:mm");

        }

        String str_new_time = null;

        try {

            Calendar cal_prayer = Calendar.getInstance();

            Date date = format.parse(old_time);

            int hours = date.getHours();
            int min = date.getMinutes();

            cal_prayer.set(Calendar.HOUR_OF_DAY, hours);
            cal_prayer.set(Calendar.MINUTE, min);
            cal_prayer.set(Calendar.SECOND, 0);
            cal_prayer.set(Calendar.MILLISECOND, 0);

            SimpleDateFormat date_tme = new SimpleDateFormat("HH:mm");

            str_new_time = date_tme.format(cal_prayer.getTime());

            Log.e("str_new_time", "" + str_new_time);

        } catch (Exception e) {

            Log.e("Exception", "" + e.toString());

        }

        if (str_new_time != null) {

            return str_new_time;

        } else {

            return old_time;

        }
    }

    /**
     * Mirror of get_plus_one, one hour earlier. The shift wraps back past midnight: "00:20"
     * becomes "23:20", and "12:20 AM" becomes "11:20 PM".
     */
    private String get_minus_one(String old_time) {

        SimpleDateFormat format;
        format = new SimpleDateFormat("hh:mm a");

        if (time_Formats == 0) {

            format = new SimpleDateFormat("HH:mm");

        }

        if (time_Formats == 1) {

            format = new SimpleDateFormat("hh:mm a");

        }

        if (time_Formats == 2) {

            format = new SimpleDateFormat("hh:mm");

        }

        String str_new_time = null;

        try {

            Calendar cal_prayer = Calendar.getInstance();

            Date date = format.parse(old_time);

            int hours = date.getHours();
            int min = date.getMinutes();

            Log.e("hours", "" + hours);
            Log.e("min", "" + min);

            cal_prayer.set(Calendar.HOUR_OF_DAY, hours);
            cal_prayer.set(Calendar.MINUTE, min);
            cal_prayer.set(Calendar.SECOND, 0);
            cal_prayer.set(Calendar.MILLISECOND, 0);

            // Calendar.add with HOUR moves the full timestamp, and only its clock part is
            // formatted, so the day change does not show.
            cal_prayer.add(Calendar.HOUR, -1);

            str_new_time = format.format(cal_prayer.getTime());

            Log.e("str_new_time", "" + str_new_time);

        } catch (Exception e) {

            Log.e("Exception", "" + e.toString());

        }

        if (str_new_time != null) {

            return str_new_time;

        } else {

            return old_time;

        }
    }

    private void countDownStart_next_prayer_time(final String str_date) {

        // Any earlier tick is removed first, so only one countdown loop runs at a time.
        if (handler != null) {

            handler.removeCallbacks(runnable);
        }

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                // Re-posting happens before the work, so the tick continues every second even if
                // parsing or view updates throw below.
                handler.postDelayed(this, 1000);
                try {

                    // The target comes from dateFormat plus " " plus Next_prayer_Time. It parses
                    // only when that time is "HH:mm", which azan_time_onstart guarantees by
                    // forcing format 0.
                    SimpleDateFormat dateFormat_event = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                    Date eventDate = dateFormat_event.parse(str_date);
                    Date currentDate = new Date();

                    if (!currentDate.after(eventDate)) {
                        long diff = eventDate.getTime() - currentDate.getTime();
                        // Remaining milliseconds are split into whole days, hours, minutes and
                        // seconds. For example 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5
                        // seconds, shown as 01:02:05; days are not displayed.
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;

                        String str_tvHour = String.format("%02d", hours);
                        String str_tvMinute = String.format("%02d", minutes);
                        String str_tvSecond = String.format("%02d", seconds);

                        Log.e("str_tvHour", "" + str_tvHour);
                        Log.e("str_tvMinute", "" + str_tvMinute);
                        Log.e("str_tvSecond", "" + str_tvSecond);

                        txt_next_prayer_hour.setText(str_tvHour);
                        txt_next_prayer_min.setText(str_tvMinute);
                        txt_next_prayer_sec.setText(str_tvSecond);

                    } else {
                        try {

                            // Once the target has passed, the display freezes at zeros and the
                            // per-second loop is removed.
                            txt_next_prayer_hour.setText("00");
                            txt_next_prayer_min.setText("00");
                            txt_next_prayer_sec.setText("00");

                            handler.removeCallbacks(runnable);

                            // After 65 seconds the current time is well past the prayer's minute.
                            // azan_time_onstart then selects the following prayer and starts a new
                            // countdown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    azan_time_onstart();
                                }
                            }, 65000);

                        } catch (Exception e) {
                            Log.e("azan_time_onstart", e.toString());
                        }
                    }


                } catch (Exception exp) {
                    exp.printStackTrace();
                    Log.e("countDownStart_next_prayer_time", exp.toString());
                }

            }
        };
        // The first tick runs at once, so the display is filled without waiting a second.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Every row is reset to the plain look first, so exactly one row (or none) stays highlighted.
     * A position outside 0 to 6 leaves all rows plain, and getActivity() requires the fragment to
     * be attached.
     */
    private void set_current_prayer_time_bg(int prayer_possition) {

        ll_fajar.setBackgroundColor(getActivity().getResources().getColor(R.color.fully_transparent_color));
        lblFajr.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        txtFajr.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        lblFajr.setTypeface(lblFajr.getTypeface(), Typeface.NORMAL);
        txtFajr.setTypeface(txtFajr.getTypeface(), Typeface.NORMAL);

        ll_sunrise.setBackgroundColor(getActivity().getResources().getColor(R.color.fully_transparent_color));
        lblSunrise.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        txtSunrise.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        lblSunrise.setTypeface(lblSunrise.getTypeface(), Typeface.NORMAL);
        txtSunrise.setTypeface(txtSunrise.getTypeface(), Typeface.NORMAL);

        ll_dhuhr.setBackgroundColor(getActivity().getResources().getColor(R.color.fully_transparent_color));
        lblDhuhr.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        txtDhuhr.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        lblDhuhr.setTypeface(lblDhuhr.getTypeface(), Typeface.NORMAL);
        txtDhuhr.setTypeface(txtDhuhr.getTypeface(), Typeface.NORMAL);

        ll_asar.setBackgroundColor(getActivity().getResources().getColor(R.color.fully_transparent_color));
        lblAsr.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        txtAsr.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        lblAsr.setTypeface(lblAsr.getTypeface(), Typeface.NORMAL);
        txtAsr.setTypeface(txtAsr.getTypeface(), Typeface.NORMAL);

        ll_sunset.setBackgroundColor(getActivity().getResources().getColor(R.color.fully_transparent_color));
        lblSunset.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        txtSunset.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        lblSunset.setTypeface(lblSunset.getTypeface(), Typeface.NORMAL);
        txtSunset.setTypeface(txtSunset.getTypeface(), Typeface.NORMAL);

        ll_magrib.setBackgroundColor(getActivity().getResources().getColor(R.color.fully_transparent_color));
        lblMaghrib.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        txtMaghrib.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        lblMaghrib.setTypeface(lblMaghrib.getTypeface(), Typeface.NORMAL);
        txtMaghrib.setTypeface(txtMaghrib.getTypeface(), Typeface.NORMAL);

        ll_isha.setBackgroundColor(getActivity().getResources().getColor(R.color.fully_transparent_color));
        lblIsha.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        txtIsha.setTextColor(getActivity().getResources().getColor(R.color.font_color));
        lblIsha.setTypeface(lblIsha.getTypeface(), Typeface.NORMAL);
        txtIsha.setTypeface(txtIsha.getTypeface(), Typeface.NORMAL);

        // Positions follow the seven-row order: 0 Fajr, 1 Sunrise, 2 Dhuhr, 3 Asr, 4 Sunset, 5
        // Maghrib, 6 Isha.
        if (prayer_possition == 0) {

            ll_fajar.setBackgroundColor(getActivity().getResources().getColor(R.color.selected_row_color));
            lblFajr.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            txtFajr.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            lblFajr.setTypeface(lblFajr.getTypeface(), Typeface.BOLD);
            txtFajr.setTypeface(txtFajr.getTypeface(), Typeface.BOLD);

        } else if (prayer_possition == 1) {

            ll_sunrise.setBackgroundColor(getActivity().getResources().getColor(R.color.selected_row_color));
            lblSunrise.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            txtSunrise.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            lblSunrise.setTypeface(lblSunrise.getTypeface(), Typeface.BOLD);
            txtSunrise.setTypeface(txtSunrise.getTypeface(), Typeface.BOLD);

        } else if (prayer_possition == 2) {

            ll_dhuhr.setBackgroundColor(getActivity().getResources().getColor(R.color.selected_row_color));
            lblDhuhr.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            txtDhuhr.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            lblDhuhr.setTypeface(lblDhuhr.getTypeface(), Typeface.BOLD);
            txtDhuhr.setTypeface(txtDhuhr.getTypeface(), Typeface.BOLD);

        } else if (prayer_possition == 3) {

            ll_asar.setBackgroundColor(getActivity().getResources().getColor(R.color.selected_row_color));
            lblAsr.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            txtAsr.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            lblAsr.setTypeface(lblAsr.getTypeface(), Typeface.BOLD);
            txtAsr.setTypeface(txtAsr.getTypeface(), Typeface.BOLD);

        } else if (prayer_possition == 4) {

            ll_sunset.setBackgroundColor(getActivity().getResources().getColor(R.color.selected_row_color));
            lblSunset.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            txtSunset.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            lblSunset.setTypeface(lblSunset.getTypeface(), Typeface.BOLD);
            txtSunset.setTypeface(txtSunset.getTypeface(), Typeface.BOLD);

        } else if (prayer_possition == 5) {

            ll_magrib.setBackgroundColor(getActivity().getResources().getColor(R.color.selected_row_color));
            lblMaghrib.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            txtMaghrib.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            lblMaghrib.setTypeface(lblMaghrib.getTypeface(), Typeface.BOLD);
            txtMaghrib.setTypeface(txtMaghrib.getTypeface(), Typeface.BOLD);

        } else if (prayer_possition == 6) {

            ll_isha.setBackgroundColor(getActivity().getResources().getColor(R.color.selected_row_color));
            lblIsha.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            txtIsha.setTextColor(getActivity().getResources().getColor(R.color.textwhitecolor));
            lblIsha.setTypeface(lblIsha.getTypeface(), Typeface.BOLD);
            txtIsha.setTypeface(txtIsha.getTypeface(), Typeface.BOLD);

        }
    }

    public void azan_time_onstart() {

        try {

            // Markers are reset so the search below starts fresh on each call.
            current_prayer_Time = -1;
            current_Next_prayer_Time = -1;
            Next_prayer_Time = "";
            current_prayer_Time_flag = false;
            // Both calendars go back to now, and c later becomes the countdown date.
            cal_prayer_time = Calendar.getInstance();
            c = Calendar.getInstance();

            calendar = Calendar.getInstance();
            current_time_stamp = calendar.getTimeInMillis();
            // Seconds since the epoch, used by get_time_zone as the request's timestamp.
            current_stamp = calendar.getTimeInMillis() / 1000;

            double getBaseTimeZone = prayers.getBaseTimeZone();
            Log.e("getBaseTimeZone", "" + getBaseTimeZone);

            double detectDaylightSaving = prayers.detectDaylightSaving();
            Log.e("detectDaylightSaving", "" + detectDaylightSaving);

            if (detectDaylightSaving > 0) {

                String detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
                double decemal = Double.parseDouble(detectDaylight);
                timezone = getBaseTimeZone + decemal + QCP_Constant_Data.getHoursFromDaylights(daylights_time);

            } else {

                timezone = getBaseTimeZone + detectDaylightSaving + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            }

            // When the stored zone reads 1000, the derived zone is used in its place.
            if (current_timezone == 1000d) {

                current_timezone = timezone;
            }

            Log.e("timezone", "" + current_timezone);

            // Format 0 is forced so each time splits on ':' into integer hour and minute, and so
            // the countdown pattern "HH:mm" parses. azan_time and azan_time_settings restore the
            // user's format.
            prayers.setTimeFormat(0);

            boolean is_update = QCP_sharedPreference.getBoolean("Is_TIMEZONE_updated", true);

            ArrayList<String> prayerTimes;
            ArrayList<String> prayerNames;

            if (is_update) {

                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, current_timezone);
                // Names come back parallel to the times, so index i refers to the same prayer in
                // both lists.
                prayerNames = prayers.getTimeNames();

            } else {

                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, timezone);
                prayerNames = prayers.getTimeNames();
            }

            if (prayerTimes.size() > 0) {

                int notify_id = APP_ID;
                prayer_list = new ArrayList<Prayer_Time_Data>();

                for (int i = 0; i < prayerTimes.size(); i++) {

                    // Sunrise gets no list entry, so it has no alarm and is never chosen as the
                    // next prayer.
                    if (prayerNames.get(i).equalsIgnoreCase("Sunrise")) {

                    } else {
                        // Sunset also gets no list entry, so it too has no alarm and is never
                        // chosen as next.
                        if (prayerNames.get(i).equalsIgnoreCase("Sunset")) {

                            // Sunset Prayer time calculation
                            String sunset_time = prayerTimes.get(i);
                            String[] strdata_sunset = sunset_time.split(":");

                            Calendar cal_prayer_sunset = Calendar.getInstance();

                            int hour_sunset = Integer.parseInt(strdata_sunset[0]);
                            int min_sunset = Integer.parseInt(strdata_sunset[1]);

                            cal_prayer_sunset.set(Calendar.HOUR_OF_DAY, hour_sunset);
                            cal_prayer_sunset.set(Calendar.MINUTE, min_sunset);
                            cal_prayer_sunset.set(Calendar.SECOND, 0);
                            cal_prayer_sunset.set(Calendar.MILLISECOND, 0);

                        } else {

                            Prayer_Time_Data pryer_data = new Prayer_Time_Data();

                            // The id keeps the index in the full seven-entry list, so it matches
                            // the row positions used for highlighting.
                            pryer_data.setId(i);
                            pryer_data.setPrayer_name(prayerNames.get(i));
                            pryer_data.setPrayer_time(prayerTimes.get(i));

                            String str_prayer = prayerTimes.get(i);
                            String[] strdata = str_prayer.split(":");

                            // Prayer time is placed on today's date with seconds and milliseconds
                            // zeroed, so the comparison and alarm fire on the whole minute.
                            Calendar cal_prayer = Calendar.getInstance();

                            int hour = Integer.parseInt(strdata[0]);
                            int min = Integer.parseInt(strdata[1]);

                            cal_prayer.set(Calendar.HOUR_OF_DAY, hour);
                            cal_prayer.set(Calendar.MINUTE, min);
                            cal_prayer.set(Calendar.SECOND, 0);
                            cal_prayer.set(Calendar.MILLISECOND, 0);

                            pryer_data.setCal_date(cal_prayer);

                            pryer_data.setNotify_id(notify_id);

                            try {

                                if (!current_prayer_Time_flag) {
                                    // The first prayer at or after now becomes the next one. For
                                    // example at 14:00 with Fajr 04:30 and Dhuhr 12:10 passed and
                                    // Asr at 15:40, index 3 is chosen.
                                    if (current_time_stamp <= cal_prayer.getTimeInMillis()) {

                                        current_prayer_Time = i;
                                        current_prayer_Time_flag = true;
                                        current_Next_prayer_Time = i;
                                        Next_prayer_Time = prayerTimes.get(i);

                                    } else {

                                        if (prayerNames.get(i).equalsIgnoreCase("Isha")) {

                                            // past Isha: next prayer is tomorrow's Fajr
                                            current_prayer_Time = 0;
                                            current_prayer_Time_flag = true;
                                            current_Next_prayer_Time = 0;
                                            Next_prayer_Time = prayerTimes.get(0);
                                            // Isha is the last entry checked, so this runs only
                                            // when every scheduled prayer today has passed, and
                                            // the countdown date moves to tomorrow.
                                            c.add(Calendar.DATE, 1);
                                        }
                                    }
                                }

                            } catch (Exception ex) {
                                Log.e("Exception", "" + ex.toString());
                            }

                            prayer_list.add(pryer_data);
                        }
                    }
                }

                // Builds the countdown target as the date of c plus the chosen "HH:mm" time.
                String formattedDate = dateFormat.format(c.getTime());
                Log.e("current_date", formattedDate + " " + Next_prayer_Time);

                counter_date_event = formattedDate + " " + Next_prayer_Time;

                // The rows' strings are refreshed here in format-0 form.
                strFajr = prayerTimes.get(0).toUpperCase();
                strSunrise = prayerTimes.get(1).toUpperCase();
                strDhuhr = prayerTimes.get(2).toUpperCase();
                strAsr = prayerTimes.get(3).toUpperCase();
                strSunset = prayerTimes.get(4).toUpperCase();
                strMaghrib = prayerTimes.get(5).toUpperCase();
                strIsha = prayerTimes.get(6).toUpperCase();

                // Highlight, label and countdown start only when a prayer was chosen; otherwise
                // the previous display stays.
                if (current_prayer_Time != -1) {

                    set_current_prayer_time_bg(current_prayer_Time);
                    set_next_prayer_time_name(current_Next_prayer_Time);
                    countDownStart_next_prayer_time(counter_date_event);

                }

                // Cancel all already created alarm
                prayer_list_cancel = new ArrayList<Prayer_Time_Data>();
                Gson gson = new Gson();
                // Alarms saved by the previous run; an empty string means nothing was scheduled
                // yet.
                String data = QCP_sharedPreference.getString(PENDING_INTENT, "");

                AlarmManager alarmMgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

                if (data != null && !TextUtils.isEmpty(data)) {

                    Type testType = new TypeToken<ArrayList<Prayer_Time_Data>>() {
                    }.getType();
                    prayer_list_cancel = gson.fromJson(data, testType);

                    for (int index = 0; index < prayer_list_cancel.size(); index++) {

                        // PendingIntents match on the intent's component and the request code;
                        // extras are not compared. The saved request code in current_time is
                        // therefore what identifies each old alarm for cancelling.
                        Intent intent = new Intent(getActivity(), QCP_AlarmReceiver.class);
                        intent.putExtra(QCP_Constant_Data.INDEX, prayer_list_cancel.get(index).getNotify_id());
                        intent.putExtra(QCP_Constant_Data.NAME, prayer_list_cancel.get(index).getPrayer_name());
                        intent.putExtra(QCP_Constant_Data.TIME, prayer_list_cancel.get(index).getPrayer_time());

                        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), prayer_list_cancel.get(index).getCurrent_time(), intent, 0);
                        alarmMgr.cancel(pendingIntent);
                    }
                }


                // A fresh list collects the alarms scheduled in this run, to be saved for the next
                // cancel pass.
                prayer_list_cancel = new ArrayList<Prayer_Time_Data>();

                for (int i = 0; i < prayer_list.size(); i++) {

                    Prayer_Time_Data pra_DATA = new Prayer_Time_Data();
                    // The current time in milliseconds, cast to int, becomes the PendingIntent
                    // request code; + i keeps the codes of one run apart when the loop takes less
                    // than a millisecond per prayer. It is saved with the entry so the next run
                    // can cancel this alarm.
                    int currentTime = (int) System.currentTimeMillis() + i;

                    Intent intent = new Intent(getActivity(), QCP_AlarmReceiver.class);
                    intent.putExtra(QCP_Constant_Data.INDEX, prayer_list.get(i).getNotify_id());
                    intent.putExtra(QCP_Constant_Data.NAME, prayer_list.get(i).getPrayer_name());
                    intent.putExtra(QCP_Constant_Data.TIME, prayer_list.get(i).getPrayer_time());

                    pra_DATA.setId(prayer_list.get(i).getId());
                    pra_DATA.setNotify_id(prayer_list.get(i).getNotify_id());
                    pra_DATA.setPrayer_name(prayer_list.get(i).getPrayer_name());
                    pra_DATA.setPrayer_time(prayer_list.get(i).getPrayer_time());
                    pra_DATA.setCal_date(prayer_list.get(i).getCal_date());
                    pra_DATA.setCurrent_time(currentTime);

                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), currentTime, intent, 0);

                    // A prayer already passed today starts tomorrow at the same time. For example
                    // at 14:00, Fajr at 04:30 is first set for tomorrow 04:30, and every alarm
                    // then repeats each day.
                    if (prayer_list.get(i).getCal_date().getTimeInMillis() <= System.currentTimeMillis()) {

                        Calendar cal_next_date = prayer_list.get(i).getCal_date();

                        cal_next_date.add(Calendar.DAY_OF_MONTH, 1);

                        // The saved entry carries the moved date, so the stored list reflects the
                        // first firing time.
                        pra_DATA.setCal_date(cal_next_date);

                        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, cal_next_date.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                    } else {

                        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, prayer_list.get(i).getCal_date().getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                    }

                    prayer_list_cancel.add(pra_DATA);
                }


                // Persisted so the next call can cancel exactly these alarms before setting new
                // ones.
                String noti_data = gson.toJson(prayer_list_cancel);
                QCP_sharedPreference.putString(PENDING_INTENT, noti_data);
            }
        } catch (Exception e) {
            // Any failure, for example when the fragment is detached and getActivity() returns
            // null, is logged and leaves the stored alarm list as it was.
            Log.e("azan_time_start", "" + e.toString());
        }
    }

    /**
     * Labels the countdown by the same seven-row index; a value outside 0 to 6 leaves the label
     * text unchanged.
     */
    private void set_next_prayer_time_name(int next_prayer_time) {

        if (next_prayer_time == 0) {
            txt_next_prayer_time.setText(getResources().getString(R.string.Fajr));
        } else if (next_prayer_time == 1) {
            txt_next_prayer_time.setText(getResources().getString(R.string.Sunrise));
        } else if (next_prayer_time == 2) {
            txt_next_prayer_time.setText(getResources().getString(R.string.Dhuhr));
        } else if (next_prayer_time == 3) {
            txt_next_prayer_time.setText(getResources().getString(R.string.Asr));
        } else if (next_prayer_time == 4) {
            txt_next_prayer_time.setText(getResources().getString(R.string.Maghrib));
        } else if (next_prayer_time == 5) {
            txt_next_prayer_time.setText(getResources().getString(R.string.Maghrib));
        } else if (next_prayer_time == 6) {
            txt_next_prayer_time.setText(getResources().getString(R.string.Isha));
        }

    }

    public void joda_time_new() {
    }

    /**
     * Computes the Hijri subtitle for today and, as a side effect, resets cal_prayer_time and the
     * year, month and day fields to now.
     */
    public void joda_time(Context ctx) {

        cal_prayer_time = Calendar.getInstance();

        year = cal_prayer_time.get(Calendar.YEAR);
        month = cal_prayer_time.get(Calendar.MONTH) + 1;
        day = cal_prayer_time.get(Calendar.DAY_OF_MONTH);

        Log.e("year)", "" + year);
        Log.e("month)", "" + month);
        Log.e("day)", "" + day);

        // The Gregorian date at midnight is converted to Joda's Islamic chronology, keeping the
        // same instant.
        DateTime dtISO = new DateTime(year, month, day, 0, 0, 0, 0);
        // Returns a DateTime with the same year, month, day and time but with
        // the Islamic chronology.
        DateTime dtIslamic = dtISO.withChronology(IslamicChronology.getInstance());
        String islamic_date = dtIslamic.toString();
        // Joda's text form is an ISO-style date followed by 'T' and the time, so the part before
        // 'T' is a year-month-day string.
        islamic_date = islamic_date.substring(0, islamic_date.indexOf("T"));
        Log.e("_dtIslamic)", "" + dtIslamic.toString());
        Log.e("islamic_date)", "" + islamic_date);

        // Day, month and year are cut out around the first and last dash.
        hijri_date = islamic_date.substring((islamic_date.lastIndexOf("-") + 1));
        hijri_month = islamic_date.substring(islamic_date.indexOf("-") + 1, islamic_date.lastIndexOf("-"));
        hiji_year = islamic_date.substring(0, (islamic_date.indexOf("-")));

        // Joda's month is 1-based, so one is subtracted to index the names array.
        hijri_full_date = hijri_date + " " + islam_months[Integer.parseInt(hijri_month) - 1] + " " + hiji_year;

        Log.e("hijri_date", "" + hijri_date);
        Log.e("hijri_month", "" + hijri_month);
        Log.e("hiji_year", "" + hiji_year);

        try {
            // The Umm al-Qura calendar for today replaces the Joda result when it succeeds. If it
            // throws, the Joda-based subtitle built above is kept.
            UmmalquraCalendar cal = new UmmalquraCalendar();

            hiji_year = String.valueOf(cal.get(UmmalquraCalendar.YEAR));
            // UmmalquraCalendar.MONTH is 0-based like java.util.Calendar, so it indexes the names
            // array directly.
            hijri_month = islam_months[cal.get(UmmalquraCalendar.MONTH)];
            hijri_date = String.valueOf(cal.get(UmmalquraCalendar.DATE));
            hijri_full_date = hijri_date + " " + hijri_month + " " + hiji_year;

            Log.e("UmmalquraCalendar date", "" + hijri_date);
            Log.e("UmmalquraCalendar month", "" + hijri_month);
            Log.e("UmmalquraCalendar year", "" + hiji_year);
            Log.e("UmmalquraCalendar hijri_full_date", "" + hijri_full_date);

        } catch (Exception exp) {
            Log.e("writeIslamicDate", "" + exp.toString());
        }

    }

    public void display_city_state_country() {

        try {

            Geocoder geocoder;
            List<android.location.Address> addresses;
            geocoder = new Geocoder(getActivity(), Locale.getDefault());

            // Asks for at most one address for the stored coordinates, and only the first is read.
            // An empty list throws on get(0) and the title stays as it was.
            addresses = geocoder.getFromLocation(QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, 1);

            String cityName = null;

            String str_getLocality = addresses.get(0).getLocality();
            String str_getCountryName = addresses.get(0).getCountryName();

            // The loop runs once. The title becomes "Locality, Country", the locality or the
            // country alone when the other is null, or null when both are missing.
            for (int i = 0; i < 1; i++) {

                if (str_getLocality != null) {

                    if (i == 0) {
                        cityName = str_getLocality;

                    } else {
                        cityName += ", " + str_getLocality;
                    }
                }

                if (str_getCountryName != null) {

                    if (cityName == null) {

                        cityName = str_getCountryName;

                    } else {

                        cityName += ", " + str_getCountryName;
                    }
                }
            }

            txt_Location_Title.setText(cityName);
            Log.e("cityName", "" + cityName);

        } catch (Exception e) {

            // Geocoder failures, such as no geocoding backend or no network, are only logged.
            Log.e("getFromLocation", "" + e.toString());
        }

    }

    // Background get time zone
    private class get_time_zone extends AsyncTask<String, Void, String> {

        /**
         * No setup is needed before the request.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The request carries the picked coordinates and current_stamp, the seconds value
                // from the last azan_time_onstart. It is 0 if that method has not yet run in this
                // fragment instance.
                String requestUrl = QCP_Constant_Data.get_time_zone_url + QCP_Constant_Data.dbl_value_Latitude + "," + QCP_Constant_Data.dbl_value_Longitude + "&timestamp=" + current_stamp + "&key=" + QCP_Constant_Data.Api_key;

                // The logged form leaves out the key parameter.
                Log.e("requestUrl", QCP_Constant_Data.get_time_zone_url + QCP_Constant_Data.dbl_value_Latitude + "," + QCP_Constant_Data.dbl_value_Longitude + "&timestamp=" + current_stamp);

                try {

                    String result = Util.openUrl(requestUrl, "GET", null);

                    if (result != null && !TextUtils.isEmpty(result)) {
                        Log.e("RESULT", result);

                        JSONObject json_time_zone = new JSONObject(result);

                        // Both offsets are read as text. A missing field throws JSONException, the
                        // catch below takes it, and nothing is stored.
                        String str_dstOffset = json_time_zone.getString("dstOffset");
                        String str_rawOffset = json_time_zone.getString("rawOffset");

                        Log.e("str_dstOffset", "" + str_dstOffset);
                        Log.e("str_rawOffset", "" + str_rawOffset);

                        double get_rawOffset = Double.parseDouble(str_rawOffset);
                        double get_dstOffset = Double.parseDouble(str_dstOffset);

                        double rawOffset = 0d;
                        double dstOffset = 0d;

                        // Each offset becomes hours rounded to two decimals with Locale.ENGLISH, so
                        // parseDouble always sees a dot. Example: rawOffset 19800 gives 5.5 and
                        // dstOffset 3600 gives 1.0, stored as "6.5". A value of 20700 s (5.75 h)
                        // is stored as 5.75.
                        if (get_rawOffset != 0) {
                            rawOffset = get_rawOffset / 3600;
                            rawOffset = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", rawOffset));
                        }

                        if (get_dstOffset != 0) {
                            dstOffset = get_dstOffset / 3600;
                            dstOffset = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", dstOffset));
                        }

                        double time_zone = rawOffset + dstOffset;

                        Log.e("time_zone", "" + time_zone);

                        // Only a parsed response stores a zone and sets the flag true. After that
                        // the compute methods use this stored zone instead of the device-derived
                        // one.
                        QCP_sharedPreference.putString("KEY_time_zone", String.valueOf(time_zone));
                        QCP_sharedPreference.putBoolean("Is_TIMEZONE_updated", true);
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();

                }

            } catch (Exception e) {

                Log.e("Exception", "" + e.toString());

            }
            // No result is passed on; onPostExecute does not read it.
            return null;
        }

        /**
         * Runs on the main thread after success or failure alike. It rebuilds the calculator,
         * recomputes the rows with the freshly stored zone and refreshes the title from the picked
         * coordinates.
         */
        @Override
        protected void onPostExecute(String result) {

            create_prayer_object();
            azan_time_settings();
            display_city_state_country();
        }
    }


}
