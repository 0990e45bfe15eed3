// Stand-in for a Google Sign-In account (see Auth): the account is named by its token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String token;

    public GoogleSignInAccount(String token) {
        this.token = token;
    }

    public String getId() {
        return token;
    }

    public String getIdToken() {
        return token;
    }
}
