/*
 * Manages the app's prebuilt SQLite file and a set of static queries on its tasbeeh and zakat
 * tables. prepareDatabase checks whether the file at pathToSaveDBFile exists and reads its
 * user_version through getVersionId. When the file is absent, or its version is below
 * DATABASE_VERSION, it deletes the file and streams the bundled asset of the same name over it
 * through copyDataBase. The static helpers run their SQL through the shared adapter in
 * QCP_Constant_Data.dbAdapter, not through a connection opened by this helper, so that adapter
 * must be ready before any of them is called. get_zakat_data and get_tasbeeh_data turn result rows
 * into Zakat_Data or Tasbeeh_Data lists, and the two JSON methods turn those lists into JSON array
 * text, or an empty string when there are no rows.
 */
package com.sylalor.athan.ramadantimes.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Data.Tasbeeh_Data;
import com.sylalor.athan.ramadantimes.Data.Zakat_Data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SQLiteOpenHelper callbacks do no schema work here; the tables and their content come from
 * the asset file that prepareDatabase copies into place.
 */
public class QCP_DatabaseHelper extends SQLiteOpenHelper
{

    private static final String TAG = "DatabaseHelper";

    /**
     * prepareDatabase compares this with the user_version stored in the existing file. Raising it
     * makes every install whose file reports a lower value get the asset copied again, which
     * replaces the whole file and whatever had been written into it.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * The same name serves three uses: the asset opened in copyDataBase, the last part of
     * pathToSaveDBFile, and the name passed to openOrCreateDatabase.
     */
    public static final String DATABASE_NAME = "muslim_athan.sqlite3";


    /**
     * None of the table and column names below is created by this class, so each must match the
     * schema inside the bundled asset file exactly.
     */
    public static final String TABLE_NAME_KALIMA_TABLE = "kalma";
    public static final String KALIMA_kalma_id = "kalma_id";
    public static final String KALIMA_kalma_title = "kalma_title";
    public static final String KALIMA_kalma_name_ar = "kalma_name_ar";
    public static final String KALIMA_kalma_name_en = "kalma_name_en";
    public static final String KALIMA_kalma_meaning_en = "kalma_meaning_en";


    public static final String TABLE_NAME_CHAPTERS_TABLE = "chapters";
    public static final String CHAPTERS_sura = "sura";
    public static final String CHAPTERS_revelation_order = "revelation_order";
    public static final String CHAPTERS_type = "type";
    public static final String CHAPTERS_rukus = "rukus";
    public static final String CHAPTERS_first_aya_id = "first_aya_id";
    public static final String CHAPTERS_name_arabic = "name_arabic";
    public static final String CHAPTERS_name_transliteration = "name_transliteration";
    public static final String CHAPTERS_sura_meaning = "sura_meaning";
    public static final String CHAPTERS_ayas_count = "ayas_count";


    /**
     * Both Quran tables use the same three column names (sura, aya, text), so a query can address
     * either table with the same column constants.
     */
    public static final String TABLE_NAME_QURAN_UTHMANI_TABLE = "quran_uthmani";
    public static final String QURAN_UTHMANI_sura = "sura";
    public static final String QURAN_UTHMANI_aya = "aya";
    public static final String QURAN_UTHMANI_text = "text";

    public static final String TABLE_NAME_QURAN_EN_TRANSLATE_TABLE = "quran_en_transliteration";
    public static final String QURAN_EN_TRANSLATE_sura = "sura";
    public static final String QURAN_EN_TRANSLATE_aya = "aya";
    public static final String QURAN_EN_TRANSLATE_text = "text";

    /**
     * create_timestamp acts as the row key in record_isExits. Every tasbeeh column, numbers
     * included, is read back as a string in get_tasbeeh_data.
     */
    public static final String TABLE_NAME_TASBEEH_TABLE = "tasbeeh_table";
    public static final String TASBEEH_create_timestamp = "create_timestamp";
    public static final String TASBEEH_last_update_timestamp = "last_update_timestamp";
    public static final String TASBEEH_title = "title";
    public static final String TASBEEH_target = "target";
    public static final String TASBEEH_counter = "counter";
    public static final String TASBEEH_type_id = "type_id";

