/*
 * Shows a Hijri month calendar, puts the selected day's Gregorian and Hijri dates in the action
 * bar, and lists seven Islamic holidays for the selected Hijri year with their Gregorian dates.
 * onCreate picks the locale and rebuilds the date formatters. onCreateView wires the calendar and
 * selects today, and onResume fills the header and the list from that selection. Paging to another
 * month reselects the day number recorded from today, refreshes the header, and rebuilds the list
 * only when the Hijri year differs from old_hijri_year. Each list row is highlighted when its
 * holiday falls on the date captured in onCreate, and its info icon opens QCP_Wikipedia_Activity.
 */
package com.sylalor.athan.ramadantimes.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.github.eltohamy.materialhijricalendarview.CalendarDay;
import com.github.eltohamy.materialhijricalendarview.MaterialHijriCalendarView;
import com.github.eltohamy.materialhijricalendarview.OnDateSelectedListener;
import com.github.eltohamy.materialhijricalendarview.OnMonthChangedListener;
import com.github.eltohamy.materialhijricalendarview.format.MonthArrayTitleFormatter;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_300;
import com.sylalor.athan.ramadantimes.Data.Holiday_name_list;
import com.sylalor.athan.ramadantimes.QCP_Wikipedia_Activity;
import com.sylalor.athan.ramadantimes.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Listens to its own calendar view: onDateSelected updates only the header, while onMonthChanged
 * also moves the selection and may rebuild the holiday list. Both listeners are registered in
 * onCreateView, so they fire only once the view exists.
 */
public class QCP_Islamic_Calender_New extends Fragment implements OnDateSelectedListener, OnMonthChangedListener {

    private Chronology hijri;
    private Chronology iso;

    private MaterialHijriCalendarView hijriCalendarView;
    private ListView holiday_list_lst;

    /**
     * These pattern formatters start with the default locale. onCreate replaces each of them with
     * one built for the stored language, unless that block throws before reaching it.
     */
    private SimpleDateFormat dateParser = new SimpleDateFormat("EEE MMMM d, yyyy");
    private SimpleDateFormat hijri_date_full = new SimpleDateFormat("MMMM dd, yyyy");
    private SimpleDateFormat dateParser_Gregorian = new SimpleDateFormat("d MMM yyyy");

    private Holiday_name_list Holiday_name;
    /**
     * Rows for the list adapter. display_list_dates assigns a new list rather than clearing this
     * one, and the adapter reads this field directly, so the list must be replaced before a new
     * adapter is set.
     */
    private ArrayList<Holiday_name_list> Holiday_list = new ArrayList<>();

    private Holiday_name_Adapter names_Adapter;

    /**
     * These are static, so every instance of this fragment shares them; each onCreate swaps in
     * locale-specific copies, and the latest call wins for all instances.
     */
    private static SimpleDateFormat FORMATTER_gorg = new SimpleDateFormat("dd-MM-yyyy");
    private static DateFormat FORMATTER_hijri = new SimpleDateFormat("MMMM yyyy");
    private static DateFormat FORMATTER_hijri_year = new SimpleDateFormat("yyyy");

    private String str_date__gorg, str_date_current_hijri, formated_date;
    private String holidays_miraj, holidays_Barat, holidays_ramdan, holidays_eid, holidays_hajj, holidays_adha;
    private String[] hijri_year;
    private String holidays_al_hijra = null;

    /**
     * str_hijri_year is the Hijri year of the current selection and old_hijri_year the year the
     * holiday list was last built for; onMonthChanged compares them to decide whether to rebuild.
     */
    private int str_hijri_year, old_hijri_year;
    /**
     * Day of month that is reselected whenever the visible month changes; onCreateView sets it
     * from today's selection, and it stays 1 if that read fails.
     */
    private int today_date_hijri = 1;

