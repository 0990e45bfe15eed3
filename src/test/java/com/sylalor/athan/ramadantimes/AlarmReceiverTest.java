/*
 * Robolectric tests for QCP_AlarmReceiver and the QCP_Popus_window_Alarm screen. Each test hands
 * the receiver a prayer name and time through fire, then checks on Android shadows what followed:
 * the activity started, the notification posted, the alarms scheduled or the music volume. The
 * preference manage_Notification chooses between the full-screen alarm (left unset in the first
 * test) and a notification (set to 1). KEY_Alarm_fajr switches off the screen for one prayer.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /**
     * Robolectric gives each test a fresh application, so preferences and alarms set in one test
     * do not carry into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // Delivers a prayer alarm to the receiver, as AlarmManager does when it goes off.
    private void fire(String name, String time) {
        Intent intent = new Intent(app, QCP_AlarmReceiver.class);
        intent.putExtra(QCP_Constant_Data.NAME, name);
        intent.putExtra(QCP_Constant_Data.TIME, time);
        app.sendBroadcast(intent);
        // The broadcast is queued on the main looper; idling runs the receiver before the test
        // checks what it did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<ScheduledAlarm> alarms(Context context) {
        // Lists the alarms the receiver has set, each with its trigger time, repeat interval and
        // PendingIntent.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    static String name_of(ScheduledAlarm alarm) {
        // The saved intent is the one inside the alarm's PendingIntent, so this is the name the
        // receiver gets when that alarm fires.
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra(QCP_Constant_Data.NAME);
    }

    @Test
    public void modeZeroOpensAlarmScreenAndSetsTheNextDailyAlarms() throws Exception {
        fire("Fajr", "05:15");

        // ShadowMediaPlayer needs media info for a data source before a player can use it;
        // registering azan_full with a 1000 ms length lets the alarm screen start its sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.azan_full)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The screen is built from the very intent the receiver started, so it gets the same name
        // and time extras.
        Robolectric.buildActivity(QCP_Popus_window_Alarm.class, started).setup();
        assertEquals("It's time for Fajr: 05:15", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Sunrise and Sunset are never scheduled; each prayer is, once a day, from now on.
        TreeSet<String> names = new TreeSet<String>();
        ScheduledAlarm fajr = null;
        for (ScheduledAlarm alarm : alarms(app)) {
            // Each alarm must be in the future and repeat every AlarmManager.INTERVAL_DAY.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            names.add(name_of(alarm));
            fajr = "Fajr".equals(name_of(alarm)) ? alarm : fajr;
        }
        // The set compares the prayer names regardless of the order the alarms were listed in.
        assertEquals(new TreeSet<String>(Arrays.asList("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha")), names);

        // An alarm it set reaches it with the prayer's name and time.
        fajr.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent alarm_screen = shadowOf(app).getNextStartedActivity();
        assertEquals("Fajr", alarm_screen.getStringExtra(QCP_Constant_Data.NAME));
        assertEquals(shadowOf(fajr.operation).getSavedIntent().getStringExtra(QCP_Constant_Data.TIME), alarm_screen.getStringExtra(QCP_Constant_Data.TIME));
    }

    @Test
    public void modeOnePostsNotification() {
        // 1 selects the notification path instead of the alarm screen.
        QCP_SharedPreference.getInstance(app).putInt("manage_Notification", 1);
        fire("Dhuhr", "12:17");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Dhuhr 12:17", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void prayerSwitchedOffRaisesNoFullScreenAlarm() {
        QCP_SharedPreference.getInstance(app);
        // Only Fajr is switched off; the test expects no alarm screen but still five scheduled
        // alarms, so rescheduling does not depend on the switch.
        QCP_SharedPreference.putBoolean("KEY_Alarm_fajr", false);
        fire("Fajr", "05:15");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(5, alarms(app).size());
    }

    @Test
    public void alarmScreenGivesBackTheEarlierMusicVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // 3 is the level to restore: opening the screen must raise music to its maximum, and the
        // positive button must put 3 back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.azan_full)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildActivity(QCP_Popus_window_Alarm.class).setup();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled after the click so the work the button queues on the main looper runs before the
        // volume is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
