/*
 * Tests the Zakat section through MainActivity: the list fragment opened in setup, and the
 * add/edit activity whose totals update as fields are typed. It also covers saving, reopening,
 * long-press delete and backup to the Firebase database, plus a database case and a lifecycle
 * case. It reuses TasbeehTest's `next` and `text` helpers to move between screens. The fragment
 * view is captured once in setup, and later checks read the list from that same view after each
 * pause and resume of MainActivity.
 */
package com.sylalor.athan.ramadantimes;

import static com.sylalor.athan.ramadantimes.TasbeehTest.next;
import static com.sylalor.athan.ramadantimes.TasbeehTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.database.QCP_DBAdapter;
import com.sylalor.athan.ramadantimes.database.QCP_DatabaseHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZakatTest {

    private ActivityController<MainActivity> main;
    /**
     * Captured once in setup; reopenList reads lst_zakat from this same view, so the checks assume
     * the fragment view survives a pause and resume.
     */
    private View list;

    @Before
    public void installDatabase() throws Exception {
        Drawer.installDatabase();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        list = Drawer.open(main.get(), R.string.title_drawer_Zakat).getView();
    }

    private ListView reopenList() {
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) list.findViewById(R.id.lst_zakat);
    }

    private static void type(Zakat_Add_Edit_Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static String row(ListView rows, int id) {
        // Builds a fresh view for position 0 from the adapter, so it reflects the data the adapter
        // holds at that moment.
        return ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(id)).getText().toString();
    }

    @Test
    public void entryIsCalculatedSavedReopenedUpdatedAndDeleted() {
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtNoData).getVisibility());
        list.findViewById(R.id.ll_zakat).performClick();
        Zakat_Add_Edit_Activity add = next(main.get(), Zakat_Add_Edit_Activity.class);
        type(add, R.id.edt_Cash_in_hands, "12000");
        type(add, R.id.edt_Gold_Value, "1000");
        type(add, R.id.edt_Car_Payment, "2000");
        // The totals change as fields are typed, before any save: 12000 cash + 1000 gold − 2000
        // car payment = 11000. Zakat due is 2.5% of that: 11000 × 0.025 = 275.
        assertEquals("11000", text(add, R.id.txt_TOTAL_ASSETS));
        assertEquals("275", text(add, R.id.txt_ZAKAT_DUE));
        shadowOf(add).clickMenuItem(R.id.menu_save);
        assertTrue(add.isFinishing());

        ListView rows = reopenList();
        assertEquals(1, rows.getCount());
        assertEquals("TOTAL ASSETS: 11000", row(rows, R.id.txt_total_assets));
        assertEquals("ZAKAT DUE: 275", row(rows, R.id.txt_zakat_due));

        shadowOf(rows).performItemClick(0);
        Zakat_Add_Edit_Activity edit = next(main.get(), Zakat_Add_Edit_Activity.class);
        assertEquals("12000", text(edit, R.id.edt_Cash_in_hands));
        // A field left blank reopens empty rather than as "0".
        assertEquals("", text(edit, R.id.edt_Silver_Value));
        type(edit, R.id.edt_Gold_Value, "5000");
        // With gold at 5000 the total becomes 12000 + 5000 − 2000 = 15000, and 15000 × 0.025 =
        // 375.
        assertEquals("375", text(edit, R.id.txt_ZAKAT_DUE));
        shadowOf(edit).clickMenuItem(R.id.menu_save);

        rows = reopenList();
        // Saving from a reopened row updates it in place, so the list still has one row.
        assertEquals(1, rows.getCount());
        assertEquals("TOTAL ASSETS: 15000", row(rows, R.id.txt_total_assets));

        // The long press is called directly with a null view. Its dialog's positive button deletes
        // the row, and the idle lets the list refresh.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty-state text shows both right after the delete and after a fresh resume, and the
        // table itself is empty.
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtNoData).getVisibility());
        reopenList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(0, QCP_DatabaseHelper.get_zakat_data().size());
    }

    @Test
    public void backupStoresTheRowsOfTheSignedInUserOnly() throws Exception {
        list.findViewById(R.id.ll_zakat).performClick();
        Zakat_Add_Edit_Activity add = next(main.get(), Zakat_Add_Edit_Activity.class);
        type(add, R.id.edt_Cash_in_hands, "4000");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        // Built without an intent, only to add one tasbih row for the backup to include.
        QCP_Tasbeeh_Add tasbeeh = Robolectric.buildActivity(QCP_Tasbeeh_Add.class).setup().get();
        ((TextView) tasbeeh.findViewById(R.id.edt_title)).setText("Subhan Allah");
        ((TextView) tasbeeh.findViewById(R.id.edt_target)).setText("33");
        shadowOf(tasbeeh).clickMenuItem(R.id.menu_save);
        ListView rows = reopenList();
        DatabaseReference users = FirebaseDatabase.getInstance().getReference("users");

        // With no User_Id stored, the long press leaves nothing under users/null/zakat. `stored()`
        // reads back what was written at a path.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        assertNull(users.child("null").child("zakat").stored());

        // After a user id and settings JSON are set, the next long press writes three entries
        // under that user: zakat, tasbih and settings.
        QCP_SharedPreference.getInstance(main.get()).putString("User_Id", "user-7");
        QCP_Constant_Data.settings_json_data = "{\"language\":\"en\"}";
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        JSONArray zakat = new JSONArray((String) users.child("user-7").child("zakat").stored());
        // The one saved entry had cash 4000 and nothing else, so zakat_amount is 4000 × 0.025 =
        // 100.
        assertEquals("100", zakat.getJSONObject(0).getString("zakat_amount"));
        JSONArray tasbih = new JSONArray((String) users.child("user-7").child("tasbih").stored());
        assertEquals("Subhan Allah", tasbih.getJSONObject(0).getString("title"));
        // The settings entry is stored as exactly the JSON string set above.
        assertEquals("{\"language\":\"en\"}", users.child("user-7").child("settings").stored());
    }

    // An update that fails ends its transaction; left open, the next save is rolled back on close.
    @Test
    public void saveAfterAFailedUpdateIsKept() {
        ContentValues wrong = new ContentValues();
        wrong.put("no_such_column", "1");
        try {
            // The unknown column makes the update throw SQLiteException, which is caught so the
            // test can go on.
            QCP_Constant_Data.dbAdapter.updateTableData("zakat", wrong, null, null);
        } catch (SQLiteException expected) {
        }
        ContentValues row = new ContentValues();
        row.put(QCP_DatabaseHelper.Zakat_cash_in_hands, "4000");
        QCP_Constant_Data.dbAdapter.insertTableData("zakat", row);
        // Closing and opening a new adapter, and putting it in the shared static field, makes the
        // count below read from a reopened database. A count of 1 shows that the insert outlived
        // the close.
        QCP_Constant_Data.dbAdapter.close();
        QCP_Constant_Data.dbAdapter = new QCP_DBAdapter(main.get()).open();
        assertEquals(1, QCP_DatabaseHelper.get_zakat_data().size());
    }

    @Test
    public void editsMadeBeforeAPauseStillAskToBeSaved() {
        list.findViewById(R.id.ll_zakat).performClick();
        // Keeps the controller rather than only the activity, so the add screen itself can be
        // paused and resumed.
        ActivityController<Zakat_Add_Edit_Activity> add = Robolectric.buildActivity(Zakat_Add_Edit_Activity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        type(add.get(), R.id.edt_Cash_in_hands, "12000");
        add.pause().resume();
        // Text typed before the pause must still count as unsaved. Back press keeps the screen
        // open and shows a dialog whose positive button is the Save string.
        add.get().onBackPressed();
        assertFalse(add.get().isFinishing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(add.get().getString(R.string.Save_QCP), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
