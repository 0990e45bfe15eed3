// Stand-in for the Facebook SDK's callback manager: hands the result of the login screen
// (login.LoginManager) to the registered callback: the account of the typed token, an error when
// none was typed, or a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.TokenActivity;

public class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(TokenActivity.EXTRA_TOKEN);
        if (resultCode != Activity.RESULT_OK) {
            loginCallback.onCancel();
        } else if (TextUtils.isEmpty(token)) {
            loginCallback.onError(new FacebookException("No access token was given."));
        } else {
            loginCallback.onSuccess(new LoginResult(new AccessToken(token)));
        }
        return true;
    }
}
