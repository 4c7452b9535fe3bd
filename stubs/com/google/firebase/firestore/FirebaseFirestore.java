// Stand-in for Cloud Firestore (a database server that can't be had here): an in-memory tree of documents.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Turns objects into plain maps and back; dates are kept as epoch millis. */
    static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            out.value(date.getTime());
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            return new Date(in.nextLong());
        }
    }.nullSafe()).create();

    /** Document data by full path, e.g. "countries/vietnam/accounts/a@b.c". */
    final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch<?>> watches = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    /** Stores (or, with null, removes) a document and tells the affected listeners. */
    void write(String path, Map<String, Object> data) {
        if (data == null) docs.remove(path);
        else docs.put(path, data);
        for (Watch<?> watch : new ArrayList<>(watches)) watch.check();
    }

    <T> ListenerRegistration watch(Supplier<T> read, EventListener<T> listener) {
        Watch<T> watch = new Watch<>(read, listener);
        watches.add(watch);
        watch.check();
        return watch;
    }

    /** Delivers a fresh snapshot whenever it differs from the last one delivered. */
    private class Watch<T> implements ListenerRegistration {
        private final Supplier<T> read;
        private final EventListener<T> listener;
        private T last;

        Watch(Supplier<T> read, EventListener<T> listener) {
            this.read = read;
            this.listener = listener;
        }

        void check() {
            T snapshot = read.get();
            if (snapshot.equals(last)) return;
            last = snapshot;
            post(() -> {
                if (watches.contains(this)) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            watches.remove(this);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object object) {
        return (Map<String, Object>) plain(GSON.toJsonTree(object));
    }

    /** JSON tree to maps, lists, strings, booleans, longs (whole numbers) and doubles. */
    static Object plain(JsonElement element) {
        if (element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) list.add(plain(item));
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        Number number = primitive.getAsNumber();
        if (number instanceof Double || number instanceof Float) return number.doubleValue();
        return number.longValue();
    }

    /** A task that completes on the main thread with the result, or with the error if not null. */
    static <T> Task<T> later(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            if (error != null) source.setException(error);
            else source.setResult(result);
        });
        return source.getTask();
    }

    private static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
