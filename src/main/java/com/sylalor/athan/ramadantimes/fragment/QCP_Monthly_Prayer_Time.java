/*
 * Shows one month of prayer times as a list, with one row per day, and action-bar arrows that move
 * the shown month back or forward. A single Calendar, calendar_month_start, acts as a shared
 * cursor. onCreate points it at the first of the current month, each arrow moves it by one month,
 * and display_monthly_prayer_list walks it day by day, asking azan_time to fill each row through
 * the PrayTime calculator. onResume must run before any row is built, because it reloads the
 * stored calculation settings into the PrayTime instance and works out the time zone that
 * azan_time uses. The inner adapter draws the filled rows and highlights the row whose date
 * matches the day the fragment was created.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_600;
import com.sylalor.athan.ramadantimes.Data.Monthly_Prayer_Time_Data;
import com.sylalor.athan.ramadantimes.PrayTime;
import com.sylalor.athan.ramadantimes.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Registers itself as click listener for the two arrow images in the layout; month changes are
 * handled in onOptionsItemSelected.
 */
public class QCP_Monthly_Prayer_Time extends Fragment implements View.OnClickListener {


    public ActionBar mActionBar;
    private ListView monthly_prayer_list;
    /**
     * Rows for the month on screen. display_monthly_prayer_list appends to this list, so every
     * caller assigns a fresh list first; otherwise rows from the previous build would stay above
     * the new ones.
     */
    private ArrayList<Monthly_Prayer_Time_Data> monthly_prayer_time_list = new ArrayList<>();
    private TextView_Dual_600 txt_month_year;
    private ImageView img_previous, img_next;
    private Monthly_Prayer_Time_Adapter monthly_prayer_time_adapter;
    /**
     * calendar_month_start is the month cursor. After a list is built it rests on the last day of
     * that month, not the first, and every later use resets DATE to 1 before relying on it.
     */
    private Calendar calendar_month_start, calendar_end;
    /**
     * Bounds of the shown month: start_date_in_month is always 1 and last_date_in_month is 28 to
     * 31. month is Calendar's zero-based value, so March is 2.
     */
    private int last_date_in_month, start_date_in_month, year, month;
    private SimpleDateFormat dateFormat_mont_year = new SimpleDateFormat("MMMM yyyy");
    private SimpleDateFormat dateParser_full_date = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * str_today_date holds the yyyy-MM-dd form of the day the fragment was created. The adapter
     * compares each row against it, and it does not change when the user pages to other months.
     */
    private String str_month_year, str_today_date;

    private MenuItem settingsItem_arrow_left, settingsItem_txt_month, settingsItem_arrow_right;
    private Menu menu;



    private QCP_SharedPreference qcp_sharedPreference;
    /**
     * Settings backed by preferences. They are read again in onResume so that changes made on
     * other screens take effect when this fragment comes back.
     */
    private int devicesize_flag, calculation_Methods, juristic_Methods, adjusting_Methods, time_Formats, daylights_time;
    /**
     * current_timezone comes from the stored KEY_time_zone string, while timezone is recomputed
     * from PrayTime's own detection; azan_time chooses between them.
     */
    private double current_timezone, timezone;
    /**
     * One calculator shared by every row. onResume configures it before rows are built, so its
     * settings hold for the whole month.
     */
    private PrayTime prayers = new PrayTime();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar_month_start = Calendar.getInstance();
        // The month title and today's date are captured before the day is reset to 1, so
        // str_today_date names the real current day.
        str_month_year = dateFormat_mont_year.format(calendar_month_start.getTime());

        str_today_date = dateParser_full_date.format(calendar_month_start.getTime());
        calendar_end = Calendar.getInstance();
        // Moving to day 1 places the cursor where the list begins, and getActualMaximum then gives
        // the length of this month, for example 30 for April.
        calendar_month_start.set(Calendar.DATE, 1);
        start_date_in_month = calendar_month_start.get(Calendar.DATE);
        last_date_in_month = calendar_month_start.getActualMaximum(Calendar.DATE);
        year = calendar_month_start.get(Calendar.YEAR);
        month = calendar_month_start.get(Calendar.MONTH);
        Log.e("start_date_in_month", "" + start_date_in_month);
        Log.e("last_date_in_month", "" + last_date_in_month);
        Log.e("year", "" + year);
        Log.e("month", "" + month);


