/*
 * Holds four string values for one account card (save_type, client_name, accnumber and balance),
 * set once through the constructor and then read or replaced through plain getter and setter
 * pairs.
 */
package com.example.watchmanclients;

public class cardsetter {
    String save_type;
    String client_name;
    String accnumber;
    String balance;
    /**
     * Arguments are stored as given, null included, with no checks, and balance stays text, so any
     * arithmetic on it needs the caller to parse it first.
     */
    public cardsetter( String save_type, String client_name,String accnumber, String balance) {
        this.save_type = save_type;
        this.client_name = client_name;
        this.accnumber = accnumber;
        this.balance = balance;
    }

    public String getSave_type() {
        return save_type;
    }

    public void setSave_type(String save_type) {
        this.save_type = save_type;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getAccnumber() {
        return accnumber;
    }

    public void setAccnumber(String accnumber) {
        this.accnumber = accnumber;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

}
