/*
 * Checked exception carrying the server's error message; RxHelper raises it when a result has code
 * 1500.
 */
package com.hi.xchat_core.utils.net;

public class AlreadyOpenExeption extends Exception {

    public AlreadyOpenExeption(String s) {
        super(s);
    }
}
