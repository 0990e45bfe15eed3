/*
 * Shows a settings screen for prayer-time calculation, alerts, location and adhan sound, and
 * stores each choice in QCP_SharedPreference. onResume loads every stored value into fields and
 * labels and registers the rows' clicks. onClick opens one single-choice dialog per row, and that
 * dialog writes the picked index back and sets Is_updated_settings. Location comes either from a
 * location provider or from a place picker, and both paths update the static coordinates in
 * QCP_Constant_Data and the stored time zone. azan_time_onstart turns the loaded settings into
 * today's times and replaces the daily repeating broadcast alarms to QCP_AlarmReceiver, keeping
 * them in preferences as JSON.
 */
package com.sylalor.athan.ramadantimes.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.sylalor.athan.ramadantimes.Data.Prayer_Time_Data;
import com.sylalor.athan.ramadantimes.Data.Util;
import com.sylalor.athan.ramadantimes.PrayTime;
import com.sylalor.athan.ramadantimes.QCP_AlarmReceiver;
import com.sylalor.athan.ramadantimes.R;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The fragment itself receives the clicks of the settings rows registered in onResume. Its host
 * must be an AppCompatActivity, because getActionBar casts to that type.
 */
public class QCP_Setting extends Fragment implements View.OnClickListener {
    private ActionBar mActionBar;
    private QCP_SharedPreference qcp_sharedPreference;
    /**
     * Holds the stored index 0 to 6 of the radius list, not a distance. The default index 3 is
     * shown as 5000.
     */
    private int radius;
    /**
     * Stored under the key "distance Unit", with a space. A value of 1 shows miles and any other
     * value shows km.
     */
    private int distance_Unit;
    private int Manage_Vibration;
    private int sohoor_time_before, devicesize_flag;
    private TextView_Dual_300 txt_Radius,txt_Distance_Unit, txt_sohoor_time_before, txt_Location_Title, txtManage_Prayer_Times_Notification, txtManage_Adhan_Sound, txtManage_manage_vibration;
    private int manage_Notification;
    /**
     * 0 means automatic location and 1 means manual, as written by updateGPSCoordinates and
     * onActivityResult. onCreateView uses it for the first label text.
     */
    private int location_selection = 0;
    private TextView_Dual_300 txt_Daylight_Time_Formats;
    private ImageView imgManage_Notification;
    private TextView_Dual_300 txtTime_Formats;
    private TextView_Dual_300 txtAdjusting_Methods, txtJuristic_Methods, txtCalculation_Methods;
    private int time_Formats;
    /**
     * Stored under adjusting_Methods_new as 0 to 3 and passed unchanged to
     * PrayTime.setAdjustHighLats. The dialog can only write 1 to 3.
     */
    private int adjusting_Methods;
    private int juristic_Methods;
    private int calculation_Methods;
    private int daylights_time;
    private int adhan_sound;
    private LinearLayout llAdjusting_Methods, ll_Radius,llJuristic_Methods, llCalculation_Methods, llTime_Formats, ll_sohoor_time_before, ll_Location_Title, ll_Distance_Unit, ll_Daylight_Time_Formats, llManage_Notification, llManage_Adhan_Sound, llManage_manage_vibration;
    /**
     * Used as the notify_id of each entry scheduled in one run of azan_time_onstart, because the
     * counter copied from it is not advanced.
     */
    private int APP_ID = 10001;
    /**
     * Preference key for the JSON list of the last scheduled alarms, including the request codes
     * needed to cancel them.
     */
    private final String PENDING_INTENT = "Pending_Intent";
    private Calendar cal_create, cal_prayer_time;
    /**
     * Creation time in whole seconds since the epoch, sent as the timestamp parameter of the time
     * zone request.
     */
    private long create_timestamp;
    private MediaPlayer mediaPlayer;
    /**
     * Playback state for the adhan preview. selected_pos is the row last tapped (0 full, 1 short),
     * older_pos is the row now playing or -1, and sound_play tells whether a preview is running.
     * play_sound reads all three to decide whether a tap starts or stops playback.
     */
    private boolean sound_play = false;
    private int selected_pos = -1;
    private int older_pos = -1;
    /**
     * Hours read from KEY_time_zone in onResume. azan_time_onstart uses this value when
     * Is_TIMEZONE_updated is true.
     */
    private double current_timezone;
    /**
     * Hours computed by azan_time_onstart from the device zone, daylight saving and the
     * daylights_time choice. This value is used when Is_TIMEZONE_updated is false.
     */
    private double timezone;

    /**
     * prayer_list holds the times computed in one run. prayer_list_cancel first holds the alarms
     * read back for cancelling, and then the new set that is saved.
     */
    private ArrayList<Prayer_Time_Data> prayer_list, prayer_list_cancel;
    private String str_sohor_time = "";
    private LocationManager locationManager;
    /**
     * Last known location found during get_current_location. A non-null value from the network
     * provider stops the GPS request.
     */
    private Location LocationObj;
    private LocationListener mlocListener;
    private boolean isGPSEnabled, isNetworkEnabled;
    private Location destinationObj;
    /**
     * Request code that ties the place picker's result back to onActivityResult.
     */
    private int REQUEST_CODE_AUTOCOMPLETE = 1234;
    private String TAG = "QCP_Setting";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched again in onResume, which is where the title and subtitle are set.
        mActionBar = getActionBar();
        qcp_sharedPreference = QCP_SharedPreference.getInstance(getActivity());
        // Read here so that onCreateView, which runs before onResume, can label the location row.
        location_selection = qcp_sharedPreference.getInt("Location_selection", 0);

        /*Get Timestamp */
        cal_create = Calendar.getInstance();
        // Dividing by 1000L drops the milliseconds; for example, 1700000000123 ms gives 1700000000
        // s.
        create_timestamp = cal_create.getTimeInMillis() / 1000L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View call_reminder_view = inflater.inflate(
                R.layout.qcp_setting, container, false);

