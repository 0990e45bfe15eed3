// Stand-in for a Firebase Authentication user (see FirebaseAuth): an id and, for e-mail accounts,
// the address. No profile is kept, so there is no display name.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return null;
    }
}
