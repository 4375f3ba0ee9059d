// Stand-in for the Directions and forecast servers, which cannot be reached here: answers computed from the query.
package standin.https;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * https handler picked by -Djava.protocol.handler.pkgs=standin. Only two endpoints answer:
 * maps.googleapis.com/maps/api/directions/json and api.openweathermap.org/data/2.5/forecast.
 * Anything else, or a malformed query, fails with UnknownHostException like an unreachable server, and so does
 * everything while the system property standin.offline is true (the servers are down).
 * Uses only the JDK, since it is loaded outside Robolectric's sandbox.
 */
public class Handler extends java.net.URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL u) {
        return new Connection(u);
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy p) {
        return new Connection(u);
    }

    @Override
    protected int getDefaultPort() {
        return 443;
    }

    /** A connection whose body is computed on connect(); null body means "unreachable". */
    static class Connection extends HttpURLConnection {
        private byte[] body;

        Connection(URL u) {
            super(u);
        }

        @Override
        public void connect() throws IOException {
            if (body != null) return;
            String text = Boolean.getBoolean("standin.offline") ? null : answer(url);
            if (text == null) throw new UnknownHostException(url.getHost());
            body = text.getBytes(StandardCharsets.UTF_8);
            connected = true;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return new ByteArrayInputStream(body);
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            // Always 200 once connect() succeeds; the real servers also send other codes, such as
            // 401 for a bad API key.
            return HTTP_OK;
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    /** The body for a URL, or null when the real server would not be reachable. */
    static String answer(URL url) {
        String host = url.getHost() == null ? "" : url.getHost().toLowerCase(Locale.ROOT);
        Map<String, String> q = query(url.getQuery());
        try {
            if (host.equals("maps.googleapis.com") && "/maps/api/directions/json".equals(url.getPath())) {
                return directions(q);
            }
            if (host.equals("api.openweathermap.org") && "/data/2.5/forecast".equals(url.getPath())) {
                return forecast(q);
            }
        } catch (IllegalArgumentException malformed) {
            // The real services answer a malformed query, Directions with a status such as
            // INVALID_REQUEST in its JSON, rather than failing to connect.
            return null;
        }
        return null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    /** Parses a number and checks it lies in [-limit, limit]; throws IllegalArgumentException otherwise. */
    static double number(String s, double limit) {
        if (s == null || !NUMBER.matcher(s.trim()).matches()) throw new IllegalArgumentException("bad number " + s);
        double v = Double.parseDouble(s.trim());
        if (!(Math.abs(v) <= limit)) throw new IllegalArgumentException("out of range " + s);
        return v;
    }

    /** "lat,lng" as {lat, lng}. */
    static double[] latLng(String s) {
        if (s == null) throw new IllegalArgumentException("missing point");
        String[] parts = s.split(",", -1);
        if (parts.length != 2) throw new IllegalArgumentException("bad point " + s);
        // Only "lat,lng" pairs pass; the real Directions service also takes addresses and place
        // ids.
        return new double[] {number(parts[0], 90), number(parts[1], 180)};
    }

    // ---------------------------------------------------------------- directions

    static String directions(Map<String, String> q) {
        double[] o = latLng(q.get("origin"));
        double[] d = latLng(q.get("destination"));
        double kmh = 50; // driving, the only mode the app asks for
        List<long[]> routes = new ArrayList<>(); // {distance m, duration s, index into polylines}
        List<String> polylines = new ArrayList<>();
        boolean same = Math.round(o[0] * 1e5) == Math.round(d[0] * 1e5) && Math.round(o[1] * 1e5) == Math.round(d[1] * 1e5);
        // With alternatives=true three routes always come back, bent by 0, 0.2 and -0.35, or one
        // if the ends match to 1e-5 degrees; the real service returns what it finds.
        double[] bends = same || !"true".equals(q.get("alternatives")) ? new double[] {0} : new double[] {0, 0.2, -0.35};
        for (double bend : bends) {
            int[][] pts = path(o, d, bend);
            long metres = Math.round(length(pts));
            // Duration is distance at a flat 50 km/h: 10000 m gives round(10000 / 13.89) = 720 s,
            // whereas real routes follow roads.
            routes.add(new long[] {metres, Math.round(metres / (kmh / 3.6)), polylines.size()});
            polylines.add(encode(pts));
        }
        routes.sort((a, b) -> Long.compare(a[1], b[1]));
        // A real response also carries steps, bounds, addresses and geocoded_waypoints, which are
        // not written here.
        StringBuilder sb = new StringBuilder("{\"status\":\"OK\",\"routes\":[");
        for (int i = 0; i < routes.size(); i++) {
            long[] r = routes.get(i);
            if (i > 0) sb.append(',');
            sb.append("{\"overview_polyline\":{\"points\":\"").append(jsonEscape(polylines.get((int) r[2])))
              .append("\"},\"legs\":[{\"distance\":{\"value\":").append(r[0])
              .append(",\"text\":\"").append(distanceText(r[0]))
              .append("\"},\"duration\":{\"value\":").append(r[1])
              .append(",\"text\":\"").append(durationText(r[1])).append("\"}}]}");
        }
        return sb.append("]}").toString();
    }

    /**
     * Points from o to d in 1e-5 degrees. bend 0 is straight; otherwise a quadratic curve whose control
     * point sits beside the midpoint, offset by bend times the route length (positive = to the left).
     */
    static int[][] path(double[] o, double[] d, double bend) {
        double midLat = (o[0] + d[0]) / 2, midLng = (o[1] + d[1]) / 2;
        double cos = Math.max(0.01, Math.cos(Math.toRadians(midLat)));
        double dx = (d[1] - o[1]) * cos, dy = d[0] - o[0];
        double cLat = clamp(midLat + bend * dx, 90), cLng = clamp(midLng - bend * dy / cos, 180);
        int n = bend == 0 ? 10 : 20;
        int[][] pts = new int[n + 1][];
        for (int i = 0; i <= n; i++) {
            double t = (double) i / n, a = (1 - t) * (1 - t), b = 2 * t * (1 - t), c = t * t;
            pts[i] = new int[] {(int) Math.round((a * o[0] + b * cLat + c * d[0]) * 1e5),
                                (int) Math.round((a * o[1] + b * cLng + c * d[1]) * 1e5)};
        }
        return pts;
    }

    static double clamp(double v, double limit) {
        return Math.max(-limit, Math.min(limit, v));
    }

    /** Haversine length in metres of points given in 1e-5 degrees. */
    static double length(int[][] pts) {
        double total = 0;
        for (int i = 1; i < pts.length; i++) {
            double lat1 = Math.toRadians(pts[i - 1][0] / 1e5), lat2 = Math.toRadians(pts[i][0] / 1e5);
            double dLat = lat2 - lat1, dLng = Math.toRadians((pts[i][1] - pts[i - 1][1]) / 1e5);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            total += 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
        }
        return total;
    }

    /** Standard encoded polyline: lat then lng deltas, zigzag sign, 5-bit chunks + 63, 0x20 continuation. */
    static String encode(int[][] pts) {
        StringBuilder sb = new StringBuilder();
        int lat = 0, lng = 0;
        for (int[] p : pts) {
            encodeValue(p[0] - lat, sb);
            encodeValue(p[1] - lng, sb);
            lat = p[0];
            lng = p[1];
        }
        return sb.toString();
    }

    static void encodeValue(int v, StringBuilder sb) {
        int z = v < 0 ? ~(v << 1) : v << 1;
        while (z >= 0x20) {
            sb.append((char) ((0x20 | (z & 0x1f)) + 63));
            z >>>= 5;
        }
        sb.append((char) (z + 63));
    }

    static String jsonEscape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static String distanceText(long m) {
        if (m < 1000) return m + " m";
        if (m < 100000) return String.format(Locale.ROOT, "%.1f km", m / 1000.0);
        return Math.round(m / 1000.0) + " km";
    }

    static String durationText(long s) {
        long mins = Math.max(1, Math.round(s / 60.0));
        long h = mins / 60, m = mins % 60;
        String minText = m + (m == 1 ? " min" : " mins");
        if (h == 0) return minText;
        String hourText = h + (h == 1 ? " hour" : " hours");
        return m == 0 ? hourText : hourText + " " + minText;
    }

    // ---------------------------------------------------------------- forecast

    /** id, main, description, icon number. Earlier rows are picked more often (see pick()). */
    private static final String[][] WEATHER = {
        {"800", "Clear", "clear sky", "01"},
        {"801", "Clouds", "few clouds", "02"},
        {"802", "Clouds", "scattered clouds", "03"},
        {"803", "Clouds", "broken clouds", "04"},
        {"804", "Clouds", "overcast clouds", "04"},
        {"500", "Rain", "light rain", "10"},
        {"501", "Rain", "moderate rain", "10"},
        {"520", "Rain", "light intensity shower rain", "09"},
        {"300", "Drizzle", "light intensity drizzle", "09"},
        {"701", "Mist", "mist", "50"},
        {"741", "Fog", "fog", "50"},
        {"721", "Haze", "haze", "50"},
        {"502", "Rain", "heavy intensity rain", "10"},
        {"521", "Rain", "shower rain", "09"},
        {"301", "Drizzle", "drizzle", "09"},
        {"600", "Snow", "light snow", "13"},
        {"601", "Snow", "snow", "13"},
        {"511", "Rain", "freezing rain", "13"},
        {"200", "Thunderstorm", "thunderstorm with light rain", "11"},
        {"211", "Thunderstorm", "thunderstorm", "11"},
    };

    private static final DateTimeFormatter DT_TXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    static String forecast(Map<String, String> q) {
        double lat = number(q.get("lat"), 90), lon = number(q.get("lon"), 180);
        long slot = Instant.now().getEpochSecond() / 10800;
        long place = Math.round(lat * 10) * 7919 + Math.round(lon * 10);
        StringBuilder sb = new StringBuilder("{\"cod\":\"200\",\"message\":0,\"cnt\":40,\"list\":[");
        for (int i = 0; i < 40; i++) {
            long dt = (slot + i) * 10800;
            // Conditions come from a hash of the rounded position and the 3-hour slot, not from
            // observations, so one place and slot always get the same row.
            String[] w = WEATHER[pick(mix(place * 1000003L + slot + i), WEATHER.length)];
            double solarHour = ((dt % 86400) / 3600.0 + lon / 15 + 48) % 24;
            // Day or night comes from longitude alone: 12:00 UTC at lon 90 gives (12 + 6 + 48) %
            // 24 = 18, so "n"; real icons follow the place's sunrise and sunset.
            String icon = w[3] + (solarHour >= 6 && solarHour < 18 ? "d" : "n");
            if (i > 0) sb.append(',');
            // Each entry holds only dt, dt_txt and weather; real entries also carry main
            // temperatures, wind and clouds.
            sb.append("{\"dt\":").append(dt)
              .append(",\"dt_txt\":\"").append(DT_TXT.format(Instant.ofEpochSecond(dt)))
              .append("\",\"weather\":[{\"id\":").append(w[0])
              .append(",\"main\":\"").append(w[1])
              .append("\",\"description\":\"").append(w[2])
              .append("\",\"icon\":\"").append(icon).append("\"}]}");
        }
        return sb.append("]}").toString();
    }

    /** splitmix64 finaliser: a well-spread deterministic hash. */
    static long mix(long z) {
        z += 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /** Index in [0, n) skewed towards 0: the smaller of two uniform picks. */
    static int pick(long hash, int n) {
        int a = (int) Math.floorMod(hash, (long) n), b = (int) Math.floorMod(hash >>> 32, (long) n);
        return Math.min(a, b);
    }
}
