// Stand-in for com.github.ajalt.reprint:core's Reprint (not served by any registry here): this
// fingerprint module reports no hardware and no enrolled fingerprint, so callers never start a
// fingerprint authentication.
package com.github.ajalt.reprint.core;

import android.content.Context;

public class Reprint {
    public static void initialize(Context context) {
    }

    public static boolean isHardwarePresent() {
        return false;
    }

    public static boolean hasFingerprintRegistered() {
        return false;
    }

    public static void cancelAuthentication() {
    }
}