    private QCP_SharedPreference qcp_sharedPreference;
    /**
     * Locale for month names in the action bar subtitle, limited to English or Arabic.
     */
    private Locale locale_calender;
    private ScrollView sclv_main_calander_view;

    private SimpleDateFormat dateParser_full_date = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar cal_start;

    /**
     * Today's date as yyyy-MM-dd, captured once in onCreate; a row whose holiday date equals this
     * string is highlighted.
     */
    private String str_today_date = "";

    public ActionBar mActionBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Can be null if the host activity has no support action bar; display_header_date checks
        // for that before setting titles.
        mActionBar = getActionBar();

        iso = ISOChronology.getInstanceUTC();
        hijri = IslamicChronology.getInstanceUTC();

        qcp_sharedPreference = QCP_SharedPreference.getInstance(getActivity());

        try {
            // Any stored language other than en or ar falls back to English for the calendar
            // locale, and a missing value also writes en back into the shared
            // QCP_Constant_Data.language.
            QCP_Constant_Data.language = qcp_sharedPreference.getString("language");

            if (QCP_Constant_Data.language != null) {
                if (QCP_Constant_Data.language.equalsIgnoreCase("en") || QCP_Constant_Data.language.equalsIgnoreCase("ar"))
                    locale_calender = new Locale(QCP_Constant_Data.language);
                else
                    locale_calender = new Locale("en");
            } else {
                locale_calender = new Locale("en");
                QCP_Constant_Data.language = "en";
            }

            // Built from the stored language itself, not from locale_calender, so for a stored
            // value such as fr the formatters use French while month names in the subtitle stay
            // English.
            Locale l = new Locale(QCP_Constant_Data.language);

            FORMATTER_gorg = new SimpleDateFormat("dd-MM-yyyy", l);
            FORMATTER_hijri = new SimpleDateFormat("MMMM yyyy", l);
            dateParser = new SimpleDateFormat("EEE MMMM d, yyyy", l);
            dateParser_Gregorian = new SimpleDateFormat("d MMM yyyy", l);
            dateParser_full_date = new SimpleDateFormat("yyyy-MM-dd", l);
            FORMATTER_hijri_year = new SimpleDateFormat("yyyy", l);
        } catch (Exception e) {
            Log.e("Exception", "" + e.toString());
        }

