// Stand-in for the Facebook SDK set-up; the stand-in needs none (see login.LoginManager).
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}
