/*
 * Checks the Settings screen, which is opened through Drawer on a launched MainActivity in field
 * initializers, so each test gets its own activity and fragment. Each test taps a row, answers the
 * AlertDialog it opens through ShadowAlertDialog, and reads back three things: the stored
 * preference, the label on the screen and, for notification and daylight choices, the scheduled
 * alarms. Alarms are listed and named through AlarmReceiverTest helpers.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.fragment.QCP_Setting;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * JUnit builds a new instance for each test, so these fields give every test a fresh activity.
     */
    private final MainActivity main = Drawer.launch();
    private final Fragment setting = Drawer.open(main, R.string.title_drawer_Settings);

    private String text(int id) {
        return ((TextView) setting.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void notificationChoiceIsStoredShownAndAlarmsAreSetAgain() {
        // Confirms the drawer entry opened QCP_Setting before its views are used.
        assertEquals(QCP_Setting.class, setting.getClass());
        setting.getView().findViewById(R.id.llManage_Notification).performClick();
        // Item 1 is the second option. Idling lets work posted by the choice run before the
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // The choice is stored as its list index.
        assertEquals(1, QCP_SharedPreference.getInstance(main).getInt("manage_Notification", 0));
        assertEquals(main.getString(R.string.Simple_Notification), text(R.id.txtManage_Prayer_Times_Notification));
        // A TreeSet sorts the names and drops duplicates, so the string matches only if all five
        // prayers have an alarm.
        TreeSet<String> names = new TreeSet<String>();
        for (ScheduledAlarm alarm : AlarmReceiverTest.alarms(main)) {
            names.add(AlarmReceiverTest.name_of(alarm));
        }
        assertEquals("[Asr, Dhuhr, Fajr, Isha, Maghrib]", names.toString());
    }

    // With the zone of the device (Karachi, UTC+5), "-1 hour" sets the alarms at the times of UTC+4
    @Test
    public void minusOneHourDaylightChoiceSetsTheAlarmsAnHourEarlier() {
        // The default zone is saved so the finally block can restore it for later tests.
        TimeZone given_zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        try {
            QCP_SharedPreference.getInstance(main).putBoolean("Is_TIMEZONE_updated", false);
            setting.getView().findViewById(R.id.ll_Daylight_Time_Formats).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            // Reopening Settings and choosing a notification mode again makes the alarms be set
            // anew after the daylight choice.
            Fragment again = Drawer.open(main, R.string.title_drawer_Settings);
            again.getView().findViewById(R.id.llManage_Notification).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

            PrayTime prayTime = new PrayTime();
            prayTime.setCalcMethod(3);
            prayTime.setAdjustHighLats(3);
            // Offset 4 is Karachi's +5 less the one hour. Method 3 and high-latitude rule 3 are
            // applied at the default place in QCP_Constant_Data.
            List<String> times = prayTime.getPrayerTimes(Calendar.getInstance(), QCP_Constant_Data.dbl_value_Latitude, QCP_Constant_Data.dbl_value_Longitude, 4);
            assertEquals(5, AlarmReceiverTest.alarms(main).size());
            for (ScheduledAlarm alarm : AlarmReceiverTest.alarms(main)) {
                String name = AlarmReceiverTest.name_of(alarm);
                // The alarm's name indexes the time-name list, so its saved TIME extra must equal
                // that prayer's UTC+4 time.
                assertEquals(times.get(prayTime.getTimeNames().indexOf(name)),
                        shadowOf(alarm.operation).getSavedIntent().getStringExtra(QCP_Constant_Data.TIME));
            }
        } finally {
            TimeZone.setDefault(given_zone);
        }
    }

    @Test
    public void radiusDialogChecksTheRowShownAndStoresTheChoice() {
        assertEquals("5000", text(R.id.txt_Radius));
        setting.getView().findViewById(R.id.ll_Radius).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must preselect position 3, the row for the 5000 shown.
        assertEquals(3, dialog.getListView().getCheckedItemPosition());
        // Position 4 is stored as the index 4, and the label becomes 10000.
        shadowOf(dialog).clickOnItem(4);
        assertEquals(4, QCP_SharedPreference.getInstance(main).getInt("radius", 0));
        assertEquals("10000", text(R.id.txt_Radius));
    }

    @Test
    public void adhanDialogPreviewsAndStoresTheSound() {
        // Media info for azan_full lets the preview player prepare; without it, the click cannot
        // start playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse("android.resource://" + main.getPackageName() + "/raw/azan_full")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        setting.getView().findViewById(R.id.llManage_Adhan_Sound).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ImageView play = (ImageView) dialog.findViewById(R.id.img_play_Adhan_sound_full);
        // The preview icon must turn to stop while the full adhan plays.
        play.performClick();
        assertEquals(R.drawable.stop, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Tapping the row stores sound 1 and updates the Settings label.
        dialog.findViewById(R.id.ll_Adhan_sound).performClick();
        assertEquals(1, QCP_SharedPreference.getInstance(main).getInt("Adhan_sound", 0));
        assertEquals(main.getString(R.string.Adhan_sound), text(R.id.txtManage_Adhan_Sound));
    }
}
