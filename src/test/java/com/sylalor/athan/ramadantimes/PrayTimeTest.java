package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Reference times were worked out separately with the NOAA solar-position equations (Julian
 * century series), finding each time by bisection on the sun's altitude rather than by the
 * hour-angle formula PrayTime uses. Makkah 21.4225 N 39.8262 E, UTC+3, 15 March 2024;
 * Oslo 59.9139 N 10.7522 E, UTC+2, 21 June 2024.
 */
public class PrayTimeTest {

    private static final Calendar MARCH_15 = new GregorianCalendar(2024, Calendar.MARCH, 15);

    private static ArrayList<String> makkah(PrayTime prayTime) {
        return prayTime.getPrayerTimes(MARCH_15, 21.4225, 39.8262, 3);
    }

    /** Asserts "HH:mm" is within two minutes of the expected time, across midnight too. */
    private static void assertNear(String expected, String actual) {
        int diff = Math.abs(minutes(expected) - minutes(actual)) % (24 * 60);
        assertTrue("expected " + expected + " but was " + actual, Math.min(diff, 24 * 60 - diff) <= 2);
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Test
    public void muslimWorldLeagueMatchesReferenceInMakkah() {
        PrayTime prayTime = new PrayTime();
        prayTime.setCalcMethod(3);
        ArrayList<String> times = makkah(prayTime);
        String[] expected = {"05:15", "06:29", "12:29", "15:54", "18:30", "18:30", "19:40"};
        assertEquals(7, times.size());
        for (int i = 0; i < expected.length; i++) {
            assertNear(expected[i], times.get(i));
        }
    }

    @Test
    public void ummAlQuraUsesItsFajrAngleAndIshaNinetyMinutesAfterMaghrib() {
        PrayTime prayTime = new PrayTime();
        prayTime.setCalcMethod(4);
        ArrayList<String> times = makkah(prayTime);
        assertNear("05:13", times.get(0));
        assertNear("20:00", times.get(6));
    }

    @Test
    public void hanafiAsrIsLaterThanShafii() {
        PrayTime prayTime = new PrayTime();
        prayTime.setCalcMethod(3);
        assertNear("15:54", makkah(prayTime).get(3));
        prayTime.setAsrJuristic(1);
        assertNear("16:50", makkah(prayTime).get(3));
    }

    @Test
    public void angleBasedRuleGivesFajrAndIshaWhereTwilightNeverEnds() {
        PrayTime prayTime = new PrayTime();
        prayTime.setCalcMethod(3);
        Calendar june21 = new GregorianCalendar(2024, Calendar.JUNE, 21);
        assertEquals("-----", prayTime.getPrayerTimes(june21, 59.9139, 10.7522, 2).get(6));

        prayTime.setAdjustHighLats(3);
        ArrayList<String> times = prayTime.getPrayerTimes(june21, 59.9139, 10.7522, 2);
        // Reference sunset 22:44, sunrise 03:54, night 5 h 10 min: Isha 17/60 of it after
        // sunset, Fajr 18/60 of it before sunrise.
        assertNear("00:12", times.get(6));
        assertNear("02:21", times.get(0));
    }

    @Test
    public void twelveHourFormatAndTuneOffsets() {
        PrayTime prayTime = new PrayTime();
        prayTime.setCalcMethod(3);
        prayTime.setTimeFormat(1);
        prayTime.tune(new int[]{-10, 0, 0, 0, 0, 0, 0});
        ArrayList<String> times = makkah(prayTime);
        assertEquals("05:05 am", times.get(0));
        assertEquals("06:30 pm", times.get(5));
        assertEquals("07:40 pm", times.get(6));
    }
}
