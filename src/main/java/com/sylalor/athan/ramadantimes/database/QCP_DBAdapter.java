package com.sylalor.athan.ramadantimes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

public class QCP_DBAdapter {

    /**
     * Debug Tag For Log.e()
     */
    private String TAG = "TMA_DBAdapter";

    /**
     * Database Objects
     */
    private QCP_DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Context used to locate the database and create the Database Helper
     */
    private Context context;
    /**
     * Variable to store Database Path
     */
    private String str_path;

    // ===========================================================
    // Constructor
    // ===========================================================
    /**
     * Create QCP_DBAdapter Object
     */
    public QCP_DBAdapter(Context context) {
        this.context = context;
    }


    // ===========================================================
    // Initialize DB Setup
    // ===========================================================
    /**
     * Function use to Open Database connection  and Return QCP_DBAdapter Object
     */
    public QCP_DBAdapter open() throws SQLException {
        // ===========================================================
        // Get DataBase Path
        // ===========================================================
        try {
            File dbFile = context.getDatabasePath("muslim_athan.sqlite3");
            String str_dbFile_path = dbFile.getAbsolutePath();
            Log.e("str_dbFile_path", str_dbFile_path);
            // Keeps only the folder of the database file, e.g.
            // "/data/x/databases/muslim_athan.sqlite3" becomes "/data/x/databases"; the helper is
            // given this folder, not the file.
            str_path = str_dbFile_path.substring(0, str_dbFile_path.lastIndexOf("/"));
            Log.e("str_path", str_path);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            // Fallback builds the same "databases" folder from the parent of the app files
            // directory.
            str_path = context.getFilesDir().getParent() + "/databases";
            Log.e("str_path", str_path);
        }


        // ===========================================================
        // Initialize QCP_DatabaseHelper to Open Database Connection
        // ===========================================================

        try {
            dbHelper = new QCP_DatabaseHelper(context, str_path);
            database = dbHelper.getWritableDatabase();
            database.getVersion();
        } catch (Exception sqle) {
            Log.e("getWritableDatabase", sqle.toString());
        }

        // Read in its own try so that a failed open is only logged; open() still returns this with
        // database possibly null, and later calls then throw.
        try {
            int getVersionId = database.getVersion();
            Log.e("QCP_DBAdapter open getVersionId", "" + getVersionId);
        } catch (Exception sqle) {
            Log.e("getWritableDatabase", sqle.toString());
        }

        return this;

    }

    /**
     * Use to Close Database connection
     */
    public void close() {
        // Requires a prior open(), which creates dbHelper.
        dbHelper.close();
    }


    // ===========================================================
    // DataBase Helping Functions
    // ===========================================================

    /**
     * Use To Insert Data Into Database
     */
    public long insertTableData(String TABLE_NAME, ContentValues contentValues) {
        long rowAffected = 0;
        database.beginTransaction();
        // Holds the new row ID, or -1 when the insert fails; the transaction is committed either
        // way.
        rowAffected = database.insert(TABLE_NAME, null, contentValues);
        database.setTransactionSuccessful();
        database.endTransaction();
        return rowAffected;
    }

    /**
     * Use To Update Data Into Database
     */
    public long updateTableData(String TABLE_NAME, ContentValues values, String whereClause, String[] whereArgs) {
        long rowAffected = 0;
        database.beginTransaction();
        try {
            rowAffected = database.update(TABLE_NAME, values, whereClause, whereArgs);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowAffected;
    }

    /**
     * Use To delete Table Data from Database
     */
    public void deleteTableData(String TABLE_NAME) {
        // Plain SQL transaction statements; END TRANSACTION commits the delete.
        database.execSQL("BEGIN TRANSACTION;");
        database.delete(TABLE_NAME, null, null);
        database.execSQL("END TRANSACTION;");
    }

    /**
     * A where clause of "1" removes every row and still makes delete return the count, so this is
     * true only when the table had rows.
     */
    public synchronized boolean deleteLanguage(String TABLE_NAME, String name) {
        return database.delete(TABLE_NAME, "1", null) > 0;
    }


    /**
     * Use To get Data From Database
     */
    public synchronized Cursor fetchAllData(String TABLE_NAME, String Colon_Name) {
        // The caller owns the returned cursor and must close it.
        Cursor mCur = database.query(TABLE_NAME, null, null, null, null, null,
                Colon_Name);
        return mCur;
    }

    /**
     * Use To Execute query to get data
     */
    public synchronized Cursor execQuery(String str_query, String[] arg) {
        Cursor mCur = database.rawQuery(str_query, arg);
        return mCur;
    }

    /**
     * Use To Execute query
     */
    public synchronized void execSQL(String str_query) {
        database.execSQL(str_query);
    }


    // ===========================================================
    // Get Required Data From Cursor
    // ===========================================================
    /**
     * Get Required Data From Cursor
     *
     */
    public static final String getDataFromColumn(Cursor cursor, String str_colum_name) {
        // The column must exist in the cursor, and the cursor must sit on a row.
        final int columnIndex = cursor.getColumnIndex(str_colum_name);
        return cursor.getString(columnIndex);
    }

    /**
     * Use To Delete rows matching the where clause
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        int row = database.delete(table, whereClause, whereArgs);
        return row;
    }



}// end of QCP_DBAdapter Class
