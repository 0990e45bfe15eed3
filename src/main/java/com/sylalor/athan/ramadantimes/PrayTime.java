package com.sylalor.athan.ramadantimes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Prayer times from the sun's position: declination and equation of time for the Julian date,
 * hour angles for the twilight angles of the chosen method, the Asr shadow factor and the
 * chosen high-latitude rule. Times come in the order Fajr, Sunrise, Dhuhr, Asr, Sunset,
 * Maghrib, Isha; a time the sun never reaches is "-----".
 */
public class PrayTime {

    // Per method, in the order of the settings list: fajr angle, maghrib angle (0 = at sunset),
    // isha angle, isha minutes after maghrib (used instead of the angle when not 0).
    private static final double[][] METHOD_PARAMS = {
            {16, 4, 14, 0},     // 0 Ithna Ashari
            {18, 0, 18, 0},     // 1 University of Islamic Sciences, Karachi
            {15, 0, 15, 0},     // 2 Islamic Society of North America
            {18, 0, 17, 0},     // 3 Muslim World League
            {18.5, 0, 0, 90},   // 4 Umm al-Qura
            {19.5, 0, 17.5, 0}, // 5 Egyptian General Authority
            {18, 0, 17, 0},     // 6 Custom
            {17.7, 4.5, 14, 0}  // 7 Institute of Geophysics, Tehran
    };
    private static final String[] TIME_NAMES = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};
    private static final double SUNRISE_ANGLE = 0.833; // refraction plus the sun's half-diameter

    private int calcMethod = 0;
    private int asrJuristic = 0;    // 0 Shafii (shadow factor 1), 1 Hanafi (2)
    private int adjustHighLats = 0; // 0 none, 1 middle of night, 2 one-seventh, 3 angle-based
    private int timeFormat = 0;     // 0 24-hour, 1 12-hour with am/pm, 2 12-hour, 3 decimal hours
    private int[] offsets = new int[7];

    private double lat;
    private double jDate; // Julian date of local midnight at the longitude

    /** Raw offset of the device time zone, in hours. */
    public double getBaseTimeZone() {
        return TimeZone.getDefault().getRawOffset() / 3600000.0;
    }

    /** Daylight-saving offset of the device time zone now, in milliseconds; 0 when none. */
    public double detectDaylightSaving() {
        TimeZone zone = TimeZone.getDefault();
        return zone.inDaylightTime(new Date()) ? zone.getDSTSavings() : 0;
    }

    public void setCalcMethod(int calcMethod) {
        this.calcMethod = calcMethod;
    }

    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    public void setAdjustHighLats(int adjustHighLats) {
        this.adjustHighLats = adjustHighLats;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    /** Minutes added to each of the seven times. */
    public void tune(int[] offsets) {
        this.offsets = Arrays.copyOf(offsets, 7);
    }

    public ArrayList<String> getTimeNames() {
        return new ArrayList<String>(Arrays.asList(TIME_NAMES));
    }

    public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double tZone) {
        lat = latitude;
        jDate = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH))
                - longitude / (15 * 24);
        // First pass from rough guesses, second pass with the sun's position at the found times.
        double[] times = computeTimes(new double[]{5, 6, 12, 13, 18, 18, 18});
        times = computeTimes(times);
        for (int i = 0; i < times.length; i++) {
            times[i] += tZone - longitude / 15;
        }
        if (adjustHighLats != 0) {
            adjustHighLatTimes(times);
        }
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < times.length; i++) {
            result.add(format(times[i] + offsets[i] / 60.0));
        }
        return result;
    }

    /** Local mean solar times of the day, in hours, each using the sun's position at its guess. */
    private double[] computeTimes(double[] guess) {
        double[] p = METHOD_PARAMS[calcMethod];
        double[] t = new double[7];
        t[0] = sunAngleTime(p[0], guess[0], true);
        t[1] = sunAngleTime(SUNRISE_ANGLE, guess[1], true);
        t[2] = midDay(guess[2]);
        t[3] = asrTime(asrJuristic + 1, guess[3]);
        t[4] = sunAngleTime(SUNRISE_ANGLE, guess[4], false);
        t[5] = p[1] > 0 ? sunAngleTime(p[1], guess[5], false) : t[4];
        t[6] = p[3] > 0 ? t[5] + p[3] / 60 : sunAngleTime(p[2], guess[6], false);
        return t;
    }

    /** Moves Fajr, and Maghrib/Isha when set by angle, within the set portion of the night. */
    private void adjustHighLatTimes(double[] times) {
        double[] p = METHOD_PARAMS[calcMethod];
        double night = fixHour(times[1] - times[4]);
        times[0] = adjustTime(times[0], times[1], p[0], night, true);
        if (p[1] > 0) {
            times[5] = adjustTime(times[5], times[4], p[1], night, false);
        }
        if (p[3] == 0) {
            times[6] = adjustTime(times[6], times[4], p[2], night, false);
        }
    }

    private double adjustTime(double time, double base, double angle, double night, boolean beforeBase) {
        double portion = night * (adjustHighLats == 1 ? 0.5 : adjustHighLats == 2 ? 1 / 7.0 : angle / 60);
        double diff = beforeBase ? fixHour(base - time) : fixHour(time - base);
        if (Double.isNaN(time) || diff > portion) {
            return beforeBase ? base - portion : base + portion;
        }
        return time;
    }

    private double midDay(double hour) {
        return fixHour(12 - sunPosition(jDate + hour / 24)[1]);
    }

    /** Time the sun is the given angle below the horizon: before noon when ccw, else after. */
    private double sunAngleTime(double angle, double hour, boolean ccw) {
        double decl = sunPosition(jDate + hour / 24)[0];
        double v = Math.toDegrees(Math.acos((-dsin(angle) - dsin(decl) * dsin(lat)) / (dcos(decl) * dcos(lat)))) / 15;
        return midDay(hour) + (ccw ? -v : v);
    }

    /** Asr: an object's shadow is factor times its length plus its shadow at noon. */
    private double asrTime(int factor, double hour) {
        double decl = sunPosition(jDate + hour / 24)[0];
        double altitude = Math.toDegrees(Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(lat - decl))))));
        return sunAngleTime(-altitude, hour, false);
    }

    /** Declination (degrees) and equation of time (hours) for a Julian date. */
    private static double[] sunPosition(double jd) {
        double d = jd - 2451545.0;
        double g = fixAngle(357.529 + 0.98560028 * d);
        double q = fixAngle(280.459 + 0.98564736 * d);
        double l = fixAngle(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g));
        double e = 23.439 - 0.00000036 * d;
        double ra = fixHour(Math.toDegrees(Math.atan2(dcos(e) * dsin(l), dcos(l))) / 15);
        double decl = Math.toDegrees(Math.asin(dsin(e) * dsin(l)));
        double eqt = q / 15 - ra;
        return new double[]{decl, eqt - 24 * Math.round(eqt / 24)};
    }

    private static double julianDate(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    private String format(double time) {
        if (Double.isNaN(time)) {
            return "-----";
        }
        if (timeFormat == 3) {
            return String.valueOf(fixHour(time));
        }
        time = fixHour(time + 0.5 / 60); // round to the nearest minute
        int hours = (int) time;
        int minutes = (int) ((time - hours) * 60);
        if (timeFormat == 0) {
            return twoDigits(hours) + ":" + twoDigits(minutes);
        }
        String text = twoDigits((hours + 11) % 12 + 1) + ":" + twoDigits(minutes);
        return timeFormat == 1 ? text + (hours < 12 ? " am" : " pm") : text;
    }

    private static String twoDigits(int n) {
        return (n < 10 ? "0" : "") + n;
    }

    private static double dsin(double d) {
        return Math.sin(Math.toRadians(d));
    }

    private static double dcos(double d) {
        return Math.cos(Math.toRadians(d));
    }

    private static double fixHour(double a) {
        return a - 24 * Math.floor(a / 24);
    }

    private static double fixAngle(double a) {
        return a - 360 * Math.floor(a / 360);
    }
}
