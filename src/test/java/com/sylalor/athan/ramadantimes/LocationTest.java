/*
 * Robolectric tests of how the app obtains, stores and uses a location: the device's last known
 * fix, a place typed into the play-services picker, the location dialog in settings, the location
 * screen, and the splash's time-zone lookup against a local HTTP server. Geocoding is answered by
 * the GeocoderAnswers shadow and fixes by ShadowLocationManager, while AsyncTask work is queued in
 * a list that each test drains with runBackground after the code that started it. setUp and
 * tearDown save and restore the global state the tests change: the zone service URL, default
 * locale and zone, geocoder answers and any server. Results are read from the preference wrapper
 * and the shown fragment's views.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import timezone.TimeZoneServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswers.class)
public class LocationTest {

    /**
     * These three values are captured when the test instance is built, before any test changes
     * them, and put back in tearDown.
     */
    private final String given_url = QCP_Constant_Data.get_time_zone_url;
    private final Locale given_locale = Locale.getDefault();
    private final TimeZone given_zone = TimeZone.getDefault();
    private Context context;
    private QCP_SharedPreference preference;
    private HttpServer server;
    /**
     * AsyncTask runnables in the order they were submitted; nothing in them runs until
     * runBackground.
     */
    private final List<Runnable> background = new ArrayList<Runnable>();

    @Before
    public void setUp() {
        // Reuses the splash tests' signApp step before each test.
        new SplashscreenTest().signApp();
        context = RuntimeEnvironment.getApplication();
        // Every test runs with fine location permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        preference = QCP_SharedPreference.getInstance(context);
        // Background tasks wait until the test runs them, after the code that started them.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable command) {
                background.add(command);
            }
        });
    }

    @After
    public void tearDown() {
        // A test that pointed this static URL at its local server must not leave that port for
        // later tests.
        QCP_Constant_Data.get_time_zone_url = given_url;
        Locale.setDefault(given_locale);
        TimeZone.setDefault(given_zone);
        // Back to an empty list, so a later lookup finds no address unless a test calls answer
        // again.
        GeocoderAnswers.addresses = new ArrayList<android.location.Address>();
        if (server != null) {
            server.stop(0);
        }
    }

    private void deviceIsAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With the network provider enabled and a last known fix set, the app gets this fix
        // without waiting for location updates.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private void runBackground() {
        // Drains the queue first-in, first-out; a task that queues another is run too, since the
        // loop checks again. Idling afterwards runs what the tasks posted to the main thread.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void useService(HttpServer service) {
        server = service;
        // start(0) lets the system choose a free port, so the real port is read back from the
        // server's address; the app appends the location after "?location=".
        QCP_Constant_Data.get_time_zone_url = "http://127.0.0.1:" + service.getAddress().getPort() + TimeZoneServer.PATH + "?location=";
    }

    private static View shown(MainActivity main) {
        // The fragment in the container is the section currently shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Types the place into the picker that the screen started, taps Search and hands the answer
    // back to the screen.
    private static void pick(MainActivity main, String place) {
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        PlacePickerActivity search = Robolectric.buildActivity(PlacePickerActivity.class, picker).setup().get();
        // The picker's form has no ids here: its first child is the text field and its second the
        // Search button.
        ViewGroup form = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(place);
        form.getChildAt(1).performClick();
        // A finishing picker shows Search found a place and set a result.
        assertTrue(search.isFinishing());
        // Hands the picker's result code and data to the main activity as the answer to the
        // request it started.
        shadowOf(main).receiveResult(picker, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void prayerScreenStoresTheDeviceFixAndShowsItsTimesAndName() {
        Locale.setDefault(Locale.GERMANY); // a language whose decimals take a comma
        // Karachi's standard offset is +5 hours, the 5 passed to PrayTime below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        preference.putInt("calculation_Methods", 1);
        GeocoderAnswers.answer("Karachi", "Pakistan", 24.8607, 67.0011);
        deviceIsAt(24.86071234, 67.00114321);
        View screen = shown(Drawer.launch());

        // The fix is stored rounded to six decimals: 24.86071234 becomes 24.860712 and 67.00114321
        // becomes 67.001143, which the zero delta requires exactly.
        assertEquals(24.860712, preference.getDouble_to_Long("Latitude", 0), 0);
        assertEquals(67.001143, preference.getDouble_to_Long("Longitude", 0), 0);
        PrayTime prayTime = new PrayTime();
        // The reference uses the same method (1, stored above) and high-latitude setting the
        // screen is expected to use, so the times compare as strings.
        prayTime.setCalcMethod(1);
        prayTime.setAdjustHighLats(3);
        List<String> today = prayTime.getPrayerTimes(Calendar.getInstance(), 24.860712, 67.001143, 5);
        // Entry 0 of the reference list is compared with the Fajr field and entry 6 with the Isha
        // field.
        assertEquals(today.get(0), text(screen, R.id.txtFajr));
        assertEquals(today.get(6), text(screen, R.id.txtIsha));
        assertEquals("Karachi, Pakistan", text(screen, R.id.txt_Location_Title));
    }

    @Test
    public void placeTypedInThePickerIsStoredAsManualWithItsZone() throws IOException {
        useService(TimeZoneServer.start(0));
        GeocoderAnswers.answer("Honolulu", "United States", 21.30694, -157.85833);
        MainActivity main = Drawer.launch();
        shown(main).findViewById(R.id.txt_Location_Title).performClick();
        // Item 1 of the location dialog leads to the place picker; item 0, used in later tests,
        // takes the device's fix.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick(main, "Honolulu");
        // The zone lookup started after the picker's answer runs only now, from the queue filled
        // in setUp.
        runBackground();

        assertEquals(1, preference.getInt("Location_selection", 0));
        assertEquals(21.30694, preference.getDouble_to_Long("Latitude", 0), 0);
        assertEquals(-157.85833, preference.getDouble_to_Long("Longitude", 0), 0);
        // Stored as the text "-10.0", the zone the local server gives for this place, with the
        // flag marking the zone as looked up.
        assertEquals("-10.0", preference.getString("KEY_time_zone"));
        assertTrue(preference.getBoolean("Is_TIMEZONE_updated", false));
        assertEquals("Honolulu, United States", text(shown(main), R.id.txt_Location_Title));
    }

    @Test
    public void settingsAutomaticChoiceStoresTheFixAndItsName() {
        // Preset to 1 so the test shows that choosing item 0 writes 0 back.
        preference.putInt("Location_selection", 1);
        GeocoderAnswers.answer("Cairo", "Egypt", 30.0444, 31.2357);
        deviceIsAt(30.0444196, 31.2357116);
        MainActivity main = Drawer.launch();
        Fragment setting = Drawer.open(main, R.string.title_drawer_Settings);
        setting.getView().findViewById(R.id.ll_Location_Title).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertEquals(0, preference.getInt("Location_selection", 1));
        // 30.0444196 rounded to six decimals is 30.044420, equal to 30.04442.
        assertEquals(30.04442, preference.getDouble_to_Long("Latitude", 0), 0);
        assertEquals("Cairo, Egypt", text(setting.getView(), R.id.txt_Location_Title));
    }

    // The prayer screen asks again on each resume and stops on each pause; a settings request
    // that got no fix ends when the screen closes.
    @Test
    public void locationUpdatesEndWhenTheScreenPausesOrCloses() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, only the network provider can take listeners, so each request adds one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Two more pause and resume cycles: if a pause did not remove the resume's listener, the
        // count would be above 1.
        controller.pause().resume().pause().resume();
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());

        Fragment setting = Drawer.open(controller.get(), R.string.title_drawer_Settings);
        setting.getView().findViewById(R.id.ll_Location_Title).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // After the settings request the count is checked again; it reaches 0 once another section
        // replaces settings.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        Drawer.open(controller.get(), R.string.title_drawer_Duas);
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void placeNotFoundChangesNothing() {
        MainActivity main = Drawer.launch();
        Fragment setting = Drawer.open(main, R.string.title_drawer_Settings);
        String title = text(setting.getView(), R.id.txt_Location_Title);
        setting.getView().findViewById(R.id.ll_Location_Title).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick(main, "Nowhere at all");

        assertEquals(0, preference.getInt("Location_selection", 0));
        // Makka's latitude is also the default, so this passes only if the latitude is missing or
        // still Makka's.
        assertEquals(QCP_Constant_Data.Makka_Latitude, preference.getDouble_to_Long("Latitude", QCP_Constant_Data.Makka_Latitude), 0);
        assertEquals(title, text(setting.getView(), R.id.txt_Location_Title));
    }

    @Test
    public void locationScreenFromTheDrawerStoresTheFixRoundedAndPrayerTimesFollowItsZone() {
        // Karachi and its zone are stored; the device has since moved to New York.
        preference.putDouble_to_Long("Latitude", 24.8607);
        // Karachi's "5.0" zone is stored while the device's zone is New York, so the final check
        // shows which zone the times follow.
        preference.putDouble_to_Long("Longitude", 67.0011);
        preference.putString("KEY_time_zone", "5.0");
        preference.putInt("calculation_Methods", 1);
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        MainActivity main = Drawer.launch();
        deviceIsAt(40.71277634, -74.00597366);
        Drawer.open(main, R.string.title_drawer_Location);
        ShadowLocationManager manager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Baseline listener count before the location screen, so the later check isolates that
        // screen's own listener.
        int listening = manager.getLocationUpdateListeners().size();
        ActivityController<Location_Selection_Activity> location = Robolectric.buildActivity(Location_Selection_Activity.class, shadowOf(main).getNextStartedActivity()).setup();

        // The new fix is stored rounded: 40.71277634 to 40.712776 and -74.00597366 to -74.005974.
        assertEquals(40.712776, preference.getDouble_to_Long("Latitude", 0), 0);
        assertEquals(-74.005974, preference.getDouble_to_Long("Longitude", 0), 0);
        // Ending on pause with the baseline count shows the location screen removes its own
        // listener each time it pauses.
        location.pause().resume().pause();
        assertEquals(listening, manager.getLocationUpdateListeners().size());
        View screen = Drawer.open(main, R.string.title_drawer_Prayer_Times).getView();
        PrayTime prayTime = new PrayTime();
        prayTime.setCalcMethod(1);
        prayTime.setAdjustHighLats(3);
        Calendar today = Calendar.getInstance();
        // The device's offset in milliseconds divided by 3600000.0 gives hours: -18000000 becomes
        // -5.0, or -4.0 under summer time.
        double zone = TimeZone.getDefault().getOffset(today.getTimeInMillis()) / 3600000.0;
        // Entry 2 is compared with the Dhuhr field, computed at the new fix with the device's zone
        // rather than the stored "5.0".
        assertEquals(prayTime.getPrayerTimes(today, 40.712776, -74.005974, zone).get(2), text(screen, R.id.txtDhuhr));
    }

    @Test
    public void splashLooksUpTheZoneOfTheFixOnBothSidesOfUtc() throws IOException {
        // One server answers both splash lookups below.
        useService(TimeZoneServer.start(0));

        deviceIsAt(19.076, 72.8777);
        Robolectric.buildActivity(Splashscreen.class).setup();
        runBackground();
        // A fix east of UTC gives the half-hour "5.5"; the second fix west of UTC gives the
        // negative "-10.0".
        assertEquals("5.5", preference.getString("KEY_time_zone"));
        assertTrue(preference.getBoolean("Is_TIMEZONE_updated", false));

        deviceIsAt(21.3069, -157.8583);
        Robolectric.buildActivity(Splashscreen.class).setup();
        runBackground();
        assertEquals("-10.0", preference.getString("KEY_time_zone"));
        assertTrue(preference.getBoolean("Is_TIMEZONE_updated", false));
    }

    @Test
    public void emptyReplyKeepsTheZoneOfTheDevice() throws IOException {
        // Bound to the loopback address on a free port; length -1 in sendResponseHeaders sends
        // status 200 with no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        empty.start();
        useService(empty);

        deviceIsAt(-33.8688, 151.2093);
        Robolectric.buildActivity(Splashscreen.class).setup();
        runBackground();
        // With an empty reply the stored zone is the base zone; the default true in getBoolean
        // means the flag must have been written as false.
        assertEquals(String.valueOf(QCP_Constant_Data.getBaseTimeZone()), preference.getString("KEY_time_zone"));
        assertFalse(preference.getBoolean("Is_TIMEZONE_updated", true));
    }

    @Test
    public void mosqueScreenShowsItsExtrasAndRoutesFromTheStoredPosition() {
        preference.putDouble_to_Long("Latitude", 21.422478);
        preference.putDouble_to_Long("Longitude", 39.826191);
        // The screen gets name, address, distance and the destination's coordinates only from
        // these extras.
        Intent intent = new Intent(context, QCP_Mousque_Details.class)
                .putExtra("name", "Masjid al-Noor").putExtra("address", "12 Green Street").putExtra("distance", "1.4 km")
                .putExtra("latitude", 21.4312).putExtra("longitude", 39.8105);
        QCP_Mousque_Details screen = Robolectric.buildActivity(QCP_Mousque_Details.class, intent).setup().get();

        assertEquals("Masjid al-Noor", screen.getSupportActionBar().getTitle());
        assertEquals("12 Green Street", ((TextView) screen.findViewById(R.id.txtAddressdetail)).getText().toString());
        assertEquals("1.4 km", ((TextView) screen.findViewById(R.id.txtdiatancedetail)).getText().toString());
        screen.findViewById(R.id.btnDirection).performClick();
        // The route's start comes from the stored preference position and its end from the extras,
        // each written as they were given.
        assertEquals("http://maps.google.com/maps?saddr=21.422478,39.826191&daddr=21.4312,39.8105",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
