// Stand-in for the MaterialHijriCalendarView library's listener (not served by Maven): told when
// the user taps a day.
package com.github.eltohamy.materialhijricalendarview;

import android.support.annotation.NonNull;

public interface OnDateSelectedListener {

    void onDateSelected(@NonNull MaterialHijriCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
