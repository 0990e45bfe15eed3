/*
 * Holds one day of a monthly timetable: the date as an int and as full text, a time_stamp, and the
 * prayer and sun times as Strings. The accessors store and return values unchanged, so each time
 * text keeps whatever format the caller produced. Nothing here converts the times or puts them in
 * order.
 */
package com.sylalor.athan.ramadantimes.Data;

public class Monthly_Prayer_Time_Data {

    private String time_stamp;
    /**
     * Numeric form of the date, stored separately from date_full; setting one does not update the
     * other.
     */
    private int date;
    private String date_full;
    /**
     * Each time is text, so comparing or sorting times is left to callers, who must parse them
     * first.
     */
    private String str_Fajr;
    private String str_Sunrise;
    private String str_Dhuhr;
    private String str_Asr;
    private String str_Sunset;
    private String str_Maghrib;
    private String str_Isha;

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getDate_full() {
        return date_full;
    }

    public void setDate_full(String date_full) {
        this.date_full = date_full;
    }

    public String getStr_Fajr() {
        return str_Fajr;
    }

    public void setStr_Fajr(String str_Fajr) {
        this.str_Fajr = str_Fajr;
    }

    public String getStr_Sunrise() {
        return str_Sunrise;
    }

    public void setStr_Sunrise(String str_Sunrise) {
        this.str_Sunrise = str_Sunrise;
    }

    public String getStr_Dhuhr() {
        return str_Dhuhr;
    }

    public void setStr_Dhuhr(String str_Dhuhr) {
        this.str_Dhuhr = str_Dhuhr;
    }

    public String getStr_Asr() {
        return str_Asr;
    }

    public void setStr_Asr(String str_Asr) {
        this.str_Asr = str_Asr;
    }

    public void setStr_Sunset(String str_Sunset) {
        this.str_Sunset = str_Sunset;
    }

    public String getStr_Maghrib() {
        return str_Maghrib;
    }

    public void setStr_Maghrib(String str_Maghrib) {
        this.str_Maghrib = str_Maghrib;
    }

    public String getStr_Isha() {
        return str_Isha;
    }

    public void setStr_Isha(String str_Isha) {
        this.str_Isha = str_Isha;
    }
}
