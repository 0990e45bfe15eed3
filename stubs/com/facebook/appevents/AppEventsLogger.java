// Stand-in for Facebook's app-event reporting: there is no Facebook server here, so nothing is
// reported.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
