// Stand-in for Firebase's Cloud Firestore client, which the registries here do not serve: the app
// only takes the instance and hands it on, so the instance is all there is.
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }
}
