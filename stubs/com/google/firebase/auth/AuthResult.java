// Stand-in for the Firebase Authentication sign-in result type (see FirebaseAuth); the app reads
// the user from FirebaseAuth.getCurrentUser, so it carries nothing.
package com.google.firebase.auth;

public interface AuthResult {
}
