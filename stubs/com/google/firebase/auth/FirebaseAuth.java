// Stand-in for Firebase Authentication. There is no auth server here: accounts are kept in memory
// while the app runs. An e-mail account signs in with its own password only; a Google or Facebook
// credential signs in the account of its token (made on the token's first use).
package com.google.firebase.auth;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    // Keyed by e-mail address, or by provider and token.
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return new Task<>(new Exception("The email address is already in use by another account."));
        }
        passwords.put(email, password);
        users.put(email, new FirebaseUser(UUID.randomUUID().toString(), email));
        return signedIn(users.get(email));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!passwords.containsKey(email)) {
            return new Task<>(new Exception("There is no account with this e-mail address."));
        }
        if (!passwords.get(email).equals(password)) {
            return new Task<>(new Exception("The password is wrong."));
        }
        return signedIn(users.get(email));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (TextUtils.isEmpty(credential.token)) {
            return new Task<>(new Exception("The credential has no token."));
        }
        String key = credential.provider + ":" + credential.token;
        if (!users.containsKey(key)) {
            users.put(key, new FirebaseUser(UUID.randomUUID().toString(), null));
        }
        return signedIn(users.get(key));
    }

    // Only a known address is sent the reset e-mail.
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!passwords.containsKey(email)) {
            return new Task<>(new Exception("There is no account with this e-mail address."));
        }
        return new Task<>(null);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return new Task<>(null);
    }
}
