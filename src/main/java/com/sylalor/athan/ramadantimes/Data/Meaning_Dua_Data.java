/*
 * Holds one dua's text in three forms, keyed by an int dua_id. The accessors add no logic; dua_id
 * is 0 and each String is null until set.
 */
package com.sylalor.athan.ramadantimes.Data;

public class Meaning_Dua_Data {

    /**
     * A plain int key; nothing here checks that it is unique.
     */
    private int dua_id;
    private String meaning;
    private String arabic;
    private String transliteration;

    public int getDua_id() {
        return dua_id;
    }

    public void setDua_id(int dua_id) {
        this.dua_id = dua_id;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
