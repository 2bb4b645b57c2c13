/*
 * Holds two strings, BTname and BTmac, as a plain mutable pair. Each stays null until its setter
 * is called.
 */
package com.prinotor.fwe.print;

public class PrintBT {
    String BTname;
    String BTmac;
    public String getBTname() {
        return BTname;
    }
    public void setBTname(String BTname) {
        this.BTname = BTname;
    }
    public String getBTmac() {
        return BTmac;
    }
    public void setBTmac(String BTmac) {
        this.BTmac = BTmac;
    }
}
