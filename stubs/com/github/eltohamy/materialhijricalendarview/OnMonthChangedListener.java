// Stand-in for the MaterialHijriCalendarView library's listener (not served by Maven): told when
// the arrows page to another month, with the first day of that month.
package com.github.eltohamy.materialhijricalendarview;

public interface OnMonthChangedListener {

    void onMonthChanged(MaterialHijriCalendarView widget, CalendarDay date);
}
