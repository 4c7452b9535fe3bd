// Stand-in for a Firestore query: the documents of one collection, optionally filtered by field equality.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore db;
    final String path;
    private final Map<String, Object> equalities;

    Query(FirebaseFirestore db, String path, Map<String, Object> equalities) {
        this.db = db;
        this.path = path;
        this.equalities = equalities;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(equalities);
        more.put(field, FirebaseFirestore.plain(FirebaseFirestore.GSON.toJsonTree(value)));
        return new Query(db, path, more);
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.later(read(), null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.watch(this::read, listener);
    }

    private QuerySnapshot read() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : db.docs.entrySet()) {
            int cut = doc.getKey().lastIndexOf('/');
            if (doc.getKey().substring(0, cut).equals(path) && matches(doc.getValue())) {
                documents.add(new DocumentSnapshot(doc.getKey().substring(cut + 1), doc.getValue()));
            }
        }
        return new QuerySnapshot(documents);
    }

    private boolean matches(Map<String, Object> data) {
        for (Map.Entry<String, Object> equality : equalities.entrySet()) {
            // A missing field reads as null here, so it matches a null filter, while Firestore
            // leaves out documents that lack the field.
            Object have = data.get(equality.getKey());
            Object want = equality.getValue();
            boolean sameNumber = have instanceof Number && want instanceof Number
                    && ((Number) have).doubleValue() == ((Number) want).doubleValue();
            if (!sameNumber && !Objects.equals(have, want)) return false;
        }
        return true;
    }
}
