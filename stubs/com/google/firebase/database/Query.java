// Stand-in for the Firebase Realtime Database's Query: a read of one path of the in-memory tree,
// optionally only the children whose child orderBy equals equalTo. Listeners are called on the
// main thread, as with the real client.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Object equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(lastSegment(), select(database.read(path))));
            }
        });
    }

    private Object select(Object value) {
        // Without equalTo, children stay in key order; Firebase would order them by the orderBy
        // child.
        if (orderBy == null || equalTo == null || !(value instanceof Map)) {
            return value;
        }
        Map<String, Object> matches = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
            Object field = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
            if (equalTo.equals(field)) {
                matches.put((String) child.getKey(), child.getValue());
            }
        }
        return matches.isEmpty() ? null : matches;
    }

    String lastSegment() {
        String[] names = FirebaseDatabase.segments(path);
        return names.length == 0 ? null : names[names.length - 1];
    }
}
