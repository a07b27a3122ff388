// Stand-in for the Firebase Realtime Database's DatabaseError: the in-memory tree never fails, so
// none is made; the type is here for ValueEventListener.onCancelled.
package com.google.firebase.database;

/**
 * Unlike the real class, this has no getMessage or toException.
 */
public class DatabaseError {

    private DatabaseError() {
    }
}
