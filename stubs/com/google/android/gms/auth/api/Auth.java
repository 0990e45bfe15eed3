// Stand-in for Google Sign-In's entry point: the sign-in screen is TokenActivity, and its result
// holds the account of the token typed there (none when cancelled or empty).
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.TokenActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {

    public static final Object GOOGLE_SIGN_IN_API = new Object();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(client.getContext(), TokenActivity.class);
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String token = data == null ? null : data.getStringExtra(TokenActivity.EXTRA_TOKEN);
            return new GoogleSignInResult(TextUtils.isEmpty(token) ? null : new GoogleSignInAccount(token));
        }
    }
}
