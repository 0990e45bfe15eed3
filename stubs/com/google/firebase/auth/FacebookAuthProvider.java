// Stand-in for Firebase Authentication's Facebook provider (see FirebaseAuth): the access token
// names the account.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
