package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The prayer screens as a user opens them from the drawer, for a stored place: Karachi
 * 24.8607 N 67.0011 E, UTC+5, University of Islamic Sciences method (Fajr and Isha at 18
 * degrees). Reference times were worked out separately with the NOAA solar-position equations,
 * finding each time by bisection on the sun's altitude.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerScreensTest {

    private QCP_SharedPreference preference;
    private final TimeZone zone = TimeZone.getDefault();

    // The place is picked by hand (no device fix is asked for) and the device runs on its time.
    @Before
    public void storeKarachi() {
        new SplashscreenTest().signApp();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        preference = QCP_SharedPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.putDouble_to_Long("Latitude", 24.8607);
        preference.putDouble_to_Long("Longitude", 67.0011);
        preference.putString("KEY_time_zone", "5.0");
        preference.putInt("Location_selection", 1);
        preference.putInt("calculation_Methods", 1);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void todayShowsTheSevenTimesTheHijriDateAndTheNextPrayer() {
        MainActivity main = Drawer.launch();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();

        // The stored place and method, as the calculation gives them for today (its accuracy is
        // checked against the reference in PrayTimeTest and the monthly table below).
        PrayTime prayTime = new PrayTime();
        prayTime.setCalcMethod(1);
        prayTime.setAdjustHighLats(3);
        ArrayList<String> today = prayTime.getPrayerTimes(Calendar.getInstance(), 24.8607, 67.0011, 5);
        int[] ids = {R.id.txtFajr, R.id.txtSunrise, R.id.txtDhuhr, R.id.txtAsr, R.id.txtSunset, R.id.txtMaghrib, R.id.txtIsha};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(today.get(i), ((TextView) screen.findViewById(ids[i])).getText().toString());
        }

        // Hijri date by the JDK's own Umm al-Qura calendar
        HijrahDate hijri = HijrahDate.now();
        String[] months = main.getResources().getStringArray(R.array.custom_months);
        assertEquals(hijri.get(ChronoField.DAY_OF_MONTH) + " " + months[hijri.get(ChronoField.MONTH_OF_YEAR) - 1] + " " + hijri.get(ChronoField.YEAR),
                main.getSupportActionBar().getSubtitle());

        // The countdown names the first prayer still to come (Sunrise and Sunset are not prayers)
        String now = String.format("%tR", Calendar.getInstance());
        String next = "Fajr";
        for (int i : new int[]{6, 5, 3, 2, 0}) {
            next = today.get(i).compareTo(now) >= 0 ? prayTime.getTimeNames().get(i) : next;
        }
        assertEquals(next, ((TextView) screen.findViewById(R.id.txt_next_prayer_time)).getText().toString());
    }

    @Test
    public void bellTapStoresTheSwitchAndStartKeepsFiveDailyAlarms() {
        MainActivity main = Drawer.launch();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(5, AlarmReceiverTest.alarms(main).size());

        screen.findViewById(R.id.fl_img_fajr).performClick();
        assertEquals(false, preference.getBoolean("KEY_Alarm_fajr", true));
        ImageView bell = (ImageView) screen.findViewById(R.id.img_fajr);
        assertEquals(R.drawable.sound_off, shadowOf(bell.getDrawable()).getCreatedFromResId());
        // Sunrise starts off: one tap turns its own switch and bell on
        screen.findViewById(R.id.fl_img_sunrise).performClick();
        assertEquals(true, preference.getBoolean("KEY_Alarm_sunrise", false));
        bell = (ImageView) screen.findViewById(R.id.img_sunrise);
        assertEquals(R.drawable.sound_on, shadowOf(bell.getDrawable()).getCreatedFromResId());

        // Opening the screen again cancels the alarms it set before and sets them anew
        Drawer.open(main, R.string.title_drawer_Prayer_Times);
        assertEquals(5, AlarmReceiverTest.alarms(main).size());
    }

    private static String[] row(View row) {
        ViewGroup group = (ViewGroup) (row.findViewById(R.id.ll_monthly_prayer_main) != null ? row : ((ViewGroup) row).getChildAt(0));
        String[] texts = new String[group.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) group.getChildAt(i)).getText().toString();
        }
        return texts;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Asserts "HH:mm" is within two minutes of the expected time. */
    private static void assertNear(String expected, String actual) {
        String[] e = expected.split(":"), a = actual.split(":");
        int diff = Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1]) - Integer.parseInt(a[0]) * 60 - Integer.parseInt(a[1]);
        assertTrue("expected " + expected + " but was " + actual, Math.abs(diff) <= 2);
    }

    @Test
    public void monthlyTablePagesToMarch2024WithReferenceTimes() {
        MainActivity main = Drawer.launch();
        Fragment monthly = Drawer.open(main, R.string.title_drawer_Monthly_Prayer_Timings);
        Calendar now = Calendar.getInstance();
        int back = (now.get(Calendar.YEAR) - 2024) * 12 + now.get(Calendar.MONTH) - Calendar.MARCH;
        for (int i = 0; i < back; i++) {
            shadowOf(main).clickMenuItem(R.id.arrow_left);
        }
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) monthly.getView().findViewById(R.id.monthly_prayer_list);
        assertEquals(31, list.getAdapter().getCount());
        // 15 March 2024: date, Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha
        String[] shown = row(row(list, 14));
        String[] reference = {"15", "05:25", "06:41", "12:41", "16:06", "18:41", "19:57"};
        assertEquals(reference[0], shown[0]);
        for (int i = 1; i < reference.length; i++) {
            assertNear(reference[i], shown[i]);
        }
        assertTrue(shows(main.getWindow().getDecorView(), "March 2024"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ramadanTableShowsThisHijriYearsRamadanWithSuhoorAsFajrLessTheSohoorMinutes() {
        preference.putInt("sohoor_time_before", 15);
        MainActivity main = Drawer.launch();
        Fragment ramadan = Drawer.open(main, R.string.title_drawer_Ramadan_Timings);

        // 1 Ramadan to 1 Shawwal by the JDK's own Umm al-Qura calendar; after the evening of
        // 1 Shawwal, next year's
        int year = HijrahDate.now().get(ChronoField.YEAR);
        if (LocalDateTime.now().isAfter(LocalDate.from(HijrahDate.of(year, 10, 1)).atTime(19, 19))) {
            year++;
        }
        LocalDate first = LocalDate.from(HijrahDate.of(year, 9, 1));
        LocalDate eid = LocalDate.from(HijrahDate.of(year, 10, 1));
        ListView list = (ListView) ramadan.getView().findViewById(R.id.ramdan_list);
        assertEquals(ChronoUnit.DAYS.between(first, eid), list.getAdapter().getCount());

        PrayTime prayTime = new PrayTime();
        prayTime.setCalcMethod(1);
        prayTime.setAdjustHighLats(3);
        Calendar day = Calendar.getInstance();
        day.set(first.getYear(), first.getMonthValue() - 1, first.getDayOfMonth());
        ArrayList<String> times = prayTime.getPrayerTimes(day, 24.8607, 67.0011, 5);
        String[] shown = row(row(list, 0));
        assertEquals("01", shown[0]);
        assertEquals(String.format("%td %<tB\n%<tA", day), shown[1]);
        assertEquals(LocalTime.parse(times.get(0)).minusMinutes(15).toString(), shown[2]);
        assertEquals(times.get(5), shown[3]);
    }
}