    /**
     * get_zakat_data reads zakat_id as an int. Every other zakat column, including the amounts and
     * totals, is read and exported as a string.
     */
    public static final String TABLE_NAME_zakat_title = "zakat";

    public static final String Zakat_zakat_id = "zakat_id";
    public static final String Zakat_time_stamp = "time_stamp";
    public static final String Zakat_cash_in_hands = "cash_in_hands";
    public static final String Zakat_cash_in_bank_accounts = "cash_in_bank_accounts";
    public static final String Zakat_cash_in_business_accounts = "cash_in_business_accounts";
    public static final String Zakat_gold_value = "gold_value";
    public static final String Zakat_silver_value = "silver_value";
    public static final String Zakat_precious_stones = "precious_stones";
    public static final String Zakat_zakat_properties = "zakat_properties";
    public static final String Zakat_rent_income = "rent_income";
    public static final String Zakat_shares_mutual_funds = "shares_mutual_funds";
    public static final String Zakat_other_investments = "other_investments";
    public static final String Zakat_loan_to_family_friends = "loan_to_family_friends";
    public static final String Zakat_pension_income = "pension_income";
    public static final String Zakat_other_assets = "other_assets";
    public static final String Zakat_car_payment = "car_payment";
    public static final String Zakat_loan_payment = "loan_payment";
    public static final String Zakat_home_payment = "home_payment";
    public static final String Zakat_credit_card_payment = "credit_card_payment";
    public static final String Zakat_debt_to_family_others = "debt_to_family_others";
    public static final String Zakat_zakat_amount = "zakat_amount";
    public static final String Zakat_total_assets = "total_assets";

    /**
     * Full path of the database file. Only the two-argument constructor builds it, and
     * checkDataBase, copyDataBase, deleteDb and getVersionId all depend on it. prepareDatabase
     * therefore needs an instance created with that constructor.
     */
    private String pathToSaveDBFile;
    /**
     * prepareDatabase sets this to the path the platform reports for DATABASE_NAME. If opening
     * fails, it is set instead to the databases directory next to the files directory.
     */
    public String str_path;

    /**
     * Supplies the assets for copying and the openOrCreateDatabase call used to prepare the
     * databases directory.
     */
    private final Context myContext;

    /**
     * Leaves pathToSaveDBFile unset. The file-handling methods below need the two-argument
     * constructor.
     */
    public QCP_DatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    /**
     * Example: a pathToSave of /x/databases gives a pathToSaveDBFile of
     * /x/databases/muslim_athan.sqlite3.
     */
    public QCP_DatabaseHelper(Context context, String pathToSave)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;