        qcp_sharedPreference = QCP_SharedPreference.getInstance(getActivity());
        mActionBar = getActionBar();
        devicesize_flag = qcp_sharedPreference.getInt("devicesize_flag", 0);
        calculation_Methods = qcp_sharedPreference.getInt("calculation_Methods", 3);
        juristic_Methods = qcp_sharedPreference.getInt("juristic_Methods", 0);
        adjusting_Methods = qcp_sharedPreference.getInt("adjusting_Methods_new", 3);
        time_Formats = qcp_sharedPreference.getInt("time_Formats", 0);
        daylights_time = qcp_sharedPreference.getInt("daylights_time", 0);
        String str_timezone = qcp_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
        // Double.parseDouble throws NumberFormatException if the stored string, or the
        // Makka_Timezone fallback, is not numeric.
        current_timezone = Double.parseDouble(str_timezone);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated without attaching, because the fragment manager adds the view to container
        // itself.
        View view = inflater.inflate(R.layout.qcp_monthly_prayer_time, container, false);//Main View


        monthly_prayer_list = (ListView) view.findViewById(R.id.monthly_prayer_list);

        img_previous = (ImageView) view.findViewById(R.id.img_previous);
        img_next = (ImageView) view.findViewById(R.id.img_next);
        txt_month_year = (TextView_Dual_600) view.findViewById(R.id.txt_month_year);

        img_previous.setOnClickListener(this);
        img_next.setOnClickListener(this);


        // Needed so that the arrows and month title from menu_monthly_prayer appear in the action
        // bar.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public ActionBar getActionBar() {
        // Throws ClassCastException unless the host activity is an AppCompatActivity, and returns
        // null if that activity has no support action bar. onResume calls methods on the result
        // directly.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps the host activity's own items from appearing next to this
        // fragment's arrows.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.menu_monthly_prayer, menu);

        this.menu = menu;
        settingsItem_arrow_left = this.menu.findItem(R.id.arrow_left);
        settingsItem_txt_month = this.menu.findItem(R.id.txt_month);
        settingsItem_arrow_right = this.menu.findItem(R.id.arrow_right);

        settingsItem_arrow_left.setVisible(true);
        settingsItem_txt_month.setVisible(true);
        settingsItem_arrow_right.setVisible(true);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs whenever the menu is shown or invalidated. The menu is rebuilt and the item fields
        // fetched again so they point at the live items, and the title is set from str_month_year
        // to match the shown month.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.menu_monthly_prayer, menu);

        this.menu = menu;
        settingsItem_arrow_left = this.menu.findItem(R.id.arrow_left);
        settingsItem_txt_month = this.menu.findItem(R.id.txt_month);
        settingsItem_arrow_right = this.menu.findItem(R.id.arrow_right);

