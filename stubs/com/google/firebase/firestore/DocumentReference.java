// Stand-in for a Firestore document reference: reads and writes one document of the in-memory tree.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(db, path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.later(read(), null);
    }

    public Task<Void> set(Object data) {
        db.write(path, FirebaseFirestore.toMap(data));
        return FirebaseFirestore.later(null, null);
    }

    /** Merging set, the only kind SetOptions offers here. */
    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> old = db.docs.get(path);
        Map<String, Object> fields = FirebaseFirestore.toMap(data);
        db.write(path, old != null ? merge(old, fields) : fields);
        return FirebaseFirestore.later(null, null);
    }

    public Task<Void> update(Map<String, Object> fields) {
        Map<String, Object> old = db.docs.get(path);
        if (old == null) {
            // The SDK fails this with a FirebaseFirestoreException of code NOT_FOUND; this stub
            // uses IllegalStateException.
            return FirebaseFirestore.later(null, new IllegalStateException("No document to update: " + path));
        }
        Map<String, Object> updated = new LinkedHashMap<>(old);
        // Keys go in as literal top-level names; the SDK's update reads dotted keys such as "a.b"
        // as nested field paths.
        updated.putAll(FirebaseFirestore.toMap(fields));
        db.write(path, updated);
        return FirebaseFirestore.later(null, null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.watch(this::read, listener);
    }

    private DocumentSnapshot read() {
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), db.docs.get(path));
    }

    /** A new map: old fields overlaid with the new ones, nested maps merged the same way. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> old, Map<String, Object> fields) {
        Map<String, Object> merged = new LinkedHashMap<>(old);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object before = old.get(field.getKey());
            Object after = field.getValue();
            if (before instanceof Map && after instanceof Map) {
                after = merge((Map<String, Object>) before, (Map<String, Object>) after);
            }
            merged.put(field.getKey(), after);
        }
        return merged;
    }
}
