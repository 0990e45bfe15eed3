/*
 * Shows a list of Ramadan days with a sohoor and an iftar time for each day. onCreate reads the
 * saved settings and location into fields and into the shared QCP_Constant_Data statics, then
 * configures one PrayTime instance. onResume finds the Umm al-Qura dates of 1 Ramadan and 1
 * Shawwal, steps cal_start one day at a time between them, asks azan_time for each day's times,
 * and gives the rebuilt list to a new adapter. The adapter reads the fragment's
 * ramadan_timing_list directly, so onCreate has to run before onResume, and onResume has to fill
 * the list before the ListView draws.
 */
package com.sylalor.athan.ramadantimes.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_600;
import com.sylalor.athan.ramadantimes.Data.Ramdan_Timing;
import com.sylalor.athan.ramadantimes.PrayTime;
import com.sylalor.athan.ramadantimes.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * State lives in fields because onCreate, onResume, azan_time and the inner adapter all share it;
 * ramadan_timing_list is one instance that is cleared and refilled, never replaced.
 */
public class QCP_Ramadan_Timings extends Fragment {
    private ActionBar mActionBar;
    private ListView ramdan_list;
    /**
     * daylights_time is read from preferences in onCreate and used two ways: as a number of days
     * that moves the Ramadan dates earlier, and, through getHoursFromDaylights, as an hour offset
     * added to the derived zone.
     */
    private int daylights_time = 0,devicesize_flag;
    /**
     * timezone is derived from PrayTime's base zone and daylight offset; current_timezone is the
     * zone the user saved under KEY_time_zone, read again on every resume.
     */
    private double timezone, current_timezone;
    /**
     * Both formatters use the device's default locale and time zone; dateFormat parses the
     * "yyyy-MM-dd 19:19" strings built by get_ramadan_date, and dateParser_full_date gives the day
     * keys the adapter compares.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat dateParser_full_date = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar cal_start, cal_end;
    private String str_today_date, str_date_string, str_ramjan_date;
    private ArrayList<Ramdan_Timing> ramadan_timing_list = new ArrayList<Ramdan_Timing>();
    private QCP_SharedPreference QCP_sharedPreference;
    private PrayTime prayers;
    private int calculation_Methods, juristic_Methods, adjusting_Methods, time_Formats;
    /**
     * Number of minutes Fajr is moved earlier through PrayTime.tune; onCreate overwrites this
     * initial value with the saved one, whose default is 10.
     */
    private int sohoor_time_before=11;
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar = getActionBar();

        QCP_sharedPreference = QCP_SharedPreference.getInstance(getActivity());
        // Preferences are read only once here, except the time zone, which onResume reads again,
        // so other setting changes take effect only when the fragment is created again.
        daylights_time = QCP_sharedPreference.getInt("daylights_time", 0);
        devicesize_flag = QCP_sharedPreference.getInt("devicesize_flag", 0);


        // get all values
        calculation_Methods = QCP_sharedPreference.getInt("calculation_Methods", 3);
        juristic_Methods = QCP_sharedPreference.getInt("juristic_Methods", 0);
        adjusting_Methods = QCP_sharedPreference.getInt("adjusting_Methods_new", 3);
        time_Formats = QCP_sharedPreference.getInt("time_Formats", 0);

        sohoor_time_before = QCP_sharedPreference.getInt("sohoor_time_before", 10);

        // Location goes into static fields of QCP_Constant_Data, shared beyond this fragment; a
        // missing latitude or longitude falls back to the Makka constants.
        QCP_Constant_Data.dbl_value_Latitude = QCP_sharedPreference.getDouble_to_Long("Latitude", QCP_Constant_Data.Makka_Latitude);
        QCP_Constant_Data.dbl_value_Longitude = QCP_sharedPreference.getDouble_to_Long("Longitude", QCP_Constant_Data.Makka_Longitude);
        QCP_Constant_Data.dbl_value_Altitude = QCP_sharedPreference.getDouble_to_Long("Altitude");

