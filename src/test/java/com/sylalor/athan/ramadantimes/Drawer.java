package com.sylalor.athan.ramadantimes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.database.QCP_DatabaseHelper;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: installs the database as the splash does, starts MainActivity and opens a
 * section of its drawer as a user taps it.
 */
public class Drawer {

    // As the splash does on start: the bundled database is copied in before any screen opens it.
    // An earlier test's adapter is closed here, on the main thread: dropped open, the finalizer
    // thread would close it while a test uses SQLite, and the JVM aborts.
    public static void installDatabase() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        if (QCP_Constant_Data.dbAdapter != null) {
            QCP_Constant_Data.dbAdapter.close();
        }
        QCP_Constant_Data.dbAdapter = null;
        new QCP_DatabaseHelper(context, context.getDatabasePath(QCP_DatabaseHelper.DATABASE_NAME).getParent()).prepareDatabase();
    }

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
