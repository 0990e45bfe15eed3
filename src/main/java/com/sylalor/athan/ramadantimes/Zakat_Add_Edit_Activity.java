/*
 * Lets the user enter thirteen asset amounts and five liability amounts, shows net assets and 2.5%
 * of them as the zakat due while typing, and stores the figures as one row of the zakat table.
 * onCreate binds the views, gives every input field a text watcher, and, when the launching intent
 * carries extras, loads an existing row by its id and switches to edit mode. Each edit runs
 * display_zakat_value, which reparses all eighteen fields, recomputes both totals and sets a
 * shared dirty flag. Saving either inserts a new row or updates the loaded one, and the dirty flag
 * decides whether leaving the screen first asks to save.
 */
package com.sylalor.athan.ramadantimes;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sylalor.athan.ramadantimes.Coustom_Componant.EditText_Dual_500;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_600;
import com.sylalor.athan.ramadantimes.database.QCP_DBAdapter;

import java.util.Calendar;

/**
 * Implements OnEditorActionListener so that the keyboard's Next action can also trigger a
 * recalculation through onEditorAction.
 */
public class Zakat_Add_Edit_Activity extends AppCompatActivity implements TextView.OnEditorActionListener {
    /**
     * Root layout that is made focusable and given focus after a record loads, so no input field
     * is left holding focus.
     */
    private static LinearLayout ll_zakat_main;
    /**
     * Thirteen asset fields followed by five liability fields. They are static so the static
     * get_zakat_data can write into them, which means they refer to the views of whichever
     * instance ran onCreate most recently.
     */
    private static EditText_Dual_500 edt_Cash_in_hands, edt_Cash_in_Bank_accounts,edt_Cash_in_Business_accounts,
            edt_Gold_Value,edt_Silver_Value,edt_Precious_Stones,edt_zakat_Properties,edt_Rent_Income,edt_Shares_Mutual_Funds,edt_Other_Investments,
            edt_Loan_to_Family_Friends,edt_Pension_Income,edt_Other_Assets,
            edt_Car_Payment,edt_Loan_Payment,edt_Home_Payment,edt_Credit_Card_Payment,edt_Debt_to_Family_others;
    /**
     * Output views: display_zakat_value writes the computed net assets and zakat into them, and
     * get_zakat_data writes the stored totals of a loaded row.
     */
    private static TextView_Dual_600 txt_TOTAL_ASSETS,txt_ZAKAT_DUE;
    /**
     * Parsed value of each field, refreshed by display_zakat_value and display_value and then read
     * by save_record and update_zakat_data to build the row. finnal_Assets is clamped at 0 and,
     * together with zakat, is stored as total_assets and zakat_amount.
     */
    private long str_edt_Cash_in_hands = 0,str_edt_Cash_in_Bank_accounts = 0,str_edt_Cash_in_Business_accounts = 0,
            str_edt_Gold_Value = 0,str_edt_Silver_Value = 0,str_edt_Precious_Stones = 0,
            str_edt_zakat_Properties = 0,str_edt_Rent_Income = 0,
            str_edt_Shares_Mutual_Funds = 0,str_edt_Other_Investments = 0,str_edt_Loan_to_Family_Friends = 0,
            str_edt_Pension_Income = 0,str_edt_Other_Assets = 0,str_edt_Car_Payment = 0,str_edt_Loan_Payment = 0,
            str_edt_Home_Payment = 0,str_edt_Credit_Card_Payment = 0,str_edt_Debt_to_Family_others = 0,zakat = 0,
            Total_liabilities = 0, finnal_Assets = 0;
    /**
     * Gross asset sum before liabilities are subtracted; it is only an intermediate value and is
     * never stored.
     */
    private long Total_assets;
    /**
     * One instance is attached to each of the eighteen fields. Any change in any field marks the
     * screen dirty and recalculates both totals from all the fields, not only from the one that
     * changed.
     */
    public class AddListenerOnTextChange implements TextWatcher {
        private Context mContext;
        EditText mEdittextview;
        public AddListenerOnTextChange(Context context,EditText edittextview)
        {
            mContext = context;
            mEdittextview = edittextview;
        }
        public void afterTextChanged(Editable arg0) {
            // The flag is set before the recalculation, so it stays set even if the recalculation
            // throws. That exception is swallowed so a failed recalculation never interrupts
            // typing.
            after_text_changed = true;
            try {
                display_zakat_value();
            }catch (Exception e){
            }
        }

