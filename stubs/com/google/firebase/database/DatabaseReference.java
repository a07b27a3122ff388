// Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the in-memory tree of
// FirebaseDatabase. Writes apply at once; their tasks succeed.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.nextPushKey());
    }

    public String getKey() {
        return lastSegment();
    }

    public Task<Void> setValue(Object value) {
        // Beans are stored whole, not split into children as in Firebase.
        database.write(path, FirebaseDatabase.toTree(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
