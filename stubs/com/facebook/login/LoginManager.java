// Stand-in for Facebook Login: there is no Facebook server here, so the login screen is the
// sign-in stand-in's TokenActivity, whose typed token comes back through the activity's
// onActivityResult to CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.google.android.gms.auth.api.signin.TokenActivity;

import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 0xFB;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, TokenActivity.class), REQUEST_CODE);
    }
}
