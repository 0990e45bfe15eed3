/*
 * Holds one prayer entry: ids for the row and its notification, a current_time int, the prayer's
 * name and time as text, and a Calendar date. The accessors add no logic and no checks.
 */
package com.sylalor.athan.ramadantimes.Data;

import java.util.Calendar;

public class Prayer_Time_Data {

    private int id;
    private int notify_id;
    private int current_time;
    private String prayer_name;
    private String prayer_time;
    /**
     * setCal_date keeps the caller's Calendar object itself, and getCal_date hands back that same
     * object, so changing it on either side changes this entry's date.
     */
    private Calendar cal_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(int notify_id) {
        this.notify_id = notify_id;
    }

    public int getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(int current_time) {
        this.current_time = current_time;
    }

    public String getPrayer_name() {
        return prayer_name;
    }

    public void setPrayer_name(String prayer_name) {
        this.prayer_name = prayer_name;
    }

    public String getPrayer_time() {
        return prayer_time;
    }

    public void setPrayer_time(String prayer_time) {
        this.prayer_time = prayer_time;
    }

    public Calendar getCal_date() {
        return cal_date;
    }

    public void setCal_date(Calendar cal_date) {
        this.cal_date = cal_date;
    }
}