        settingsItem_txt_month.setTitle(str_month_year);
        settingsItem_arrow_left.setVisible(true);
        settingsItem_txt_month.setVisible(true);
        settingsItem_arrow_right.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each arrow moves the cursor by one month. For example, with the cursor left on 31
        // January, adding a month gives 28 February in a non-leap year; DATE=1 then gives 1
        // February, and last_date_in_month becomes 28.
        if (id == R.id.arrow_left) {
            calendar_month_start.add(Calendar.MONTH, -1);
            calendar_month_start.set(Calendar.DATE, 1);

            start_date_in_month = calendar_month_start.get(Calendar.DATE);
            last_date_in_month = calendar_month_start.getActualMaximum(Calendar.DATE);
            year = calendar_month_start.get(Calendar.YEAR);
            month = calendar_month_start.get(Calendar.MONTH);
            Log.e("start_date_in_month", "" + start_date_in_month);
            Log.e("last_date_in_month", "" + last_date_in_month);
            Log.e("year", "" + year);
            Log.e("month", "" + month);
            // A fresh list so the previous month's rows are dropped; the adapter is rebuilt inside
            // display_monthly_prayer_list.
            monthly_prayer_time_list = new ArrayList<>();
            display_monthly_prayer_list(start_date_in_month, last_date_in_month, year, month);
        } else if (id == R.id.arrow_right) {
            calendar_month_start.add(Calendar.MONTH, 1);
            calendar_month_start.set(Calendar.DATE, 1);

            start_date_in_month = calendar_month_start.get(Calendar.DATE);
            last_date_in_month = calendar_month_start.getActualMaximum(Calendar.DATE);
            year = calendar_month_start.get(Calendar.YEAR);
            month = calendar_month_start.get(Calendar.MONTH);
            Log.e("start_date_in_month", "" + start_date_in_month);
            Log.e("last_date_in_month", "" + last_date_in_month);
            Log.e("year", "" + year);
            Log.e("month", "" + month);
            monthly_prayer_time_list = new ArrayList<>();
            display_monthly_prayer_list(start_date_in_month, last_date_in_month, year, month);
        }
        // Both arrow cases still fall through to the superclass, which returns false for items it
        // does not handle.
        return super.onOptionsItemSelected(item);





    }


    @Override
    public void onResume() {


        super.onResume();


        // The title and subtitle are set here so they are restored every time this screen returns
        // to the front.
        mActionBar = getActionBar();
        mActionBar.setTitle(getString(R.string.title_drawer_Monthly_Prayer_Timings));
        mActionBar.setSubtitle("");
        devicesize_flag = qcp_sharedPreference.getInt("devicesize_flag", 0);
        calculation_Methods = qcp_sharedPreference.getInt("calculation_Methods", 3);
        juristic_Methods = qcp_sharedPreference.getInt("juristic_Methods", 0);
        adjusting_Methods = qcp_sharedPreference.getInt("adjusting_Methods_new", 3);
        time_Formats = qcp_sharedPreference.getInt("time_Formats", 0);
        daylights_time = qcp_sharedPreference.getInt("daylights_time", 0);
        String str_timezone = qcp_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone);
        current_timezone = Double.parseDouble(str_timezone);
        // Each stored setting is passed to PrayTime only when it is one of the listed values. Any
        // other stored value leaves whatever setting the shared calculator already had.
        if (time_Formats == 0) {
            prayers.setTimeFormat(0);
        } else if (time_Formats == 1) {
            prayers.setTimeFormat(1);
        } else if (time_Formats == 2) {
            prayers.setTimeFormat(2);
        } else if (time_Formats == 3) {
            prayers.setTimeFormat(3);
        }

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
        // Seven zero offsets, one for each time PrayTime returns, so no minutes are added to any
        // prayer.
        int[] offsets_prayer_time = new int[]{0, 0, 0, 0, 0, 0, 0};
        prayers.tune(offsets_prayer_time);
        double getBaseTimeZone = prayers.getBaseTimeZone();
        Log.e("getBaseTimeZone", "" + getBaseTimeZone);
        double detectDaylightSaving = prayers.detectDaylightSaving();
        Log.e("detectDaylightSaving", "" + detectDaylightSaving);
        // A positive daylight value is cast to long and passed through getHoursFromMillis, and the
        // resulting string is parsed; any other value is added as it is. Both branches add the
        // base zone and the user's daylight setting as returned by getHoursFromDaylights.
        if (detectDaylightSaving > 0) {
            String str_detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
            timezone = Double.parseDouble(str_detectDaylight) + getBaseTimeZone + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
        } else {
            timezone = detectDaylightSaving + getBaseTimeZone + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
        }
        Log.e("timezone", "" + current_timezone);

        // The list is rebuilt on every resume so changed settings show in every row.
        monthly_prayer_time_list = new ArrayList<>();
        display_monthly_prayer_list(start_date_in_month, last_date_in_month, year, month);
    }

    /**
     * Formats the current instant with the pattern Z, which uses the formatter's default zone (the
     * device zone), not the GMT calendar. The sign is then dropped and hours and minutes are
     * joined with a dot, so "+0530" becomes "05.30" and "-0800" becomes "08.00".
     */
    public static String timeZone() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat formatter = new SimpleDateFormat("Z");
        String tz = formatter.format(cal.getTime());
        return tz.substring(1, 3) + "." + tz.substring(3, 5);
    }

    /**
     * Returns the parent activity when the host is embedded in one, and otherwise the host itself.
     */
    private Context getDialogContext() {
        Context context;
        if (getActivity().getParent() != null) context = getActivity().getParent();
        else context = getActivity();

        return context;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.img_previous) {

        } else if (view.getId() == R.id.img_next) {
        }
    }

    /**
     * The parameters shadow the fields of the same names; every caller passes those fields, so the
     * two always agree.
     */
    private void display_monthly_prayer_list(int start_date_in_month, int last_date_in_month, int year, int month) {

        // Reset to day 1 because a previous call leaves the cursor on the month's last day.
        // Without this, a rebuild from onResume would start on day 30 or 31 and run into the next
        // month.
        calendar_month_start.set(Calendar.DATE, 1);

        str_month_year = dateFormat_mont_year.format(calendar_month_start.getTime());

        // The menu item is null until onCreateOptionsMenu has run, as on the first resume;
        // onPrepareOptionsMenu sets the same title later.
        if (settingsItem_txt_month != null) {
            settingsItem_txt_month.setTitle(str_month_year);
        }

        // One row per day. i gives the day number shown, while the calendar supplies the
        // timestamp, the yyyy-MM-dd key and the date passed to azan_time.
        for (int i = start_date_in_month; i <= last_date_in_month; i++) {
            String date_full = dateParser_full_date.format(calendar_month_start.getTime());

            Monthly_Prayer_Time_Data monthly_prayer_time_data = new Monthly_Prayer_Time_Data();
            monthly_prayer_time_data.setTime_stamp(String.valueOf(calendar_month_start.getTimeInMillis()));

            monthly_prayer_time_data.setDate(i);
            monthly_prayer_time_data.setDate_full(date_full);

            monthly_prayer_time_data = azan_time(calendar_month_start, monthly_prayer_time_data);

            monthly_prayer_time_list.add(monthly_prayer_time_data);

            // The cursor is not moved past the last day, so it stays inside the shown month. Month
            // changes depend on this: from 1 April instead of 31 March, the right arrow would jump
            // to May.
            if (i != last_date_in_month) {
                calendar_month_start.add(Calendar.DATE, 1);
            }
        }
        // A new adapter for each build, holding the same list object that the field now refers to.
        monthly_prayer_time_adapter = new Monthly_Prayer_Time_Adapter(getActivity(), monthly_prayer_time_list);
        monthly_prayer_list.setAdapter(monthly_prayer_time_adapter);

    }

    /**
     * Fills one day's times into m_p_t and returns that same object. The zone is recomputed on
     * each call, the same way as in onResume.
     */
    public Monthly_Prayer_Time_Data azan_time(Calendar cal_prayer_time, Monthly_Prayer_Time_Data m_p_t) {
        String strFajr = "", strSunrise = "", strDhuhr = "", strAsr = "", strSunset = "", strMaghrib = "", strIsha = "";
        ArrayList<String> prayerTimes;

        try {
            double getBaseTimeZone = prayers.getBaseTimeZone();
            Log.e("getBaseTimeZone", "" + getBaseTimeZone);
            double detectDaylightSaving = prayers.detectDaylightSaving();
            Log.e("detectDaylightSaving", "" + detectDaylightSaving);
            if (detectDaylightSaving > 0) {
                String str_detectDaylight = QCP_Constant_Data.getHoursFromMillis((long) detectDaylightSaving);
                timezone = Double.parseDouble(str_detectDaylight) + getBaseTimeZone + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            } else {
                timezone = detectDaylightSaving + getBaseTimeZone + QCP_Constant_Data.getHoursFromDaylights(daylights_time);
            }
            // 1000 means no stored time zone; fall back to the computed one
            if (current_timezone == 1000) {
                // Once replaced, the field keeps the computed zone until onResume reads the
                // preference again, so later days in the month also use it.
                current_timezone = timezone;
            }
            Log.e("timezone", "" + current_timezone);

            // When the flag is true, which is also its default, the stored zone is used; when
            // false, the freshly computed zone is used.
            boolean is_update = qcp_sharedPreference.getBoolean("Is_TIMEZONE_updated", true);
            if (is_update) {
                prayerTimes = prayers.getPrayerTimes(cal_prayer_time,
                        QCP_Constant_Data.dbl_value_Latitude,
                        QCP_Constant_Data.dbl_value_Longitude,
                        current_timezone);
            } else {
                prayerTimes = prayers.getPrayerTimes(cal_prayer_time,
                        QCP_Constant_Data.dbl_value_Latitude,
                        QCP_Constant_Data.dbl_value_Longitude,
                        timezone);
            }

            // Read in PrayTime's result order: Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha.
            // Upper-casing changes only letters in the formatted times. A list shorter than seven
            // entries throws and ends up in the catch below.
            strFajr = prayerTimes.get(0).toUpperCase();
            strSunrise = prayerTimes.get(1).toUpperCase();
            strDhuhr = prayerTimes.get(2).toUpperCase();
            strAsr = prayerTimes.get(3).toUpperCase();
            strSunset = prayerTimes.get(4).toUpperCase();
            strMaghrib = prayerTimes.get(5).toUpperCase();
            strIsha = prayerTimes.get(6).toUpperCase();

            // In format 3 each time string is parsed as a number and rounded to two decimals, so
            // 5.4833 becomes "5.48". A string that does not parse throws NumberFormatException,
            // which is caught below.
            if (time_Formats == 3) {
                m_p_t.setStr_Fajr(String.format("%.2f", Double.parseDouble(strFajr)));
                m_p_t.setStr_Sunrise(String.format("%.2f", Double.parseDouble(strSunrise)));
                m_p_t.setStr_Dhuhr(String.format("%.2f", Double.parseDouble(strDhuhr)));
                m_p_t.setStr_Asr(String.format("%.2f", Double.parseDouble(strAsr)));
                m_p_t.setStr_Sunset(String.format("%.2f", Double.parseDouble(strSunset)));
                m_p_t.setStr_Maghrib(String.format("%.2f", Double.parseDouble(strMaghrib)));
                m_p_t.setStr_Isha(String.format("%.2f", Double.parseDouble(strIsha)));

            } else {
                m_p_t.setStr_Fajr(strFajr);
                m_p_t.setStr_Sunrise(strSunrise);
                m_p_t.setStr_Dhuhr(strDhuhr);
                m_p_t.setStr_Asr(strAsr);
                m_p_t.setStr_Sunset(strSunset);
                m_p_t.setStr_Maghrib(strMaghrib);
                m_p_t.setStr_Isha(strIsha);
            }

        } catch (Exception ex) {

        }

        // If anything above threw, the object comes back with only the fields the caller set, plus
        // any time setters that ran before the failure.
        return m_p_t;
    }

    /**
     * Draws the list handed to it. It keeps a reference to that list, not a copy, and reads rows
     * from it by position.
     */
    public class Monthly_Prayer_Time_Adapter extends BaseAdapter {
        private ArrayList<Monthly_Prayer_Time_Data> monthly_prayer_time_list_adpt;
        private LayoutInflater layoutInflater;

        public Monthly_Prayer_Time_Adapter(Context context, ArrayList<Monthly_Prayer_Time_Data> palces_lst_layout) {
            // The inflater comes from the hosting activity, so the adapter must be built while the
            // fragment is attached.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            monthly_prayer_time_list_adpt = palces_lst_layout;
        }


        /**
         * Caches each row's views in the row's tag so recycled rows skip the findViewById lookups.
         * There is no view for Sunset, so that stored time is not shown.
         */
        public class ViewHolder {
            LinearLayout ll_monthly_prayer_main;

            TextView_Dual_600 txt_Date;
            TextView_Dual_300 txt_Fajr;
            TextView_Dual_300 txt_Sunrise;
            TextView_Dual_300 txt_Dhuhr;
            TextView_Dual_300 txt_Asr;
            TextView_Dual_300 txt_Maghrib;
            TextView_Dual_300 txt_Isha;
        }


        @Override
        public int getCount() {
            // The row count equals the number of days in the shown month, 28 to 31.
            return monthly_prayer_time_list_adpt.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A null convertView means no recycled row is available; otherwise its tag already
            // holds the holder built here.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.row_monthly_prayer_time, null);
                holder.ll_monthly_prayer_main = (LinearLayout) convertView.findViewById(R.id.ll_monthly_prayer_main);
                holder.txt_Date = (TextView_Dual_600) convertView.findViewById(R.id.txt_Date);
                holder.txt_Fajr = (TextView_Dual_300) convertView.findViewById(R.id.txt_Fajr);
                holder.txt_Sunrise = (TextView_Dual_300) convertView.findViewById(R.id.txt_Sunrise);
                holder.txt_Dhuhr = (TextView_Dual_300) convertView.findViewById(R.id.txt_Dhuhr);
                holder.txt_Asr = (TextView_Dual_300) convertView.findViewById(R.id.txt_Asr);
                holder.txt_Maghrib = (TextView_Dual_300) convertView.findViewById(R.id.txt_Maghrib);
                holder.txt_Isha = (TextView_Dual_300) convertView.findViewById(R.id.txt_Isha);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String str_getDate_full = monthly_prayer_time_list_adpt.get(position).getDate_full();
            String str_getRamdan_days = "";
            int getRamdan_days = monthly_prayer_time_list_adpt.get(position).getDate();
            // Pads the day to two digits: 7 becomes "07", while 15 stays "15".
            if (getRamdan_days < 10) {
                str_getRamdan_days = "0" + getRamdan_days;
            } else {
                str_getRamdan_days = "" + getRamdan_days;
            }
            holder.txt_Date.setText(str_getRamdan_days);
            holder.txt_Fajr.setText(monthly_prayer_time_list_adpt.get(position).getStr_Fajr());
            holder.txt_Sunrise.setText(monthly_prayer_time_list_adpt.get(position).getStr_Sunrise());
            holder.txt_Dhuhr.setText(monthly_prayer_time_list_adpt.get(position).getStr_Dhuhr());
            holder.txt_Asr.setText(monthly_prayer_time_list_adpt.get(position).getStr_Asr());
            holder.txt_Maghrib.setText(monthly_prayer_time_list_adpt.get(position).getStr_Maghrib());
            holder.txt_Isha.setText(monthly_prayer_time_list_adpt.get(position).getStr_Isha());


            // Today's row gets the highlight background and bold times. Every other row resets
            // background and typeface explicitly, because a recycled view may still carry today's
            // styling.
            if (str_today_date.equalsIgnoreCase(str_getDate_full)) {
                holder.ll_monthly_prayer_main.setBackgroundColor(getResources().getColor(R.color.selected_row_color));
                holder.txt_Date.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Fajr.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Sunrise.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Dhuhr.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Asr.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Maghrib.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Isha.setTextColor(getResources().getColor(R.color.textwhitecolor));

                // setTypeface with BOLD builds the bold style from the current face, and the else
                // branch uses Typeface.create with NORMAL to remove it again.
                holder.txt_Fajr.setTypeface(holder.txt_Fajr.getTypeface(), Typeface.BOLD);
                holder.txt_Sunrise.setTypeface(holder.txt_Sunrise.getTypeface(), Typeface.BOLD);
                holder.txt_Dhuhr.setTypeface(holder.txt_Dhuhr.getTypeface(), Typeface.BOLD);
                holder.txt_Asr.setTypeface(holder.txt_Asr.getTypeface(), Typeface.BOLD);
                holder.txt_Maghrib.setTypeface(holder.txt_Maghrib.getTypeface(), Typeface.BOLD);
                holder.txt_Isha.setTypeface(holder.txt_Isha.getTypeface(), Typeface.BOLD);
            } else {

                holder.ll_monthly_prayer_main.setBackgroundColor(getResources().getColor(R.color.fully_transparent_color));
                holder.txt_Date.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Fajr.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Sunrise.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Dhuhr.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Asr.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Maghrib.setTextColor(getResources().getColor(R.color.textwhitecolor));
                holder.txt_Isha.setTextColor(getResources().getColor(R.color.textwhitecolor));

                holder.txt_Fajr.setTypeface(Typeface.create(holder.txt_Fajr.getTypeface(), Typeface.NORMAL));
                holder.txt_Sunrise.setTypeface(Typeface.create(holder.txt_Sunrise.getTypeface(), Typeface.NORMAL));
                holder.txt_Dhuhr.setTypeface(Typeface.create(holder.txt_Dhuhr.getTypeface(), Typeface.NORMAL));
                holder.txt_Asr.setTypeface(Typeface.create(holder.txt_Asr.getTypeface(), Typeface.NORMAL));
                holder.txt_Maghrib.setTypeface(Typeface.create(holder.txt_Maghrib.getTypeface(), Typeface.NORMAL));
                holder.txt_Isha.setTypeface(Typeface.create(holder.txt_Isha.getTypeface(), Typeface.NORMAL));
            }


            return convertView;
        }


    }
}
