// Stand-in for MaterialHijriCalendarView (com.github.eltohamy, not served by Maven): a Hijri month
// grid on the Umm al-Qura calendar with a title, arrows that page months and days that can be
// selected. Only what the app calls.
package com.github.eltohamy.materialhijricalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.eltohamy.materialhijricalendarview.format.MonthArrayTitleFormatter;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class MaterialHijriCalendarView extends LinearLayout {

    private static final int SELECTED_COLOR = 0x66000000;

    private final TextView previous;
    private final TextView title;
    private final TextView next;
    private final TextView[] week_days = new TextView[7];
    private final TextView[] cells = new TextView[42];
    private final CalendarDay[] cell_days = new CalendarDay[42];

    private MonthArrayTitleFormatter title_formatter;
    private OnDateSelectedListener date_listener;
    private OnMonthChangedListener month_listener;

    // First day of the month shown.
    private CalendarDay current;
    private CalendarDay selected;

    public MaterialHijriCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = row();
        previous = cell(header, "\u2039");
        title = cell(header, "");
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        next = cell(header, "\u203A");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                page(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                page(1);
            }
        });

        String[] names = new DateFormatSymbols().getShortWeekdays();
        LinearLayout week = row();
        for (int i = 0; i < 7; i++) {
            week_days[i] = cell(week, names[Calendar.SUNDAY + i]);
        }

        LinearLayout days = null;
        for (int i = 0; i < 42; i++) {
            final int index = i;
            if (i % 7 == 0) {
                days = row();
            }
            TextView day = cell(days, "");
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cell_days[index] != null) {
                        selected = cell_days[index];
                        show_month();
                        if (date_listener != null) {
                            date_listener.onDateSelected(MaterialHijriCalendarView.this, selected, true);
                        }
                    }
                }
            });
            cells[i] = day;
        }

        CalendarDay today = CalendarDay.from(new Date());
        current = new CalendarDay(today.getYear(), today.getMonth(), 1);
        show_month();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setText(text);
        row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void page(int months) {
        int month = current.getYear() * 12 + current.getMonth() + months;
        current = new CalendarDay(month / 12, month % 12, 1);
        show_month();
        if (month_listener != null) {
            month_listener.onMonthChanged(this, current);
        }
    }

    private void show_month() {
        if (title_formatter != null) {
            title.setText(title_formatter.format(current));
        }
        UmmalquraCalendar first = current.getCalendar();
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int length = first.lengthOfMonth();
        for (int i = 0; i < 42; i++) {
            int day = i - offset + 1;
            cell_days[i] = day >= 1 && day <= length ? new CalendarDay(current.getYear(), current.getMonth(), day) : null;
            cells[i].setText(cell_days[i] != null ? String.valueOf(day) : "");
            cells[i].setBackgroundColor(cell_days[i] != null && cell_days[i].equals(selected) ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }

    public void setTitleFormatter(MonthArrayTitleFormatter formatter) {
        title_formatter = formatter;
        show_month();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        date_listener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        month_listener = listener;
    }

    public void setArrowColor(int color) {
        previous.setTextColor(color);
        next.setTextColor(color);
    }

    public void setHeaderTextAppearance(int resid) {
        title.setTextAppearance(getContext(), resid);
    }

    public void setWeekDayTextAppearance(int resid) {
        for (TextView view : week_days) {
            view.setTextAppearance(getContext(), resid);
        }
    }

    public void setDateTextAppearance(int resid) {
        for (TextView view : cells) {
            view.setTextAppearance(getContext(), resid);
        }
    }

    public void setDateSelected(Date date, boolean select) {
        setDateSelected(CalendarDay.from(date), select);
    }

    // A day the month does not have (the 30th of a 29-day month) selects the month's last day.
    public void setDateSelected(CalendarDay day, boolean select) {
        int length = new CalendarDay(day.getYear(), day.getMonth(), 1).getCalendar().lengthOfMonth();
        if (day.getDay() > length) {
            day = new CalendarDay(day.getYear(), day.getMonth(), length);
        }
        if (select) {
            selected = day;
        } else if (day.equals(selected)) {
            selected = null;
        }
        show_month();
    }

    public void clearSelection() {
        selected = null;
        show_month();
    }

    // The first day of the month shown.
    public CalendarDay getCurrentDate() {
        return current;
    }

    public CalendarDay getSelectedDate() {
        return selected;
    }
}
