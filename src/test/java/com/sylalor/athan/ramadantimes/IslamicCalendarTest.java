/*
 * Robolectric tests of the Hijri calendar section opened from the drawer. They check its month
 * header, action-bar subtitle and holiday list against an independent UmmalquraCalendar for today,
 * then page through months, pick a day and follow a holiday's info button to the article screen.
 * Every test starts from the same setup, which opens the section and then waits for the fragment's
 * worker thread to post its results to the main loop.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IslamicCalendarTest {

    private MainActivity main;
    private Fragment calendar;
    /**
     * Reference date built once per test instance; every expected year, month and day below is
     * read from it.
     */
    private final UmmalquraCalendar today = new UmmalquraCalendar();

    @Before
    public void open() throws Exception {
        main = Drawer.launch();
        calendar = Drawer.open(main, R.string.title_drawer_Islamic_Calendar);
        settle();
    }

    // The fragment hands the list and the header to a thread that posts them to the main loop.
    private static void settle() throws InterruptedException {
        // The sleep gives the fragment's thread time to post; idling the main looper then runs
        // what it posted. If the thread needs longer than 300 ms, the assertions see the views as
        // they were before.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The reference: the Umm al-Qura calendar's Gregorian date of a Hijri day.
    private static String gregorian(int year, int month, int day) {
        // Months are zero-based as in Calendar, so (year, 9, 1) is 1 Shawwal; the English "d MMM
        // yyyy" format matches the list's Gregorian column.
        return new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new UmmalquraCalendar(year, month, day).getTime());
    }

    /**
     * Depth-first search that returns the first TextView whose whole text matches, or null; used
     * for views found by text rather than id, such as a day cell or the arrow button.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View row(int position) {
        ListView list = calendar.getView().findViewById(R.id.holiday_list);
        // Asks the adapter for a new row view, so a row can be checked whether or not the list has
        // laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private void assertRow(int position, String name, String hijri, String gregorian) {
        View row = row(position);
        assertEquals(name, ((TextView) row.findViewById(R.id.txt_holidays_name)).getText().toString());
        assertEquals(hijri, ((TextView) row.findViewById(R.id.txt_holidays_Date)).getText().toString());
        assertEquals(gregorian, ((TextView) row.findViewById(R.id.txt_holidays_gero_date)).getText().toString());
    }

    private String subtitle() {
        return main.getSupportActionBar().getSubtitle().toString();
    }

    @Test
    public void opensOnTodaysHijriMonthWithTheYearsHolidaysAndPicksADay() throws Exception {
        int year = today.get(Calendar.YEAR);
        String month = today.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH);
        View view = calendar.getView();
        // The header uses the app's own month-name array indexed by today's zero-based month,
        // while the subtitle below uses the calendar's English long name.
        assertNotNull(find(view, main.getResources().getStringArray(R.array.custom_months)[today.get(Calendar.MONTH)] + " " + year));
        assertEquals(month + " " + today.get(Calendar.DAY_OF_MONTH) + ", " + year, subtitle());
        // Seven holidays per year; rows 0, 3, 4 and 6 are checked by name, Hijri date and
        // Gregorian date.
        assertEquals(7, ((ListView) view.findViewById(R.id.holiday_list)).getAdapter().getCount());
        assertRow(0, "Al-Hijra (Islamic New Year)", "1 Muharram " + year, gregorian(year, 0, 1));
        assertRow(3, "Start of Ramadan", "1 Ramadan " + year, gregorian(year, 8, 1));
        assertRow(4, "Eid ul-Fitr", "1 Shawwal " + year, gregorian(year, 9, 1));
        assertRow(6, "Eid ul-Adha", "10 Dhu al-Hijjah " + year, gregorian(year, 11, 10));

        // Clicking the cell showing "1" picks the first day of the month shown, which the subtitle
        // then reports.
        find(view, "1").performClick();
        settle();
        assertEquals(month + " 1, " + year, subtitle());
    }

    @Test
    public void pagingIntoTheNextHijriYearRebuildsTheList() {
        int year = today.get(Calendar.YEAR) + 1;
        // The next-month arrow is clicked 12 - m times from month m, ending on Muharram of next
        // year; from Shawwal (9) that is three clicks.
        for (int month = today.get(Calendar.MONTH); month < 12; month++) {
            find(calendar.getView(), "\u203A").performClick();
        }
        assertNotNull(find(calendar.getView(), "Muharram " + year));
        // Today's day number is kept; a 30th becomes the 29th of a 29-day month.
        int day = Math.min(today.get(Calendar.DAY_OF_MONTH), new UmmalquraCalendar(year, 0, 1).lengthOfMonth());
        assertEquals("Muharram " + day + ", " + year, subtitle());
        assertRow(0, "Al-Hijra (Islamic New Year)", "1 Muharram " + year, gregorian(year, 0, 1));
        assertRow(4, "Eid ul-Fitr", "1 Shawwal " + year, gregorian(year, 9, 1));
        assertRow(6, "Eid ul-Adha", "10 Dhu al-Hijjah " + year, gregorian(year, 11, 10));
    }

    @Test
    public void tappingAHolidayLoadsItsArticle() {
        row(4).findViewById(R.id.img_info).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        QCP_Wikipedia_Activity wiki = Robolectric.buildActivity(QCP_Wikipedia_Activity.class, article).setup().get();
        // Row 4 is the Eid ul-Fitr row, so the article screen's title and loaded page both come
        // from that holiday.
        assertEquals("Eid-Ul-Fitr (~)", wiki.getSupportActionBar().getTitle());
        WebView web = wiki.findViewById(R.id.webView_open);
        assertEquals("https://en.wikipedia.org/wiki/Eid al-Fitr", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void articleScreenStartedWithoutANameOpens() {
        // Started with no extras; the test only checks that the screen finishes creating and shows
        // its web view.
        QCP_Wikipedia_Activity wiki = Robolectric.buildActivity(QCP_Wikipedia_Activity.class).setup().get();
        assertNotNull(wiki.findViewById(R.id.webView_open));
    }
}
