/*
 * Holds one day of the Ramadan timetable: a day count as an int, full and formatted date and day
 * texts, suhoor and iftar times as Strings, and a time_stamp. The accessors store and return
 * values unchanged, with no parsing.
 */
package com.sylalor.athan.ramadantimes.Data;

public class Ramdan_Timing {

    private String time_stamp;
    /**
     * Defaults to 0 until set.
     */
    private int ramdan_days;
    private String date_full;
    /**
     * The formatted forms sit beside date_full but are not derived from it, so each one must be
     * set on its own.
     */
    private String formated_Date;
    private String formated_day;
    private String shuhoor_time;
    private String iftar_time;

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getRamdan_days() {
        return ramdan_days;
    }

    public void setRamdan_days(int ramdan_days) {
        this.ramdan_days = ramdan_days;
    }

    public String getDate_full() {
        return date_full;
    }

    public void setDate_full(String date_full) {
        this.date_full = date_full;
    }

    public String getFormated_Date() {
        return formated_Date;
    }

    public void setFormated_Date(String formated_Date) {
        this.formated_Date = formated_Date;
    }

    public String getFormated_day() {
        return formated_day;
    }

    public void setFormated_day(String formated_day) {
        this.formated_day = formated_day;
    }

    public String getShuhoor_time() {
        return shuhoor_time;
    }

    public void setShuhoor_time(String shuhoor_time) {
        this.shuhoor_time = shuhoor_time;
    }

    public String getIftar_time() {
        return iftar_time;
    }

    public void setIftar_time(String iftar_time) {
        this.iftar_time = iftar_time;
    }
}
