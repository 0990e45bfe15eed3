/*
 * Holds one kalma as an int id plus title, Arabic text, English text and English meaning as
 * Strings. The accessors only store and return. kalma_id is 0 and each String is null until set,
 * so readers must allow for missing text.
 */
package com.sylalor.athan.ramadantimes.Data;

public class Kalma_Data {

    private int kalma_id;
    private String kalma_title;
    /**
     * The Arabic and English forms are separate fields; nothing links or checks them against each
     * other.
     */
    private String kalma_name_ar;
    private String kalma_name_en;
    private String kalma_meaning_en;

    public int getKalma_id() {
        return kalma_id;
    }

    public void setKalma_id(int kalma_id) {
        this.kalma_id = kalma_id;
    }

    public String getKalma_title() {
        return kalma_title;
    }

    public void setKalma_title(String kalma_title) {
        this.kalma_title = kalma_title;
    }

    public String getKalma_name_ar() {
        return kalma_name_ar;
    }

    public void setKalma_name_ar(String kalma_name_ar) {
        this.kalma_name_ar = kalma_name_ar;
    }

    public String getKalma_name_en() {
        return kalma_name_en;
    }

    public void setKalma_name_en(String kalma_name_en) {
        this.kalma_name_en = kalma_name_en;
    }

    public String getKalma_meaning_en() {
        return kalma_meaning_en;
    }

    public void setKalma_meaning_en(String kalma_meaning_en) {
        this.kalma_meaning_en = kalma_meaning_en;
    }
}
