/*
 * Holds one dua entry: an int id, a title and dua_array, which is a single String. The accessors
 * store and return values unchanged.
 */
package com.sylalor.athan.ramadantimes.Data;

public class Dua_Data {

    private int id;
    private String title;
    private String dua_array;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDua_array() {
        return dua_array;
    }

    public void setDua_array(String dua_array) {
        this.dua_array = dua_array;
    }
}