        llManage_Adhan_Sound = (LinearLayout) call_reminder_view.findViewById(R.id.llManage_Adhan_Sound);
        llManage_manage_vibration = (LinearLayout) call_reminder_view.findViewById(R.id.llManage_manage_vibration);
        llCalculation_Methods = (LinearLayout) call_reminder_view.findViewById(R.id.llCalculation_Methods);
        llJuristic_Methods = (LinearLayout) call_reminder_view.findViewById(R.id.llJuristic_Methods);
        llAdjusting_Methods = (LinearLayout) call_reminder_view.findViewById(R.id.llAdjusting_Methods);
        llTime_Formats = (LinearLayout) call_reminder_view.findViewById(R.id.llTime_Formats);
        ll_Distance_Unit = (LinearLayout) call_reminder_view.findViewById(R.id.ll_Distance_Unit);
        ll_Radius = (LinearLayout) call_reminder_view.findViewById(R.id.ll_Radius);
        llManage_Notification = (LinearLayout) call_reminder_view.findViewById(R.id.llManage_Notification);
        imgManage_Notification = (ImageView) call_reminder_view.findViewById(R.id.imgManage_Notification);
        ll_Daylight_Time_Formats = (LinearLayout) call_reminder_view.findViewById(R.id.ll_Daylight_Time_Formats);
        ll_sohoor_time_before = (LinearLayout) call_reminder_view.findViewById(R.id.ll_sohoor_time_before);
        ll_Location_Title = (LinearLayout) call_reminder_view.findViewById(R.id.ll_Location_Title);
        txtManage_manage_vibration=(TextView_Dual_300)call_reminder_view.findViewById(R.id.txtManage_manage_vibration);
        txtManage_Adhan_Sound = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtManage_Adhan_Sound);
        txt_Radius = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txt_Radius);
        txt_Distance_Unit = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txt_Distance_Unit);
        txt_Daylight_Time_Formats = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txt_Daylight_Time_Formats);
        txtCalculation_Methods = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtCalculation_Methods);
        txtJuristic_Methods = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtJuristic_Methods);
        txtAdjusting_Methods = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtAdjusting_Methods);
        txtTime_Formats = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtTime_Formats);
        txtManage_Prayer_Times_Notification = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txtManage_Prayer_Times_Notification);
        txt_sohoor_time_before = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txt_sohoor_time_before);
        txt_Location_Title = (TextView_Dual_300) call_reminder_view.findViewById(R.id.txt_Location_Title);
        // The Automatic or Manual text is only a starting label. onResume calls
        // display_city_state_country, which replaces it with the place name when the reverse
        // lookup succeeds. Any other stored value keeps the layout's text.
        if (location_selection == 0) {
            txt_Location_Title.setText(getString(R.string.Automatic_current_Location));
        } else if (location_selection == 1) {
            txt_Location_Title.setText(getString(R.string.Manual_Location));
        }
        return call_reminder_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActionBar = getActionBar();

        devicesize_flag = qcp_sharedPreference.getInt("devicesize_flag", 2);
        /*Intialize variables*/
        Manage_Vibration = qcp_sharedPreference.getInt("Manage_Vibration", 0);
        // Every preference-backed field is reloaded on each resume, so values changed while the
        // screen was hidden show up here. The defaults match the ones each dialog uses when it
        // rereads its key.
        radius = qcp_sharedPreference.getInt("radius", 3);
        distance_Unit= qcp_sharedPreference.getInt("distance Unit", 0);
        adhan_sound = qcp_sharedPreference.getInt("Adhan_sound", 0);
        calculation_Methods = qcp_sharedPreference.getInt("calculation_Methods", 3);
        juristic_Methods = qcp_sharedPreference.getInt("juristic_Methods", 0);
        adjusting_Methods = qcp_sharedPreference.getInt("adjusting_Methods_new", 3);
        time_Formats = qcp_sharedPreference.getInt("time_Formats", 0);
        manage_Notification = qcp_sharedPreference.getInt("manage_Notification", 0);
        sohoor_time_before = qcp_sharedPreference.getInt("sohoor_time_before", 10);
        location_selection = qcp_sharedPreference.getInt("Location_selection", 0);
        /*dbl_value_Latitude*/
        QCP_Constant_Data.dbl_value_Latitude = qcp_sharedPreference.getDouble_to_Long("Latitude", QCP_Constant_Data.Makka_Latitude);
        /*dbl_value_Longitude*/
        QCP_Constant_Data.dbl_value_Longitude = qcp_sharedPreference.getDouble_to_Long("Longitude", QCP_Constant_Data.Makka_Longitude);
        // Coordinates go into static fields shared with other classes, with QCP_Constant_Data's
        // defaults when nothing is stored. Zones written by this class come from
        // String.valueOf(double), such as "5.5", which parseDouble reads back into
        // current_timezone.
        String str_timezone = qcp_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
        current_timezone = Double.parseDouble(str_timezone);
        // Runs after the coordinates load, because the lookup reads the static fields just set.
        display_city_state_country();

        /*Title of Actionbar*/
        mActionBar.setTitle(getString(R.string.title_drawer_Settings));
        mActionBar.setSubtitle("");
        str_sohor_time = sohoor_time_before + " " + getString(R.string.minute_Title) + " " + getString(R.string.before_Title) + " " + getString(R.string.Fajr);
        // 0 and 1 take the singular minute word, and 2 and above take the plural. For example, 10
        // gives "10", the plural word, the before word and Fajr, joined by spaces.
        if (sohoor_time_before < 2) {
            str_sohor_time = sohoor_time_before + " " + getString(R.string.minute_Title) + " " + getString(R.string.before_Title) + " " + getString(R.string.Fajr);
        } else {
            str_sohor_time = sohoor_time_before + " " + getString(R.string.minutes_Title) + " " + getString(R.string.before_Title) + " " + getString(R.string.Fajr);
        }
        txt_sohoor_time_before.setText(str_sohor_time);
        /*Radius*/
        if(radius==0)
        {
            // Stored values are list indexes. 0 to 6 map to 500, 1000, 2000, 5000, 10000, 20000
            // and 50000, in the same order as the radius dialog. A value outside that range leaves
            // the layout's text.
            txt_Radius.setText("500");
        }
        else if(radius==1)
        {
            txt_Radius.setText("1000");
        }
        else if(radius==2)
        {
            txt_Radius.setText("2000");
        }
        else if(radius==3)
        {
            txt_Radius.setText("5000");
        }
        else if(radius==4)
        {
            txt_Radius.setText("10000");
        }
        else if(radius==5)
        {
            txt_Radius.setText("20000");
        }
        else if(radius==6)
        {
            txt_Radius.setText("50000");
        }
        /*Adhan sound*/
        if (adhan_sound == 0) {
            txtManage_Adhan_Sound.setText(getString(R.string.Adhan_sound_full));
        } else if (adhan_sound == 1) {
            txtManage_Adhan_Sound.setText(getString(R.string.Adhan_sound));
        }
        // Only 1 means miles; 0 (the default) and any unexpected value show km.
        if(distance_Unit==1)
        {
            txt_Distance_Unit.setText(getString(R.string.miles));
        }
        else
        {
            txt_Distance_Unit.setText(getString(R.string.km));
        }
        /*Notification sound*/
        if (manage_Notification == 0) {
            // Any value other than 0 and 1 reads as notifications off, which matches the dialog's
            // third item, 2.
            txtManage_Prayer_Times_Notification.setText(getString(R.string.Popup_Window_Notification));
        } else if (manage_Notification == 1) {
            txtManage_Prayer_Times_Notification.setText(getString(R.string.Simple_Notification));
        } else {
            txtManage_Prayer_Times_Notification.setText(getString(R.string.Turn_Off_Notification));
        }
        /*Adjusting_Methods*/
        if (adjusting_Methods == 0) {
            // The shown values 0 to 3 are the numbers azan_time_onstart passes to
            // setAdjustHighLats. The dialog offers only 1 to 3, so 0 can appear only as an earlier
            // stored value.
            txtAdjusting_Methods.setText(getString(R.string.No_adjustment));
        } else if (adjusting_Methods == 1) {
            txtAdjusting_Methods.setText(getString(R.string.middle_of_night));
        } else if (adjusting_Methods == 2) {
            txtAdjusting_Methods.setText(getString(R.string.th_of_night));
        } else if (adjusting_Methods == 3) {
            txtAdjusting_Methods.setText(getString(R.string.angle60th_of_night));
        }
        /*Time_Formats*/
        if (time_Formats == 0) {
            // The four indexes follow the order of the time format dialog.
            txtTime_Formats.setText(getString(R.string.hour_format_24));
        } else if (time_Formats == 1) {
            txtTime_Formats.setText(getString(R.string.hour_format_12));
        } else if (time_Formats == 2) {
            txtTime_Formats.setText(getString(R.string.hour_format_12_no_suffix));
        } else if (time_Formats == 3) {
            txtTime_Formats.setText(getString(R.string.floating));
        }
		/*Vibration*/
        if (Manage_Vibration == 0) {
            txtManage_manage_vibration.setText(getString(R.string.Vibration_OFF));
        } else if (Manage_Vibration == 1) {
            txtManage_manage_vibration.setText(getString(R.string.Vibration_ON));
        }

        /*Juristic Methods*/
        if (juristic_Methods == 0) {
            txtJuristic_Methods.setText(getString(R.string.Shafii));
        } else if (juristic_Methods == 1) {
            txtJuristic_Methods.setText(getString(R.string.Hanafi));
        }
        /*Calculations Methods*/
        if (calculation_Methods == 0) {
            // Indexes 0 to 7 follow the calculation dialog's order and are the numbers
            // azan_time_onstart passes to setCalcMethod. The default is 3.
            txtCalculation_Methods.setText(getString(R.string.Ithna_Ashari));
        } else if (calculation_Methods == 1) {
            txtCalculation_Methods.setText(getString(R.string.University_of_Islamic_Sciences));
        } else if (calculation_Methods == 2) {
            txtCalculation_Methods.setText(getString(R.string.Islamic_Society_of_North_America));
        } else if (calculation_Methods == 3) {
            txtCalculation_Methods.setText(getString(R.string.Muslim_World_League));
        } else if (calculation_Methods == 4) {
            txtCalculation_Methods.setText(getString(R.string.Umm_al_Qura));
        } else if (calculation_Methods == 5) {
            txtCalculation_Methods.setText(getString(R.string.Egyptian_General_Authority));
        } else if (calculation_Methods == 6) {
            txtCalculation_Methods.setText(getString(R.string.Custom_Setting));
        } else if (calculation_Methods == 7) {
            txtCalculation_Methods.setText(getString(R.string.Institute_of_Geophysics));
        }
        /*Day Light time*/
        daylights_time = qcp_sharedPreference.getInt("daylights_time", 0);
        // Loaded later than the others, but still before any click can reach azan_time_onstart,
        // which adds its hour offset.
        if (daylights_time == 0) {
            txt_Daylight_Time_Formats.setText(getString(R.string.Auto));
        } else if (daylights_time == 1) {
            txt_Daylight_Time_Formats.setText(getString(R.string.minus_hour));
        } else if (daylights_time == 2) {
            txt_Daylight_Time_Formats.setText(getString(R.string.plus_hour));
        }
        // Listeners are set on every resume, and setOnClickListener replaces the previous one, so
        // repeated resumes do not stack them. These rows all route to this fragment's onClick.
        ll_Location_Title.setOnClickListener(this);
        ll_sohoor_time_before.setOnClickListener(this);
        ll_Daylight_Time_Formats.setOnClickListener(this);
        ll_Distance_Unit.setOnClickListener(this);
        ll_Radius.setOnClickListener(this);
        llCalculation_Methods.setOnClickListener(this);
        llManage_Notification.setOnClickListener(this);
        llJuristic_Methods.setOnClickListener(this);
        llAdjusting_Methods.setOnClickListener(this);
        llTime_Formats.setOnClickListener(this);
        llManage_Adhan_Sound.setOnClickListener(this);
        llManage_manage_vibration.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, and a view with any other id does nothing. Each branch only
        // opens a dialog; the dialog does the saving.
        if (view.getId() == R.id.ll_Distance_Unit) {
            openDialog_for_distance_unit();
        } else if (view.getId() == R.id.ll_Location_Title) {
            openDialog_for_Location_settings();
        } else if (view.getId() == R.id.ll_sohoor_time_before) {
            openDialog_for_shoor_time_before_fajr_time();
        } else if (view.getId() == R.id.llManage_Adhan_Sound) {
            openDialog_for_Adhan_Sound();
        } else if (view.getId() == R.id.ll_Radius) {
            openDialog_for_radius();
        } else if (view.getId() == R.id.llCalculation_Methods) {
            openDialog_for_Calculation_Methods();
        } else if (view.getId() == R.id.ll_Daylight_Time_Formats) {
            openDialog_for_Daylight_Time_Formats();
        } else if (view.getId() == R.id.llManage_Notification) {
            openDialog_for_manage_Notification();
        } else if (view.getId() == R.id.llJuristic_Methods) {
            openDialog_for_Juristic_Methods();
        } else if (view.getId() == R.id.llAdjusting_Methods) {
            openDialog_for_Adjusting_Methods();
        } else if (view.getId() == R.id.llTime_Formats) {
            openDialog_for_Time_Formats();
        }
        else if(view.getId()==R.id.llManage_manage_vibration){
            openDialog_for_Manage_Vibration();
        }
    }

    /*Get Actionbar*/
    public ActionBar getActionBar() {
        // The cast needs the host to be an AppCompatActivity. onResume calls setTitle on the
        // result, so the host's theme must also provide an action bar.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /*Manage notification*/
    protected void openDialog_for_manage_Notification() {
        try {
            // The option order fixes the stored values: 0 popup, 1 simple, 2 off. onResume uses
            // the same mapping for the label.
            final CharSequence[] options = {getString(R.string.Popup_Window_Notification), getString(R.string.Simple_Notification), getString(R.string.Turn_Off_Notification)};
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Manage_Prayer_Times_Notification));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            // The Cancel listener's only case does nothing; the dialog still closes, because an
            // AlertDialog button dismisses it after its listener runs. The other list dialogs use
            // the same empty Cancel listener.
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            // Reread from storage so the preselected item reflects the last saved choice rather
            // than the field as it was at resume.
            manage_Notification = qcp_sharedPreference.getInt("manage_Notification", 0);
            alt_bld.setSingleChoiceItems(options, manage_Notification, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {

                        // Alarms are rescheduled before the new mode is stored. azan_time_onstart
                        // reads the method fields last loaded by onResume or by their own dialogs,
                        // not anything this dialog writes. getActivity() supplies the context for
                        // AlarmManager and the PendingIntents.
                        azan_time_onstart(getActivity());
                        qcp_sharedPreference.putInt("manage_Notification", 0);
                        txtManage_Prayer_Times_Notification.setText(getString(R.string.Popup_Window_Notification));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {

                        azan_time_onstart(getActivity());
                        qcp_sharedPreference.putInt("manage_Notification", 1);
                        txtManage_Prayer_Times_Notification.setText(getString(R.string.Simple_Notification));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 2) {

                        // Choosing off only stores 2 and updates the label. No alarm is
                        // rescheduled or cancelled in this branch.
                        qcp_sharedPreference.putInt("manage_Notification", 2);
                        txtManage_Prayer_Times_Notification.setText(getString(R.string.Turn_Off_Notification));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is logged, and no dialog appears.
            // An example is getString called after the fragment has detached.
            Log.e("Error playing file:- ", "" + e.toString());
        }

    }

    /*Vibration Setting*/
    protected void openDialog_for_Manage_Vibration() {
        try {
            final CharSequence[] options = {getString(R.string.Vibration_OFF), getString(R.string.Vibration_ON)};
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Manage_Vibration));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            // Stored 0 is off and 1 is on. The same value preselects the matching item, because
            // the options are listed in that order.
            Manage_Vibration = qcp_sharedPreference.getInt("Manage_Vibration", 0);

            alt_bld.setSingleChoiceItems(options, Manage_Vibration, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {
                        qcp_sharedPreference.putInt("Manage_Vibration", 0);
                        txtManage_manage_vibration.setText(getString(R.string.Vibration_OFF));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {
                        qcp_sharedPreference.putInt("Manage_Vibration", 1);
                        txtManage_manage_vibration.setText(getString(R.string.Vibration_ON));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /*Time Formats Setting*/
    protected void openDialog_for_Time_Formats() {
        try {
            final CharSequence[] options = {getString(R.string.hour_format_24), getString(R.string.hour_format_12), getString(R.string.hour_format_12_no_suffix), getString(R.string.floating)};

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Time_Formats));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            // The dialog index equals the stored value, 0 to 3, so no mapping is needed in either
            // direction.
            time_Formats = qcp_sharedPreference.getInt("time_Formats", 0);
            alt_bld.setSingleChoiceItems(options, time_Formats, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {
                        qcp_sharedPreference.putInt("time_Formats", 0);
                        txtTime_Formats.setText(getString(R.string.hour_format_24));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {
                        qcp_sharedPreference.putInt("time_Formats", 1);
                        txtTime_Formats.setText(getString(R.string.hour_format_12));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 2) {
                        qcp_sharedPreference.putInt("time_Formats", 2);
                        txtTime_Formats.setText(getString(R.string.hour_format_12_no_suffix));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 3) {
                        qcp_sharedPreference.putInt("time_Formats", 3);
                        txtTime_Formats.setText(getString(R.string.floating));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }

                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /*Shoor time before fajr time selection*/
    protected void openDialog_for_shoor_time_before_fajr_time() {
        try {
            // Builds 31 labels for 0 to 30 minutes, so the list index is the minute count itself
            // and needs no mapping when saving.
            final CharSequence[] options = new CharSequence[31];
            for (int i = 0; i < 31; i++) {
                if (i < 2) {
                    options[i] = String.valueOf(i) + " " + getString(R.string.minute_Title);
                } else {
                    options[i] = String.valueOf(i) + " " + getString(R.string.minutes_Title);
                }
            }
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Suhoor_time_selection));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            // The default of 10 preselects the item labelled 10 minutes.
            sohoor_time_before = qcp_sharedPreference.getInt("sohoor_time_before", 10);
            alt_bld.setSingleChoiceItems(options, sohoor_time_before, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    // The picked index is the minute count. For example, item 1 saves 1 with the
                    // singular word, and item 15 saves 15 with the plural.
                    str_sohor_time = item + " " + getString(R.string.minute_Title) + " " + getString(R.string.before_Title) + " " + getString(R.string.Fajr);
                    if (item < 2) {
                        str_sohor_time = item + " " + getString(R.string.minute_Title) + " " + getString(R.string.before_Title) + " " + getString(R.string.Fajr);
                    } else {
                        str_sohor_time = item + " " + getString(R.string.minutes_Title) + " " + getString(R.string.before_Title) + " " + getString(R.string.Fajr);
                    }
                    qcp_sharedPreference.putInt("sohoor_time_before", item);
                    qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    txt_sohoor_time_before.setText(str_sohor_time);
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /*Adjusting Methods*/
    protected void openDialog_for_Adjusting_Methods() {
        try {
            // Only three options are offered, and each index is one below its stored value: item 0
            // saves 1, item 1 saves 2 and item 2 saves 3.
            final CharSequence[] options = {getString(R.string.middle_of_night), getString(R.string.th_of_night), getString(R.string.angle60th_of_night)};
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Adjusting_Methods));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            adjusting_Methods = qcp_sharedPreference.getInt("adjusting_Methods_new", 3);
            // Subtracting one turns the stored value back into an item index; for example, stored
            // 3 preselects item 2. Stored 0 gives -1, which leaves no item checked.
            alt_bld.setSingleChoiceItems(options, adjusting_Methods - 1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {
                        qcp_sharedPreference.putInt("adjusting_Methods_new", 1);
                        txtAdjusting_Methods.setText(getString(R.string.middle_of_night));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {
                        qcp_sharedPreference.putInt("adjusting_Methods_new", 2);
                        txtAdjusting_Methods.setText(getString(R.string.th_of_night));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 2) {
                        qcp_sharedPreference.putInt("adjusting_Methods_new", 3);
                        txtAdjusting_Methods.setText(getString(R.string.angle60th_of_night));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /*Calculation Methods*/
    protected void openDialog_for_Calculation_Methods() {
        try {
            // The item order matches the stored numbers 0 to 7 and the setCalcMethod numbers used
            // in azan_time_onstart. Reordering this list would change which method gets applied.
            final CharSequence[] options = {getString(R.string.Ithna_Ashari),
                    getString(R.string.University_of_Islamic_Sciences), getString(R.string.Islamic_Society_of_North_America),
                    getString(R.string.Muslim_World_League), getString(R.string.Umm_al_Qura),
                    getString(R.string.Egyptian_General_Authority), getString(R.string.Custom_Setting),
                    getString(R.string.Institute_of_Geophysics)};
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Calculation_Methods));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            calculation_Methods = qcp_sharedPreference.getInt("calculation_Methods", 3);
            alt_bld.setSingleChoiceItems(options, calculation_Methods, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {
                        qcp_sharedPreference.putInt("calculation_Methods", 0);
                        txtCalculation_Methods.setText(getString(R.string.Ithna_Ashari));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {
                        qcp_sharedPreference.putInt("calculation_Methods", 1);
                        txtCalculation_Methods.setText(getString(R.string.University_of_Islamic_Sciences));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 2) {
                        qcp_sharedPreference.putInt("calculation_Methods", 2);
                        txtCalculation_Methods.setText(getString(R.string.Islamic_Society_of_North_America));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 3) {
                        qcp_sharedPreference.putInt("calculation_Methods", 3);
                        txtCalculation_Methods.setText(getString(R.string.Muslim_World_League));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 4) {
                        qcp_sharedPreference.putInt("calculation_Methods", 4);
                        txtCalculation_Methods.setText(getString(R.string.Umm_al_Qura));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 5) {
                        qcp_sharedPreference.putInt("calculation_Methods", 5);
                        txtCalculation_Methods.setText(getString(R.string.Egyptian_General_Authority));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 6) {
                        qcp_sharedPreference.putInt("calculation_Methods", 6);
                        txtCalculation_Methods.setText(getString(R.string.Custom_Setting));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 7) {
                        qcp_sharedPreference.putInt("calculation_Methods", 7);
                        txtCalculation_Methods.setText(getString(R.string.Institute_of_Geophysics));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }

                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }
    protected void openDialog_for_radius() {
        try {
            // Labels are shown as given, but the saved value is the index. The order must
            // therefore stay in step with onResume's label chain.
            final CharSequence[] options = {"500","1000","2000","5000","10000","20000","50000"};
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Radius));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            radius = qcp_sharedPreference.getInt("radius", 3);
            alt_bld.setSingleChoiceItems(options, radius, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {
                        qcp_sharedPreference.putInt("radius", 0);
                        txt_Radius.setText("500");
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {
                        qcp_sharedPreference.putInt("radius", 1);
                        txt_Radius.setText("1000");
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 2) {
                        qcp_sharedPreference.putInt("radius", 2);
                        txt_Radius.setText("2000");
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }else if (item == 3){
                        qcp_sharedPreference.putInt("radius", 3);
                        txt_Radius.setText("5000");
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }else if (item == 4){
                        qcp_sharedPreference.putInt("radius", 4);
                        txt_Radius.setText("10000");
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }else if (item == 5){
                        qcp_sharedPreference.putInt("radius", 5);
                        txt_Radius.setText("20000");
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }else if (item == 6){
                        qcp_sharedPreference.putInt("radius", 6);
                        txt_Radius.setText("50000");
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }
    /*Distance Unit*/
    protected void openDialog_for_distance_unit() {
        try {
            // Index 0 is km and index 1 is miles, stored under "distance Unit".
            final CharSequence[] options ={getString(R.string.km), getString(R.string.miles)};
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Distance_Unit));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            distance_Unit = qcp_sharedPreference.getInt("distance Unit", 0);
            alt_bld.setSingleChoiceItems(options,distance_Unit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {
                        qcp_sharedPreference.putInt("distance Unit", 0);
                        txt_Distance_Unit.setText(getString(R.string.km));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {
                        qcp_sharedPreference.putInt("distance Unit", 1);
                        txt_Distance_Unit.setText(getString(R.string.miles));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }
    /*Location Title*/
    protected void openDialog_for_Location_settings() {
        try {
            // Neither choice stores Location_selection here. The automatic path writes it in
            // updateGPSCoordinates when the position changes, and the manual path writes it in
            // onActivityResult.
            final CharSequence[] options = {getString(R.string.Automatic_current_Location), getString(R.string.Manual_Location)};

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Location_Settings));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            location_selection = qcp_sharedPreference.getInt("Location_selection", 0);
            // The preselection reflects the last completed choice, so it stays behind a pick whose
            // location never arrived.
            alt_bld.setSingleChoiceItems(options, location_selection, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {
						/*Get Current Location*/
                        get_current_location();
                        // Is_updated_settings is set at once, before any location is found or
                        // picked. It stays set even if the lookup or picker later fails.
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {
						/*For Manual Location*/
                        openAutocompleteActivity();
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /*Juristic Methods Dailog*/
    protected void openDialog_for_Juristic_Methods() {
        try {
            final CharSequence[] options = {getString(R.string.Shafii), getString(R.string.Hanafi)};
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Juristic_Methods));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            // 0 and 1 are passed unchanged to setAsrJuristic in azan_time_onstart.
            juristic_Methods = qcp_sharedPreference.getInt("juristic_Methods", 0);
            alt_bld.setSingleChoiceItems(options, juristic_Methods, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {
                        qcp_sharedPreference.putInt("juristic_Methods", 0);
                        txtJuristic_Methods.setText(getString(R.string.Shafii));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {
                        qcp_sharedPreference.putInt("juristic_Methods", 1);
                        txtJuristic_Methods.setText(getString(R.string.Hanafi));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /*Get context*/
    private Context getDialogContext() {
        Context context;
        // An activity embedded inside another has a non-null getParent, and dialogs then use the
        // outer activity as their context. Otherwise the fragment's own activity is used; it must
        // be attached, or getActivity() returns null and this throws.
        if (getActivity().getParent() != null) {
            context = getActivity().getParent();
        } else {
            context = (getActivity());
        }
        return context;
    }

    /**
     * Recomputes today's times from the static coordinates and the method fields loaded in
     * onResume. It then cancels the alarms recorded under PENDING_INTENT, sets one daily repeating
     * alarm per time other than Sunrise and Sunset, and records the new set. Any exception is
     * logged, leaving in place whatever was scheduled before the failing step.
     */
    public void azan_time_onstart(Context context) {
        try {
            Log.d("dbl_value_Longitude", "" + QCP_Constant_Data.dbl_value_Longitude);
            Log.d("dbl_value_Latitude", "" + QCP_Constant_Data.dbl_value_Latitude);
            PrayTime prayers = new PrayTime();

            // The device-derived zone is PrayTime's base offset, plus daylight saving, plus the
            // user's daylights_time adjustment from QCP_Constant_Data.getHoursFromDaylights.
            double getBaseTimeZone = prayers.getBaseTimeZone();
            Log.e("getBaseTimeZone", getBaseTimeZone + "");
            double detectDaylightSaving = prayers.detectDaylightSaving();
            Log.e("detectDaylightSaving", detectDaylightSaving + "");
            // A positive daylight value goes through QCP_Constant_Data.getHoursFromMillis, and its
            // string result is parsed as hours. Zero or negative values are added as they are.
            if (detectDaylightSaving > 0) {
                String detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
                timezone = Double.parseDouble(detectDaylight) + getBaseTimeZone + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            } else {
                timezone = getBaseTimeZone + detectDaylightSaving + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            }

            Log.e("timezone", current_timezone + "");
            // Format 0 is set whatever time_Formats holds, and the loop below parses each time as
            // hour:minute.
            prayers.setTimeFormat(0);
            // Each chain passes the stored number unchanged. A value outside the listed cases
            // calls no setter and leaves PrayTime's own setting in place.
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
            int[] offsets = {0, 0, 0, 0, 0, 0, 0};
            prayers.tune(offsets);
            cal_prayer_time = Calendar.getInstance();
            ArrayList<String> prayerTimes;
            ArrayList<String> prayerNames;
            // True, the default, selects the zone from KEY_time_zone as loaded into
            // current_timezone by onResume. False is written after a new location or place and
            // cleared by get_time_zone once it stores a looked-up zone; until then the
            // device-derived timezone is used.
            boolean is_update = qcp_sharedPreference.getBoolean("Is_TIMEZONE_updated", true);
            if (is_update) {
                prayerTimes = prayers.getPrayerTimes(cal_prayer_time,
                        QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, current_timezone);
                prayerNames = prayers.getTimeNames();
            } else {
                prayerTimes = prayers.getPrayerTimes(cal_prayer_time,
                        QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, timezone);
                prayerNames = prayers.getTimeNames();
            }
            // An empty list skips everything below, so existing alarms are neither cancelled nor
            // replaced.
            if (prayerTimes.size() > 0) {
                int notify_id = APP_ID;

                /*New Data Setup*/
                prayer_list = new ArrayList<Prayer_Time_Data>();
                for (int i = 0; i < prayerTimes.size(); i++) {
                    // Sunrise and Sunset get no alarm. Kept entries keep their original index i as
                    // id, so ids can skip numbers.
                    if (prayerNames.get(i).equalsIgnoreCase("Sunrise") || prayerNames.get(i).equalsIgnoreCase("Sunset")) {
                        // do nothing
                    } else {
                        Prayer_Time_Data pryer_data = new Prayer_Time_Data();
                        pryer_data.setId(i);
                        pryer_data.setPrayer_name(prayerNames.get(i));
                        pryer_data.setPrayer_time(prayerTimes.get(i));

                        /*Setup Calendar With Given TIme*/
                        String str_prayer = prayerTimes.get(i);
                        // Each time is read as hour:minute, with the hour taken as HOUR_OF_DAY.
                        // Text that does not split that way throws, and the catch at the end logs
                        // it and ends the method. Because cancelling comes later, the alarms from
                        // the previous run then stay set.
                        String[] strdata = str_prayer.split(":");
                        Calendar cal_prayer = Calendar.getInstance();
                        cal_prayer.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strdata[0]));
                        cal_prayer.set(Calendar.MINUTE, Integer.parseInt(strdata[1]));
                        cal_prayer.set(Calendar.SECOND, 0);
                        cal_prayer.set(Calendar.MILLISECOND, 0);
                        pryer_data.setCal_date(cal_prayer);
                        pryer_data.setNotify_id(notify_id);
                        prayer_list.add(pryer_data);
                    }
                }

                prayer_list_cancel = new ArrayList<Prayer_Time_Data>();
                Gson gson = new Gson();
                // The saved JSON holds the request codes from the previous run. A PendingIntent is
                // matched by its request code and the intent's component, action and data, not by
                // its extras. Rebuilding one with the same receiver and code therefore lets cancel
                // remove the earlier alarm.
                String data = qcp_sharedPreference.getString(PENDING_INTENT, "");
                AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (data != null && !TextUtils.isEmpty(data)) {
                    Type testType = new TypeToken<ArrayList<Prayer_Time_Data>>() {
                    }.getType();
                    prayer_list_cancel = gson.fromJson(data, testType);
                    // If the stored JSON cannot be parsed, the exception jumps to the catch and no
                    // new alarms are set in this run.
                    for (int index = 0; index < prayer_list_cancel.size(); index++) {
                        Intent intent = new Intent(context, QCP_AlarmReceiver.class);
                        intent.putExtra(QCP_Constant_Data.INDEX, prayer_list_cancel.get(index).getNotify_id());
                        intent.putExtra(QCP_Constant_Data.NAME, prayer_list_cancel.get(index).getPrayer_name());
                        intent.putExtra(QCP_Constant_Data.TIME, prayer_list_cancel.get(index).getPrayer_time());
                        // create the object
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, prayer_list_cancel.get(index).getCurrent_time(), intent, 0);
                        // cancel the previously set alarm
                        alarmMgr.cancel(pendingIntent);
                    }
                }
                // Reset so that the list saved at the end holds only the alarms created now.
                prayer_list_cancel = new ArrayList<Prayer_Time_Data>();
                for (int i = 0; i < prayer_list.size(); i++) {
                    Prayer_Time_Data pra_DATA = new Prayer_Time_Data();
                    //for the unique request for each alarm (+ i: one run can take less than a ms)
                    int currentTime = (int) System.currentTimeMillis() + i;
                    Log.e("currentTime", currentTime + "");
                    Intent intent = new Intent(context, QCP_AlarmReceiver.class);
                    intent.putExtra(QCP_Constant_Data.INDEX, prayer_list.get(i).getNotify_id());
                    intent.putExtra(QCP_Constant_Data.NAME, prayer_list.get(i).getPrayer_name());
                    intent.putExtra(QCP_Constant_Data.TIME, prayer_list.get(i).getPrayer_time());
                    pra_DATA.setId(prayer_list.get(i).getId());
                    pra_DATA.setNotify_id(prayer_list.get(i).getNotify_id());
                    pra_DATA.setPrayer_name(prayer_list.get(i).getPrayer_name());
                    pra_DATA.setPrayer_time(prayer_list.get(i).getPrayer_time());
                    pra_DATA.setCal_date(prayer_list.get(i).getCal_date());
                    pra_DATA.setCurrent_time(currentTime);
                    // The int cast keeps only the low 32 bits of the millisecond clock, so the
                    // code can be negative. It is saved in pra_DATA so that the next run can
                    // rebuild this same PendingIntent and cancel it.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, currentTime, intent, 0);
                    // A time at or before now moves to the same time tomorrow. For example, in a
                    // run at 14:00, a 04:30 entry starts tomorrow at 04:30, while a 17:00 entry
                    // starts today. setRepeating then fires each one again every INTERVAL_DAY,
                    // which is 24 hours.
                    if (prayer_list.get(i).getCal_date().getTimeInMillis() <= System.currentTimeMillis()) {
                        Calendar cal_next_date = prayer_list.get(i).getCal_date();
                        cal_next_date.add(Calendar.DATE, 1);
                        Log.e("cal_next_date.getTime()", "" + cal_next_date.getTime());

                        pra_DATA.setCal_date(cal_next_date);
                        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, cal_next_date.getTimeInMillis(),
                                AlarmManager.INTERVAL_DAY, pendingIntent);
                    } else {
                        Log.e("getTime()", "" + prayer_list.get(i).getCal_date().getTime());
                        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, prayer_list.get(i).getCal_date().getTimeInMillis(),
                                AlarmManager.INTERVAL_DAY, pendingIntent);
                    }
                    prayer_list_cancel.add(pra_DATA);

                }
                // Saved last, after the loop has set each alarm, so the next run cancels the set
                // created here.
                String noti_data = gson.toJson(prayer_list_cancel);
                qcp_sharedPreference.putString(PENDING_INTENT, noti_data);
            }
        } catch (Exception e) {
            Log.e("azan_time_onstart", "" + e.toString());
        }
    }

    /*Day Light time*/
    protected void openDialog_for_Daylight_Time_Formats() {
        try {
            // Indexes are stored as they are: 0 for the Auto label, 1 for minus_hour and 2 for
            // plus_hour. azan_time_onstart turns the value into hours through
            // QCP_Constant_Data.getHoursFromDaylights.
            final CharSequence[] options = {getString(R.string.Auto), getString(R.string.minus_hour), getString(R.string.plus_hour)};

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
            alt_bld.setIcon(R.drawable.icon);
            alt_bld.setTitle(getString(R.string.Daylight_Time_Formats));
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:

                            break;

                    }
                }
            };
            alt_bld.setNegativeButton(getResources().getString(R.string.Cancel), dialogClickListener);
            daylights_time = qcp_sharedPreference.getInt("daylights_time", 0);
            alt_bld.setSingleChoiceItems(options, daylights_time, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    if (item == 0) {

                        qcp_sharedPreference.putInt("daylights_time", 0);
                        txt_Daylight_Time_Formats.setText(getString(R.string.Auto));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 1) {

                        qcp_sharedPreference.putInt("daylights_time", 1);
                        txt_Daylight_Time_Formats.setText(getString(R.string.minus_hour));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    } else if (item == 2) {

                        qcp_sharedPreference.putInt("daylights_time", 2);
                        txt_Daylight_Time_Formats.setText(getString(R.string.plus_hour));
                        qcp_sharedPreference.putBoolean("Is_updated_settings", true);
                    }
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /*Select Adhan Sound */
    private void openDialog_for_Adhan_Sound() {
        try {

            // Uses a custom layout with two rows, full and short adhan, each with a play icon and
            // a select area. Tapping a row saves it, and tapping a play icon previews it.
            LayoutInflater li = LayoutInflater.from(getDialogContext());
            View promptsView = li.inflate(R.layout.adhan_sound_dialog, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getDialogContext());
            alertDialogBuilder.setIcon(R.drawable.icon);
            alertDialogBuilder.setTitle(getString(R.string.Manage_Adhan_Sound));
            alertDialogBuilder.setView(promptsView);
            // setCancelable(false) blocks back and outside taps, so Cancel and the two rows are
            // the ways to close it. Each of these stops a playing preview and clears the three
            // playback fields.
            alertDialogBuilder.setCancelable(false).setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                mediaPlayer.reset();
                            }
                        }
                        sound_play = false;
                        selected_pos = -1;
                        older_pos = -1;
                    } catch (Exception e) {

                    }
                    dialog.cancel();
                }
            });

            final AlertDialog alertDialog = alertDialogBuilder.create();
            // Attributes are copied from the dialog window before showing and applied after show.
            // This widens the dialog to the full screen width, with the height fitted to its
            // content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alertDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            /*show dailog*/
            alertDialog.show();
            alertDialog.getWindow().setAttributes(lp);
            LinearLayout ll_Adhan_sound = (LinearLayout) promptsView.findViewById(R.id.ll_Adhan_sound);
            LinearLayout ll_Adhan_sound_full = (LinearLayout) promptsView.findViewById(R.id.ll_Adhan_sound_full);
            ImageView img_Adhan_sound_full = (ImageView) promptsView.findViewById(R.id.img_Adhan_sound_full);
            final ImageView img_play_Adhan_sound_full = (ImageView) promptsView.findViewById(R.id.img_play_Adhan_sound_full);
            ImageView img_select_Adhan_sound_full = (ImageView) promptsView.findViewById(R.id.img_select_Adhan_sound_full);
            ImageView img_Adhan_sound = (ImageView) promptsView.findViewById(R.id.img_Adhan_sound);
            final ImageView img_play_Adhan_sound = (ImageView) promptsView.findViewById(R.id.img_play_Adhan_sound);
            ImageView img_select_Adhan_sound = (ImageView) promptsView.findViewById(R.id.img_select_Adhan_sound);
            // All six icons are first tinted with the dark color. The selected row's select icon
            // then keeps that color, and the other row's gets the transparent one.
            img_Adhan_sound_full.setColorFilter(getResources().getColor(R.color.background_black_color));
            img_play_Adhan_sound_full.setColorFilter(getResources().getColor(R.color.background_black_color));
            img_select_Adhan_sound_full.setColorFilter(getResources().getColor(R.color.background_black_color));
            img_Adhan_sound.setColorFilter(getResources().getColor(R.color.background_black_color));
            img_play_Adhan_sound.setColorFilter(getResources().getColor(R.color.background_black_color));
            img_select_Adhan_sound.setColorFilter(getResources().getColor(R.color.background_black_color));
            adhan_sound = qcp_sharedPreference.getInt("Adhan_sound", 0);
            if (adhan_sound == 0) {
                img_select_Adhan_sound_full.setColorFilter(getResources().getColor(R.color.background_black_color));
                img_select_Adhan_sound.setColorFilter(getResources().getColor(R.color.black_transparnt));
                // Opening this dialog sets Is_updated_settings whatever the user then does, Cancel
                // included.
                qcp_sharedPreference.putBoolean("Is_updated_settings", true);
            } else if (adhan_sound == 1) {
                img_select_Adhan_sound_full.setColorFilter(getResources().getColor(R.color.black_transparnt));
                img_select_Adhan_sound.setColorFilter(getResources().getColor(R.color.background_black_color));
                qcp_sharedPreference.putBoolean("Is_updated_settings", true);
            }
            img_play_Adhan_sound_full.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // selected_pos is set before play_sound, which compares it with older_pos to
                    // decide between starting and stopping.
                    selected_pos = 0;
                    play_sound(img_play_Adhan_sound_full, img_play_Adhan_sound);
                }
            });

            img_play_Adhan_sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_pos = 1;
                    play_sound(img_play_Adhan_sound_full, img_play_Adhan_sound);
                }
            });

            ll_Adhan_sound_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving happens immediately; 0 stands for the full adhan, as in onResume's
                    // label.
                    qcp_sharedPreference.putInt("Adhan_sound", 0);
                    txtManage_Adhan_Sound.setText(getResources().getString(R.string.Adhan_sound_full));
                    try {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                mediaPlayer.reset();
                            }
                        }
                        sound_play = false;
                        selected_pos = -1;
                        older_pos = -1;
                    } catch (Exception e) {

                    }
                    // cancel closes the dialog after the choice is saved and playback is stopped.
                    alertDialog.cancel();
                }
            });
            ll_Adhan_sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qcp_sharedPreference.putInt("Adhan_sound", 1);
                    txtManage_Adhan_Sound.setText(getResources().getString(R.string.Adhan_sound));
                    try {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                mediaPlayer.reset();
                            }
                        }
                        sound_play = false;
                        selected_pos = -1;
                        older_pos = -1;
                    } catch (Exception e) {

                    }
                    alertDialog.cancel();

                }
            });
        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /*Play Pause Sound*/
    private void play_sound(final ImageView img_play_Adhan_sound_full, final ImageView img_play_Adhan_sound) {
        try {
            // A tap on a row other than the one playing, or on any row when nothing plays
            // (older_pos -1), starts a new preview. A second tap on the playing row stops it.
            // Example: tapping full (0 vs -1) starts azan_full and sets older_pos to 0. Tapping
            // short (1 vs 0) releases that player and starts azan. Tapping short again (1 vs 1)
            // pauses, resets and sets older_pos to -1.
            if (selected_pos != older_pos) {
                // The old player is released rather than reused, and a new one is created from the
                // raw resource for the tapped row.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    if (selected_pos == 0) {
                        img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                    } else if (selected_pos == 1) {
                        img_play_Adhan_sound.setImageResource(R.drawable.play);
                    }
                    mediaPlayer.release();
                }
                // The URI defaults to the full recording and is replaced only when selected_pos is
                // 1.
                Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + "azan_full");
                if (selected_pos == 0) {
                    uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + "azan_full");
                } else if (selected_pos == 1) {
                    uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + "azan");
                }
                // MediaPlayer.create returns a prepared player, so start can be called straight
                // away. If creation fails it returns null, and the empty catch below swallows the
                // resulting error.
                mediaPlayer = MediaPlayer.create(getActivity(), uri);
                mediaPlayer.start();
                mediaPlayer.start();
                sound_play = true;
                // When the recording ends, the finished row's icon goes back to play and older_pos
                // returns to -1, so the next tap on either row starts a new preview.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (selected_pos == 0) {
                            img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                        } else if (selected_pos == 1) {
                            img_play_Adhan_sound.setImageResource(R.drawable.play);
                        }
                        older_pos = -1;
                        sound_play = false;
                    }
                });
                // When a previous row was playing, both icons are first reset to play, and then
                // the new row gets the stop icon.
                if (older_pos != -1) {
                    updateView(older_pos, false,
                            img_play_Adhan_sound_full, img_play_Adhan_sound);
                }
                older_pos = selected_pos;
                updateView(selected_pos, true,
                        img_play_Adhan_sound_full, img_play_Adhan_sound);
            } else {
                // Here selected_pos equals older_pos, so the tap stops the running preview. reset
                // keeps the player object for the next different-row tap to release.
                if (sound_play) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        if (selected_pos == 0) {
                            img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                        } else if (selected_pos == 1) {
                            img_play_Adhan_sound.setImageResource(R.drawable.play);
                        }
                        mediaPlayer.reset();
                    }
                    updateView(selected_pos, false,
                            img_play_Adhan_sound_full, img_play_Adhan_sound);
                }
                sound_play = false;
                older_pos = -1;
            }
        } catch (Exception e) {
        }
    }

    /*Switch Play vs Pause*/
    private void updateView(int index, boolean play_pause, ImageView img_play_Adhan_sound_full, ImageView img_play_Adhan_sound) {
        try {
            // true marks index as playing: its icon becomes stop and the other row's becomes play.
            // false shows play on both rows, whatever index is.
            if (play_pause) {
                if (index == 0) {
                    img_play_Adhan_sound_full.setImageResource(R.drawable.stop);
                    img_play_Adhan_sound.setImageResource(R.drawable.play);
                } else if (index == 1) {
                    img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                    img_play_Adhan_sound.setImageResource(R.drawable.stop);
                }
            } else {
                img_play_Adhan_sound_full.setImageResource(R.drawable.play);
                img_play_Adhan_sound.setImageResource(R.drawable.play);
            }
        } catch (Exception e) {
            Log.e("updateView Exception", e.toString());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Stopping only pauses and resets the player; release waits for onDestroy. The fields
            // are cleared so that a later tap starts a new preview.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.reset();
                }
            }
            sound_play = false;
            selected_pos = -1;
            older_pos = -1;
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A location request still waiting for its first fix ends with the screen.
        if (locationManager != null) {
            locationManager.removeUpdates(mlocListener);
        }
        try {
            // The player is released whether or not it is playing, and the fragment's use of it
            // ends here.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.reset();
                }
                mediaPlayer.release();
            }
            sound_play = false;
            selected_pos = -1;
            older_pos = -1;
        } catch (Exception e) {

        }
    }

    /*get loaction from longitude latitude*/
    public void display_city_state_country() {
        try {
            Geocoder geocoder;
            List<Address> addresses;
            // Locale.getDefault() asks the geocoder for names in the device's language.
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            // Reverse geocodes the static coordinates and asks for at most one result. An empty
            // list makes get(0) throw, and the catch then leaves the current label.
            addresses = geocoder.getFromLocation(QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, 1);
            String str_getLocality = addresses.get(0).getLocality();
            String str_getCountryName = addresses.get(0).getCountryName();
            String cityName = null;
            int int_check_none = 0;
            // The label joins the locality and the country with ", ", for example "X, Y". When one
            // of them is null, it shows only the other.
            if (str_getLocality != null) {
                if (int_check_none == 0) {
                    cityName = str_getLocality;
                } else {
                    cityName = cityName + ", " + str_getLocality;
                }
            }
            if (str_getCountryName != null) {
                if (cityName == null) {
                    cityName = str_getCountryName;
                } else {
                    cityName = cityName + ", " + str_getCountryName;
                }
            }
            txt_Location_Title.setText(cityName);
            Log.e("cityName", cityName + "");
        } catch (Exception e) {
            Log.e("getFromLocation", e.toString() + "");
        }
    }


    /*Add New Location*/
    private void openAutocompleteActivity() {
        try {
            // The autocomplete activity requires Google Play Services to be available. The intent
            // builder checks this and throws an exception if it is not the case.
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(getActivity());
            // Because it is started from the fragment, the result comes back to this fragment's
            // onActivityResult with REQUEST_CODE_AUTOCOMPLETE.
            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e.getConnectionStatusCode(),
                    0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);

            Log.e("openAutocompleteActivity", message);

            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            // Only RESULT_OK changes anything. RESULT_ERROR is logged, and any other code, such as
            // the user backing out, leaves the location and settings as they were.
            if (resultCode == Activity.RESULT_OK) {

                try {
                    Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                    if (place != null) {
                        // The address text replaces the label directly, without a reverse lookup.
                        String str_address = place.getAddress().toString();
                        if (str_address != null) {
                            txt_Location_Title.setText(str_address);
                        }
                        LatLng latLng = place.getLatLng();
                        if (latLng != null) {
                            double longitude = latLng.longitude;
                            double latitude = latLng.latitude;
                            Log.e("Place latitude longitude", latitude + " " + longitude);
                            // Rounding goes through a string formatted with Locale.ENGLISH, so the
                            // decimal separator is a point that parseDouble accepts in any default
                            // locale. For example, 12.3456789 becomes 12.345679.
                            latitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", latitude));
                            longitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", longitude));

                            QCP_Constant_Data.dbl_value_Latitude = latitude;
                            QCP_Constant_Data.dbl_value_Longitude = longitude;
                            // The static fields are set first, because get_time_zone builds its
                            // request URL from them on its background thread.
                            new get_time_zone().execute();
                            /*Convert double to string*/
                            qcp_sharedPreference.putDouble_to_Long("Latitude", latitude);
                            qcp_sharedPreference.putDouble_to_Long("Longitude", longitude);
                            qcp_sharedPreference.putInt("Location_selection", 1);
                            // azan_time_onstart reads false as a signal to use the device-derived
                            // zone. get_time_zone sets the flag to true when it stores a looked-up
                            // zone, and a failed request leaves it unchanged.
                            qcp_sharedPreference.putBoolean("Is_TIMEZONE_updated", false);
                        }
                    }
                } catch (Exception e) {
                    Log.e("REQUEST_CODE_AUTOCOMPLETE", e.toString());
                }

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // autocomplete returned an error
                com.google.android.gms.common.api.Status status = PlaceAutocomplete.getStatus(getActivity(), data);
                Log.e(TAG, "Error: Status = " + status.toString());

            }
        }
    }

    /**
     * The network provider is tried first, and GPS is asked only when the network gave no last
     * known location. Updates keep coming until updateGPSCoordinates receives a fix and removes
     * the listener, or the screen is destroyed.
     */
    private void get_current_location() {
        try {
            // A new listener is created on each call and replaces the field, and the provider
            // states are read once here.
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            mlocListener = new MyLocationListener();
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            try {
                if (locationManager != null) {
                    LocationProvider locationProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
                    locationProvider.supportsAltitude();
                }
            } catch (Exception e) {
            }

            if (isGPSEnabled == false && isNetworkEnabled == false) {
                // With both providers off, the alert offers the system location settings, and no
                // updates are requested.
                show_alert();
            } else {
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // Updates arrive no more often than every 60000 ms or 10 m of movement, and go
                    // through MyLocationListener to updateGPSCoordinates.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 60000, 10, mlocListener);
                    Log.d("Network", "Network");

                    if (locationManager != null) {
                        LocationObj = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        // When a cached network location exists, updateGPSCoordinates applies it,
                        // removes the updates and sets locationManager to null.
                        updateGPSCoordinates(LocationObj);
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    // GPS is asked only while LocationObj is still null. Its cached location, if
                    // any, is applied the same way; otherwise the request stays open for
                    // MyLocationListener.
                    if (LocationObj == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, 60000, 10, mlocListener);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            LocationObj = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            updateGPSCoordinates(LocationObj);
                        }
                    }
                } else if (LocationObj == null) {
                    // GPS is off and the network gave no fix either.
                    show_alert();
                }
            }
        } catch (Exception e) {
            // A SecurityException from a missing location permission also ends here; it is logged
            // and no alert is shown.
            Log.e("Error : Location",
                    "Impossible to connect to LocationManager", e);
        }
    }

    public void show_alert() {
        // The positive button opens the system location source settings, and a failure to start
        // that screen is ignored. The neutral Cancel button does nothing beyond closing the
        // dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getDialogContext());
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.Sorry_qibla));
        builder.setPositiveButton(getResources().getString(R.string.action_settings),
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                try {
                                    startActivity(new Intent(
                                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                                } catch (Exception e) {

                                }
                                break;

                            case DialogInterface.BUTTON_NEUTRAL:
                                break;
                        }
                    }
                });
        builder.setNeutralButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                break;

                            case DialogInterface.BUTTON_NEUTRAL:
                                break;
                        }

                    }
                });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void updateGPSCoordinates(Location loc) {
        if (loc != null) {
            try {
                double getLatitude_automatic = loc.getLatitude();
                double getLongitude = loc.getLongitude();
                double getAltitude = loc.getAltitude();
                // Values are rounded to six decimals before the comparison, so a reading that
                // moves only in later digits counts as unchanged. For example, 12.3456789 and
                // 12.3456791 both become 12.345679.
                getLatitude_automatic = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", getLatitude_automatic));
                getLongitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", getLongitude));
                getAltitude = Double.parseDouble(String.format(Locale.ENGLISH, "%.6f", getAltitude));
                Log.e("getLatitude_automatic", getLatitude_automatic + "");
                Log.e("getLongitude", getLongitude + "");
                Log.e("getAltitude", getAltitude + "");
                location_selection = qcp_sharedPreference.getInt("Location_selection", 0);
                // Only a changed position is stored, marked automatic (Location_selection 0) and
                // given a new zone from QCP_Constant_Data.getBaseTimeZone. An unchanged one leaves
                // every setting and the label as they are.
                if ((QCP_Constant_Data.dbl_value_Latitude != getLatitude_automatic) || (QCP_Constant_Data.dbl_value_Longitude != getLongitude)) {
                    QCP_Constant_Data.dbl_value_Latitude = getLatitude_automatic;
                    QCP_Constant_Data.dbl_value_Longitude = getLongitude;
                    QCP_Constant_Data.dbl_value_Altitude = getAltitude;
                    qcp_sharedPreference.putDouble_to_Long("Latitude", getLatitude_automatic);
                    qcp_sharedPreference.putDouble_to_Long("Longitude", getLongitude);
                    qcp_sharedPreference.putDouble_to_Long("Altitude", getAltitude);
                    qcp_sharedPreference.putInt("Location_selection", 0);
                    double time_zone = QCP_Constant_Data.getBaseTimeZone();
                    Log.e("time_zone", time_zone + "");
                    qcp_sharedPreference.putString("KEY_time_zone", String.valueOf(time_zone));
                    // Setting false makes azan_time_onstart compute the zone itself rather than
                    // use current_timezone.
                    qcp_sharedPreference.putBoolean("Is_TIMEZONE_updated", false);
                    display_city_state_country();
                }
                // Updates are removed after any non-null location, changed or not, so each request
                // delivers one position.
                locationManager.removeUpdates(mlocListener);
                locationManager = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Forwards each non-null location to updateGPSCoordinates and ignores provider and status
     * events.
     */
    public class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {
            if (loc != null) {
                try {
                    // Called when a new location is found.
                    updateGPSCoordinates(loc);
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

    /**
     * Looks up the zone for the static coordinates off the main thread and writes KEY_time_zone
     * and Is_TIMEZONE_updated. It returns null and its pre and post hooks do nothing, so nothing
     * on screen changes when it finishes.
     */
    private class get_time_zone extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The request carries the coordinates as "latitude,longitude", the creation
                // timestamp in seconds, and the key from QCP_Constant_Data.Api_key.
                String requestUrl = QCP_Constant_Data.get_time_zone_url + QCP_Constant_Data.dbl_value_Latitude + "," + QCP_Constant_Data.dbl_value_Longitude
                        + "&timestamp=" + create_timestamp + "&key=" + QCP_Constant_Data.Api_key;
                // the key is left out of the log
                Log.e("requestUrl", requestUrl.substring(0, requestUrl.indexOf("&key=")));

                try {
                    String result = Util.openUrl(requestUrl, "GET", null);
                    // A null or empty response skips parsing and leaves the stored zone and flag
                    // unchanged.
                    if (result != null && !TextUtils.isEmpty(result)) {
                        Log.e("RESULT", result);
                        JSONObject json_time_zone = new JSONObject(result);
                        // getString returns a JSON number as text, which is then parsed to double.
                        // A missing field throws and is caught below, with nothing stored.
                        String str_dstOffset = json_time_zone.getString("dstOffset");
                        String str_rawOffset = json_time_zone.getString("rawOffset");
                        Log.e("str_dstOffset", str_dstOffset + "");
                        Log.e("str_rawOffset", str_rawOffset + "");
                        double get_rawOffset = Double.parseDouble(str_rawOffset);
                        double get_dstOffset = Double.parseDouble(str_dstOffset);
                        double time_zone = 0.0;
                        double rawOffset = 0.0;
                        double dstOffset = 0.0;
                        // A zero offset skips the conversion and stays 0.0.
                        if (get_rawOffset != 0.0) {
                            // The division by 3600 treats rawOffset as seconds, and the result is
                            // rounded to two decimal places of hours. For example, 19800 becomes
                            // 5.5, 20700 becomes 5.75 and -18000 becomes -5.0.
                            rawOffset = get_rawOffset / 3600;
                            rawOffset = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", rawOffset));
                        }
                        if (get_dstOffset != 0.0) {
                            // dstOffset is converted the same way and added to the raw offset. A
                            // raw offset of -18000 with a dstOffset of 3600 stores -5.0 + 1.0 =
                            // -4.0.
                            dstOffset = get_dstOffset / 3600;
                            dstOffset = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", dstOffset));
                        }
                        time_zone = rawOffset + dstOffset;
                        Log.e("time_zone", time_zone + "");
                        qcp_sharedPreference.putString("KEY_time_zone", String.valueOf(time_zone));
                        // Setting the flag to true makes azan_time_onstart use the stored zone,
                        // which reaches current_timezone at the next onResume.
                        qcp_sharedPreference.putBoolean("Is_TIMEZONE_updated", true);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.e("Exception", "" + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

}
