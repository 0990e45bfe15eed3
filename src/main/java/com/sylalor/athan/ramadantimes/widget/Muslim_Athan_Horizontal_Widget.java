/*
 * Fills home-screen widgets with today's prayer times. onUpdate reads the calculation settings,
 * the place and the time zone from QCP_SharedPreference and has PrayTime compute the seven times
 * for the current date. It writes six of them into one RemoteViews, which goes to every widget id
 * passed in. get_layout picks the layout, so Muslim_Athan_Vertical_Widget overrides only that and
 * reuses this computation.
 */
package com.sylalor.athan.ramadantimes.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.PrayTime;
import com.sylalor.athan.ramadantimes.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Home-screen widget with today's prayer times in a row, computed for the stored place and
 * settings in the same way as QCP_AlarmReceiver.
 */
public class Muslim_Athan_Horizontal_Widget extends AppWidgetProvider {

    /**
     * Any layout returned here must contain the six txt_widget_ views, because onUpdate sets all
     * of them whatever the layout.
     */
    protected int get_layout() {
        return R.layout.muslim_athan_horizontal_widget;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        QCP_SharedPreference QCP_sharedPreference = QCP_SharedPreference.getInstance(context);

        PrayTime prayers = new PrayTime();
        // Defaults when unset: format 0 (24-hour), method 3 (Muslim World League in PrayTime's
        // table), juristic 0 (Shafii) and high-latitude rule 3 (angle-based).
        prayers.setTimeFormat(QCP_sharedPreference.getInt("time_Formats", 0));
        prayers.setCalcMethod(QCP_sharedPreference.getInt("calculation_Methods", 3));
        prayers.setAsrJuristic(QCP_sharedPreference.getInt("juristic_Methods", 0));
        prayers.setAdjustHighLats(QCP_sharedPreference.getInt("adjusting_Methods_new", 3));

        // The stored zone is used unless Is_TIMEZONE_updated is false; then the device's zone.
        double timezone = prayers.getBaseTimeZone() + prayers.detectDaylightSaving() / 3600000 + QCP_Constant_Data.getHoursFromDaylights(QCP_sharedPreference.getInt("daylights_time", 0));
        // The default is true, so when the key was never written the stored zone, or
        // Makka_Timezone, replaces the device-based value.
        if (QCP_sharedPreference.getBoolean("Is_TIMEZONE_updated", true)) {
            timezone = Double.parseDouble(QCP_sharedPreference.getString("KEY_time_zone", QCP_Constant_Data.Makka_Timezone));
        }
        // Calendar.getInstance() gives the current day; PrayTime uses only its year, month and
        // day.
        ArrayList<String> prayerTimes = prayers.getPrayerTimes(Calendar.getInstance(),
                QCP_sharedPreference.getDouble_to_Long("Latitude", QCP_Constant_Data.Makka_Latitude),
                QCP_sharedPreference.getDouble_to_Long("Longitude", QCP_Constant_Data.Makka_Longitude), timezone);

        RemoteViews views = new RemoteViews(context.getPackageName(), get_layout());
        views.setTextViewText(R.id.txt_widget_fajr, prayerTimes.get(0));
        views.setTextViewText(R.id.txt_widget_sunrise, prayerTimes.get(1));
        views.setTextViewText(R.id.txt_widget_dhuhr, prayerTimes.get(2));
        views.setTextViewText(R.id.txt_widget_asr, prayerTimes.get(3));
        // Index 4 (Sunset) is skipped, as Maghrib and Isha are indexes 5 and 6 in PrayTime's
        // order.
        views.setTextViewText(R.id.txt_widget_maghrib, prayerTimes.get(5));
        views.setTextViewText(R.id.txt_widget_isha, prayerTimes.get(6));
        // One RemoteViews goes to all ids, so every instance of this widget shows the same times.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
