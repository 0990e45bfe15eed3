/*
 * Holds one zakat calculation: an int zakat_id, a time_stamp, and every amount as a String,
 * including the asset and payment fields and the two results, zakat_amount and total_assets. Each
 * accessor stores or returns its field unchanged. Nothing here parses the amounts, sums them or
 * derives the two results, so those hold whatever the caller computed and can disagree with the
 * inputs if set separately. An unset amount reads back as null, not "0", so code that adds the
 * amounts up has to treat null as missing.
 */
package com.sylalor.athan.ramadantimes.Data;

public class Zakat_Data {

    /**
     * zakat_id is 0 until set; nothing here assigns ids or checks them for repeats.
     */
    private int zakat_id;
    /**
     * time_stamp is text, and no format is enforced here.
     */
    private String time_stamp;
    /**
     * Amount fields from here through other_assets are kept exactly as given. A value like "1,200"
     * or "" is stored as is, and only the caller that parses it has to deal with it.
     */
    private String cash_in_hands;
    private String cash_in_bank_accounts;
    private String cash_in_business_accounts;
    private String gold_value;
    private String silver_value;
    private String precious_stones;
    private String zakat_properties;
    private String rent_income;
    private String shares_mutual_funds;
    private String other_investments;
    private String loan_to_family_friends;
    private String pension_income;
    private String other_assets;
    /**
     * The payment and debt fields are text too; nothing here subtracts them from the assets.
     */
    private String zakat_car_payment;
    private String loan_payment;
    private String home_payment;
    private String credit_card_payment;
    private String debt_to_family_others;
    /**
     * zakat_amount and total_assets are stored results, not computed here, so they must be set
     * again whenever an input amount changes.
     */
    private String zakat_amount;
    private String total_assets;

    public int getZakat_id() {
        return zakat_id;
    }

    public void setZakat_id(int zakat_id) {
        this.zakat_id = zakat_id;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getCash_in_hands() {
        return cash_in_hands;
    }

    /**
     * Setters accept null, which replaces any earlier value.
     */
    public void setCash_in_hands(String cash_in_hands) {
        this.cash_in_hands = cash_in_hands;
    }

    public String getCash_in_bank_accounts() {
        return cash_in_bank_accounts;
    }

    public void setCash_in_bank_accounts(String cash_in_bank_accounts) {
        this.cash_in_bank_accounts = cash_in_bank_accounts;
    }

    public String getCash_in_business_accounts() {
        return cash_in_business_accounts;
    }

    public void setCash_in_business_accounts(String cash_in_business_accounts) {
        this.cash_in_business_accounts = cash_in_business_accounts;
    }

    public String getGold_value() {
        return gold_value;
    }

    public void setGold_value(String gold_value) {
        this.gold_value = gold_value;
    }

    public String getSilver_value() {
        return silver_value;
    }

    public void setSilver_value(String silver_value) {
        this.silver_value = silver_value;
    }

    public String getPrecious_stones() {
        return precious_stones;
    }

    public void setPrecious_stones(String precious_stones) {
        this.precious_stones = precious_stones;
    }

    public String getZakat_properties() {
        return zakat_properties;
    }

    public void setZakat_properties(String zakat_properties) {
        this.zakat_properties = zakat_properties;
    }

    public String getRent_income() {
        return rent_income;
    }

    public void setRent_income(String rent_income) {
        this.rent_income = rent_income;
    }

    public String getShares_mutual_funds() {
        return shares_mutual_funds;
    }

    public void setShares_mutual_funds(String shares_mutual_funds) {
        this.shares_mutual_funds = shares_mutual_funds;
    }

    public String getOther_investments() {
        return other_investments;
    }

    public void setOther_investments(String other_investments) {
        this.other_investments = other_investments;
    }

    public String getLoan_to_family_friends() {
        return loan_to_family_friends;
    }

    public void setLoan_to_family_friends(String loan_to_family_friends) {
        this.loan_to_family_friends = loan_to_family_friends;
    }

    public String getPension_income() {
        return pension_income;
    }

    public void setPension_income(String pension_income) {
        this.pension_income = pension_income;
    }

    public String getOther_assets() {
        return other_assets;
    }

    public void setOther_assets(String other_assets) {
        this.other_assets = other_assets;
    }

    public String getZakat_car_payment() {
        return zakat_car_payment;
    }

    public void setZakat_car_payment(String zakat_car_payment) {
        this.zakat_car_payment = zakat_car_payment;
    }

    public String getLoan_payment() {
        return loan_payment;
    }

    public void setLoan_payment(String loan_payment) {
        this.loan_payment = loan_payment;
    }

    public String getHome_payment() {
        return home_payment;
    }

    public void setHome_payment(String home_payment) {
        this.home_payment = home_payment;
    }

    public String getCredit_card_payment() {
        return credit_card_payment;
    }

    public void setCredit_card_payment(String credit_card_payment) {
        this.credit_card_payment = credit_card_payment;
    }

    public String getDebt_to_family_others() {
        return debt_to_family_others;
    }

    public void setDebt_to_family_others(String debt_to_family_others) {
        this.debt_to_family_others = debt_to_family_others;
    }

    public String getZakat_amount() {
        // Returns the stored text as is, or null if it was never set.
        return zakat_amount;
    }

    public void setZakat_amount(String zakat_amount) {
        this.zakat_amount = zakat_amount;
    }

    public String getTotal_assets() {
        // Like zakat_amount, this reflects only the caller's last setTotal_assets, not the current
        // asset fields.
        return total_assets;
    }

    public void setTotal_assets(String total_assets) {
        this.total_assets = total_assets;
    }
}
