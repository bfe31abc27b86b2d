/*
 * Two password kinds, each carrying a fixed integer code, zero or one.
 */
package com.nightonke.blurlockview;

public enum Password {

    NUMBER(0), TEXT(1);

    private int value;
    Password(int value) {
        this.value = value;
    }
}
