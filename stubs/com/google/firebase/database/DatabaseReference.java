// Stand-in for a location in the Firebase Realtime Database (see FirebaseDatabase): a path into
// the values the stand-in keeps.
package com.google.firebase.database;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    public void setValue(Object value) {
        FirebaseDatabase.values.put(path, value);
    }

    // What the store holds at this path. The stand-in's own way to look; there is no server to
    // read from.
    public Object stored() {
        return FirebaseDatabase.values.get(path);
    }
}
