package com.sylalor.athan.ramadantimes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.robolectric.Robolectric;

/**
 * Test helper: opens a section of MainActivity's drawer as a user taps it.
 */
public class Drawer {

    public static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    // Taps the drawer row titled with the given string and returns the fragment then shown.
    public static Fragment open(MainActivity main, int title) {
        ListView list = (ListView) main.findViewById(R.id.drawer_list);
        String text = main.getString(title);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return main.getSupportFragmentManager().findFragmentById(R.id.container);
            }
        }
        throw new AssertionError("no drawer section " + text);
    }
}