        String str_timezone = QCP_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
        // A saved zone that is not a number makes parseDouble throw here.
        current_timezone = Double.parseDouble(str_timezone);

        cal_start = Calendar.getInstance();
        // str_today_date is fixed when the fragment is created; the adapter highlights the row
        // whose date string equals it.
        str_today_date = dateParser_full_date.format(cal_start.getTime());
        cal_end = Calendar.getInstance();

        // Configures prayers once; every per-day call in azan_time reuses this object.
        create_object_prayer_time(sohoor_time_before);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter set here shows whatever the list holds at this point; onResume sets a fresh
        // adapter after rebuilding the list.
        View view = inflater.inflate(R.layout.qcp_ramadan_timings, container, false);
        ramdan_list = (ListView) view.findViewById(R.id.ramdan_list);
        Ramadam_Timings_Adapter names_Adapter = new Ramadam_Timings_Adapter(this, ramadan_timing_list);
        ramdan_list.setAdapter(names_Adapter);
        return view;
    }

    public void onResume() {
        super.onResume();
        mActionBar = getActionBar();
        mActionBar.setTitle(getString(R.string.title_drawer_Ramadan_Timings));
        // On the first resume this is the current year; on later resumes the loop below has
        // already advanced cal_start, so it is the year of the day after the last listed row.
        mActionBar.setSubtitle(String.valueOf(cal_start.get(Calendar.YEAR)));
        String str_timezone = QCP_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
        current_timezone = Double.parseDouble(str_timezone);
        // Ramadan of this Hijri year on the Umm al-Qura calendar, from 1 Ramadan up to 1 Shawwal.
        // Each step of daylights_time moves both the start and end dates one day earlier.
        int hijri_year = new UmmalquraCalendar().get(UmmalquraCalendar.YEAR);
        str_date_string = get_ramadan_date(hijri_year, UmmalquraCalendar.RAMADHAN);
        str_ramjan_date = get_ramadan_date(hijri_year, UmmalquraCalendar.SHAWWAL);
        try {

            // A ParseException jumps to the catch below, leaving the list unchanged or partly
            // filled; the adapter is still set afterwards.
            Date eventDate_end = dateFormat.parse(str_ramjan_date);
            eventDate_end.setHours(19);
            eventDate_end.setMinutes(19);
            eventDate_end.setSeconds(0);
            Date currentDate = new Date();
            // Once this schedule's end (1 Shawwal) at 19:19 has passed, switch to the next Hijri
            // year's dates. The same daylights_time shift applies.
            if (currentDate.after(eventDate_end)) {
                str_date_string = get_ramadan_date(hijri_year + 1, UmmalquraCalendar.RAMADHAN);
                str_ramjan_date = get_ramadan_date(hijri_year + 1, UmmalquraCalendar.SHAWWAL);
            }
            // cal_start is moved from today to the start date and keeps the parsed 19:19 time of
            // day, which each later day also keeps because only the day is added.
            Date start_date = dateFormat.parse(str_date_string);
            cal_start.setTime(start_date);

            Date end_date = dateFormat.parse(str_ramjan_date);
            cal_end.setTime(end_date);

            // rebuild the list on every resume instead of appending to it
            ramadan_timing_list.clear();
            // The bound of 30 caps the number of rows even if the end date were later.
            for (int i = 1; i <= 30; i++) {
                Ramdan_Timing fast_time = new Ramdan_Timing();
                // The end date is exclusive: 18 February 2026 plus 29 days is 19 March, which is
                // still before 20 March, so that is row 30. The next day equals the end and would
                // be skipped; a 29-day month gives 29 rows.
                if (start_date.before(end_date)) {
                    // The timestamp is the epoch milliseconds of that day at 19:19 local time,
                    // stored as a string.
                    fast_time.setTime_stamp(String.valueOf(cal_start.getTimeInMillis()));
                    fast_time.setRamdan_days(i);
                    String date_full = dateParser_full_date.format(cal_start.getTime());
                    fast_time.setDate_full(date_full);

                    // Month and weekday names follow the device's default locale.
                    SimpleDateFormat dateParser = new SimpleDateFormat("dd MMMM");
                    String formated_date = dateParser.format(cal_start.getTime());
                    fast_time.setFormated_Date(formated_date);

                    SimpleDateFormat dayParser = new SimpleDateFormat("EEEE");
                    String formated_day = dayParser.format(cal_start.getTime());
                    fast_time.setFormated_day(formated_day);

                    Log.e("cal_start", "" + cal_start.getTime());
                    Log.e("end_start", "" + cal_end.getTime());
                    Log.e("i", "" + i);

                    // azan_time fills the sohoor and iftar times before cal_start is advanced, so
                    // the times belong to this row's day.
                    fast_time = azan_time(cal_start, fast_time);
                    cal_start.add(Calendar.DAY_OF_MONTH, 1);
                    // start_date is refreshed so that the loop condition checks the next day.
                    start_date = cal_start.getTime();
                    ramadan_timing_list.add(fast_time);
                }
            }
            Log.e("ramadan_timing_list", "" + ramadan_timing_list.size());
        } catch (ParseException parseException) {
            Log.e("ParseException", "" + parseException.toString());
        }
        // A new adapter is set on each resume so the ListView reads the rebuilt list again.
        Ramadam_Timings_Adapter names_Adapter = new Ramadam_Timings_Adapter(this, ramadan_timing_list);
        ramdan_list.setAdapter(names_Adapter);
    }

    public ActionBar getActionBar() {
        // The host activity must be an AppCompatActivity for this cast to succeed.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * The 1st of the given Hijri month on the Umm al-Qura calendar, moved daylights_time days
     * earlier, as "yyyy-MM-dd 19:19".
     */
    private String get_ramadan_date(int hijri_year, int hijri_month) {
        Calendar cal_day = Calendar.getInstance();
        cal_day.setTime(new UmmalquraCalendar(hijri_year, hijri_month, 1).getTime());
        // Subtracting with Calendar.DATE rolls back across month and year ends; with
        // daylights_time 1, the result is the day before the Hijri 1st.
        cal_day.add(Calendar.DATE, -daylights_time);
        return dateParser_full_date.format(cal_day.getTime()) + " 19:19";
    }

    /**
     * Applies the fields loaded in onCreate to a new PrayTime; the parameter hides the field of
     * the same name, and any exception is swallowed, so prayers may be left unset or only partly
     * set.
     */
    private void create_object_prayer_time(int sohoor_time_before) {
        try {
            Log.d("dbl_value_Latitude", "" + QCP_Constant_Data.dbl_value_Latitude);
            Log.d("dbl_value_Longitude", "" + QCP_Constant_Data.dbl_value_Longitude);

            prayers = new PrayTime();

            double getBaseTimeZone = prayers.getBaseTimeZone();
            Log.e("getBaseTimeZone", "" + getBaseTimeZone);
            double detectDaylightSaving = prayers.detectDaylightSaving();
            Log.e("detectDaylightSaving", "" + detectDaylightSaving);
            // A positive daylight value is treated as milliseconds and turned into hours with
            // getHoursFromMillis; zero or a negative value is added as it is. The daylights_time
            // hour offset is added in both branches.
            if (detectDaylightSaving > 0) {
                String detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
                timezone = Double.parseDouble(detectDaylight) + getBaseTimeZone + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            } else {
                timezone = getBaseTimeZone + detectDaylightSaving + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            }
            Log.e("timezone", "" + current_timezone);
            // Set User Value to Prayer Times

            if (time_Formats == 0) {
                prayers.setTimeFormat(0);
            } else if (time_Formats == 1) {
                prayers.setTimeFormat(1);
            } else if (time_Formats == 2) {
                prayers.setTimeFormat(2);
            } else if (time_Formats == 3) {
                prayers.setTimeFormat(3);
            }

            // Adjust Method for Higher Latitudes

            if (adjusting_Methods == 0) {
                prayers.setAdjustHighLats(0);
            } else if (adjusting_Methods == 1) {
                prayers.setAdjustHighLats(1);
            } else if (adjusting_Methods == 2) {
                prayers.setAdjustHighLats(2);
            } else if (adjusting_Methods == 3) {
                prayers.setAdjustHighLats(3);
            }

            // Time Juristic Method for Asr Prayer

            if (juristic_Methods == 0) {
                prayers.setAsrJuristic(0);
            } else if (juristic_Methods == 1) {
                prayers.setAsrJuristic(1);
            }

            // Calculation Methods for getting Azan time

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

            // Tune: move Fajr earlier by the sohoor offset
            int[] offsets = {-sohoor_time_before, 0, 0, 0, 0, 0, 0};
            prayers.tune(offsets);

        } catch (Exception e) {

        }
    }

    /**
     * Reads ramadan_timing_list from the enclosing fragment, not from its constructor arguments,
     * so every adapter instance shows the same live list.
     */
    public class Ramadam_Timings_Adapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public Ramadam_Timings_Adapter(QCP_Ramadan_Timings name_fragment, ArrayList<Ramdan_Timing> primary_Genre) {
            // getActivity must be non-null here, so the adapter can only be built while the
            // fragment is attached.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return ramadan_timing_list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder ;
            // Rows are inflated once and then recycled; the ViewHolder stored in the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.row_ramdan_time, null);
                holder.ll_Some_dates = (LinearLayout) convertView.findViewById(R.id.ll_Some_dates);
                holder.ll_ramadan_time_main = (LinearLayout) convertView.findViewById(R.id.ll_ramadan_time_main);
                holder.txt_ramadan_day = (TextView_Dual_600) convertView.findViewById(R.id.txt_ramadan_day);
                holder.txt_ramadan_date = (TextView_Dual_300) convertView.findViewById(R.id.txt_ramadan_date);
                holder.txt_ramadan_suhoor_time = (TextView_Dual_300) convertView.findViewById(R.id.txt_ramadan_suhoor_time);
                holder.txt_ramadan_iftar_time = (TextView_Dual_300) convertView.findViewById(R.id.txt_ramadan_iftar_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String strgetDate_full = ramadan_timing_list.get(position).getDate_full();
            int getRamdan_days = ramadan_timing_list.get(position).getRamdan_days();
            String str_getRamdan_days;
            // Day numbers are padded to two digits: 7 becomes "07" and 12 stays "12".
            if (getRamdan_days<10){
                str_getRamdan_days = "0"+getRamdan_days;
            }else {
                str_getRamdan_days = ""+getRamdan_days;
            }
            holder.txt_ramadan_day.setText(str_getRamdan_days);

            holder.txt_ramadan_date.setText(ramadan_timing_list.get(position).getFormated_Date() + "\n" + ramadan_timing_list.get(position).getFormated_day());
            holder.txt_ramadan_suhoor_time.setText(ramadan_timing_list.get(position).getShuhoor_time());
            holder.txt_ramadan_iftar_time.setText(ramadan_timing_list.get(position).getIftar_time());


            // The ll_Some_dates block appears only under the last row; the else branch hides it
            // again on recycled views.
            if (position==ramadan_timing_list.size()-1){
                holder.ll_Some_dates.setVisibility(View.VISIBLE);
            }else {
                holder.ll_Some_dates.setVisibility(View.GONE);
            }

            // Today's row is found by comparing "yyyy-MM-dd" strings; because views are recycled,
            // the else branch must reset the background and typeface that an earlier highlighted
            // row may have left.
            if (str_today_date.equalsIgnoreCase(strgetDate_full)){
                holder.ll_ramadan_time_main.setBackgroundColor(getResources().getColor(R.color.selected_row_color));
                // setTypeface with BOLD keeps the current family and adds bold; the else branch
                // uses Typeface.create with NORMAL to take the bold off again on reused views.
                holder.txt_ramadan_date.setTypeface(holder.txt_ramadan_date.getTypeface(),Typeface.BOLD);
                holder.txt_ramadan_suhoor_time.setTypeface(holder.txt_ramadan_suhoor_time.getTypeface(),Typeface.BOLD);
                holder.txt_ramadan_iftar_time.setTypeface(holder.txt_ramadan_iftar_time.getTypeface(),Typeface.BOLD);

                holder.txt_ramadan_day.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_ramadan_date.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_ramadan_suhoor_time.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_ramadan_iftar_time.setTextColor(getResources().getColor(R.color.textwhitecolor));
            } else {

                holder.ll_ramadan_time_main.setBackgroundColor(getResources().getColor(R.color.fully_transparent_color));
                holder.txt_ramadan_date.setTypeface(Typeface.create(holder.txt_ramadan_date.getTypeface(),Typeface.NORMAL));
                holder.txt_ramadan_suhoor_time.setTypeface(Typeface.create(holder.txt_ramadan_suhoor_time.getTypeface(),Typeface.NORMAL));
                holder.txt_ramadan_iftar_time.setTypeface(Typeface.create(holder.txt_ramadan_iftar_time.getTypeface(),Typeface.NORMAL));

                holder.txt_ramadan_day.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_ramadan_date.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_ramadan_suhoor_time.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_ramadan_iftar_time.setTextColor(getResources().getColor(R.color.textwhitecolor));
            }



            return convertView;
        }

        public class ViewHolder
        {
            LinearLayout ll_ramadan_time_main, ll_Some_dates;
            TextView_Dual_600 txt_ramadan_day;
            TextView_Dual_300 txt_ramadan_date, txt_ramadan_suhoor_time, txt_ramadan_iftar_time;
        }
    }

    /**
     * Recomputes the derived zone for each day, then chooses the zone passed to PrayTime: the
     * saved current_timezone when Is_TIMEZONE_updated is true, which is the default, and otherwise
     * the derived timezone.
     */
    public Ramdan_Timing azan_time(Calendar cal_prayer_time, Ramdan_Timing fast_time) {
        try {
            double getBaseTimeZone = prayers.getBaseTimeZone();
            Log.e("getBaseTimeZone", "" + getBaseTimeZone);
            double detectDaylightSaving = prayers.detectDaylightSaving();
            Log.e("detectDaylightSaving", "" + detectDaylightSaving);
            if (detectDaylightSaving > 0) {
                String detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
                timezone = Double.parseDouble(detectDaylight) + getBaseTimeZone + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            } else {
                timezone = getBaseTimeZone + detectDaylightSaving + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            }
            // A saved zone of exactly 1000 is replaced by the derived one, and the field keeps
            // that value for the rest of the days in the loop.
            if (current_timezone == 1000) {
                current_timezone = timezone;
            }
            Log.e("timezone", "" + current_timezone);


            ArrayList<String> prayerTimes;
            boolean is_update = QCP_sharedPreference.getBoolean("Is_TIMEZONE_updated", true);
            if (is_update) {
                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, current_timezone);
            } else {
                prayerTimes = prayers.getPrayerTimes(cal_prayer_time, QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, timezone);
            }


            // Entries 0 and 5 of the PrayTime result become the sohoor and iftar times;
            // upper-casing only changes letters in the formatted time, such as am or pm markers.
            String strFajr = prayerTimes.get(0).toUpperCase();
            String magrib = prayerTimes.get(5).toUpperCase();
            Log.e("strFajr", "" + strFajr);
            Log.e("magrib", "" + magrib);
            fast_time.setShuhoor_time(strFajr);
            fast_time.setIftar_time(magrib);
        } catch (Exception e) {
            // Any failure in the calculation leaves the row without times, shown as PrayTime
            // shows a time it cannot give.
            fast_time.setShuhoor_time("-----");
            fast_time.setIftar_time("-----");
        }
        return fast_time;
    }
}
