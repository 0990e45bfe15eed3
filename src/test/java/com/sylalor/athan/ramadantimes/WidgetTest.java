/*
 * Creates a horizontal and a vertical prayer-time widget under Robolectric. It then stores a place
 * and display settings in QCP_SharedPreference and sends an alarm broadcast to QCP_AlarmReceiver.
 * After advancing the main looper, it checks that both widgets show the times PrayTime computes
 * for that place and today. The Isha text is read before the settings change, and the last check
 * shows that the expected Isha differs from it. So a match can only come from a refresh, not from
 * the widget keeping its first text.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.widget.Muslim_Athan_Horizontal_Widget;
import com.sylalor.athan.ramadantimes.widget.Muslim_Athan_Vertical_Widget;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void alarmRefreshesBothWidgetsWithTheDaysTimesForTheStoredPlace() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int horizontal = widgets.createWidget(Muslim_Athan_Horizontal_Widget.class, R.layout.muslim_athan_horizontal_widget);
        int vertical = widgets.createWidget(Muslim_Athan_Vertical_Widget.class, R.layout.muslim_athan_vertical_widget);
        // Read before the place and settings below are stored, as the baseline for the last
        // assertion.
        String makkah_isha = text(widgets, horizontal, R.id.txt_widget_isha);

        // Oslo, UTC+1, Hanafi Asr, 12-hour times; the next alarm refreshes the widgets a minute on.
        QCP_SharedPreference preference = QCP_SharedPreference.getInstance(app);
        preference.putDouble_to_Long("Latitude", 59.9139);
        preference.putDouble_to_Long("Longitude", 10.7522);
        preference.putString("KEY_time_zone", "1.0");
        preference.putInt("juristic_Methods", 1);
        preference.putInt("time_Formats", 1);
        preference.putInt("manage_Notification", 2);
        Intent alarm = new Intent(app, QCP_AlarmReceiver.class).putExtra(QCP_Constant_Data.NAME, "Asr");
        app.sendBroadcast(alarm);
        // Sixty-two seconds passes the one-minute mark with two seconds to spare, so any refresh
        // posted for that time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));

        // Computes the expected times separately with PrayTime. Asr juristic 1 and time format 1
        // match the stored juristic_Methods and time_Formats; calc method 3 and high-latitude rule
        // 3 are set here directly.
        PrayTime prayers = new PrayTime();
        prayers.setCalcMethod(3);
        prayers.setAsrJuristic(1);
        prayers.setAdjustHighLats(3);
        prayers.setTimeFormat(1);
        ArrayList<String> times = prayers.getPrayerTimes(Calendar.getInstance(), 59.9139, 10.7522, 1.0);
        // Entry 3 of the list is compared with the Asr view and entry 6 with the Isha view.
        assertEquals(times.get(3), text(widgets, horizontal, R.id.txt_widget_asr));
        assertEquals(times.get(6), text(widgets, vertical, R.id.txt_widget_isha));
        assertNotEquals(makkah_isha, times.get(6));
    }

    /**
     * Reads a view's text from the layout Robolectric inflated for widget `id`.
     */
    private static String text(ShadowAppWidgetManager widgets, int id, int view) {
        return ((TextView) widgets.getViewFor(id).findViewById(view)).getText().toString();
    }
}
