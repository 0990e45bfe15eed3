// Stand-in for the MaterialHijriCalendarView library's title formatter (not served by Maven):
// "<month name from the array> <Hijri year>".
package com.github.eltohamy.materialhijricalendarview.format;

import com.github.eltohamy.materialhijricalendarview.CalendarDay;

public class MonthArrayTitleFormatter {

    private final CharSequence[] months;

    public MonthArrayTitleFormatter(CharSequence[] months) {
        this.months = months;
    }

    public CharSequence format(CalendarDay day) {
        return months[day.getMonth()] + " " + day.getYear();
    }
}
