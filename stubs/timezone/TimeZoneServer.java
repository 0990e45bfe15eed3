// Stand-in for the Google Time Zone API (GET .../maps/api/timezone/json?location=lat,lng&timestamp=s):
// a small HTTP server answering {"dstOffset":..,"rawOffset":..,"status":"OK"} in seconds.
// net.iakovlev:timeshape maps the coordinates to a zone, java.time gives its offsets at that time.
// Start: see README ("Time-zone service").
package timezone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.iakovlev.timeshape.TimeZoneEngine;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.ZoneId;
import java.time.zone.ZoneRules;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class TimeZoneServer {

    public static final String PATH = "/maps/api/timezone/json";

    private static TimeZoneEngine engine;

    // Listens on 127.0.0.1 (port 0 picks a free one); the address is in getAddress().
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    static String answer(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        double latitude, longitude;
        long timestamp;
        try {
            String[] location = params.get("location").split(",");
            latitude = Double.parseDouble(location[0]);
            longitude = Double.parseDouble(location[1]);
            timestamp = Long.parseLong(params.get("timestamp"));
        } catch (RuntimeException e) {
            return "{\"status\":\"INVALID_REQUEST\"}";
        }
        Optional<ZoneId> zone = engine().query(latitude, longitude);
        if (!zone.isPresent()) {
            return "{\"status\":\"ZERO_RESULTS\"}";
        }
        ZoneRules rules = zone.get().getRules();
        Instant at = Instant.ofEpochSecond(timestamp);
        // Unlike the Google Time Zone API, this answer has no timeZoneName field, and no key
        // parameter is checked, so a request without one is still answered.
        return "{\"dstOffset\":" + rules.getDaylightSavings(at).getSeconds()
                + ",\"rawOffset\":" + rules.getStandardOffset(at).getTotalSeconds()
                + ",\"status\":\"OK\",\"timeZoneId\":\"" + zone.get().getId() + "\"}";
    }

    // Reading timeshape's zone data takes a few seconds, so it is done once.
    private static synchronized TimeZoneEngine engine() {
        if (engine == null) {
            engine = TimeZoneEngine.initialize();
        }
        return engine;
    }

    public static void main(String[] args) throws IOException {
        engine();
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Time-zone service on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }
}
