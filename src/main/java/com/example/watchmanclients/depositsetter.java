/*
 * Holds a deposit account's name, account and balance as strings, each set once in the constructor
 * and read through a getter.
 */
package com.example.watchmanclients;

public class depositsetter {
    String name;
    String account;
    String balnce;

    public depositsetter(String name, String account, String balnce) {
        this.name = name;
        this.account = account;
        this.balnce = balnce;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getBalnce() {
        return balnce;
    }
}
