/*
 * Tests the splash screen: what it prepares during setup, the activity it starts after its timer,
 * what Back does, and how it treats an existing database file. signApp gives the app a signature
 * and a device id before each test; PrayerScreensTest also calls it for its own setup.
 * waitForSplash polls the splash's shadow for a started intent, using real sleeps. The last test
 * checks that location updates are removed once the splash is destroyed.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    // An installed app is always signed (the splash logs its key hash) and a device has an id.
    @Before
    public void signApp() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores a fixed ANDROID_ID so code reading the device id gets a value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Sets the signatures on the shadowed package info, so a signature lookup returns one
        // entry.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
    }

    // Waits past the splash timer (2.5 s) and returns what the splash started, or null.
    static Intent waitForSplash(ActivityController<? extends Activity> splash) throws InterruptedException {
        // Forty polls of 100 ms give four seconds, past the 2.5 s timer with margin.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            // getNextStartedActivity consumes the intent, so it is returned as soon as it is seen.
            Intent started = shadowOf(splash.get()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        // Nothing was started within four seconds.
        return null;
    }

    @Test
    public void startOpensMainActivityWithDatabaseAndSettingsReady() throws Exception {
        ActivityController<Splashscreen> splash = Robolectric.buildActivity(Splashscreen.class).setup();
        Context context = RuntimeEnvironment.getApplication();

        // The database must already exist right after setup, before the timer fires.
        File db = context.getDatabasePath("muslim_athan.sqlite3");
        assertTrue(db.exists());
        SQLiteDatabase copied = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // user_version 2 marks the database copied from the app.
        assertEquals(2, copied.getVersion());
        copied.close();
        QCP_SharedPreference preference = QCP_SharedPreference.getInstance(context);
        assertEquals("en", preference.getString("language"));
        // Thirty-two uppercase hex digits is the length of an MD5 digest in hex.
        assertTrue(preference.getString("device_ID_MD5").matches("[0-9A-F]{32}"));

        Intent started = waitForSplash(splash);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Builds MainActivity from the splash's intent, as the system would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
    }

    @Test
    public void backBeforeTheTimerOpensNothing() throws Exception {
        ActivityController<Splashscreen> splash = Robolectric.buildActivity(Splashscreen.class).setup();
        // Back is pressed well before the 2.5 s timer.
        splash.get().onBackPressed();
        // Waits the full four seconds and expects no activity to have started.
        assertNull(waitForSplash(splash));
    }

    @Test
    public void databaseAlreadyAtVersionTwoIsKept() throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("muslim_athan.sqlite3");
        db.getParentFile().mkdirs();
        // Creates a version 2 database with an extra table, so the table survives only if the
        // splash keeps the file.
        SQLiteDatabase existing = SQLiteDatabase.openOrCreateDatabase(db, null);
        existing.execSQL("CREATE TABLE kept (id INTEGER)");
        existing.setVersion(2);
        existing.close();

        Robolectric.buildActivity(Splashscreen.class).setup();

        SQLiteDatabase after = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor kept = after.rawQuery("SELECT name FROM sqlite_master WHERE name = 'kept'", null);
        // One row named kept means the file was left in place.
        assertEquals(1, kept.getCount());
        kept.close();
        after.close();
    }

    @Test
    public void unreadableDatabaseIsReplaced() throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("muslim_athan.sqlite3");
        db.getParentFile().mkdirs();
        FileOutputStream broken = new FileOutputStream(db);
        // 4096 zero bytes followed by text make a file that SQLite cannot open as a database.
        broken.write(new byte[4096]);
        broken.write("not a database".getBytes());
        broken.close();

        Robolectric.buildActivity(Splashscreen.class).setup();

        SQLiteDatabase after = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Version 2 and six kalma rows show the broken file was replaced by the app's database.
        assertEquals(2, after.getVersion());
        Cursor kalma = after.rawQuery("SELECT kalma_id FROM kalma", null);
        assertEquals(6, kalma.getCount());
        kalma.close();
        after.close();
    }

    @Test
    public void locationUpdatesEndWithTheSplash() {
        Context context = RuntimeEnvironment.getApplication();
        // Granting fine location and enabling the network provider lets the splash register for
        // updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<Splashscreen> splash = Robolectric.buildActivity(Splashscreen.class).setup();
        // Exactly one listener is registered while the splash runs.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        splash.get().onBackPressed();
        // pause, stop and destroy take the splash to the end of its lifecycle, after which no
        // listener may remain.
        splash.pause().stop().destroy();
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }
}
