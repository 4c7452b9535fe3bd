// Stand-in for the Google Maps web services (directions, place autocomplete): a local HTTP server over the place list.
package stubs.maps_web;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.GsonBuilder;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Serves local HTTP imitations of the Google Maps Directions and Place Autocomplete JSON
 * endpoints, answering from PlaceList instead of the real services. Unlike those services, it
 * needs no API key and reads no query parameters other than input, origin and destination.
 */
public final class MapsWebServer {
    /**
     * Every duration assumes a fixed 40 km/h, whereas the real service estimates durations from
     * road data.
     */
    private static final double METERS_PER_SECOND = 40 / 3.6;
    private static String baseUrl;

    // Starts the server once; returns the base URL for the Retrofit client, e.g. http://127.0.0.1:PORT/maps/api/
    public static synchronized String start() {
        if (baseUrl != null) return baseUrl;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/maps/api/directions/json", ex -> reply(ex, MapsWebServer::directions));
            server.createContext("/maps/api/place/autocomplete/json", ex -> reply(ex, MapsWebServer::autocomplete));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "maps-web");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes the daemon flag of the thread that starts the server.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/";
            return baseUrl;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange ex, Function<Map<String, String>, Object> handler) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] body = new GsonBuilder().disableHtmlEscaping().create().toJson(handler.apply(params)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Object autocomplete(Map<String, String> params) {
        List<Object> predictions = new ArrayList<>();
        for (PlaceList.Entry e : PlaceList.search(params.getOrDefault("input", ""))) {
            // Predictions carry only description and place_id, without the terms,
            // matched_substrings and structured_formatting fields of the real service, and the
            // list is not capped at five results as it is there.
            predictions.add(obj("description", e.label(), "place_id", e.id));
        }
        return obj("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    // "LAT,LNG" or "place_id:ID"; null when neither.
    private static LatLng point(String s) {
        if (s.startsWith("place_id:")) {
            PlaceList.Entry e = PlaceList.byId(s.substring(9));
            return e == null ? null : e.latLng();
        }
        String[] parts = s.split(",");
        try {
            return parts.length == 2 ? new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // A route of two stretches: along the meridian to the destination's latitude, then along the parallel.
    private static Object directions(Map<String, String> params) {
        String originParam = params.get("origin"), destinationParam = params.get("destination");
        if (originParam == null || destinationParam == null) return obj("status", "INVALID_REQUEST", "routes", new ArrayList<>());
        LatLng from = point(originParam), to = point(destinationParam);
        if (from == null || to == null) return obj("status", "NOT_FOUND", "routes", new ArrayList<>());
        LatLng corner = new LatLng(to.latitude, from.longitude);
        boolean north = to.latitude > from.latitude, east = to.longitude > from.longitude;
        boolean alongMeridian = from.latitude != to.latitude, alongParallel = from.longitude != to.longitude;

        List<Object> steps = new ArrayList<>();
        List<LatLng> path = new ArrayList<>();
        double meters = 0;
        if (alongMeridian || !alongParallel) {
            meters += step(steps, path, from, corner, "Đi về hướng <b>" + (north ? "bắc" : "nam") + "</b>", null);
        }
        if (alongParallel) {
            String side = east ? "đông" : "tây";
            if (!alongMeridian) {
                meters += step(steps, path, corner, to, "Đi về hướng <b>" + side + "</b>", null);
            } else {
                boolean right = north == east;
                meters += step(steps, path, corner, to, "Rẽ <b>" + (right ? "phải" : "trái") + "</b> về hướng <b>" + side + "</b>",
                        right ? "turn-right" : "turn-left");
            }
        }
        int seconds = (int) Math.round(meters / METERS_PER_SECOND);
        Map<String, Object> leg = obj(
                "distance", distance(meters), "duration", duration(seconds),
                "start_address", address(from), "end_address", address(to),
                "start_location", location(from), "end_location", location(to),
                "steps", steps);
        Map<String, Object> bounds = obj(
                "northeast", location(new LatLng(Math.max(from.latitude, to.latitude), Math.max(from.longitude, to.longitude))),
                "southwest", location(new LatLng(Math.min(from.latitude, to.latitude), Math.min(from.longitude, to.longitude))));
        List<Object> routes = new ArrayList<>();
        routes.add(obj("bounds", bounds, "legs", List.of(leg),
                "overview_polyline", obj("points", PolyUtil.encode(path)), "summary", ""));
        // Once both ends resolve, the status is always OK with exactly one route of one leg,
        // whereas the real service can answer ZERO_RESULTS or return several routes when
        // alternatives are requested.
        return obj("status", "OK", "routes", routes);
    }

    // Adds a step from a to b with points every ~75 m (at most 200 pieces); returns its length.
    private static double step(List<Object> steps, List<LatLng> path, LatLng a, LatLng b, String html, String maneuver) {
        int pieces = (int) Math.max(1, Math.min(200, Math.ceil(SphericalUtil.computeDistanceBetween(a, b) / 75)));
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i <= pieces; i++) {
            double f = (double) i / pieces;
            points.add(new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f));
        }
        path.addAll(path.isEmpty() ? points : points.subList(1, points.size()));
        double meters = SphericalUtil.computeLength(points);
        Map<String, Object> step = obj(
                "distance", distance(meters), "duration", duration((int) Math.round(meters / METERS_PER_SECOND)),
                "start_location", location(a), "end_location", location(b),
                "html_instructions", html, "polyline", obj("points", PolyUtil.encode(points)),
                "travel_mode", "DRIVING");
        if (maneuver != null) step.put("maneuver", maneuver);
        steps.add(step);
        return meters;
    }

    private static Map<String, Object> location(LatLng p) {
        return obj("lat", p.latitude, "lng", p.longitude);
    }

    private static String address(LatLng p) {
        PlaceList.Entry e = PlaceList.near(p, 150);
        return e != null ? e.label() : String.format(Locale.US, "%.6f, %.6f", p.latitude, p.longitude);
    }

    private static Map<String, Object> distance(double meters) {
        String text = meters < 1000 ? Math.round(meters) + " m"
                : String.format(Locale.US, "%.1f km", meters / 1000).replace('.', ',');
        return obj("text", text, "value", (int) Math.round(meters));
    }

    private static Map<String, Object> duration(int seconds) {
        int minutes = Math.max(1, Math.round(seconds / 60f));
        String text = minutes < 60 ? minutes + " phút"
                : minutes / 60 + " giờ" + (minutes % 60 > 0 ? " " + minutes % 60 + " phút" : "");
        return obj("text", text, "value", seconds);
    }
}
