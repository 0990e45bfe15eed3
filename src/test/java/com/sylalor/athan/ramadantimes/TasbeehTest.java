/*
 * Drives the Tasbih screens end to end under Robolectric and checks both the views and the rows
 * that QCP_DatabaseHelper.get_tasbeeh_data returns. A test adds a row through the add screen and
 * saves it, then pauses and resumes MainActivity so the list fragment shows the row, and clicks
 * the row to open the counter screen. Screens are chained through `next`, which reads the intent
 * the previous screen started and builds the target activity from it. The tests cover the type
 * picked in the add dialog, counting, reset, wrapping at the maximum and editing. They also cover
 * refused titles and targets, and the timestamp each count stores.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Data.Tasbeeh_Data;
import com.sylalor.athan.ramadantimes.database.QCP_DatabaseHelper;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TasbeehTest {

    /**
     * Kept for the whole test so that reopenList can pause and resume the same MainActivity
     * instead of building a new one.
     */
    private ActivityController<MainActivity> main;

    /**
     * The tests count rows from zero: one row after one save, none after a refused save. So each
     * test expects the tasbeeh table to start empty once this setup has run.
     */
    @Before
    public void installDatabase() throws Exception {
        Drawer.installDatabase();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Takes the intent that `from` started and checks that it targets `type`, then builds and sets
     * up that activity with the same intent so its extras reach it. Robolectric removes the intent
     * it returns, so each call consumes one start. If nothing was started it returns null, and
     * getComponent throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Casts the view to TextView; an id the layout lacks gives null and a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Leaves the main screen and comes back, as after another screen closes.
    private View reopenList() {
        main.pause().resume();
        // Runs the tasks the resume posted to the main looper, so the fragment's list is refreshed
        // before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    // The add screen from the Tasbih section's add row, filled in with the given title and target.
    private QCP_Tasbeeh_Add addScreen(String title, String target) {
        Fragment list = Drawer.open(main.get(), R.string.title_drawer_Tasbih);
        // Clicking this row on the Tasbih list starts the add screen that `next` then picks up.
        list.getView().findViewById(R.id.ll_tasbeeh).performClick();
        QCP_Tasbeeh_Add add = next(main.get(), QCP_Tasbeeh_Add.class);
        ((TextView) add.findViewById(R.id.edt_title)).setText(title);
        ((TextView) add.findViewById(R.id.edt_target)).setText(target);
        return add;
    }

    private QCP_Tasbeeh_Counter openFirstRow() {
        ListView rows = (ListView) reopenList().findViewById(R.id.lst_tasbeeh);
        // Fires the list's item-click listener for position 0, so at least one saved row is
        // needed.
        shadowOf(rows).performItemClick(0);
        return next(main.get(), QCP_Tasbeeh_Counter.class);
    }

    /**
     * Joins the four digit views, most significant first, so a count of 5 reads "0005".
     */
    private static String counter(QCP_Tasbeeh_Counter screen) {
        return text(screen, R.id.txt_counter_four) + text(screen, R.id.txt_counter_three)
                + text(screen, R.id.txt_counter_two) + text(screen, R.id.txt_counter_one);
    }

    @Test
    public void addedTasbihShowsInTheList() {
        QCP_Tasbeeh_Add add = addScreen("Subhan Allah", "33");
        add.findViewById(R.id.txt_slect_tasbih_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("Durood", text(add, R.id.txt_slect_tasbih_type));
        shadowOf(add).clickMenuItem(R.id.menu_save);
        assertTrue(add.isFinishing());

        ListView rows = (ListView) reopenList().findViewById(R.id.lst_tasbeeh);
        assertEquals(1, rows.getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Subhan Allah", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        // The list row shows the count, then the target: nothing counted yet out of 33.
        assertEquals("0 / 33", ((TextView) row.findViewById(R.id.txt_counter)).getText().toString());
        assertEquals("4", QCP_DatabaseHelper.get_tasbeeh_data().get(0).getType_id());
    }

    @Test
    public void countingIsSavedToTheRow() {
        QCP_Tasbeeh_Add add = addScreen("Allahu Akbar", "2");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        QCP_Tasbeeh_Counter screen = openFirstRow();
        assertEquals("Allahu Akbar", text(screen, R.id.txt_title));
        View mark = screen.findViewById(R.id.img_target_completed);

        // Minus at zero leaves the display at "0000", so the count does not go negative.
        screen.findViewById(R.id.img_minus).performClick();
        assertEquals("0000", counter(screen));
        screen.findViewById(R.id.ll_add_counter).performClick();
        // One count out of a target of 2 leaves the completed mark hidden; the second count
        // reaches the target and shows it.
        assertEquals(View.INVISIBLE, mark.getVisibility());
        screen.findViewById(R.id.ll_add_counter).performClick();
        assertEquals("0002", counter(screen));
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Each click writes the count to the row straight away, without waiting for the screen to
        // close.
        assertEquals("2", QCP_DatabaseHelper.get_tasbeeh_data().get(0).getCounter());

        // Reset hides the mark and stores 0. The single count after it is what the list shows as
        // "1 / 2" once the screen is finished and the list reopened.
        screen.findViewById(R.id.img_reset).performClick();
        assertEquals(View.INVISIBLE, mark.getVisibility());
        assertEquals("0", QCP_DatabaseHelper.get_tasbeeh_data().get(0).getCounter());
        screen.findViewById(R.id.ll_add_counter).performClick();
        screen.finish();
        assertEquals("1 / 2", ((TextView) ((ListView) reopenList().findViewById(R.id.lst_tasbeeh))
                .getAdapter().getView(0, null, null).findViewById(R.id.txt_counter)).getText().toString());
    }

    @Test
    public void countWrapsToZeroAtTheMaximum() {
        shadowOf(addScreen("La ilaha illallah", "100")).clickMenuItem(R.id.menu_save);
        QCP_Tasbeeh_Counter screen = openFirstRow();
        // Starting from 0, max − 1 clicks read 9998, so these assertions hold only when the
        // maximum is 9999. The next click, which would reach the maximum, shows "0000" and stores
        // "0" instead.
        for (int i = 0; i < QCP_Constant_Data.tasbeeh_counter_max - 1; i++) {
            screen.findViewById(R.id.ll_add_counter).performClick();
        }
        assertEquals("9998", counter(screen));
        screen.findViewById(R.id.ll_add_counter).performClick();
        assertEquals("0000", counter(screen));
        assertEquals("0", QCP_DatabaseHelper.get_tasbeeh_data().get(0).getCounter());
    }

    @Test
    public void editingKeepsTheCount() {
        shadowOf(addScreen("Alhamdulillah", "33")).clickMenuItem(R.id.menu_save);
        QCP_Tasbeeh_Counter screen = openFirstRow();
        for (int i = 0; i < 5; i++) {
            screen.findViewById(R.id.ll_add_counter).performClick();
        }
        // The edit screen is started from the counter screen, so `next` reads it from `screen`,
        // not from MainActivity.
        shadowOf(screen).clickMenuItem(R.id.menu_edit);
        QCP_Tasbeeh_Edit edit = next(screen, QCP_Tasbeeh_Edit.class);
        // The edit form opens filled with the row's saved target.
        assertEquals("33", text(edit, R.id.edt_target));
        ((TextView) edit.findViewById(R.id.edt_title)).setText("Al-hamdu lillah");
        ((TextView) edit.findViewById(R.id.edt_target)).setText("100");
        shadowOf(edit).clickMenuItem(R.id.menu_save);

        // Saving the edit starts a fresh counter screen. It shows the new title and the five
        // counts made before editing, and the row keeps counter "5" with the new target.
        QCP_Tasbeeh_Counter reopened = next(edit, QCP_Tasbeeh_Counter.class);
        assertEquals("Al-hamdu lillah", text(reopened, R.id.txt_title));
        assertEquals("0005", counter(reopened));
        Tasbeeh_Data row = QCP_DatabaseHelper.get_tasbeeh_data().get(0);
        assertEquals("100", row.getTarget());
        assertEquals("5", row.getCounter());
    }

    @Test
    public void emptyTitleOrZeroTargetIsNotSaved() {
        // A title of a single space is refused just as an empty one would be.
        QCP_Tasbeeh_Add add = addScreen(" ", "33");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        assertEquals("Please enter a title.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((TextView) add.findViewById(R.id.edt_title)).setText("Subhan Allah");
        ((TextView) add.findViewById(R.id.edt_target)).setText("0");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        assertEquals("Please enter a proper target.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(add.isFinishing());
        assertEquals(0, QCP_DatabaseHelper.get_tasbeeh_data().size());
    }

    @Test
    public void targetTooLongForAnIntIsNotSaved() {
        // 99999999999 is above Integer.MAX_VALUE (2147483647). It gets the same refusal as 0, and
        // nothing is saved.
        QCP_Tasbeeh_Add add = addScreen("Subhan Allah", "99999999999");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        assertEquals("Please enter a proper target.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(add.isFinishing());
        assertEquals(0, QCP_DatabaseHelper.get_tasbeeh_data().size());

        ((TextView) add.findViewById(R.id.edt_target)).setText("33");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        QCP_Tasbeeh_Counter screen = openFirstRow();
        shadowOf(screen).clickMenuItem(R.id.menu_edit);
        QCP_Tasbeeh_Edit edit = next(screen, QCP_Tasbeeh_Edit.class);
        ((TextView) edit.findViewById(R.id.edt_target)).setText("99999999999");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertEquals("Please enter a proper target.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(edit.isFinishing());
        assertEquals("33", QCP_DatabaseHelper.get_tasbeeh_data().get(0).getTarget());
    }

    @Test
    public void eachCountStoresTheTimeItWasMade() throws InterruptedException {
        shadowOf(addScreen("Astaghfirullah", "33")).clickMenuItem(R.id.menu_save);
        QCP_Tasbeeh_Counter screen = openFirstRow();
        // Whole seconds, to match the comparison below. The loop waits until the clock has moved
        // into the next second, so a timestamp taken at the click can be strictly greater than
        // `opened`.
        long opened = Calendar.getInstance().getTimeInMillis() / 1000;
        while (Calendar.getInstance().getTimeInMillis() / 1000 == opened) {
            Thread.sleep(50);
        }
        screen.findViewById(R.id.ll_add_counter).performClick();
        assertTrue(Long.parseLong(QCP_DatabaseHelper.get_tasbeeh_data().get(0).getLast_update_timestamp()) > opened);
    }
}