        public void addTextChangedListener(AddListenerOnTextChange addListenerOnTextChange) {
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
        }
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

    }
    /**
     * Dirty flag shared by every watcher. Any edit sets it; onCreate and a finished record load
     * clear it. While it is set, back and home open the save prompt instead of closing the screen.
     */
    private static boolean after_text_changed = false;
    private ActionBar actionBar;
    private String str_path;
    private Menu menu;
    private MenuItem settingsItem;
    /**
     * Preference wrapper obtained as a shared instance; onOptionsItemSelected also uses it to set
     * Is_updated after a menu save.
     */
    private QCP_SharedPreference qcp_sharedPreference;
    private int devicesize_flag;
    private AdView adView;
    /**
     * Id of the row being edited, read from the extras; it is only used when edit_flag is true.
     */
    private int zakat_id = 0;
    /**
     * True when the activity was started with any extras; save_record uses it to choose an update
     * of zakat_id over an insert.
     */
    private boolean edit_flag = false;
    /**
     * Sets up ads, the shared database adapter, the action bar, the views and their watchers, then
     * loads a row if extras were passed. Views must be bound before the watchers are added and
     * before get_zakat_data, which writes into them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakat_activity);
        qcp_sharedPreference = QCP_SharedPreference.getInstance(Zakat_Add_Edit_Activity.this);
        devicesize_flag = qcp_sharedPreference.getInt("devicesize_flag",0);
        adView = (AdView) findViewById(R.id.adView);
        // The two literals are equal, so this branch runs on every create. The ad view is shown
        // only after an ad loads and is hidden when loading fails.
        if("MuslimAthan".equals("MuslimAthan")){
            try{
                qcp_sharedPreference.getString("device_ID_MD5");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adView.setVisibility(View.GONE);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            adView.setVisibility(View.GONE);
        }
        // The adapter lives in a static field shared across screens and is created and opened here
        // only if no other screen has done so. get_zakat_data and both save paths rely on it being
        // non-null.
        if(QCP_Constant_Data.dbAdapter == null){
            QCP_Constant_Data.dbAdapter = new QCP_DBAdapter(Zakat_Add_Edit_Activity.this);
            QCP_Constant_Data.dbAdapter.open();
        }
        Intent zakat = getIntent();
        // Null when the screen was opened to add a new record.
        Bundle bundle = zakat.getExtras();

        actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.title_drawer_Zakat);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        ll_zakat_main = (LinearLayout)findViewById(R.id.ll_zakat_main);
        edt_Cash_in_hands = (EditText_Dual_500)findViewById(R.id.edt_Cash_in_hands);
        edt_Cash_in_Bank_accounts = (EditText_Dual_500)findViewById(R.id.edt_Cash_in_Bank_accounts);
        edt_Cash_in_Business_accounts = (EditText_Dual_500)findViewById(R.id.edt_Cash_in_Business_accounts);
        edt_Gold_Value = (EditText_Dual_500)findViewById(R.id.edt_Gold_Value);
        edt_Silver_Value = (EditText_Dual_500)findViewById(R.id.edt_Silver_Value);
        edt_Precious_Stones = (EditText_Dual_500)findViewById(R.id.edt_Precious_Stones);
        edt_zakat_Properties = (EditText_Dual_500)findViewById(R.id.edt_zakat_Properties);
        edt_Rent_Income = (EditText_Dual_500)findViewById(R.id.edt_Rent_Income);
        edt_Shares_Mutual_Funds = (EditText_Dual_500)findViewById(R.id.edt_Shares_Mutual_Funds);
        edt_Other_Investments = (EditText_Dual_500)findViewById(R.id.edt_Other_Investments);
        edt_Loan_to_Family_Friends = (EditText_Dual_500)findViewById(R.id.edt_Loan_to_Family_Friends);
        edt_Pension_Income = (EditText_Dual_500)findViewById(R.id.edt_Pension_Income);
        edt_Other_Assets = (EditText_Dual_500)findViewById(R.id.edt_Other_Assets);
        edt_Car_Payment = (EditText_Dual_500)findViewById(R.id.edt_Car_Payment);
        edt_Loan_Payment = (EditText_Dual_500)findViewById(R.id.edt_Loan_Payment);
        edt_Home_Payment = (EditText_Dual_500)findViewById(R.id.edt_Home_Payment);
        edt_Credit_Card_Payment = (EditText_Dual_500)findViewById(R.id.edt_Credit_Card_Payment);
        edt_Debt_to_Family_others = (EditText_Dual_500)findViewById(R.id.edt_Debt_to_Family_others);
        txt_TOTAL_ASSETS = (TextView_Dual_600)findViewById(R.id.txt_TOTAL_ASSETS);
        txt_ZAKAT_DUE = (TextView_Dual_600)findViewById(R.id.txt_ZAKAT_DUE);

        // Every field gets its own watcher instance, but all of them funnel into the same
        // display_zakat_value.
        edt_Cash_in_Bank_accounts.addTextChangedListener(new AddListenerOnTextChange(this,edt_Cash_in_Bank_accounts));
        edt_Cash_in_hands.addTextChangedListener(new AddListenerOnTextChange(this,edt_Cash_in_hands));
        edt_Cash_in_Business_accounts.addTextChangedListener(new AddListenerOnTextChange(this,edt_Cash_in_Business_accounts));
        edt_Gold_Value.addTextChangedListener(new AddListenerOnTextChange(this,edt_Gold_Value));
        edt_Silver_Value.addTextChangedListener(new AddListenerOnTextChange(this,edt_Silver_Value));
        edt_Precious_Stones.addTextChangedListener(new AddListenerOnTextChange(this,edt_Precious_Stones));
        edt_zakat_Properties.addTextChangedListener(new AddListenerOnTextChange(this,edt_zakat_Properties));
        edt_Rent_Income.addTextChangedListener(new AddListenerOnTextChange(this,edt_Rent_Income));
        edt_Shares_Mutual_Funds.addTextChangedListener(new AddListenerOnTextChange(this,edt_Shares_Mutual_Funds));
        edt_Other_Investments.addTextChangedListener(new AddListenerOnTextChange(this,edt_Other_Investments));
        edt_Loan_to_Family_Friends.addTextChangedListener(new AddListenerOnTextChange(this,edt_Loan_to_Family_Friends));
        edt_Pension_Income.addTextChangedListener(new AddListenerOnTextChange(this,edt_Pension_Income));
        edt_Other_Assets.addTextChangedListener(new AddListenerOnTextChange(this,edt_Other_Assets));
        edt_Car_Payment.addTextChangedListener(new AddListenerOnTextChange(this,edt_Car_Payment));
        edt_Loan_Payment.addTextChangedListener(new AddListenerOnTextChange(this,edt_Loan_Payment));
        edt_Home_Payment.addTextChangedListener(new AddListenerOnTextChange(this,edt_Home_Payment));
        edt_Credit_Card_Payment.addTextChangedListener(new AddListenerOnTextChange(this,edt_Credit_Card_Payment));
        edt_Debt_to_Family_others.addTextChangedListener(new AddListenerOnTextChange(this,edt_Debt_to_Family_others));
        // The flag is static: one left set by an earlier screen is cleared once, here, and not on
        // resume, so edits made before a pause still trigger the save prompt.
        after_text_changed = false;
        // Any extras at all switch the screen to edit mode, and Bundle.getInt gives 0 when the
        // zakat_id key is missing. Loading runs after the watchers are registered and after the
        // flag reset above, so the reset at the end of get_zakat_data is the last write to the
        // flag.
        if(bundle != null){
            edit_flag = true;
            zakat_id = bundle.getInt("zakat_id");
            get_zakat_data(zakat_id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Loads the row with the given id and fills the form, handling every row the cursor returns in
     * the same way. If a column is null or not an integer, Long.parseLong throws, the catch logs
     * the exception, and the remaining steps of the call are skipped.
     */
    public static void get_zakat_data(int str_id) {
        try {
            String sql = "SELECT * from zakat where zakat_id="+str_id;
            Cursor cursor = QCP_Constant_Data.dbAdapter.execQuery(sql, null);
            Log.e("sql", sql+"");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        cursor.getInt(cursor.getColumnIndex("zakat_id"));
                        cursor.getString(cursor.getColumnIndex("time_stamp"));
                        String get_Zakat_cash_in_hands = cursor.getString(cursor.getColumnIndex("cash_in_hands"));
                        String get_Zakat_cash_in_bank_accounts = cursor.getString(cursor.getColumnIndex("cash_in_bank_accounts"));
                        String get_Zakat_cash_in_business_accounts = cursor.getString(cursor.getColumnIndex("cash_in_business_accounts"));
                        String get_Zakat_gold_value = cursor.getString(cursor.getColumnIndex("gold_value"));
                        String get_Zakat_silver_value = cursor.getString(cursor.getColumnIndex("silver_value"));
                        String get_Zakat_precious_stones = cursor.getString(cursor.getColumnIndex("precious_stones"));
                        String get_Zakat_zakat_properties = cursor.getString(cursor.getColumnIndex("zakat_properties"));
                        String get_Zakat_rent_income = cursor.getString(cursor.getColumnIndex("rent_income"));
                        String get_Zakat_shares_mutual_funds = cursor.getString(cursor.getColumnIndex("shares_mutual_funds"));
                        String get_Zakat_other_investments = cursor.getString(cursor.getColumnIndex("other_investments"));
                        String get_Zakat_loan_to_family_friends = cursor.getString(cursor.getColumnIndex("loan_to_family_friends"));
                        String get_Zakat_pension_income = cursor.getString(cursor.getColumnIndex("pension_income"));
                        String get_Zakat_other_assets = cursor.getString(cursor.getColumnIndex("other_assets"));
                        String get_Zakat_Zakat_car_payment = cursor.getString(cursor.getColumnIndex("car_payment"));
                        String get_Zakat_loan_payment = cursor.getString(cursor.getColumnIndex("loan_payment"));
                        String get_Zakat_home_payment = cursor.getString(cursor.getColumnIndex("home_payment"));
                        String get_Zakat_credit_card_payment = cursor.getString(cursor.getColumnIndex("credit_card_payment"));
                        String get_Zakat_debt_to_family_others = cursor.getString(cursor.getColumnIndex("debt_to_family_others"));
                        String get_Zakat_zakat_amount = cursor.getString(cursor.getColumnIndex("zakat_amount"));
                        String get_Zakat_total_assets = cursor.getString(cursor.getColumnIndex("total_assets"));
                        // Only amounts above zero are written, so a stored "0" leaves its field
                        // empty while "1500" shows as 1500. Each setText fires that field's
                        // watcher, which recomputes the totals and sets the dirty flag.
                        if(Long.parseLong(get_Zakat_cash_in_hands)>0){
                            edt_Cash_in_hands.setText(get_Zakat_cash_in_hands);
                        }
                        if(Long.parseLong(get_Zakat_cash_in_bank_accounts)>0){
                            edt_Cash_in_Bank_accounts.setText(get_Zakat_cash_in_bank_accounts);
                        }
                        if(Long.parseLong(get_Zakat_cash_in_business_accounts)>0){
                            edt_Cash_in_Business_accounts.setText(get_Zakat_cash_in_business_accounts);
                        }
                        if(Long.parseLong(get_Zakat_gold_value)>0){
                            edt_Gold_Value.setText(get_Zakat_gold_value);
                        }
                        if(Long.parseLong(get_Zakat_silver_value)>0){
                            edt_Silver_Value.setText(get_Zakat_silver_value);
                        }
                        if(Long.parseLong(get_Zakat_precious_stones)>0){
                            edt_Precious_Stones.setText(get_Zakat_precious_stones);
                        }
                        if(Long.parseLong(get_Zakat_zakat_properties)>0){
                            edt_zakat_Properties.setText(get_Zakat_zakat_properties);
                        }
                        if(Long.parseLong(get_Zakat_rent_income)>0){
                            edt_Rent_Income.setText(get_Zakat_rent_income);
                        }
                        if(Long.parseLong(get_Zakat_shares_mutual_funds)>0){
                            edt_Shares_Mutual_Funds.setText(get_Zakat_shares_mutual_funds);
                        }
                        if(Long.parseLong(get_Zakat_other_investments)>0){
                            edt_Other_Investments.setText(get_Zakat_other_investments);
                        }
                        if(Long.parseLong(get_Zakat_loan_to_family_friends)>0){
                            edt_Loan_to_Family_Friends.setText(get_Zakat_loan_to_family_friends);
                        }
                        if(Long.parseLong(get_Zakat_pension_income)>0){
                            edt_Pension_Income.setText(get_Zakat_pension_income);
                        }
                        if(Long.parseLong(get_Zakat_other_assets)>0){
                            edt_Other_Assets.setText(get_Zakat_other_assets);
                        }
                        if(Long.parseLong(get_Zakat_Zakat_car_payment)>0){
                            edt_Car_Payment.setText(get_Zakat_Zakat_car_payment);
                        }
                        if(Long.parseLong(get_Zakat_loan_payment)>0){
                            edt_Loan_Payment.setText(get_Zakat_loan_payment);
                        }
                        if(Long.parseLong(get_Zakat_home_payment)>0){
                            edt_Home_Payment.setText(get_Zakat_home_payment);
                        }
                        if(Long.parseLong(get_Zakat_credit_card_payment)>0){
                            edt_Credit_Card_Payment.setText(get_Zakat_credit_card_payment);
                        }
                        if(Long.parseLong(get_Zakat_debt_to_family_others)>0){
                            edt_Debt_to_Family_others.setText(get_Zakat_debt_to_family_others);
                        }
                        // The stored totals overwrite the values the watchers have just computed.
                        // They agree when the row was saved through save_record, which computes
                        // both from the same field values.
                        txt_TOTAL_ASSETS.setText(get_Zakat_total_assets);
                        txt_ZAKAT_DUE.setText(get_Zakat_zakat_amount);
                        // Filling the fields fired the text watchers; the loaded record is not an unsaved change
                        after_text_changed = false;
                        // Every field and total drops focus and the root layout requests it, so
                        // after a load no input field starts focused.
                        edt_Cash_in_hands.clearFocus();
                        edt_Cash_in_Bank_accounts.clearFocus();
                        edt_Cash_in_Business_accounts.clearFocus();
                        edt_Gold_Value.clearFocus();
                        edt_Silver_Value.clearFocus();
                        edt_Precious_Stones.clearFocus();
                        edt_zakat_Properties.clearFocus();
                        edt_Rent_Income.clearFocus();
                        edt_Shares_Mutual_Funds.clearFocus();
                        edt_Other_Investments.clearFocus();
                        edt_Loan_to_Family_Friends.clearFocus();
                        edt_Pension_Income.clearFocus();
                        edt_Other_Assets.clearFocus();
                        edt_Car_Payment.clearFocus();
                        edt_Loan_Payment.clearFocus();
                        edt_Home_Payment.clearFocus();
                        edt_Credit_Card_Payment.clearFocus();
                        edt_Debt_to_Family_others.clearFocus();
                        txt_TOTAL_ASSETS.clearFocus();
                        txt_ZAKAT_DUE.clearFocus();
                        ll_zakat_main.setFocusable(true);
                        ll_zakat_main.setFocusableInTouchMode(true);
                        ll_zakat_main.requestFocus();
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("record_isExits", "" + e.toString());
        }
    }
    /**
     * Reads all eighteen fields, computes net assets and zakat, and shows both. Text that is not a
     * whole number, such as "", "12.5" or "1,000", makes parseLong throw and counts as 0, so one
     * bad field cannot block the rest of the sum.
     */
    private void display_zakat_value() {
        try {
            str_edt_Cash_in_hands = Long.parseLong(edt_Cash_in_hands.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Cash_in_hands = 0;
        }
        try {
            str_edt_Cash_in_Bank_accounts = Long.parseLong(edt_Cash_in_Bank_accounts.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Cash_in_Bank_accounts = 0;
        }
        try {
            str_edt_Cash_in_Business_accounts = Long.parseLong(edt_Cash_in_Business_accounts.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Cash_in_Business_accounts = 0;
        }
        try {
            str_edt_Gold_Value = Long.parseLong(edt_Gold_Value.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Gold_Value = 0;
        }
        try {
            str_edt_Silver_Value = Long.parseLong(edt_Silver_Value.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Silver_Value = 0;
        }
        try {
            str_edt_Precious_Stones = Long.parseLong(edt_Precious_Stones.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Precious_Stones = 0;
        }
        try {
            str_edt_zakat_Properties = Long.parseLong(edt_zakat_Properties.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_zakat_Properties = 0;
        }
        try {
            str_edt_Rent_Income = Long.parseLong(edt_Rent_Income.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Rent_Income = 0;
        }
        try {
            str_edt_Shares_Mutual_Funds = Long.parseLong(edt_Shares_Mutual_Funds.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Shares_Mutual_Funds = 0;
        }
        try {
            str_edt_Other_Investments = Long.parseLong(edt_Other_Investments.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Other_Investments = 0;
        }
        try {
            str_edt_Loan_to_Family_Friends = Long.parseLong(edt_Loan_to_Family_Friends.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Loan_to_Family_Friends = 0;
        }
        try {
            str_edt_Pension_Income = Long.parseLong(edt_Pension_Income.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Pension_Income = 0;
        }
        try {
            str_edt_Other_Assets = Long.parseLong(edt_Other_Assets.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Other_Assets = 0;
        }
        try {
            str_edt_Car_Payment = Long.parseLong(edt_Car_Payment.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Car_Payment = 0;
        }
        try {
            str_edt_Loan_Payment = Long.parseLong(edt_Loan_Payment.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Loan_Payment = 0;
        }
        try {
            str_edt_Home_Payment = Long.parseLong(edt_Home_Payment.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Home_Payment = 0;
        }
        try {
            str_edt_Credit_Card_Payment = Long.parseLong(edt_Credit_Card_Payment.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Credit_Card_Payment = 0;
        }
        try {
            str_edt_Debt_to_Family_others = Long.parseLong(edt_Debt_to_Family_others.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Debt_to_Family_others = 0;
        }
        // Sum of the thirteen asset fields.
        Total_assets = str_edt_Cash_in_hands +
                str_edt_Cash_in_Bank_accounts +
                str_edt_Cash_in_Business_accounts +
                str_edt_Gold_Value +
                str_edt_Silver_Value +
                str_edt_Precious_Stones +
                str_edt_zakat_Properties +
                str_edt_Rent_Income +
                str_edt_Shares_Mutual_Funds +
                str_edt_Other_Investments +
                str_edt_Loan_to_Family_Friends +
                str_edt_Pension_Income +
                str_edt_Other_Assets;
        // Sum of the five liability fields.
        Total_liabilities = str_edt_Car_Payment +
                str_edt_Loan_Payment +
                str_edt_Home_Payment +
                str_edt_Credit_Card_Payment +
                str_edt_Debt_to_Family_others;
        // For example, cash 8000 and bank 2000 against a car payment of 3000 give assets of 10000,
        // liabilities of 3000 and a net of 7000, so zakat is 175. If liabilities exceed assets,
        // say 1000 against 4000, both the net and zakat are set to 0 rather than shown as
        // negative.
        finnal_Assets = Total_assets - Total_liabilities;
        if(finnal_Assets<=0){
            finnal_Assets = 0;
            zakat = 0;
        }else{
            zakat = Zakat_calculation_method(finnal_Assets);
        }
        // The view labelled total assets shows the net figure after liabilities, not the gross
        // sum.
        txt_TOTAL_ASSETS.setText(String.valueOf(finnal_Assets));
        txt_ZAKAT_DUE.setText(String.valueOf(zakat));
    }
    // Zakat due is 2.5% of the net assets
    private long Zakat_calculation_method(long tot_asstes) {
        // The product is computed as a double and the cast truncates toward zero. 7000 gives
        // 175.0, so 175; 99 gives 2.475, so 2; 39 gives 0.975, so 0. Net assets of 40 are the
        // smallest amount that yields a non-zero zakat.
        long zakat = (long) (tot_asstes*2.5/100);
        return zakat;
    }
    /**
     * Hides the soft keyboard for the focused view's window. If no view has focus, getCurrentFocus
     * returns null and the resulting exception is caught and logged, so callers that finish
     * afterwards still finish.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            IBinder windowToken = activity.getCurrentFocus().getWindowToken();
            if(windowToken != null)
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }catch (Exception e){
            Log.e("hideSoftKeyboard Exception", e.toString());
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps references to the inflated menu and its save item.
        getMenuInflater().inflate(R.menu.zakat_menu, menu);
        this.menu = menu;
        settingsItem = this.menu.findItem(R.id.menu_save);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Repeats the parsing and net computation of display_zakat_value without updating the text
     * views. A positive net leaves zakat at whatever value it last had, so save_record runs
     * display_zakat_value first, and that call is the one that sets the zakat to be stored.
     */
    private void display_value() {
        try {
            str_edt_Cash_in_hands = Long.parseLong(edt_Cash_in_hands.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Cash_in_hands = 0;
        }
        try {
            str_edt_Cash_in_Bank_accounts = Long.parseLong(edt_Cash_in_Bank_accounts.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Cash_in_Bank_accounts = 0;
        }
        try {
            str_edt_Cash_in_Business_accounts = Long.parseLong(edt_Cash_in_Business_accounts.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Cash_in_Business_accounts = 0;
        }
        try {
            str_edt_Gold_Value = Long.parseLong(edt_Gold_Value.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Gold_Value = 0;
        }
        try {
            str_edt_Silver_Value = Long.parseLong(edt_Silver_Value.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Silver_Value = 0;
        }
        try {
            str_edt_Precious_Stones = Long.parseLong(edt_Precious_Stones.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Precious_Stones = 0;
        }
        try {
            str_edt_zakat_Properties = Long.parseLong(edt_zakat_Properties.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_zakat_Properties = 0;
        }
        try {
            str_edt_Rent_Income = Long.parseLong(edt_Rent_Income.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Rent_Income = 0;
        }
        try {
            str_edt_Shares_Mutual_Funds = Long.parseLong(edt_Shares_Mutual_Funds.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Shares_Mutual_Funds = 0;
        }
        try {
            str_edt_Other_Investments = Long.parseLong(edt_Other_Investments.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Other_Investments = 0;
        }
        try {
            str_edt_Loan_to_Family_Friends = Long.parseLong(edt_Loan_to_Family_Friends.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Loan_to_Family_Friends = 0;
        }
        try {
            str_edt_Pension_Income = Long.parseLong(edt_Pension_Income.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Pension_Income = 0;
        }
        try {
            str_edt_Other_Assets = Long.parseLong(edt_Other_Assets.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Other_Assets = 0;
        }
        try {
            str_edt_Car_Payment = Long.parseLong(edt_Car_Payment.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Car_Payment = 0;
        }
        try {
            str_edt_Loan_Payment = Long.parseLong(edt_Loan_Payment.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Loan_Payment = 0;
        }
        try {
            str_edt_Home_Payment = Long.parseLong(edt_Home_Payment.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Home_Payment = 0;
        }
        try {
            str_edt_Credit_Card_Payment = Long.parseLong(edt_Credit_Card_Payment.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Credit_Card_Payment = 0;
        }
        try {
            str_edt_Debt_to_Family_others = Long.parseLong(edt_Debt_to_Family_others.getText().toString());
        }catch (NumberFormatException nfe){
            str_edt_Debt_to_Family_others = 0;
        }
        try {
            Total_assets = str_edt_Cash_in_hands +
                    str_edt_Cash_in_Bank_accounts +
                    str_edt_Cash_in_Business_accounts +
                    str_edt_Gold_Value +
                    str_edt_Silver_Value +
                    str_edt_Precious_Stones +
                    str_edt_zakat_Properties +
                    str_edt_Rent_Income +
                    str_edt_Shares_Mutual_Funds +
                    str_edt_Other_Investments +
                    str_edt_Loan_to_Family_Friends +
                    str_edt_Pension_Income +
                    str_edt_Other_Assets;
            Total_liabilities = str_edt_Car_Payment +
                    str_edt_Loan_Payment +
                    str_edt_Home_Payment +
                    str_edt_Credit_Card_Payment +
                    str_edt_Debt_to_Family_others;
            finnal_Assets = Total_assets - Total_liabilities;
            if(finnal_Assets<=0){
                finnal_Assets = 0;
                zakat = 0;
            }
        }catch (Exception e){}
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the save prompt when the form is dirty and closes directly when it is
        // not. The save item always saves, sets Is_updated and closes, even if nothing changed.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (after_text_changed){
                delete_Dialog();
            }else{
                hideSoftKeyboard(Zakat_Add_Edit_Activity.this);
                finish();
            }
        } else if (id == R.id.menu_save) {
            save_record();
            // The preference is set only on this menu path; nothing in this class reads it.
            qcp_sharedPreference.putBoolean("Is_updated",true);
            hideSoftKeyboard(Zakat_Add_Edit_Activity.this);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Overwrites every stored column of the row with the given id using the values computed just
     * before. It is reached only from save_record, after display_zakat_value has set zakat. Any
     * exception here is swallowed with no log.
     */
    private void update_zakat_data(int zakat_id) {
        try {
            display_value();
            Calendar cal_create = Calendar.getInstance();
            // Seconds since the epoch, stored as a decimal string, the same format the insert path
            // uses.
            Long tsLong = cal_create.getTimeInMillis() / 1000;
            String currentTime_update = tsLong.toString();
            ContentValues contentValues_zakat_update = new ContentValues();
            contentValues_zakat_update.put("time_stamp",currentTime_update);
            // All amounts are stored as decimal strings of the parsed longs, so an empty field is
            // saved as "0". get_zakat_data relies on this when it parses each column with
            // Long.parseLong.
            contentValues_zakat_update.put("cash_in_hands",String.valueOf(str_edt_Cash_in_hands));
            contentValues_zakat_update.put("cash_in_bank_accounts",String.valueOf(str_edt_Cash_in_Bank_accounts));
            contentValues_zakat_update.put("cash_in_business_accounts",String.valueOf(str_edt_Cash_in_Business_accounts));
            contentValues_zakat_update.put("gold_value",String.valueOf(str_edt_Gold_Value));
            contentValues_zakat_update.put("silver_value",String.valueOf(str_edt_Silver_Value));
            contentValues_zakat_update.put("precious_stones",String.valueOf(str_edt_Precious_Stones));
            contentValues_zakat_update.put("zakat_properties",String.valueOf(str_edt_zakat_Properties));
            contentValues_zakat_update.put("rent_income",String.valueOf(str_edt_Rent_Income));
            contentValues_zakat_update.put("shares_mutual_funds",String.valueOf(str_edt_Shares_Mutual_Funds));
            contentValues_zakat_update.put("other_investments",String.valueOf(str_edt_Other_Investments));
            contentValues_zakat_update.put("loan_to_family_friends",String.valueOf(str_edt_Loan_to_Family_Friends));
            contentValues_zakat_update.put("pension_income",String.valueOf(str_edt_Pension_Income));
            contentValues_zakat_update.put("other_assets",String.valueOf(str_edt_Other_Assets));
            contentValues_zakat_update.put("car_payment",String.valueOf(str_edt_Car_Payment));
            contentValues_zakat_update.put("loan_payment",String.valueOf(str_edt_Loan_Payment));
            contentValues_zakat_update.put("home_payment",String.valueOf(str_edt_Home_Payment));
            contentValues_zakat_update.put("credit_card_payment",String.valueOf(str_edt_Credit_Card_Payment));
            contentValues_zakat_update.put("debt_to_family_others",String.valueOf(str_edt_Debt_to_Family_others));
            contentValues_zakat_update.put("zakat_amount",String.valueOf(zakat));
            contentValues_zakat_update.put("total_assets",String.valueOf(finnal_Assets));
            // The id is bound as a selection argument, so the update touches only rows whose
            // zakat_id equals it.
            QCP_Constant_Data.dbAdapter.updateTableData("zakat",
                    contentValues_zakat_update, "zakat_id=?", new String[]{String.valueOf(zakat_id)});

        }catch (Exception e){
        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            try {
                display_zakat_value();
            }catch (Exception e){
            }
            handled = true;
        }
        return handled;
    }
    @Override
    public void onBackPressed() {
        // Back behaves like home: when the form is dirty it opens the save prompt instead of
        // closing the screen.
        if (after_text_changed){
            delete_Dialog();
        }else{
            super.onBackPressed();
        }
    }
    /**
     * Asks whether to save before leaving. The positive button saves and closes, and the negative
     * button closes without saving. Unlike the menu save, the positive button does not set the
     * Is_updated preference.
     */
    private void delete_Dialog() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(Zakat_Add_Edit_Activity.this);
        myAlertDialog.setTitle(getString(R.string.Save_Before_Exit));
        myAlertDialog.setMessage(getString(R.string.Existing_changes_will_be_discarded));
        myAlertDialog.setPositiveButton(getString(R.string.Save_QCP), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    save_record();
                    hideSoftKeyboard(Zakat_Add_Edit_Activity.this);
                    finish();
                }catch (Exception e){
                }
            }
        });
        myAlertDialog.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    hideSoftKeyboard(Zakat_Add_Edit_Activity.this);
                    finish();
                }catch (Exception e){
                }
            }
        });
        myAlertDialog.show();
    }

    /**
     * display_zakat_value runs first so zakat, finnal_Assets and the displayed totals reflect the
     * current fields. edit_flag then chooses between updating the row zakat_id and inserting a new
     * row. Insert failures are logged, while update failures are silent.
     */
    private void save_record() {
        display_zakat_value();
        if(edit_flag){
            update_zakat_data(zakat_id);
        }else{
            try {
                Calendar cal_create = Calendar.getInstance();
                Long tsLong = cal_create.getTimeInMillis() / 1000;
                String currentTime = tsLong.toString();
                // Recomputes from the same, unchanged fields, so the values match those
                // display_zakat_value has just produced.
                display_value();
                ContentValues contentValues_zakat = new ContentValues();
                contentValues_zakat.put("time_stamp",currentTime);
                contentValues_zakat.put("cash_in_hands",String.valueOf(str_edt_Cash_in_hands));
                contentValues_zakat.put("cash_in_bank_accounts",String.valueOf(str_edt_Cash_in_Bank_accounts));
                contentValues_zakat.put("cash_in_business_accounts",String.valueOf(str_edt_Cash_in_Business_accounts));
                contentValues_zakat.put("gold_value",String.valueOf(str_edt_Gold_Value));
                contentValues_zakat.put("silver_value",String.valueOf(str_edt_Silver_Value));
                contentValues_zakat.put("precious_stones",String.valueOf(str_edt_Precious_Stones));
                contentValues_zakat.put("zakat_properties",String.valueOf(str_edt_zakat_Properties));
                contentValues_zakat.put("rent_income",String.valueOf(str_edt_Rent_Income));
                contentValues_zakat.put("shares_mutual_funds",String.valueOf(str_edt_Shares_Mutual_Funds));
                contentValues_zakat.put("other_investments",String.valueOf(str_edt_Other_Investments));
                contentValues_zakat.put("loan_to_family_friends",String.valueOf(str_edt_Loan_to_Family_Friends));
                contentValues_zakat.put("pension_income",String.valueOf(str_edt_Pension_Income));
                contentValues_zakat.put("other_assets",String.valueOf(str_edt_Other_Assets));
                contentValues_zakat.put("car_payment",String.valueOf(str_edt_Car_Payment));
                contentValues_zakat.put("loan_payment",String.valueOf(str_edt_Loan_Payment));
                contentValues_zakat.put("home_payment",String.valueOf(str_edt_Home_Payment));
                contentValues_zakat.put("credit_card_payment",String.valueOf(str_edt_Credit_Card_Payment));
                contentValues_zakat.put("debt_to_family_others",String.valueOf(str_edt_Debt_to_Family_others));
                contentValues_zakat.put("zakat_amount",String.valueOf(zakat));
                contentValues_zakat.put("total_assets",String.valueOf(finnal_Assets));
                // Inserts a new row holding the timestamp, the eighteen amounts and the two
                // totals, the same columns the update path writes.
                QCP_Constant_Data.dbAdapter.insertTableData("zakat", contentValues_zakat);
            } catch (Exception e) {
                Log.e("insertTableData TABLE_NAME_zakat_title", e.toString());
            }
        }
    }
}
