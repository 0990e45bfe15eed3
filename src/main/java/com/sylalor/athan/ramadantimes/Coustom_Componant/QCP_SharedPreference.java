package com.sylalor.athan.ramadantimes.Coustom_Componant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. putBoolean is also called statically, so the preferences are
 * held in a static field set by getInstance.
 */
public class QCP_SharedPreference {

    private static QCP_SharedPreference instance;
    private static SharedPreferences preferences;

    private QCP_SharedPreference() {
    }

    public static QCP_SharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new QCP_SharedPreference();
        }
        preferences = context.getApplicationContext().getSharedPreferences("QCP_SharedPreference", Context.MODE_PRIVATE);
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // A double is kept as the long holding its bits, so it reads back exactly.
    public void putDouble_to_Long(String key, double value) {
        preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public double getDouble_to_Long(String key, double defValue) {
        if (!preferences.contains(key)) {
            return defValue;
        }
        return Double.longBitsToDouble(preferences.getLong(key, 0));
    }

    public double getDouble_to_Long(String key) {
        return getDouble_to_Long(key, 0);
    }
}
