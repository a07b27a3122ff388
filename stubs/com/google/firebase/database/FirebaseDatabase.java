// Stand-in for the Firebase Realtime Database client, which the registries here do not serve and
// which has no server here: one in-memory JSON-like tree for the whole process, where a node is a
// sorted Map of child keys or a leaf value.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static long lastPushTime;

    private Object root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** A new child key: the time of the push, so that later keys sort after earlier ones. */
    static synchronized String nextPushKey() {
        // Unlike Firebase's 20-character push IDs, this key is a dash and 15 digits of
        // milliseconds.
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        return String.format("-%015d", lastPushTime);
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return toTree(node);
    }

    /** Replaces the node at path with value; null deletes it and its emptied parents. */
    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] names = segments(path);
        if (names.length == 0) {
            root = value;
            return;
        }
        if (!(root instanceof Map)) {
            root = new TreeMap<String, Object>();
        }
        Map<String, Object>[] parents = new Map[names.length];
        Map<String, Object> node = (Map<String, Object>) root;
        for (int i = 0; i < names.length - 1; i++) {
            parents[i] = node;
            Object next = node.get(names[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(names[i], next);
            }
            node = (Map<String, Object>) next;
        }
        parents[names.length - 1] = node;
        if (value != null) {
            node.put(names[names.length - 1], value);
            return;
        }
        for (int i = names.length - 1; i >= 0; i--) {
            parents[i].remove(names[i]);
            if (!parents[i].isEmpty()) {
                break;
            }
        }
        if (((Map<?, ?>) root).isEmpty()) {
            root = null;
        }
    }

    /** Copies a value into the tree's form: maps become sorted maps without null values. */
    static Object toTree(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        // Keys sort as strings here; Firebase sorts integer keys numerically first.
        Map<String, Object> tree = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null) {
                tree.put(String.valueOf(entry.getKey()), child);
            }
        }
        return tree.isEmpty() ? null : tree;
    }

    static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
