// Stand-in for the Firebase Realtime Database, the cloud store the app backs its data up to. No
// such server can be had here, so what it is given is kept in this process, by path (for
// example "users/<user id>/zakat").
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    static final Map<String, Object> values = new HashMap<String, Object>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
