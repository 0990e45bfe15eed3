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
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import timezone.TimeZoneServer;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private final String given_url = QCP_Constant_Data.get_time_zone_url;
    private Context context;
    private QCP_SharedPreference preference;
    private HttpServer server;

    @Before
    public void setUp() {
        new SplashscreenTest().signApp();
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        preference = QCP_SharedPreference.getInstance(context);
        // The lookup task runs as it is started, so its result is there when the test reads it.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void tearDown() {
        QCP_Constant_Data.get_time_zone_url = given_url;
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
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private void useService(HttpServer service) {
        server = service;
        QCP_Constant_Data.get_time_zone_url = "http://127.0.0.1:" + service.getAddress().getPort() + TimeZoneServer.PATH + "?location=";
    }

    @Test
    public void locationScreenFromTheDrawerStoresTheFixRounded() {
        MainActivity main = Drawer.launch();
        deviceIsAt(21.42247793, 39.82619051);
        Drawer.open(main, R.string.title_drawer_Location);
        Robolectric.buildActivity(Location_Selection_Activity.class, shadowOf(main).getNextStartedActivity()).setup();

        assertEquals(21.422478, preference.getDouble_to_Long("Latitude", 0), 0);
        assertEquals(39.826191, preference.getDouble_to_Long("Longitude", 0), 0);
    }

    @Test
    public void splashLooksUpTheZoneOfTheFixOnBothSidesOfUtc() throws IOException {
        useService(TimeZoneServer.start(0));

        deviceIsAt(19.076, 72.8777);
        Robolectric.buildActivity(Splashscreen.class).setup();
        assertEquals("5.5", preference.getString("KEY_time_zone"));
        assertTrue(preference.getBoolean("Is_TIMEZONE_updated", false));

        deviceIsAt(21.3069, -157.8583);
        Robolectric.buildActivity(Splashscreen.class).setup();
        assertEquals("-10.0", preference.getString("KEY_time_zone"));
        assertTrue(preference.getBoolean("Is_TIMEZONE_updated", false));
    }

    @Test
    public void emptyReplyKeepsTheZoneOfTheDevice() throws IOException {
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
        assertEquals(String.valueOf(QCP_Constant_Data.getBaseTimeZone()), preference.getString("KEY_time_zone"));
        assertFalse(preference.getBoolean("Is_TIMEZONE_updated", true));
    }

    @Test
    public void mosqueScreenShowsItsExtrasAndRoutesFromTheStoredPosition() {
        preference.putDouble_to_Long("Latitude", 21.422478);
        preference.putDouble_to_Long("Longitude", 39.826191);
        Intent intent = new Intent(context, QCP_Mousque_Details.class)
                .putExtra("name", "Masjid al-Noor").putExtra("address", "12 Green Street").putExtra("distance", "1.4 km")
                .putExtra("latitude", 21.4312).putExtra("longitude", 39.8105);
        QCP_Mousque_Details screen = Robolectric.buildActivity(QCP_Mousque_Details.class, intent).setup().get();

        assertEquals("Masjid al-Noor", screen.getSupportActionBar().getTitle());
        assertEquals("12 Green Street", ((TextView) screen.findViewById(R.id.txtAddressdetail)).getText().toString());
        assertEquals("1.4 km", ((TextView) screen.findViewById(R.id.txtdiatancedetail)).getText().toString());
        screen.findViewById(R.id.btnDirection).performClick();
        assertEquals("http://maps.google.com/maps?saddr=21.422478,39.826191&daddr=21.4312,39.8105",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