        try {
            // Uses the locale-specific yyyy-MM-dd formatter set just above, the same one
            // convert_hijri_to_gorigion_yyyy_mm_dd uses, so both sides of the row comparison share
            // one format.
            cal_start = Calendar.getInstance();
            str_today_date = dateParser_full_date.format(cal_start.getTime());
        } catch (Exception e) {
            str_today_date = "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.qcp_islamic_calenderview_new, container, false);
        try {
            holiday_list_lst = view.findViewById(R.id.holiday_list);
            sclv_main_calander_view = view.findViewById(R.id.sclv_main_calander_view);

            hijriCalendarView = view.findViewById(R.id.hijriCalendarView);
            // Replaces the library's month titles with the names in R.array.custom_months;
            // onResume sets it again on each resume.
            hijriCalendarView.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.custom_months)));

            // With this fragment registered, selection and paging events call onDateSelected and
            // onMonthChanged below.
            hijriCalendarView.setOnDateChangedListener(this);
            hijriCalendarView.setOnMonthChangedListener(this);

            hijriCalendarView.setArrowColor(getResources().getColor(R.color.background_white_color));

            hijriCalendarView.setHeaderTextAppearance(R.style.MyTheme);
            hijriCalendarView.setWeekDayTextAppearance(R.style.MyTheme);
            hijriCalendarView.setDateTextAppearance(R.style.MyTheme);
        } catch (Exception e) {
        }

        try {
            // Selects today so that onResume has a selected date to read, then records its day of
            // month for later month changes.
            Date selected_date = new Date();
            hijriCalendarView.setDateSelected(selected_date, true);

            today_date_hijri = getSelectedDate_hijri();
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActionBar = getActionBar();

        hijriCalendarView.setTitleFormatter(
                new MonthArrayTitleFormatter(
                        getResources().getTextArray(R.array.custom_months)));

        // Reads the date selected in onCreateView or by the user; the header and the holiday list
        // are both derived from it.
        final CalendarDay calendar_day = hijriCalendarView.getSelectedDate();

        Calendar calendar = calendar_day.getCalendar();
        str_date__gorg = FORMATTER_gorg.format(calendar.getTime());
        Log.e("FORMATTER_gorg str_date", "" + str_date__gorg);

        formated_date = dateParser.format(calendar.getTime());

        str_date_current_hijri = getSelectedDatesString(calendar_day);
        Log.e("FORMATTER_hijri str_date_current", "" + str_date_current_hijri);

        // Setting old_hijri_year here means the first onMonthChanged within the same year skips
        // the list rebuild.
        str_hijri_year = getSelectedDate_year();
        old_hijri_year = str_hijri_year;
        Log.e("str_hijri_year", "" + str_hijri_year);

        // The background thread only posts work back to the UI thread, so the list and header are
        // built there after onResume returns.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        display_list_dates(str_hijri_year);
                        display_header_date(calendar_day, formated_date, str_date_current_hijri);
                    }
                });
            }
        };
        new Thread(runnable).start();

        // Scrolls the outer ScrollView to the top so the calendar is visible; display_list_dates
        // does the same after it sets the adapter.
        sclv_main_calander_view.fullScroll(ScrollView.FOCUS_UP);
        sclv_main_calander_view.smoothScrollTo(0, 0);
    }

    @Override
    public void onDateSelected(@NonNull MaterialHijriCalendarView widget, @NonNull final CalendarDay date, boolean selected) {
        // Only the header changes on a tap; the holiday list is not rebuilt here.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        display_header_date(date, formated_date, str_date_current_hijri);
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public void onMonthChanged(MaterialHijriCalendarView widget, CalendarDay date) {
        try {
            // Clears the old selection, then selects the same day number in the newly shown month.
            // For example, if today_date_hijri is 15 and the user pages forward, day 15 of the new
            // month becomes selected and drives the header and the year.
            hijriCalendarView.clearSelection();

            CalendarDay calendar_day = widget.getCurrentDate();

            CalendarDay selected_date = new CalendarDay(calendar_day.getYear(), calendar_day.getMonth(), today_date_hijri);

            hijriCalendarView.setDateSelected(selected_date, true);

            calendar_day = hijriCalendarView.getSelectedDate();

            // Year of the new selection. Paging from the last month of one Hijri year to the first
            // month of the next changes it and triggers the list rebuild below.
            str_hijri_year = getSelectedDate_year();
            Log.e("str_hijri_year", "" + str_hijri_year);

            display_header_date(calendar_day, formated_date, str_date_current_hijri);

            if (str_hijri_year != old_hijri_year) {

                try {
                    if ("MuslimAthan".equals("MuslimAthan"))
                        QCP_Constant_Data.interstitialAd_show();
                } catch (Exception e) {
                }

                display_list_dates(str_hijri_year);
            }
            // Updated after every month change, whether or not the list was rebuilt, so the next
            // comparison is against the year just shown.
            old_hijri_year = str_hijri_year;
        } catch (Exception e) {
        }
    }

    /**
     * Builds seven rows for the given Hijri year in a fixed order and hands them to a new adapter.
     * Each holiday is converted twice from the same Hijri day: once as d MMM yyyy text for
     * display, and once as yyyy-MM-dd for the today comparison in getView.
     */
    public void display_list_dates(int str_hijri_year) {
        Holiday_list = new ArrayList<>();

        // Months here are zero-based CalendarDay indices, as the row labels below show: 0 is
        // Muharram, 6 Rajab, 7 Shaaban, 8 Ramadan, 9 Shawwal, 11 Dhu al-Hijjah. For example,
        // (year, 8, 1) is the first of Ramadan.
        holidays_al_hijra = convert_hijri_to_gorigion(str_hijri_year, 0, 1);

        holidays_miraj = convert_hijri_to_gorigion(str_hijri_year, 6, 27);
        holidays_Barat = convert_hijri_to_gorigion(str_hijri_year, 7, 15);

        holidays_ramdan = convert_hijri_to_gorigion(str_hijri_year, 8, 1);
        holidays_eid = convert_hijri_to_gorigion(str_hijri_year, 9, 1);

        holidays_hajj = convert_hijri_to_gorigion(str_hijri_year, 11, 9);
        holidays_adha = convert_hijri_to_gorigion(str_hijri_year, 11, 10);

        String holidays_al_hijra_full_date = convert_hijri_to_gorigion_yyyy_mm_dd(str_hijri_year, 0, 1);

        String holidays_miraj_full_date = convert_hijri_to_gorigion_yyyy_mm_dd(str_hijri_year, 6, 27);
        String holidays_Barat_full_date = convert_hijri_to_gorigion_yyyy_mm_dd(str_hijri_year, 7, 15);

        String holidays_ramdan_full_date = convert_hijri_to_gorigion_yyyy_mm_dd(str_hijri_year, 8, 1);
        String holidays_eid_full_date = convert_hijri_to_gorigion_yyyy_mm_dd(str_hijri_year, 9, 1);

        String holidays_hajj_full_date = convert_hijri_to_gorigion_yyyy_mm_dd(str_hijri_year, 11, 9);
        String holidays_adha_full_date = convert_hijri_to_gorigion_yyyy_mm_dd(str_hijri_year, 11, 10);

        // Each row stores a fixed English name for the info link, a localized name and Hijri label
        // for display, and the two Gregorian strings computed above.
        Holiday_name = new Holiday_name_list();
        Holiday_name.setHoliday_name_static("Al-Hijira");
        Holiday_name.setHoliday_name(getString(R.string.Al_Hijira));
        // The Hijri label is assembled from a day number, a localized month name and the year, not
        // formatted from a calendar.
        Holiday_name.setHoliday_Date("1 " + getString(R.string.Muharram) + " " + str_hijri_year);
        Holiday_name.setHoliday_gro_date(holidays_al_hijra);
        Holiday_name.setHoliday_gro_full_date(holidays_al_hijra_full_date);
        Holiday_list.add(0, Holiday_name);

        Holiday_name = new Holiday_name_list();
        Holiday_name.setHoliday_name_static("Lailat al Miraj");
        Holiday_name.setHoliday_name(getString(R.string.Lailat_al_Miraj));
        Holiday_name.setHoliday_Date("27 " + getString(R.string.Rajab) + " " + str_hijri_year);
        Holiday_name.setHoliday_gro_date(holidays_miraj);
        Holiday_name.setHoliday_gro_full_date(holidays_miraj_full_date);
        Holiday_list.add(1, Holiday_name);

        Holiday_name = new Holiday_name_list();
        Holiday_name.setHoliday_name_static("Laylat al Baraat");
        Holiday_name.setHoliday_name(getString(R.string.Laylat_al_Baraat));
        Holiday_name.setHoliday_Date("15 " + getString(R.string.Shaaban) + " " + str_hijri_year);
        Holiday_name.setHoliday_gro_date(holidays_Barat);
        Holiday_name.setHoliday_gro_full_date(holidays_Barat_full_date);
        Holiday_list.add(2, Holiday_name);

        Holiday_name = new Holiday_name_list();
        Holiday_name.setHoliday_name_static("Ramadan (start)");
        Holiday_name.setHoliday_name(getString(R.string.Ramadan_start));
        Holiday_name.setHoliday_Date("1 " + getString(R.string.Ramadan) + " " + str_hijri_year);
        Holiday_name.setHoliday_gro_date(holidays_ramdan);
        Holiday_name.setHoliday_gro_full_date(holidays_ramdan_full_date);
        Holiday_list.add(3, Holiday_name);

        Holiday_name = new Holiday_name_list();
        Holiday_name.setHoliday_name_static("Eid-Ul-Fitr (~)");
        Holiday_name.setHoliday_name(getString(R.string.Eid_Ul_Fitr));
        Holiday_name.setHoliday_Date("1 " + getString(R.string.Shawwal) + " " + str_hijri_year);
        Holiday_name.setHoliday_gro_date(holidays_eid);
        Holiday_name.setHoliday_gro_full_date(holidays_eid_full_date);
        Holiday_list.add(4, Holiday_name);

        Holiday_name = new Holiday_name_list();
        Holiday_name.setHoliday_name_static("Waqf Al Arafa - Hajj");
        Holiday_name.setHoliday_name(getString(R.string.Waqf_Al_Arafa_Hajj));
        Holiday_name.setHoliday_Date("9 " + getString(R.string.Dhu_al_Hijjah) + " " + str_hijri_year);
        Holiday_name.setHoliday_gro_date(holidays_hajj);
        Holiday_name.setHoliday_gro_full_date(holidays_hajj_full_date);
        Holiday_list.add(5, Holiday_name);

        Holiday_name = new Holiday_name_list();
        Holiday_name.setHoliday_name_static("Eid-Ul-Adha");
        Holiday_name.setHoliday_name(getString(R.string.Eid_Ul_Adha));
        Holiday_name.setHoliday_Date("10 " + getString(R.string.Dhu_al_Hijjah) + " " + str_hijri_year);
        Holiday_name.setHoliday_gro_date(holidays_adha);
        Holiday_name.setHoliday_gro_full_date(holidays_adha_full_date);
        Holiday_list.add(6, Holiday_name);

        // The adapter ignores its arguments and reads Holiday_list from this fragment, which now
        // holds the new rows.
        names_Adapter = new Holiday_name_Adapter(QCP_Islamic_Calender_New.this, Holiday_list);
        holiday_list_lst.setAdapter(names_Adapter);

        sclv_main_calander_view.fullScroll(ScrollView.FOCUS_UP);
        sclv_main_calander_view.smoothScrollTo(0, 0);
    }

    /**
     * The title is the Gregorian date in EEE MMMM d, yyyy form and the subtitle is the Hijri text
     * from getSelectedDatesString, both taken from date. The formated_date argument is never read,
     * and str_date_current_hijri is reassigned before use, so the callers' strings don't change
     * the result.
     */
    public void display_header_date(CalendarDay date, String formated_date, String str_date_current_hijri) {
        try {
            Calendar calendar = date.getCalendar();
            String str_date = FORMATTER_gorg.format(calendar.getTime());
            Log.e("FORMATTER_gorg str_date", "" + str_date);

            String str_date_current = dateParser.format(calendar.getTime());

            str_date_current_hijri = getSelectedDatesString(date);
            Log.e("FORMATTER_hijri str_date_current_hijri", "" + str_date_current_hijri);

            // Skipped when there is no support action bar, in which case the header update has no
            // visible effect.
            if (mActionBar != null) {
                mActionBar.setTitle(str_date_current);
                mActionBar.setSubtitle(str_date_current_hijri);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Casts the host to AppCompatActivity, so the fragment must be attached to one; the result can
     * be null when that activity has no action bar.
     */
    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Returns the month name, day and year as Month d, yyyy, with the month name in
     * locale_calender and the year from CalendarDay.getYear(). A null date gives No Selection, and
     * a failure returns an empty string.
     */
    private String getSelectedDatesString(CalendarDay date) {
        String str_getSelectedDate = "";
        if (date == null) {
            str_getSelectedDate = "No Selection";
        } else {
            try {
                FORMATTER_hijri.setCalendar(date.getCalendar());
                str_getSelectedDate = date.getCalendar().getDisplayName(Calendar.MONTH, Calendar.LONG, locale_calender) + " " + date.getCalendar().get(Calendar.DAY_OF_MONTH) + ", " + String.valueOf(date.getYear());
            } catch (Exception e) {
            }
        }

        return str_getSelectedDate;
    }

    /**
     * Day of month of the current selection, or 1 when nothing is selected or reading fails.
     */
    private int getSelectedDate_hijri() {
        int date_value = 1;
        try {
            final CalendarDay date = hijriCalendarView.getSelectedDate();
            if (date != null) {
                FORMATTER_hijri_year.setCalendar(date.getCalendar());
                date_value = date.getCalendar().get(Calendar.DAY_OF_MONTH);
                date_value = Integer.parseInt(String.valueOf(date_value).replace(" ", "").trim());
            }
        } catch (Exception e) {
            Log.e("getSelectedDate_hijri", "" + e.toString());
        }

        return date_value;
    }

    /**
     * Year field of the selected date's calendar, falling back to 1438 when nothing is selected or
     * reading fails.
     */
    private int getSelectedDate_year() {
        int year = 1438;
        try {
            final CalendarDay date = hijriCalendarView.getSelectedDate();
            if (date != null) {
                FORMATTER_hijri_year.setCalendar(date.getCalendar());
                year = date.getCalendar().get(Calendar.YEAR);
                year = Integer.parseInt(String.valueOf(year).replace(" ", "").trim());
            }
        } catch (Exception e) {
            Log.e("getSelectedDate_year", "" + e.toString());
        }

        return year;
    }

    /**
     * Turns a Hijri year, zero-based month and day into the Gregorian yyyy-MM-dd string for that
     * instant, using the library's CalendarDay for the conversion; any failure yields an empty
     * string.
     */
    private String convert_hijri_to_gorigion_yyyy_mm_dd(int hijri_year, int hijri_month, int hij_date) {

        String gorigion_DateString = "";
        try {
            CalendarDay calendar_day = new CalendarDay(hijri_year, hijri_month, hij_date);

            Calendar calendar = calendar_day.getCalendar();
            gorigion_DateString = dateParser_full_date.format(calendar.getTime());
        } catch (Exception e) {
            Log.e("convert_hijri_to_gorigion", "" + e.toString());
        }

        return gorigion_DateString;
    }

    /**
     * Same conversion as the method above, but formatted as d MMM yyyy in the stored language;
     * this is the text shown in each row's Gregorian date column.
     */
    private String convert_hijri_to_gorigion(int hijri_year, int hijri_month, int hij_date) {

        String gorigion_DateString = "";
        try {
            CalendarDay calendar_day = new CalendarDay(hijri_year, hijri_month, hij_date);

            Calendar calendar = calendar_day.getCalendar();
            gorigion_DateString = dateParser_Gregorian.format(calendar.getTime());
        } catch (Exception e) {
            Log.e("convert_hijri_to_gorigion", "" + e.toString());
        }

        return gorigion_DateString;
    }

    private String convert_hijri_to_gorigion_old(int hijri_year, int hijri_month, int hij_date) {

        String gorigion_DateString = "";

        try {
            DateTime dtHijri = new DateTime(hijri_year, hijri_month, hij_date, 22, 22, hijri);
            DateTime dtIso = new DateTime(dtHijri, iso);

            String formatIslamic = "dd MMM yyyy";
            DateTimeFormatter formatter = DateTimeFormat.forPattern(formatIslamic).withChronology(ISOChronology.getInstance());

            gorigion_DateString = formatter.print(dtIso);
        } catch (Exception e) {
            Log.e("convert_hijri_to_gorigion", "" + e.toString());
        }

        return gorigion_DateString;
    }

    /**
     * Adapter for the holiday ListView. It keeps only an inflater, and its count and row contents
     * come straight from the fragment's Holiday_list, so each call of display_list_dates pairs a
     * new list with a new adapter.
     */
    public class Holiday_name_Adapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public Holiday_name_Adapter(QCP_Islamic_Calender_New name_fragment, ArrayList<Holiday_name_list> primary_Genre) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return Holiday_list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Inflates a row only when no recycled view is offered, and caches its child views in
            // a ViewHolder stored as the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.row_holidays, null);

                holder.ll_holiday_main = (LinearLayout) convertView.findViewById(R.id.ll_holiday_main);

                holder.txt_holidays_name = (TextView_Dual_300) convertView.findViewById(R.id.txt_holidays_name);
                holder.txt_holidays_Date = (TextView_Dual_300) convertView.findViewById(R.id.txt_holidays_Date);
                holder.txt_holidays_gero_date = (TextView_Dual_300) convertView.findViewById(R.id.txt_holidays_gero_date);

                holder.img_info = (ImageView) convertView.findViewById(R.id.img_info);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // The position goes in the image's tag because the view is recycled; the click handler
            // reads the tag at click time, so it opens the holiday now shown in that row.
            holder.img_info.setTag("" + position);

             try {
                holder.txt_holidays_name.setText(Holiday_list.get(position).getHoliday_name());
                holder.txt_holidays_Date.setText(Holiday_list.get(position).getHoliday_Date());
                holder.txt_holidays_gero_date.setText(Holiday_list.get(position).getHoliday_gro_date());

                 String strgetDate_full = Holiday_list.get(position).getHoliday_gro_full_date();

                 if (strgetDate_full == null)
                     strgetDate_full = "";

                 if (str_today_date == null)
                     str_today_date = "";

                 // Highlights the row whose Gregorian yyyy-MM-dd equals today's string and resets
                 // colour and weight otherwise, which matters because a recycled view may still
                 // carry the highlight from another row.
                 if (str_today_date.equalsIgnoreCase(strgetDate_full)) {
                     holder.ll_holiday_main.setBackgroundColor(getResources().getColor(R.color.selected_row_color));

                     holder.txt_holidays_name.setTypeface(holder.txt_holidays_name.getTypeface(), Typeface.BOLD);
                     holder.txt_holidays_Date.setTypeface(holder.txt_holidays_Date.getTypeface(), Typeface.BOLD);
                     holder.txt_holidays_gero_date.setTypeface(holder.txt_holidays_gero_date.getTypeface(), Typeface.BOLD);
                 } else {
                     holder.ll_holiday_main.setBackgroundColor(getResources().getColor(R.color.fully_transparent_color));

                     holder.txt_holidays_name.setTypeface(holder.txt_holidays_name.getTypeface(), Typeface.NORMAL);
                     holder.txt_holidays_Date.setTypeface(holder.txt_holidays_Date.getTypeface(), Typeface.NORMAL);
                     holder.txt_holidays_gero_date.setTypeface(holder.txt_holidays_gero_date.getTypeface(), Typeface.NORMAL);
                 }
             } catch (Exception e) {
            }

            holder.img_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position as decimal text, so parsing it gives the index
                    // into Holiday_list.
                    String str_tagid = view.getTag().toString();
                    int tag_id = Integer.parseInt(str_tagid);

                    Intent i_web = new Intent(getActivity(), QCP_Wikipedia_Activity.class);
                    // Passes the fixed English holiday name rather than the localized one,
                    // whatever the app language.
                    i_web.putExtra("name", Holiday_list.get(tag_id).getHoliday_name_static());

                    startActivity(i_web);
                }
            });

            return convertView;
        }

        /**
         * Holds the row's child views so getView does not look them up again on reuse.
         */
        public class ViewHolder {
            LinearLayout ll_holiday_main;
            TextView_Dual_300 txt_holidays_name, txt_holidays_Date, txt_holidays_gero_date;
            ImageView img_info;
        }

    }
}
