// Place list shared by the Places SDK stand-in and the maps web server: places.json and its search.
package stubs.maps_web;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlaceList {
    public static final class Entry {
        public String id, name, address;
        public double lat, lng;
        public Double rating;

        public LatLng latLng() {
            return new LatLng(lat, lng);
        }

        public String label() {
            return name + ", " + address;
        }
    }

    private static List<Entry> all;

    public static synchronized List<Entry> all() {
        if (all == null) {
            InputStreamReader in = new InputStreamReader(
                    PlaceList.class.getClassLoader().getResourceAsStream("places.json"), StandardCharsets.UTF_8);
            all = Arrays.asList(new Gson().fromJson(in, Entry[].class));
        }
        return all;
    }

    // Lower case without accents, đ as d; keeps the length of NFC text, so match positions carry over.
    public static String fold(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFC);
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            char base = Character.toLowerCase(Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0));
            b.append(base == 'đ' ? 'd' : base);
        }
        return b.toString();
    }

    // Places whose name or address contains the query; name matches first.
    public static List<Entry> search(String query) {
        String q = fold(query.trim());
        List<Entry> byName = new ArrayList<>(), byAddress = new ArrayList<>();
        if (q.isEmpty()) return byName;
        for (Entry e : all()) {
            if (fold(e.name).contains(q)) byName.add(e);
            else if (fold(e.address).contains(q)) byAddress.add(e);
        }
        byName.addAll(byAddress);
        return byName;
    }

    public static Entry byId(String id) {
        for (Entry e : all()) if (e.id.equals(id)) return e;
        return null;
    }

    // The nearest place within maxMeters of the point, or null.
    public static Entry near(LatLng point, double maxMeters) {
        Entry best = null;
        for (Entry e : all()) {
            double d = SphericalUtil.computeDistanceBetween(point, e.latLng());
            if (d <= maxMeters) {
                maxMeters = d;
                best = e;
            }
        }
        return best;
    }
}
