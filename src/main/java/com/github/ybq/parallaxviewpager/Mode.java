/*
 * Three modes, each carrying a fixed integer code from zero to two.
 */
package com.github.ybq.parallaxviewpager;

public enum Mode {
    LEFT_OVERLAY(0), RIGHT_OVERLAY(1), NONE(2);

    int value;

    Mode(int value) {
        this.value = value;
    }
}
