/*
 * Holds five string values for one loan (name, account, balnce, loantype and lonaref), set through
 * the constructor and then read or replaced through getter and setter pairs.
 */
package com.example.watchmanclients;

public class loansetter  {
    String name;
    String account;
    String balnce;
    String loantype;
    String lonaref;

    /**
     * Every argument, null included, is stored as is with no checks, and balnce stays text, so
     * callers must parse it themselves before any arithmetic.
     */
    public loansetter(String name, String account, String balnce, String loantype,String lonaref) {
        this.name = name;
        this.account = account;
        this.balnce = balnce;
        this.loantype = loantype;
        this.lonaref = lonaref;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBalnce() {
        return balnce;
    }

    public void setBalnce(String balnce) {
        this.balnce = balnce;
    }

    public String getLoantype() {
        return loantype;
    }

    public void setLoantype(String loantype) {
        this.loantype = loantype;
    }

    public String getLonaref() {
        return lonaref;
    }

    public void setLonaref(String lonaref) {
        this.lonaref = lonaref;
    }
}
