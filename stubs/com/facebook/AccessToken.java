// Stand-in for a Facebook access token (see login.LoginManager): the token names the account.
package com.facebook;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
