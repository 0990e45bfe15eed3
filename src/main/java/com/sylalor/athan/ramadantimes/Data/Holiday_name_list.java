/*
 * Holds one holiday row as five independent Strings: two names and three date texts. Each accessor
 * stores or returns its field unchanged. Nothing parses the dates or keeps them consistent with
 * each other, and every field is null until set.
 */
package com.sylalor.athan.ramadantimes.Data;

public class Holiday_name_list {

    /**
     * Kept apart from holiday_name; setting one never changes the other.
     */
    private String holiday_name_static;
    private String holiday_name;
    private String holiday_Date;
    /**
     * Both gro fields are plain text, and no date format is enforced here.
     */
    private String holiday_gro_date;
    private String holiday_gro_full_date;

    public String getHoliday_name_static() {
        return holiday_name_static;
    }

    public void setHoliday_name_static(String holiday_name_static) {
        this.holiday_name_static = holiday_name_static;
    }

    public String getHoliday_name() {
        return holiday_name;
    }

    public void setHoliday_name(String holiday_name) {
        this.holiday_name = holiday_name;
    }

    public String getHoliday_Date() {
        return holiday_Date;
    }

    public void setHoliday_Date(String holiday_Date) {
        this.holiday_Date = holiday_Date;
    }

    public String getHoliday_gro_date() {
        return holiday_gro_date;
    }

    public void setHoliday_gro_date(String holiday_gro_date) {
        this.holiday_gro_date = holiday_gro_date;
    }

    public String getHoliday_gro_full_date() {
        return holiday_gro_full_date;
    }

    public void setHoliday_gro_full_date(String holiday_gro_full_date) {
        this.holiday_gro_full_date = holiday_gro_full_date;
    }
}