        StringBuffer pathBuffer = new StringBuffer(pathToSave);
        pathBuffer.append("/").append(DATABASE_NAME);
        pathToSaveDBFile = pathBuffer.toString();
        Log.e(TAG, pathToSaveDBFile);
    }

    // Copies the bundled database from assets when it is missing or older than DATABASE_VERSION.
    public void prepareDatabase() throws IOException
    {
        boolean dbExist = checkDataBase();

        if(dbExist)
        {
            Log.e(TAG, "Database exists.");
            // If the file cannot be opened, getVersionId returns 0, below DATABASE_VERSION, so an
            // unreadable file is replaced.
            int currentDBVersion = getVersionId();

            // Example: a file whose user_version is 1, or an unreadable file that reads as 0, is
            // below 2 and gets replaced. A file at 2 or above is kept unchanged.
            if(DATABASE_VERSION > currentDBVersion)
            {
                Log.e(TAG, "Database version is higher than old.");
                // The old file is removed before the new copy is written, so nothing of the
                // previous database remains once the asset stream has been written.
                deleteDb();

                try
                {
                    // Opening by name creates the app's databases directory and an empty file if
                    // they do not exist yet. When pathToSaveDBFile lies in that directory, this
                    // gives the FileOutputStream in copyDataBase a directory to write into. The
                    // handle is closed right away and only its path is kept.
                    SQLiteDatabase checkDB = myContext.openOrCreateDatabase(DATABASE_NAME, myContext.MODE_PRIVATE, null);
                    str_path = checkDB.getPath();
                    Log.e(TAG, str_path);
                    if (checkDB != null){checkDB.close();}
                }
                catch (Exception ex)
                {
                    Log.e(TAG, "Error creating source database" + ex.toString());
                    // Builds the databases path from the files directory's parent. Example: a
                    // files directory of /x/files gives /x/databases.
                    str_path = myContext.getFilesDir().getParent()+"/databases";
                }

                // The copy's IOException is logged here and not rethrown, so prepareDatabase
                // returns normally even when this step fails.
                try
                {
                    copyDataBase();
                }
                catch(IOException e)
                {
                    Log.e(TAG, e.getMessage());
                }
            }
            else
            {
                // Equal or higher version: the existing file, with any rows written to it, is left
                // as it is.
                Log.e(TAG, "current DB Version version is same.");
            }
        }
        else
        {
            // No file yet: the same directory preparation and copy as the upgrade branch, with no
            // delete.
            try
            {
                SQLiteDatabase checkDB = myContext.openOrCreateDatabase(DATABASE_NAME, myContext.MODE_PRIVATE, null);
                str_path = checkDB.getPath();
                Log.e(TAG, str_path);
                if (checkDB != null){checkDB.close();}
            }
            catch (Exception ex)
            {
                Log.e(TAG, "Error creating source database" + ex.toString());
                str_path = myContext.getFilesDir().getParent()+"/databases";
            }

            Log.e(TAG, "Database not exists.");
            try
            {
                copyDataBase();
            }
            catch(IOException e)
            {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Reports only whether the file exists. Its contents and version are checked separately by
     * getVersionId.
     */
    private boolean checkDataBase()
    {
        boolean	checkDB	= false;
        try
        {
            File	file	= new File(pathToSaveDBFile);
            checkDB	= file.exists();
        }
        catch(SQLiteException e)
        {
            Log.e(TAG, e.getMessage());
        }
        return checkDB;
    }

    /**
     * Streams the asset in 1024-byte chunks, and FileOutputStream truncates any existing file at
     * pathToSaveDBFile. Example: a 2500-byte asset is written as 1024, 1024 and then 452 bytes,
     * and the next read returns -1, which ends the loop.
     */
    private void copyDataBase() throws IOException
    {
        OutputStream os = new FileOutputStream(pathToSaveDBFile);
        InputStream is = myContext.getAssets().open(DATABASE_NAME);
        int length ;
        byte []buffer = new byte[1024];

        try
        {
            while((length = is.read(buffer)) > 0)
            {
                os.write(buffer, 0, length);
            }
        }
        finally
        {
            // The input is closed before the output is flushed and closed, on an exception too.
            is.close();
            os.flush();
            os.close();
        }
    }

    /**
     * Removes the file if it exists. The result of delete is not checked and every exception is
     * swallowed, so a failed delete goes unreported; copyDataBase truncates the file anyway when
     * it opens it.
     */
    public void deleteDb()
    {
        try
        {
            File	file	= new File(pathToSaveDBFile);
            if(file.exists())
            {
                file.delete();
                Log.e(TAG, "Database deleted.");
            }
        }
        catch(SQLiteException ex) {}
        catch(Exception ex) {}
    }

    /**
     * Empty because the tables arrive with the copied asset file and are not created in SQL.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.e(QCP_DatabaseHelper.class.getName(),
                " Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        onCreate(db);
    }

    /**
     * Looks the column up by name on every call and reads it as a string. The cursor must already
     * be positioned on a row.
     */
    public static final String getDataFromColumn(Cursor cursor, String column)
    {
        int columnIndex= cursor.getColumnIndex(column);
        return cursor.getString(columnIndex);
    }

    /**
     * Reads the user_version of the file at pathToSaveDBFile. The default of 0 is returned when
     * the open or read fails.
     */
    private int getVersionId()
    {
        int getVersionId=0;
        try
        {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READONLY);
            getVersionId = db.getVersion();
            Log.e("getVersionId",""+getVersionId);
            db.close();
        }
        catch (Exception e)
        {
            Log.e("getVersionId Exception",e.toString());
        }
        return getVersionId;
    }


    /**
     * Returns the create_timestamp of the last row whose field_name equals field_data. It returns
     * "0" when nothing matches or the query throws. field_data is quoted with sqlEscapeString, so
     * a value of it's becomes 'it''s' in the SQL. Table_Name and field_name are inserted as
     * written and must be real identifiers.
     */
    public static String tasbeeh_isExits_get_create_timestamp(Activity activity,String Table_Name,String field_name,String field_data)
    {
        String get_create_timestamp="0";

        try
        {
            String sql = "SELECT * from "+Table_Name+" WHERE "+field_name+"="+DatabaseUtils.sqlEscapeString(String.valueOf(field_data));

            Cursor cursor = QCP_Constant_Data.dbAdapter.execQuery(sql, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    // When several rows match, each pass overwrites the value, so the last row the
                    // cursor returns decides the result.
                    while (cursor.moveToNext())
                    {
                        get_create_timestamp = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.TASBEEH_create_timestamp));
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            Log.e("record_isExits", "" + e.toString());
        }

        return get_create_timestamp;

    }

    /**
     * True when at least one tasbeeh row has the given create_timestamp, and false on no match or
     * on any exception. The value goes into the SQL unquoted, so it must be numeric text such as
     * 12345; a word there would be parsed by SQLite as a column name.
     */
    public static boolean record_isExits(Activity activity,String create_timestamp)
    {
        boolean isExits_flag=false;
        try
        {
            String sql = "SELECT * from "+TABLE_NAME_TASBEEH_TABLE+" WHERE "+TASBEEH_create_timestamp+"="+create_timestamp;
            Cursor cursor = QCP_Constant_Data.dbAdapter.execQuery(sql, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    while (cursor.moveToNext())
                    {
                        isExits_flag = true;
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            Log.e("record_isExits", "" + e.toString());
        }
        return isExits_flag;
    }

    /**
     * The same check as record_isExits, run on the zakat table's time_stamp column. currentTime is
     * also inserted unquoted and must be numeric text.
     */
    public static boolean record_isExits_for_zakat(Activity activity,String currentTime)
    {
        boolean isExits_flag=false;
        try
        {
            String sql = "SELECT * from "+TABLE_NAME_zakat_title+" WHERE "+Zakat_time_stamp+"="+currentTime;
            Cursor cursor = QCP_Constant_Data.dbAdapter.execQuery(sql, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    while (cursor.moveToNext())
                    {
                        isExits_flag = true;
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            Log.e("record_isExits", "" + e.toString());
        }
        return isExits_flag;
    }

    /**
     * Generic existence test: true when any row of Table_Name has field_name equal to the escaped
     * field_data. A query error is logged and gives false, the same answer as no match.
     */
    public static boolean tasbeeh_isExits(Activity activity, String Table_Name, String field_name, String field_data)
    {
        boolean isExits_flag = false;

        try
        {
            String sql = "SELECT * from " + Table_Name + " WHERE " + field_name + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(field_data));

            Cursor cursor = QCP_Constant_Data.dbAdapter.execQuery(sql, null);
            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    while (cursor.moveToNext())
                    {
                        isExits_flag = true;
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            Log.e("record_isExits", "" + e.toString());
        }

        return isExits_flag;

    }

    /**
     * Reads every zakat row, in the order SQLite returns them, into a new list. If an exception
     * interrupts the loop, the rows added so far are still returned, because the list is created
     * outside the try block. No rows, or a null cursor, gives an empty list, never null.
     */
    public static ArrayList<Zakat_Data> get_zakat_data()
    {
        ArrayList<Zakat_Data> ZakatDataArrayList = new ArrayList<Zakat_Data>();
        try
        {
            String sql = "SELECT * from "+TABLE_NAME_zakat_title;

            Cursor cursor = QCP_Constant_Data.dbAdapter.execQuery(sql, null);
            Log.e("sql",""+sql);

            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    while (cursor.moveToNext())
                    {
                        // Each column index is looked up by name for every row. A name missing
                        // from the table makes getInt or getString receive -1, which throws and
                        // ends the read early.
                        int get_Zakat_id = cursor.getInt(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_zakat_id));
                        String get_time_stamp = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_time_stamp));
                        String get_Zakat_cash_in_hands = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_cash_in_hands));
                        String get_Zakat_cash_in_bank_accounts = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_cash_in_bank_accounts));
                        String get_Zakat_cash_in_business_accounts = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_cash_in_business_accounts));
                        String get_Zakat_gold_value = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_gold_value));
                        String get_Zakat_silver_value = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_silver_value));
                        String get_Zakat_precious_stones = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_precious_stones));
                        String get_Zakat_zakat_properties = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_zakat_properties));
                        String get_Zakat_rent_income = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_rent_income));
                        String get_Zakat_shares_mutual_funds = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_shares_mutual_funds));
                        String get_Zakat_other_investments = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_other_investments));
                        String get_Zakat_loan_to_family_friends = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_loan_to_family_friends));
                        String get_Zakat_pension_income = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_pension_income));
                        String get_Zakat_other_assets = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_other_assets));
                        String get_Zakat_Zakat_car_payment = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_car_payment));
                        String get_Zakat_loan_payment = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_loan_payment));
                        String get_Zakat_home_payment = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_home_payment));
                        String get_Zakat_credit_card_payment = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_credit_card_payment));
                        String get_Zakat_debt_to_family_others = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_debt_to_family_others));
                        String get_Zakat_zakat_amount = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_zakat_amount));
                        String get_Zakat_total_assets = cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.Zakat_total_assets));

                        // A fresh Zakat_Data per row keeps the list entries independent of each
                        // other.
                        Zakat_Data zakat_calcualte_data = new Zakat_Data();
                        zakat_calcualte_data.setZakat_id(get_Zakat_id);
                        zakat_calcualte_data.setTime_stamp(get_time_stamp);
                        zakat_calcualte_data.setCash_in_hands(get_Zakat_cash_in_hands);
                        zakat_calcualte_data.setCash_in_bank_accounts(get_Zakat_cash_in_bank_accounts);
                        zakat_calcualte_data.setCash_in_business_accounts(get_Zakat_cash_in_business_accounts);
                        zakat_calcualte_data.setGold_value(get_Zakat_gold_value);
                        zakat_calcualte_data.setSilver_value(get_Zakat_silver_value);
                        zakat_calcualte_data.setPrecious_stones(get_Zakat_precious_stones);
                        zakat_calcualte_data.setZakat_properties(get_Zakat_zakat_properties);
                        zakat_calcualte_data.setRent_income(get_Zakat_rent_income);
                        zakat_calcualte_data.setShares_mutual_funds(get_Zakat_shares_mutual_funds);
                        zakat_calcualte_data.setOther_investments(get_Zakat_other_investments);
                        zakat_calcualte_data.setLoan_to_family_friends(get_Zakat_loan_to_family_friends);
                        zakat_calcualte_data.setPension_income(get_Zakat_pension_income);
                        zakat_calcualte_data.setOther_assets(get_Zakat_other_assets);
                        zakat_calcualte_data.setZakat_car_payment(get_Zakat_Zakat_car_payment);
                        zakat_calcualte_data.setLoan_payment(get_Zakat_loan_payment);
                        zakat_calcualte_data.setHome_payment(get_Zakat_home_payment);
                        zakat_calcualte_data.setCredit_card_payment(get_Zakat_credit_card_payment);
                        zakat_calcualte_data.setDebt_to_family_others(get_Zakat_debt_to_family_others);
                        zakat_calcualte_data.setZakat_amount(get_Zakat_zakat_amount);
                        zakat_calcualte_data.setTotal_assets(get_Zakat_total_assets);

                        ZakatDataArrayList.add(zakat_calcualte_data);
                    }
                }
                cursor.close();
            }
        }
        catch(Exception e)
        {
            Log.e("Exception",e.toString());
        }

        return ZakatDataArrayList;
    }

    /**
     * Builds one JSON object per zakat row, keyed by the column-name constants, so the JSON keys
     * match the table columns. zakat_id comes out as a JSON number and the other fields as
     * strings. A field read as null is left out of its object, because JSONObject.put with a null
     * value removes the key.
     */
    public static String create_json_for_zakat()
    {
        JSONArray JSONAzakat_list =new JSONArray();
        String str_json_zakat="";
        try
        {
            ArrayList<Zakat_Data> Zakat_datas_list=get_zakat_data();

            for(int j=0;j<Zakat_datas_list.size();j++)
            {
                JSONObject jsonObject =new JSONObject();
                jsonObject.put(Zakat_zakat_id , Zakat_datas_list.get(j).getZakat_id());
                jsonObject.put(Zakat_time_stamp,Zakat_datas_list.get(j).getTime_stamp());
                jsonObject.put(Zakat_cash_in_hands,Zakat_datas_list.get(j).getCash_in_hands());
                jsonObject.put(Zakat_cash_in_bank_accounts,Zakat_datas_list.get(j).getCash_in_bank_accounts());
                jsonObject.put(Zakat_cash_in_business_accounts,Zakat_datas_list.get(j).getCash_in_business_accounts());
                jsonObject.put(Zakat_gold_value,Zakat_datas_list.get(j).getGold_value());
                jsonObject.put(Zakat_silver_value,Zakat_datas_list.get(j).getSilver_value());
                jsonObject.put(Zakat_precious_stones,Zakat_datas_list.get(j).getPrecious_stones());
                jsonObject.put(Zakat_zakat_properties,Zakat_datas_list.get(j).getZakat_properties());
                jsonObject.put(Zakat_rent_income,Zakat_datas_list.get(j).getRent_income());
                jsonObject.put(Zakat_shares_mutual_funds,Zakat_datas_list.get(j).getShares_mutual_funds());
                jsonObject.put(Zakat_other_investments,Zakat_datas_list.get(j).getOther_investments());
                jsonObject.put(Zakat_loan_to_family_friends,Zakat_datas_list.get(j).getLoan_to_family_friends());
                jsonObject.put(Zakat_pension_income,Zakat_datas_list.get(j).getPension_income());
                jsonObject.put(Zakat_other_assets,Zakat_datas_list.get(j).getOther_assets());
                jsonObject.put(Zakat_car_payment,Zakat_datas_list.get(j).getZakat_car_payment());
                jsonObject.put(Zakat_loan_payment,Zakat_datas_list.get(j).getLoan_payment());
                jsonObject.put(Zakat_home_payment,Zakat_datas_list.get(j).getHome_payment());
                jsonObject.put(Zakat_credit_card_payment,Zakat_datas_list.get(j).getCredit_card_payment());
                jsonObject.put(Zakat_debt_to_family_others,Zakat_datas_list.get(j).getDebt_to_family_others());
                jsonObject.put(Zakat_zakat_amount,Zakat_datas_list.get(j).getZakat_amount());
                jsonObject.put(Zakat_total_assets,Zakat_datas_list.get(j).getTotal_assets());
                JSONAzakat_list.put(jsonObject);
            }

            // No rows gives an empty string rather than "[]", so callers test for the empty
            // string. A JSONException also leaves the empty string, because the catch keeps the
            // initial value.
            if(JSONAzakat_list.length()==0)
            {
                str_json_zakat="";
            }
            else
            {
                str_json_zakat=JSONAzakat_list.toString();
            }
        }
        catch (JSONException e)
        {
        }

        return str_json_zakat;
    }

    /**
     * Returns all tasbeeh rows, most recently updated first, because of ORDER BY
     * last_update_timestamp DESC. A query error is logged, and the rows read before it are
     * returned.
     */
    public static ArrayList<Tasbeeh_Data> get_tasbeeh_data()
    {
        ArrayList<Tasbeeh_Data> tasbeehDataArrayList=new ArrayList<Tasbeeh_Data>();
        try
        {
            String sql = "SELECT * FROM "+TABLE_NAME_TASBEEH_TABLE+" ORDER BY "+TASBEEH_last_update_timestamp+" DESC";
            Log.e("sql",sql);
            Cursor cursor = QCP_Constant_Data.dbAdapter.execQuery(sql, null);
            if (cursor != null)
            {
                Log.e("cursor.getCount()",""+cursor.getCount());
                if (cursor.getCount() > 0)
                {
                    while (cursor.moveToNext())
                    {
                        Tasbeeh_Data tasbeeh_data=new Tasbeeh_Data();
                        tasbeeh_data.setCreate_timestamp(cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.TASBEEH_create_timestamp)));
                        tasbeeh_data.setLast_update_timestamp(cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.TASBEEH_last_update_timestamp)));
                        tasbeeh_data.setTitle(cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.TASBEEH_title)));
                        tasbeeh_data.setTarget(cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.TASBEEH_target)));
                        tasbeeh_data.setCounter(cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.TASBEEH_counter)));
                        tasbeeh_data.setType_id(cursor.getString(cursor.getColumnIndex(QCP_DatabaseHelper.TASBEEH_type_id)));
                        tasbeehDataArrayList.add(tasbeeh_data);
                    }
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            Log.e("record_isExits", "" + e.toString());
        }
        Log.e("tasbeehDataArrayList.size()",""+tasbeehDataArrayList.size());
        return tasbeehDataArrayList;
    }


    /**
     * Turns get_tasbeeh_data into a JSON array with one object per row, keyed by the tasbeeh
     * column names. It returns an empty string when there are no rows or a JSONException is
     * thrown.
     */
    public static String create_jspn_for_tasbih()
    {
        JSONArray jsonArray_tsbih =new JSONArray();
        String str_json_tasbih="";
        try
        {
            ArrayList<Tasbeeh_Data> tasbeeh_datas_list=get_tasbeeh_data();

            for(int j=0;j<tasbeeh_datas_list.size();j++)
            {
                JSONObject jsonObject =new JSONObject();
                // Each key is first given a fixed value. The puts below use the same keys and
                // replace those values, so each row's own data ends up in the output. When a row's
                // value is null, put removes the key, and the fixed value is removed with it.
                jsonObject.put(TASBEEH_create_timestamp , "123");
                jsonObject.put(TASBEEH_last_update_timestamp,"1234");
                jsonObject.put(TASBEEH_title,"Ar Rehman");
                jsonObject.put(TASBEEH_target,"30");
                jsonObject.put(TASBEEH_counter,"5");
                jsonObject.put(TASBEEH_type_id,"1");

                jsonObject.put(TASBEEH_create_timestamp , tasbeeh_datas_list.get(j).getCreate_timestamp());
                jsonObject.put(TASBEEH_last_update_timestamp,tasbeeh_datas_list.get(j).getLast_update_timestamp());
                jsonObject.put(TASBEEH_title,tasbeeh_datas_list.get(j).getTitle());
                jsonObject.put(TASBEEH_target,tasbeeh_datas_list.get(j).getTarget());
                jsonObject.put(TASBEEH_counter,tasbeeh_datas_list.get(j).getCounter());
                jsonObject.put(TASBEEH_type_id,tasbeeh_datas_list.get(j).getType_id());


                jsonArray_tsbih.put(jsonObject);
            }

            // As in the zakat export, an empty array is turned into an empty string, not "[]".
            if(jsonArray_tsbih.length()==0)
            {
                str_json_tasbih="";
            }
            else
            {
                str_json_tasbih=jsonArray_tsbih.toString();
            }
        }
        catch (JSONException e)
        {

        }

        return str_json_tasbih;
    }


}
