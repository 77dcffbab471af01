/*
 * Holds one transaction as seven strings, all set once in the constructor. Amounts and dates
 * arrive as text, so any arithmetic or ordering must parse them first.
 */
package com.example.watchmanclients;

public class transacsetter {
    String type;
    String amount;
    String fees;
    String account;
    String names;
    String date;
    String idd;

    public transacsetter(String type, String amount, String fees, String account, String names, String date, String idd) {
        this.type = type;
        this.amount = amount;
        this.fees = fees;
        this.account = account;
        this.names = names;
        this.date = date;
        this.idd = idd;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getAccount() {
        return account;
    }

    public String getNames() {
        return names;
    }

    public String getDate() {
        return date;
    }

    public String getIdd() {
        return idd;
    }
}
